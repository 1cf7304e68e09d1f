/*
 * Background thread that starts an update check. It reads the installed app's "update" meta-data
 * integer into localVersion, then enqueues a silent download of apkUpdate.xml from the configured
 * server. UpdateXmlListener later fills updateInfo and remoteVersion on this object and compares
 * them with localVersion.
 */
package com.fentalix.controler.tools.update;

import android.content.Context;
import android.content.pm.PackageManager;

import com.fentalix.controler.tools.download.DownloadManager;
import com.fentalix.controler.tools.download.DownloadItem;
import com.fentalix.screensaver.view.saver.core.ScreenSaverConfig;

final class UpdateCheckThread extends Thread {
	int remoteVersion = 0;
	int localVersion = 0;

	UpdateCheckThread(Context context, String targetName) {
		super();
		this.context = context;
		this.targetName = targetName;
	}

	@Override
	public final void run() {
		this.setName("checkUpdata");

		// If the package lookup fails, localVersion stays 0, so any positive remote version counts
		// as newer.
		try {
			this.localVersion = this.context.getPackageManager()
					.getApplicationInfo(this.context.getPackageName(), PackageManager.GET_META_DATA).metaData.getInt("update");
		} catch (PackageManager.NameNotFoundException e) {
		}

		DownloadItem task = new DownloadItem();
		task.tag = "hasUpdata";
		task.silent = true;
		task.url = ScreenSaverConfig.getServer(this.context) + "/file/downloadXml/apkUpdate.xml";

		DownloadManager.getInstance().enqueue(task, new UpdateXmlListener(this, this.targetName));
	}

	UpdateInfo updateInfo;
	private final Context context;
	private final String targetName;
}
