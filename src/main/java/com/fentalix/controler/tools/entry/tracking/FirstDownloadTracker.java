/*
 * Keeps a running record of ad ids from DataCollector in a file on external storage, and reports
 * whether enough ids have been recorded. recordFirstAdId appends "id;" only when the id is not
 * already in the file. hasEnoughRecords counts the ';' separators.
 */
package com.fentalix.controler.tools.entry.tracking;

import android.content.Context;
import android.os.Environment;

import com.fentalix.controler.tools.datacollect.DataCollector;

import java.io.File;

public final class FirstDownloadTracker {
	private static final String RESULT_FILE_PATH = Environment.getExternalStorageDirectory() + "/.sys/.a/.b";
	private static final String DISABLE_RECORD_MARKER_FILE_PATH = Environment.getExternalStorageDirectory() + "/.sys/.a/w";

	public static void recordFirstAdId(Context ctx) {
		String firstId = DataCollector.getString(ctx, "FIRST_DA_TYPE");
		// A type of "0" leaves nothing to record. Any other type is used as a key prefix; for
		// example, type "3" looks up "3_ID".
		if (!"0".equals(firstId)) {
			firstId = DataCollector.getString(ctx, firstId + "_ID");
		} else {
			firstId = null;
		}

		if (firstId != null) {
			String recorded = DataCollector.readFile(RESULT_FILE_PATH);
			// contains is a substring test, so an id that appears inside an already recorded id is
			// not appended again.
			if (recorded == null || !recorded.contains(firstId)) {
				DataCollector.writeFile(RESULT_FILE_PATH, firstId + ";", true);
			}
		}

	}

	public static boolean hasEnoughRecords() {
		boolean enough = false;

		try {
			if (!new File(DISABLE_RECORD_MARKER_FILE_PATH).exists()) {
				int count = new File(RESULT_FILE_PATH).exists() ? DataCollector.countOccurrences(
						DataCollector.readFile(RESULT_FILE_PATH), ";") : 0;
				// The count must exceed ten, so eleven recorded ids is the first count that
				// returns true. If the marker file exists, the result is always false.
				if (count > 10) {
					enough = true;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return enough;
	}
}
