/*
 * run loops until it reaches a final state: it prepares the target file, asks resumeFrom where to
 * begin, connects, and then maps the response code to a state or saves the body. Afterwards it
 * deletes a failed non-resumable file, reports the state with the body stream, and tells the
 * observer.
 */
package com.fentalix.controler.tools.download;

import android.os.SystemClock;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;

/**
 * A download that reports its progress through onDownloadRefresh. 4xx ends with 13, 5xx with 12,
 * a failing connection is retried (state 11 each time) up to item.retryTimes attempts, then 13.
 */
class NormalDownloadTask extends DownloadThread {

	NormalDownloadTask(DownloadItem item, DownloadListener dl, TaskObserver tm) {
		super(item, dl, tm);
	}

	/** Where a download into out starts: 0, the whole body. */
	long resumeFrom(File out) {
		return 0;
	}

	@Override
	public void run() {
		int stateCode;
		int attempts = 0;
		File out = null;
		InputStream is = null;
		while (true) {
			try {
				if (item.savePath != null && !"".equals(item.savePath.trim())) {
					// File creation is serialized on the DownloadFiles class, as that class
					// requires, so parallel tasks create shared folders one at a time.
					synchronized (DownloadFiles.class) {
						out = DownloadFiles.createFile(item.savePath);
					}
				}
				long from = resumeFrom(out);
				HttpURLConnection conn = openConnection();
				if (conn == null) {
					stateCode = 13;
					break;
				}
				if (from > 0) {
					conn.setRequestProperty("Range", "bytes=" + from + "-");
				}
				int code = conn.getResponseCode();
				if (code >= 500) {
					stateCode = 12;
				} else if (code >= 400) {
					stateCode = 13;
				} else {
					// a server that ignores the Range sends the whole body again
					boolean partial = code == HttpURLConnection.HTTP_PARTIAL;
					// On a 206 the content length covers only the rest of the body, so the offset
					// is added back: 300 already on disk plus a 700-byte rest gives total 1000.
					total = conn.getContentLengthLong() + (partial ? from : 0);
					listener.onDownloadStart(item);
					is = saveStream(conn.getInputStream(), out, !partial, true);
					stateCode = 0;
				}
				break;
			} catch (InterruptedException ie) {
				stateCode = 13;
				break;
			} catch (Exception e) {
				// With retryTimes 3, the first and second failures are reported as 11 and retried
				// after half a second; the third ends with 13.
				if (++attempts < item.retryTimes) {
					listener.onDownloadOver(11, item, null);
					SystemClock.sleep(500);
					continue;
				}
				e.printStackTrace();
				stateCode = 13;
				break;
			}
		}
		// a resumable task keeps the part it got
		if (stateCode != 0 && out != null && resumeFrom(out) == 0) {
			out.delete();
		}
		listener.onDownloadOver(stateCode, item, is);
		running = false;
		observer.taskFinished(this);
	}
}
