/*
 * Dispatches the gallery's main-thread messages to WebsitePreviewCombain: it hides the progress
 * bar or flushes pending updates.
 */
package com.fentalix.screensaver.view.content.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * Runs the gallery's work on the main thread: what 1 (the rows are shown) hides the progress bar,
 * what 2 (the finger lifted) applies the queued updates.
 */
class WebsiteHandler extends Handler {
	private WebsitePreviewCombain activity;

	WebsiteHandler(WebsitePreviewCombain activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// Messages with any other what are ignored.
		if (msg.what == 1) {
			activity.progressBar.setVisibility(View.GONE);
		} else if (msg.what == 2) {
			// The static flushPending receives the activity that this handler holds.
			WebsitePreviewCombain.flushPending(activity);
		}
	}
}
