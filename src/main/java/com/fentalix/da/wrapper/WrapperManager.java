/*
 * Reads one distribution switch from the default shared preferences. A new instance is built on
 * every getInstance call, so nothing is cached between reads.
 */
package com.fentalix.da.wrapper;

import android.content.Context;

import com.fentalix.screensaver.view.content.system.PreferenceHelper;

/**
 * Switches of the distribution channel, read from the user's settings.
 */
public class WrapperManager {

	/** Setting that hides the about screen's evaluate entry; missing means shown. */
	public static final String EVALUATE_HIDDEN_KEY = "evaluate_hidden";

	private final Context context;

	private WrapperManager(Context context) {
		this.context = context;
	}

	/** Each call reads the settings of the given context's application. */
	public static WrapperManager getInstance(Context context) {
		return new WrapperManager(context);
	}

	/**
	 * Read again on every call, so a changed setting is seen at once. A missing key reads false,
	 * which keeps the entry shown.
	 */
	public boolean isEvaluateHidden() {
		return PreferenceHelper.getInstance(context).getBoolean(EVALUATE_HIDDEN_KEY);
	}
}
