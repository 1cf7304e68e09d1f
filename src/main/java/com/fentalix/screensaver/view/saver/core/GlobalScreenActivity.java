/*
 * Builds a full-screen activity around one inflated main layout. onCreate inflates that layout,
 * finds the saver layout inside it, lets the subclass run beforeLaunch and then calls
 * setupScreenLayouts, which adds a ThemeView. The theme is started in onResume, stopped in onPause
 * and released in onDestroy, so it animates only while the screen is in front. An unlock asked for
 * by a theme goes through onPostUnlock, which by default plays the feedback sound, finishes the
 * activity and starts the requested intent.
 */
package com.fentalix.screensaver.view.saver.core;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;

import com.fentalix.controler.tools.sound.FeedbackSound;
import com.fentalix.screensaver.view.saver.ThemeView;
import com.fentalix.tool.ResourceHelper;

/**
 * The one screen behind the lock screen and its previews: a full screen window on the main layout,
 * whose saver layout shows the theme of the current content type.
 */
public abstract class GlobalScreenActivity extends Activity implements View.OnKeyListener {

	/** The root of the main layout, a RelativeLayout. */
	private View mainLayout;

	/** The layout that holds the theme's view. */
	private ViewGroup screenSaverLayout;

	/**
	 * Created in setupScreenLayouts; onResume, onPause and onDestroy all use it, so a subclass
	 * that overrides setupScreenLayouts must call super.
	 */
	private ThemeView themeView;

	/**
	 * Loads the unlock sound, lets the subclass choose the content type, then builds the layouts.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to run before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

		FeedbackSound.getInstance(this).load();

		mainLayout = View.inflate(this, ResourceHelper.getLayoutId(this, "activity_screen_saver"), null);
		screenSaverLayout = (ViewGroup) mainLayout.findViewById(ResourceHelper.getId(this, "screen_saver_layout_saver"));
		setContentView(mainLayout);

		// The order matters: beforeLaunch sets the content type before setupScreenLayouts creates
		// the ThemeView, whose constructor reads that type to choose the theme folder.
		beforeLaunch();
		setupScreenLayouts();
	}

	/**
	 * Sets the content type before the layouts are built; the theme is chosen by it.
	 */
	public abstract void beforeLaunch();

	/**
	 * Puts the theme's view into the saver layout; subclasses add their panels after it.
	 */
	protected void setupScreenLayouts() {
		themeView = new ThemeView(this);
		// The theme view fills the whole saver layout.
		screenSaverLayout.addView(themeView, new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
	}

	public View getMainLayout() {
		return mainLayout;
	}

	public View getScreenSaverLayout() {
		return screenSaverLayout;
	}

	@Override
	protected void onResume() {
		super.onResume();
		themeView.start();
	}

	@Override
	protected void onPause() {
		super.onPause();
		themeView.stop();
	}

	@Override
	protected void onDestroy() {
		themeView.release();
		super.onDestroy();
	}

	/**
	 * Keys not handled by a subclass go on to the activity.
	 */
	@Override
	public boolean onKey(View view, int keyCode, KeyEvent event) {
		return false;
	}

	/**
	 * A theme asked to unlock. With no lock (the previews) it unlocks at once.
	 */
	public void onPostUnlock(Intent intent) {
		unlockAndLaunch(intent);
	}

	/**
	 * Plays the unlock sound, ends the screen and starts the intent when there is one.
	 */
	public void unlockAndLaunch(Intent intent) {
		FeedbackSound.getInstance(this).play();
		// The screen finishes whether or not there is an intent; a null intent only unlocks.
		finish();
		if (intent != null) startActivity(intent);
	}
}
