/*
 * Checks that recordFirstAdId writes the first ad's id to a hidden file on external storage only
 * once. It also checks that hasEnoughRecords counts the ids in that file, and answers false
 * whenever a file named w sits beside it.
 */
package com.fentalix.controler.tools.entry.tracking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Environment;

import com.fentalix.controler.tools.datacollect.DataCollector;
import com.fentalix.screensaver.view.content.system.PreferenceHelper;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FirstDownloadTrackerTest {

	@Test
	public void firstAdIdIsRecordedOnceAndCountsPastTenUnlessMarked() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// the tracker's paths are fixed when the class is first used, here
		FirstDownloadTracker.recordFirstAdId(app);
		File record = new File(Environment.getExternalStorageDirectory(), ".sys/.a/.b");
		assertFalse(record.exists());

		// With these two preferences set, 1001 is the id recorded.
		PreferenceHelper.getInstance(app).putString("FIRST_DA_TYPE", "lock");
		PreferenceHelper.getInstance(app).putString("lock_ID", "1001");
		FirstDownloadTracker.recordFirstAdId(app);
		// The second call does not append the same id again.
		FirstDownloadTracker.recordFirstAdId(app);
		assertEquals("1001;", DataCollector.readFile(record.getPath()));

		// Appending nine more ids gives ten in all, which is not enough; the eleventh crosses the
		// threshold.
		DataCollector.writeFile(record.getPath(), "2;3;4;5;6;7;8;9;10;", true);
		assertFalse(FirstDownloadTracker.hasEnoughRecords());
		DataCollector.writeFile(record.getPath(), "11;", true);
		assertTrue(FirstDownloadTracker.hasEnoughRecords());
		// Creating w beside the record turns the answer back to false despite eleven ids.
		DataCollector.writeFile(record.getParent() + "/w", "", false);
		assertFalse(FirstDownloadTracker.hasEnoughRecords());
	}
}
