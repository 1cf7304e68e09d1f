/*
 * Copies the list-item style once at construction, so later DialogStyle changes miss existing
 * buttons; an unset background id of 0 gives no background.
 */
package com.fentalix.view.tools.settings.view;

import android.content.Context;
import android.widget.Button;

/**
 * A dialog button in DialogStyle's list-item size, colour and background.
 */
public class SettingsButton extends Button {

	public SettingsButton(Context context) {
		super(context);
		setTextSize(DialogStyle.listItemTextSize);
		setTextColor(DialogStyle.listItemTextColor);
		setBackgroundResource(DialogStyle.listItemBackground);
	}
}
