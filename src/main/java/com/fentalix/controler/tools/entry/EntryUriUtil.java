/*
 * Builds the three Uri forms that EntryManager.uriOf chooses between and later turns back into a
 * stream.
 */
package com.fentalix.controler.tools.entry;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;

import com.fentalix.screensaver.view.saver.core.ScreenSaverConfig;

import java.io.File;

/**
 * Names where an entry list lies: in the app's assets, on the sd card, or on the content server.
 */
public class EntryUriUtil {
	/**
	 * EntryManager strips exactly this prefix to get the asset path.
	 */
	static final String ASSET_PREFIX = "file:///android_asset/";

	public static Uri fromAsset(String name) {
		return Uri.parse(ASSET_PREFIX + name);
	}

	public static Uri fromSdCard(String name) {
		return Uri.fromFile(new File(Environment.getExternalStorageDirectory(), name));
	}

	public static Uri fromName(Context context, String key) {
		// The key "themes" becomes the server address followed by /file/downloadXml/themes.xml.
		return Uri.parse(ScreenSaverConfig.getServer(context) + "/file/downloadXml/" + key + ".xml");
	}
}
