/*
 * Reads the activity's passwordPanel field only when run, through package access, so the panel has
 * to exist by then.
 */
package com.fentalix.screensaver.view.saver;

/**
 * Opens the password panel of a ScreenSaverTranslucentActivity once its shortcut bar has slid away.
 */
class TranslucentUnlockRunnable implements Runnable {

	private final ScreenSaverTranslucentActivity activity;

	TranslucentUnlockRunnable(ScreenSaverTranslucentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.passwordPanel.open();
	}
}
