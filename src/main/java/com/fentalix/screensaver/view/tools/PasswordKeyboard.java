/*
 * Collects digit key presses in a buffer and reports them to a PasswordListener. onComplete fires
 * by itself when the fourth digit arrives, and onSubmit fires when the submit key is pressed, with
 * however many digits there are. The buffer is emptied before either call, so the listener always
 * starts from a clear keyboard. onFinishInflate wires up the ten digit keys, delete and submit, so
 * the inflated layout must contain all twelve ids.
 */
package com.fentalix.screensaver.view.tools;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.fentalix.tool.ResourceHelper;

/**
 * Digit keyboard inflated from "layout_password_keyboard". The fourth digit completes the input and
 * clears it.
 */
public class PasswordKeyboard extends LinearLayout implements View.OnClickListener {

	/** the number of digits after which the input is complete */
	private static final int PASSWORD_LENGTH = 4;

	private final StringBuilder input = new StringBuilder();
	private PasswordListener listener;
	private View submit;

	public PasswordKeyboard(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		Context context = getContext();
		for (int i = 0; i < 10; i++) {
			findViewById(ResourceHelper.getId(context, "password_key_" + i)).setOnClickListener(this);
		}
		findViewById(ResourceHelper.getId(context, "password_key_delete")).setOnClickListener(this);
		submit = findViewById(ResourceHelper.getId(context, "password_key_submit"));
		submit.setOnClickListener(this);
	}

	public void setPasswordListener(PasswordListener listener) {
		this.listener = listener;
	}

	public void setShowSubmit(boolean show) {
		// INVISIBLE rather than GONE keeps the submit key's space, so the other keys do not move.
		submit.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
	}

	@Override
	public void onClick(View v) {
		// Compared by reference with the submit view kept from inflation.
		if (v == submit) {
			String s = input.toString();
			clear();
			if (listener != null) listener.onSubmit(s);
		} else if (v.getId() == ResourceHelper.getId(getContext(), "password_key_delete")) {
			// Delete on an empty buffer does nothing.
			if (input.length() > 0) input.deleteCharAt(input.length() - 1);
		} else {
			// Digit keys have to be Buttons, because their label text is what gets appended.
			input.append(((Button) v).getText());
			// Checked after each append, so typing 1, 2, 3 and 4 reports "1234" on the fourth
			// press and leaves the buffer empty for the next try.
			if (input.length() == PASSWORD_LENGTH) {
				String s = input.toString();
				clear();
				if (listener != null) listener.onComplete(s);
			}
		}
	}

	private void clear() {
		input.setLength(0);
	}
}
