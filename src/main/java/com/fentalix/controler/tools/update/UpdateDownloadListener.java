/*
 * Listener for the APK download started by UpdateManager.downloadApk. It forwards progress to the
 * shared UpdateManager.listener. On result 0 it reports success and then passes the file at
 * task.savePath to GalleryItemHolder.installApk; any other result is reported as a failure.
 */
package com.fentalix.controler.tools.update;

import android.content.Context;

import com.fentalix.controler.tools.download.DownloadListener;
import com.fentalix.controler.tools.download.DownloadItem;
import com.fentalix.screensaver.view.content.gallery.GalleryItemHolder;

import java.io.InputStream;

final class UpdateDownloadListener implements DownloadListener {
	UpdateDownloadListener(Context context) {
		super();
		this.context = context;
	}

	@Override
	public final void onDownloadOver(int result, DownloadItem task, InputStream stream) {
		if (result == 0) {
			// The static listener may be unset. In that case only the callback is skipped, and the
			// install still runs.
			if (UpdateManager.listener != null) {
				UpdateManager.listener.onDownloadSucceeded();
			}

			GalleryItemHolder.installApk(this.context, task.savePath);
		} else if (UpdateManager.listener != null) {
			UpdateManager.listener.onDownloadFailed();
		}

	}

	@Override
	public final void onDownloadRefresh(DownloadItem task, int progress) {
		if (UpdateManager.listener != null) {
			UpdateManager.listener.onDownloadProgress(progress);
		}

	}

	@Override
	public final void onDownloadStart(DownloadItem task) {
	}

	private final Context context;
}
