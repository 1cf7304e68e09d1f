/*
 * ToolInitializer writes this static field, and it stays 0 until then.
 */
package com.fentalix.screensaver.view.saver.screen;

/**
 * The display's width in pixels, filled once when the application starts.
 */
public class ScreenDimensions {

	public static int screenWidth;
}
