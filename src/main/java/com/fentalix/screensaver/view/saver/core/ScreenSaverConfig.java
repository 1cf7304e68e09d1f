/*
 * Holds static settings shared across the app: the current content type, which picks the theme
 * folder, the storage folder for downloaded resources, and the server address read from
 * preferences.
 */
package com.fentalix.screensaver.view.saver.core;

import android.content.Context;
import android.os.Environment;

import com.fentalix.screensaver.controler.content.ContentTypes;
import com.fentalix.screensaver.view.content.system.PreferenceHelper;

/**
 * Configuration shared by the screens and the controller.
 */
public class ScreenSaverConfig {

	/** The kind of content the screen shows; it names the theme folder in the assets. */
	public static int contentType = ContentTypes.screenSaverType;

	/** The folder that holds downloaded themes and a custom unlock.mp3. */
	public static final String RESOURCE_DIR = Environment.getExternalStorageDirectory() + "/love_phone/resource";

	/** The content server's address, a setting whose default is the address the app names. */
	public static final String SERVER_KEY = "server";

	public static String getServer(Context context) {
		String server = PreferenceHelper.getInstance(context).getString(SERVER_KEY);
		// Only an exactly empty stored value falls back to the built-in address; any other value,
		// whitespace included, is used as given.
		return "".equals(server) ? "http://203.0.113.10" : server;
	}
}
