/*
 * Parses one integer attribute of the parser's current tag, falling back to a default.
 */
package com.fentalix.weather.weatherIf;

import org.xmlpull.v1.XmlPullParser;

/**
 * Reads typed attributes of the current tag.
 */
public class XmlAttributes {

	/**
	 * A missing attribute gives the default. A strict read (sizes) lets a malformed number throw;
	 * a loose one (switches) gives the default for it.
	 */
	public static int getInt(XmlPullParser parser, String name, boolean strict, int defaultValue) {
		// The null namespace matches an attribute written without a prefix.
		String value = parser.getAttributeValue(null, name);
		if (value == null) {
			return defaultValue;
		}
		try {
			// Surrounding blanks are trimmed, so " 12 " gives 12. "12px" throws when strict and
			// gives defaultValue when not.
			return Integer.parseInt(value.trim());
		} catch (NumberFormatException e) {
			if (strict) {
				throw e;
			}
			return defaultValue;
		}
	}
}
