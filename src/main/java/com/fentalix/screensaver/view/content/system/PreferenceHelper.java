/*
 * Thin wrapper over the default SharedPreferences; each instance reads the same shared store.
 */
package com.fentalix.screensaver.view.content.system;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * The user's settings, kept in the app's default shared preferences. A missing string reads "".
 */
public class PreferenceHelper {

	private final SharedPreferences prefs;

	private PreferenceHelper(Context context) {
		// Using the application context keeps an activity from being held by the helper.
		prefs = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
	}

	/** Each call reads the store of the given context's application. */
	public static PreferenceHelper getInstance(Context context) {
		return new PreferenceHelper(context);
	}

	public boolean getBoolean(String key) {
		// A missing key reads false.
		return prefs.getBoolean(key, false);
	}

	public String getString(String key) {
		return prefs.getString(key, "");
	}

	public void putString(String key, String value) {
		// commit writes synchronously. A null value removes the key, as SharedPreferences.Editor
		// does.
		prefs.edit().putString(key, value).commit();
	}
}
