package com.fentalix.screensaver.controler.content;

/**
 * The kinds of content a screen can show. A content type names the theme folder in the assets,
 * "theme_" followed by the number.
 */
public class ContentTypes {

	/** The lock screen's own theme, shown in the assets' folder theme_0. */
	public static final int screenSaverType = 0;
}
