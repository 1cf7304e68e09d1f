/*
 * Only resumeFrom differs: the target's existing length becomes the Range start, and a nonzero
 * length keeps the file after a failure.
 */
package com.fentalix.controler.tools.download;

import java.io.File;

/**
 * A download that continues a partial file with a Range request and keeps the part it got when it
 * fails.
 */
final class ResumableDownloadTask extends NormalDownloadTask {

	ResumableDownloadTask(DownloadItem item, DownloadListener dl, TaskObserver tm) {
		super(item, dl, tm);
	}

	@Override
	long resumeFrom(File out) {
		return out == null ? 0 : out.length();
	}
}
