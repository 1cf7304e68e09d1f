/*
 * Reads the test-mode switch from the default shared preferences through PreferenceHelper. It also
 * offers two ad-view hooks that never produce a view, so every ad container keeps its fallback
 * content.
 */
package com.fentalix.da.wrapper;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.fentalix.screensaver.view.content.system.PreferenceHelper;

/**
 * Test mode and the ad views. getView and fillContainer stand in for the ad SDK, which is not
 * rebuilt: they answer "no ad view", so the containers show their fallback.
 */
public class ConfigChecker {

	/** The setting that turns test mode on; off when missing. */
	public static final String TEST_MODE_KEY = "test_mode";

	private final Context context;

	/**
	 * The context is kept only to reach the settings on each isTestMode call.
	 */
	private ConfigChecker(Context context) {
		this.context = context;
	}

	/** Each call reads the settings of the given context. */
	public static ConfigChecker getInstance(Context context) {
		return new ConfigChecker(context);
	}

	/**
	 * False unless the setting is stored as true, because PreferenceHelper.getBoolean defaults to
	 * false.
	 */
	public boolean isTestMode() {
		return PreferenceHelper.getInstance(context).getBoolean(TEST_MODE_KEY);
	}

	/** Stand-in for the SDK's ad view: there is none. */
	public View getView(Context context) {
		return null;
	}

	/** Stand-in for the SDK filling an ad container: it adds no view. */
	public void fillContainer(Context context, ViewGroup container) {
	}
}
