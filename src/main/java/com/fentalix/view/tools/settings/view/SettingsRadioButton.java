/*
 * Takes DialogStyle's radio drawable id once at construction, so later changes to that field do
 * not reach radios already built.
 */
package com.fentalix.view.tools.settings.view;

import android.content.Context;
import android.widget.RadioButton;

/**
 * A radio with DialogStyle's radio drawable (a selector that marks the checked state).
 */
public class SettingsRadioButton extends RadioButton {

	public SettingsRadioButton(Context context) {
		super(context);
		setButtonDrawable(DialogStyle.radioButtonDrawable);
	}
}
