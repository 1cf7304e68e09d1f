/*
 * onDownloadOver can come several times for one item: once with 11 per retry, then once with the
 * final state.
 */
package com.fentalix.controler.tools.download;

import java.io.InputStream;

/**
 * Callbacks of a download. States: 0 success, 11 retrying, 12 server error, 13 failure.
 */
public interface DownloadListener {
	void onDownloadStart(DownloadItem item);

	void onDownloadRefresh(DownloadItem item, int progress);

	void onDownloadOver(int state, DownloadItem item, InputStream is);
}
