/*
 * Callbacks for an update check, which reports a new version or a failure, and for the download
 * that follows.
 */
package com.fentalix.controler.tools.update;

/**
 * Told the outcome of the update check and of the APK download.
 */
public interface UpdateListener {
	void onUpdateAvailable(String info, String url);

	void onCheckFailed();

	void onDownloadProgress(int progress);

	void onDownloadSucceeded();

	void onDownloadFailed();
}
