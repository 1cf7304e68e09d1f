package com.fentalix.screensaver.view.saver.screen;

/**
 * The display's size in pixels, filled once when the application starts.
 */
public class ScreenDimensions {

	public static int screenWidth;

	public static int screenHeight;
}
