package com.fentalix.controler.tools.naming;

import android.net.Uri;

/**
 * Names local files after the urls they come from.
 */
public class NameUtil {

	/**
	 * The last path part of the url without its extension.
	 */
	public static String fileNameOf(String url) {
		String name = Uri.parse(url).getLastPathSegment();
		int dot = name.lastIndexOf('.');
		// dot > 0 keeps a name that only starts with a dot whole: "a.b.png" gives "a.b", and
		// ".cfg" stays ".cfg".
		return dot > 0 ? name.substring(0, dot) : name;
	}
}
