/*
 * Builds a dialog entirely from code: a centred title, a padded message and one row of two
 * equal-width buttons, all styled from DialogStyle at construction. Both buttons share this dialog
 * as their click listener, and onClick routes by view id to the subclass's positiveEvent or
 * negativeEvent. Neither path dismisses the dialog.
 */
package com.fentalix.view.tools.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;

import com.fentalix.view.tools.settings.view.DialogStyle;
import com.fentalix.view.tools.settings.view.SettingsButton;
import com.fentalix.view.tools.settings.view.SettingsTextView;
import com.fentalix.view.tools.settings.view.SettingsTitleView;

/**
 * A title, a message and two buttons in the settings dialogs' look. The positive button calls
 * positiveEvent, the negative one negativeEvent; the subclass decides whether to dismiss.
 */
public abstract class ConfirmDialog extends Dialog implements View.OnClickListener {

	protected ConfirmDialog(Context context, String title, String message,
			String positiveText, String negativeText) {
		super(context);
		// Drops the platform title bar because the title is drawn as a view; the feature must be
		// requested before setContentView adds content, or the platform throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		SettingsTitleView titleView = new SettingsTitleView(context);
		titleView.setGravity(Gravity.CENTER);
		titleView.setText(title);
		layout.addView(titleView);
		SettingsTextView messageView = new SettingsTextView(context);
		messageView.setBackgroundResource(DialogStyle.messageBackground);
		// Padding is in pixels, so the gap does not scale with screen density.
		messageView.setPadding(10, 10, 10, 10);
		messageView.setText(message);
		layout.addView(messageView);
		LinearLayout buttons = new LinearLayout(context);
		// The platform's button1 and button2 ids are what onClick compares against; the positive
		// button is added first, so it comes first in the row.
		addButton(buttons, android.R.id.button1, positiveText);
		addButton(buttons, android.R.id.button2, negativeText);
		layout.addView(buttons);
		setContentView(layout);
	}

	private void addButton(LinearLayout buttons, int id, String text) {
		SettingsButton button = new SettingsButton(getContext());
		button.setId(id);
		button.setText(text);
		button.setOnClickListener(this);
		// A width of 0 with weight 1 makes the two buttons split the row's width evenly.
		buttons.addView(button, new LinearLayout.LayoutParams(0,
				LinearLayout.LayoutParams.WRAP_CONTENT, 1));
	}

	@Override
	public void onClick(View view) {
		if (view.getId() == android.R.id.button1) {
			positiveEvent();
		} else {
			negativeEvent();
		}
	}

	/** The positive button. */
	public abstract void positiveEvent();

	public abstract void negativeEvent();
}
