/*
 * Stretches the source bitmap, with filtering, to the display's full pixel size, without keeping
 * its aspect ratio.
 */
package com.fentalix.screensaver.view.saver.component.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;

/**
 * Fits a theme's background picture to the screen.
 */
public class BitmapProcessor {

	private Context context;

	private Bitmap source;

	public BitmapProcessor(Context context, Bitmap source) {
		this.context = context;
		this.source = source;
	}

	/**
	 * Scales the picture to the screen's size; no picture gives null.
	 */
	public Bitmap process() {
		if (source == null) {
			return null;
		}
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		// Width and height are scaled separately: a 720 by 720 picture on a 1080 by 1920 screen is
		// stretched 1.5 times across and about 2.67 times down.
		return Bitmap.createScaledBitmap(source, dm.widthPixels, dm.heightPixels, true);
	}
}
