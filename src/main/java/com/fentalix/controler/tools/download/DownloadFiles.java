/*
 * Makes sure a download target and its folders exist on disk before a task writes to it.
 */
package com.fentalix.controler.tools.download;

import java.io.File;
import java.io.IOException;

/**
 * Files of the downloads. Callers hold the class lock while creating one.
 */
final class DownloadFiles {

	/**
	 * Creates the file and its folders if they are missing; an existing file keeps its content.
	 */
	static File createFile(String path) throws IOException {
		File file = new File(path);
		File dir = file.getParentFile();
		if (dir != null && !dir.exists() && !dir.mkdirs()) {
			throw new IOException("cannot create " + dir);
		}
		// createNewFile returns false without error for an existing file, so a partial file
		// survives for ResumableDownloadTask to continue.
		file.createNewFile();
		return file;
	}
}
