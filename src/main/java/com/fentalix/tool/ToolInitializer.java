/*
 * Fills ScreenDimensions.screenWidth from the default display's metrics as a side effect of
 * construction; the object itself holds nothing.
 */
package com.fentalix.tool;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.fentalix.screensaver.view.saver.screen.ScreenDimensions;

/**
 * Initializes the tools: reads the display's width into ScreenDimensions.
 */
public class ToolInitializer {

	public ToolInitializer(Context context) {
		DisplayMetrics metrics = new DisplayMetrics();
		((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(metrics);
		ScreenDimensions.screenWidth = metrics.widthPixels;
	}
}
