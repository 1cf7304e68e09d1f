/*
 * Hooks two extension points into the GlobalScreenActivity lifecycle: setupOperationPanel runs
 * right after the theme view has been added, and onResumeScreen runs on every resume right after
 * the theme has started.
 */
package com.fentalix.screensaver.view.saver;

import com.fentalix.screensaver.view.saver.core.GlobalScreenActivity;

/**
 * The screen of the previews: the theme and, through setupOperationPanel, the shortcut bar; no
 * lock.
 */
public abstract class BaseScreenActivity extends GlobalScreenActivity {

	@Override
	protected void setupScreenLayouts() {
		// The super call has to come first, so the theme view already exists when the panel is set
		// up.
		super.setupScreenLayouts();
		setupOperationPanel();
	}

	/** Called once the theme is in place; subclasses add the shortcut bar here. */
	protected void setupOperationPanel() {
	}

	@Override
	protected void onResume() {
		super.onResume();
		onResumeScreen();
	}

	/** Called each time the screen comes back, after the theme has started. */
	protected void onResumeScreen() {
	}
}
