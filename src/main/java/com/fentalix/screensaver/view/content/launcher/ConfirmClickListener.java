/*
 * Forwards a click on the home dialog's confirm button to HomeAppDialog.saveHomeSelection, which
 * stores the choice and closes the dialog.
 */
package com.fentalix.screensaver.view.content.launcher;

import android.view.View;

final class ConfirmClickListener implements View.OnClickListener {
	private HomeAppDialog owner;

	ConfirmClickListener(HomeAppDialog owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View v) {
		owner.saveHomeSelection();
	}
}
