/*
 * Keeps the activity given at construction and, when run, opens that activity's passwordPanel,
 * which it reaches through package access.
 */
package com.fentalix.screensaver.view.saver;

/**
 * Opens the password panel of a ScreenSaverActivity once its shortcut bar has slid away.
 */
class UnlockRunnable implements Runnable {

	private final ScreenSaverActivity activity;

	UnlockRunnable(ScreenSaverActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.passwordPanel.open();
	}
}
