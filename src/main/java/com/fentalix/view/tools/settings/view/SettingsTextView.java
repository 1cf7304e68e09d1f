/*
 * Styles item text at construction with a colour list that switches to the second colour of
 * itemTextColors while the view is disabled.
 */
package com.fentalix.view.tools.settings.view;

import android.content.Context;
import android.widget.TextView;

/**
 * A dialog item's text in DialogStyle's item size and colours.
 */
public class SettingsTextView extends TextView {

	public SettingsTextView(Context context) {
		super(context);
		setTextSize(DialogStyle.itemTextSize);
		setTextColor(DialogStyle.colors(DialogStyle.itemTextColors));
	}
}
