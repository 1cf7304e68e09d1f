package com.fentalix.screensaver.view.saver;

import android.content.Intent;

/**
 * The screen that a lock view or a theme reports to.
 */
public interface UnlockCallback {

	/** The password or pattern matched. */
	void onDeciphering();

	/** An unlock was asked for; the intent, when not null, is launched once unlocked. */
	void onPostUnlock(Intent intent);
}
