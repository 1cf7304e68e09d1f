package com.fentalix.screensaver.view.tools;

/**
 * Receives the input of a {@link PasswordKeyboard}.
 */
public interface PasswordListener {

	/** Called when the submit key is pressed, with the digits typed so far. */
	void onSubmit(String input);

	/** Called when the last digit of a full-length password is typed. */
	void onComplete(String input);
}
