package com.fentalix.screensaver.view.saver;

/**
 * The screen that a lock view or a theme reports to.
 */
public interface UnlockCallback {

	/** The password or pattern matched. */
	void onDeciphering();
}
