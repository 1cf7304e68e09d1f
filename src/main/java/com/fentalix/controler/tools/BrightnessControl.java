/*
 * Converts between a 0..10 level and the system brightness setting, reading and writing
 * Settings.System directly through the context's ContentResolver.
 */
package com.fentalix.controler.tools;

import android.content.ContentResolver;
import android.content.Context;
import android.provider.Settings;

/**
 * Screen brightness in levels 0..10, mapped onto the system brightness 0..255.
 */
public class BrightnessControl {
	private static final int MAX_LEVEL = 10;
	private static final int MAX_BRIGHTNESS = 255;

	private final ContentResolver resolver;

	public BrightnessControl(Context context) {
		this.resolver = context.getContentResolver();
	}

	/**
	 * @return the system brightness rounded to the nearest level
	 */
	public int getLevel() {
		int brightness = Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS, MAX_BRIGHTNESS);
		// Adding half of 255 before the integer division rounds the level: 128 gives (1280 + 127)
		// / 255 = 5. A missing setting counts as 255, level 10.
		return (brightness * MAX_LEVEL + MAX_BRIGHTNESS / 2) / MAX_BRIGHTNESS;
	}

	/**
	 * @param level clamped into 0..10
	 */
	public void setLevel(int level) {
		level = Math.max(0, Math.min(MAX_LEVEL, level));
		// The product is truncated: level 3 stores 3 * 255 / 10 = 76.
		Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS, level * MAX_BRIGHTNESS / MAX_LEVEL);
	}
}
