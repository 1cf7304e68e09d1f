/*
 * A confirmation dialog whose positive button asks AppPrefs to install the bundled "launcher.apk"
 * asset and then closes, while the negative button only closes.
 */
package com.fentalix.screensaver.view.content.system;

import android.content.Context;

import com.fentalix.screensaver.controler.content.AppPrefs;
import com.fentalix.view.tools.view.ConfirmDialog;

final class LauncherInstallDialog extends ConfirmDialog {

	private final Context context;
	
	LauncherInstallDialog(Context context, String titleText, String content,
			String positiveText, String negativeText, Context installContext) {
		super(context, titleText, content, positiveText, negativeText);
		// installContext, not the dialog's context, is the one passed to AppPrefs for the install.
		this.context = installContext;
	}

	@Override
	public final void negativeEvent() {
		dismiss();
	}

	@Override
	public final void positiveEvent() {
		// The install is requested before dismiss, so the dialog stays open until installAssetApk
		// returns.
		AppPrefs.getInstance(context).installAssetApk(
				"launcher.apk");
		dismiss();
	}

}
