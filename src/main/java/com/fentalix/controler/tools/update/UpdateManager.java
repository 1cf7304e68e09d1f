/*
 * Static entry point for self-update. startCheck runs an UpdateCheckThread, and downloadApk
 * enqueues a visible APK download handled by UpdateDownloadListener. setListener stores the single
 * UpdateListener that every update callback reports to.
 */
package com.fentalix.controler.tools.update;

import android.content.Context;
import android.os.Environment;

import com.fentalix.controler.tools.download.DownloadManager;
import com.fentalix.controler.tools.download.DownloadItem;
import com.fentalix.controler.tools.naming.NameUtil;

import java.io.File;

public final class UpdateManager {
	public static void startCheck(Context context, String targetName) {
		new UpdateCheckThread(context, targetName).start();
	}

	public static void setListener(UpdateListener updateListener) {
		listener = updateListener;
	}

	public static void downloadApk(Context context, String url) {
		DownloadItem task = new DownloadItem();
		task.tag = "checkUpdata";
		task.silent = false;
		task.url = url;
		// save to the public downloads folder if external storage is mounted, otherwise to the cache dir
		task.savePath = (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
				? Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).toString()
				: context.getCacheDir().toString()) + File.separator + NameUtil.fileNameOf(url) + ".apk";
		DownloadManager.getInstance().enqueue(task, new UpdateDownloadListener(context));
	}

	/**
	 * Shared callback target read by the listeners in this package. Because it is static, a later
	 * setListener call also redirects checks and downloads already running, and a null value
	 * silences every callback.
	 */
	static UpdateListener listener;
}
