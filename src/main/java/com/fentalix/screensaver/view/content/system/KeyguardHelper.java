/*
 * Keeps a single KeyguardLock, created under the tag KEY on first use, and exposes calls to
 * disable and re-enable the keyguard through it. A disable and its matching re-enable should go
 * through the same getInstance() object.
 */
package com.fentalix.screensaver.view.content.system;

import android.app.KeyguardManager;
import android.content.Context;

public class KeyguardHelper {

	private static final String KEY = "mobi.screensaver";

	private KeyguardManager.KeyguardLock keyguardLock = null;

	public KeyguardHelper() {
	}

	private KeyguardHelper(Context context) {
		KeyguardManager keyguardManager = (KeyguardManager) context
				.getSystemService(Context.KEYGUARD_SERVICE);
		keyguardLock = keyguardManager.newKeyguardLock(KEY);
	}

	private static KeyguardHelper instance = null;

	/**
	 * Only the context from the first call builds the lock; contexts passed on later calls are
	 * ignored.
	 */
	public static KeyguardHelper getInstance(Context context) {
		if (instance == null) {
			instance = new KeyguardHelper(context);
		}
		return instance;
	}

	public void disableKeyguard() {
		keyguardLock.disableKeyguard();
	}

	public void reenableKeyguard() {
		keyguardLock.reenableKeyguard();
	}

}
