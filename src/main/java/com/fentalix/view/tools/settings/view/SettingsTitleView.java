/*
 * Styles a title once at construction; its colour follows the enabled state through
 * DialogStyle.colors, and an unset background id of 0 leaves it bare.
 */
package com.fentalix.view.tools.settings.view;

import android.content.Context;
import android.widget.TextView;

/**
 * A dialog title in DialogStyle's title size, colours and background.
 */
public class SettingsTitleView extends TextView {

	public SettingsTitleView(Context context) {
		super(context);
		setTextSize(DialogStyle.titleTextSize);
		setTextColor(DialogStyle.colors(DialogStyle.titleTextColors));
		setBackgroundResource(DialogStyle.titleBackground);
	}
}
