/*
 * Registers a screen-off receiver through init. Each time the screen goes off, that receiver
 * disables the keyguard through KeyguardHelper and then starts ScreenSaverActivity from the
 * receiver's context.
 */
package com.fentalix.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.fentalix.screensaver.view.content.system.KeyguardHelper;
import com.fentalix.screensaver.view.saver.ScreenSaverActivity;

/**
 * Starts the screen saver whenever the screen goes off.
 */
public class AppInitializer {

	private static AppInitializer instance;

	public static AppInitializer getInstance(Context context) {
		if (instance == null) {
			instance = new AppInitializer();
		}
		return instance;
	}

	/**
	 * Registers the receiver that, when the screen goes off, disables the system keyguard and
	 * shows the screen saver in a new task.
	 */
	public void init(Context context) {
		// Every call adds one more receiver, so each screen-off starts the saver once for every
		// init call made.
		context.registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context ctx, Intent intent) {
				KeyguardHelper.getInstance(ctx).disableKeyguard();
				Intent saver = new Intent(ctx, ScreenSaverActivity.class);
				// The receiver's context is not an activity, and startActivity from such a context
				// needs FLAG_ACTIVITY_NEW_TASK, so the saver opens in a new task.
				saver.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				ctx.startActivity(saver);
			}
		}, new IntentFilter(Intent.ACTION_SCREEN_OFF));
	}
}
