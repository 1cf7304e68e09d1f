/*
 * Both methods are empty, so a task that ends under this observer has no further effect.
 */
package com.fentalix.controler.tools.download;

/**
 * The observer of a task that DownloadManager.execute runs on the caller's thread. Such a task was
 * never queued nor counted, so its end must not reach the manager's taskFinished.
 */
final class ObserverProxy implements TaskObserver {

	ObserverProxy(DownloadManager manager) {
	}

	@Override
	public void taskFinished(DownloadThread task) {
	}
}
