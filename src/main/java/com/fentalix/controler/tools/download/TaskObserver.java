/*
 * Implemented by ObserverProxy; NormalDownloadTask calls it as the last step of run.
 */
package com.fentalix.controler.tools.download;

/**
 * Told when a download thread ends.
 */
interface TaskObserver {
	void taskFinished(DownloadThread task);
}
