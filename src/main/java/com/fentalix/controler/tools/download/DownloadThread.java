/*
 * Base for download tasks: run in a subclass opens the connection through openConnection, copies
 * the body with saveStream, and then tells the listener and the observer. openConnection sets
 * running, and total must be set before saveStream for progress to be reported.
 */
package com.fentalix.controler.tools.download;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * A thread that downloads one item and tells its listener and its observer.
 */
abstract class DownloadThread extends Thread {

	protected DownloadItem item;
	protected DownloadListener listener;
	protected TaskObserver observer;
	protected volatile boolean running;
	/** the full size of the body, when known, for the progress */
	protected long total;

	protected DownloadThread(DownloadItem item, DownloadListener listener, TaskObserver observer) {
		this.item = item;
		this.listener = listener;
		this.observer = observer;
	}

	public DownloadItem getItem() {
		return item;
	}

	/** True once run has ended; a thread never started is not finished. */
	public boolean isFinished() {
		return getState() == State.TERMINATED;
	}

	/** A thread that could not start has opened nothing, so there is nothing to release. */
	public void release() {
	}

	/** The connection to item.url, or null when the item has no url. */
	protected HttpURLConnection openConnection() throws IOException {
		if (item.url == null || "".equals(item.url.trim())) {
			return null;
		}
		running = true;
		HttpURLConnection conn = (HttpURLConnection) new URL(item.url).openConnection();
		conn.setConnectTimeout(10000);
		conn.setReadTimeout(20000);
		return conn;
	}

	/**
	 * Copies in to out (or to memory when out is null) and closes in. overwrite false appends to
	 * out; progress reports the percentage of total to the listener whenever it changes. Returns the
	 * body: the saved file or the bytes read.
	 */
	protected InputStream saveStream(InputStream in, File out, boolean overwrite, boolean progress)
			throws IOException, InterruptedException {
		OutputStream os = out == null ? new ByteArrayOutputStream() : new FileOutputStream(out, !overwrite);
		// When appending, counting starts at the file's existing length. A 300-byte file plus a
		// 700-byte rest reaches 100 percent at total 1000.
		long done = out == null || overwrite ? 0 : out.length();
		int percent = -1;
		try {
			byte[] buf = new byte[8192];
			int n;
			while ((n = in.read(buf)) != -1) {
				// Checked once per buffer, so an interrupt stops the copy within 8 KB; interrupted
				// also clears the flag.
				if (Thread.interrupted()) {
					throw new InterruptedException("download cancelled");
				}
				os.write(buf, 0, n);
				done += n;
				// Reported only when the whole percentage changes. A body of 1,000,000 bytes gives
				// at most 101 callbacks, not one per buffer. A total of 0 or less, an unknown
				// length, reports nothing.
				if (progress && total > 0 && done * 100 / total != percent) {
					percent = (int) (done * 100 / total);
					listener.onDownloadRefresh(item, percent);
				}
			}
		} finally {
			in.close();
			os.close();
		}
		// Both streams are already closed, so the caller gets a new stream: the file opened again,
		// or a copy of the buffered bytes.
		return out == null ? new ByteArrayInputStream(((ByteArrayOutputStream) os).toByteArray())
				: new FileInputStream(out);
	}
}
