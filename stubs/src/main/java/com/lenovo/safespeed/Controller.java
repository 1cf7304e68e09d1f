package com.lenovo.safespeed;

import java.util.HashSet;
import java.util.Set;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

/**
 * Stand-in for the memory-clean SDK's Controller (Lenovo SafeSpeed, not served). It does the real
 * work through ActivityManager: kills background processes below visible importance, never those
 * of this app's com.fentalix packages. The SDK's own whitelist screen is not rebuilt: the
 * system's application settings open instead.
 */
public class Controller {
	private final Context context;
	private ActivityManager activityManager;
	private int appsKilled;
	private long availBefore = -1;

	public Controller(Context context) {
		this.context = context;
	}

	public void init() {
		activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
	}

	/**
	 * Kills the background packages and notes the available memory before; the memory freed is
	 * measured when the result is read.
	 */
	public void killProcess() {
		availBefore = availableBytes();
		Set<String> killed = new HashSet<String>();
		for (RunningAppProcessInfo info : activityManager.getRunningAppProcesses()) {
			if (info.importance <= RunningAppProcessInfo.IMPORTANCE_VISIBLE) continue;
			for (String packageName : info.pkgList) {
				if (packageName.startsWith("com.fentalix")) continue;
				activityManager.killBackgroundProcesses(packageName);
				killed.add(packageName);
			}
		}
		appsKilled = killed.size();
	}

	/**
	 * @return {apps killed, bytes freed} of the last killProcess, {0, 0} before any
	 */
	public int[] getKillingProcessResult() {
		if (availBefore < 0) return new int[] { 0, 0 };
		long freed = Math.max(0, availableBytes() - availBefore);
		return new int[] { appsKilled, (int) Math.min(Integer.MAX_VALUE, freed) };
	}

	public void enterWhitelistActivity() {
		Intent intent = new Intent(Settings.ACTION_APPLICATION_SETTINGS);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	private long availableBytes() {
		ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
		activityManager.getMemoryInfo(memoryInfo);
		return memoryInfo.availMem;
	}
}
