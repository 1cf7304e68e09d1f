package com.tendcloud.tenddata;

import android.content.Context;
import android.os.SystemClock;
import android.util.Log;

/**
 * Stand-in for the TalkingData analytics SDK (a service that is not rebuilt): it logs each page and
 * the time it was in the foreground instead of reporting them.
 */
public class TCAgent {

	private static final String TAG = "TCAgent";

	private static long resumedAt;

	public static void onResume(Context context) {
		resumedAt = SystemClock.elapsedRealtime();
		Log.i(TAG, "resume " + context.getClass().getName());
	}

	public static void onPause(Context context) {
		Log.i(TAG, "pause " + context.getClass().getName() + " after " + (SystemClock.elapsedRealtime() - resumedAt) + " ms");
	}
}
