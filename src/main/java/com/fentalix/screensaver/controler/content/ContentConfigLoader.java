/*
 * Maps one stored setting to the content type that the preview shows.
 */
package com.fentalix.screensaver.controler.content;

import android.content.Context;

import com.fentalix.screensaver.view.content.system.PreferenceHelper;

/**
 * Reads which content the preview shows from the settings.
 */
public class ContentConfigLoader {

	/** The setting holding the content type as a number; when missing, the screen saver's type. */
	public static final String CONTENT_TYPE_KEY = "content_type";

	public static int loadContentType(Context context) {
		String type = PreferenceHelper.getInstance(context).getString(CONTENT_TYPE_KEY);
		// Only "" counts as missing. Any other value must be a decimal integer, so "3" gives 3,
		// while text that is not a number makes parseInt throw.
		return "".equals(type) ? ContentTypes.screenSaverType : Integer.parseInt(type);
	}
}
