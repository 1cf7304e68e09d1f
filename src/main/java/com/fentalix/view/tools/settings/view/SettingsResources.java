package com.fentalix.view.tools.settings.view;

/**
 * Resource ids the settings dialogs share.
 */
public class SettingsResources {

	/** The frame behind a dialog's list and buttons: the system's dialog frame. */
	public static int dialogBackground = android.R.drawable.dialog_frame;
}
