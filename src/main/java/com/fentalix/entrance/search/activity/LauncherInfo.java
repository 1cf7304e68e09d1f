/*
 * Wraps PackageManager queries for the home intent. It gives the one default home and the full
 * list of home activities, and every method builds a fresh intent.
 */
package com.fentalix.entrance.search.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.util.List;

/**
 * Looks up the home launchers known to the system.
 */
public class LauncherInfo {

	/**
	 * A new intent on each call, so a caller can add a package or flags without touching other
	 * callers.
	 */
	public static Intent homeIntent() {
		Intent intent = new Intent(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_HOME);
		return intent;
	}

	/**
	 * Gives the default home. With no default set, the system answers its chooser in package
	 * "android"; when it answers nothing, such an entry is made here, so the result is never null.
	 */
	public static ResolveInfo getDefaultHome(Context context) {
		// MATCH_DEFAULT_ONLY keeps only activities that accept the default category.
		ResolveInfo info = context.getPackageManager().resolveActivity(homeIntent(),
				PackageManager.MATCH_DEFAULT_ONLY);
		// Both activityInfo and applicationInfo get the package name, so a caller reading either
		// one sees "android".
		if (info == null) {
			info = new ResolveInfo();
			info.activityInfo = new ActivityInfo();
			info.activityInfo.applicationInfo = new ApplicationInfo();
			info.activityInfo.packageName = "android";
			info.activityInfo.applicationInfo.packageName = "android";
			info.activityInfo.name = "com.android.internal.app.ResolverActivity";
		}
		return info;
	}

	/** 查询所有的launcher */
	public static List getLaunchers(Context context) {
		// Flags 0 asks for every home activity, default or not. The raw List holds ResolveInfo
		// entries.
		return context.getPackageManager().queryIntentActivities(homeIntent(), 0);
	}

	/**
	 * Same result as getLaunchers.
	 */
	public static List queryHomeActivities(Context context) {
		return getLaunchers(context);
	}

	/** Nothing is held between screens, so a pausing screen has nothing to release here. */
	public static void onPause(Context context) {
	}
}
