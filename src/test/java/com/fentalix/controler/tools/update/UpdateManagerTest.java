/*
 * Runs UpdateManager's version check and APK download against the stub ContentServer, then checks
 * the order of UpdateListener calls and the install intent. Every callback becomes a string in a
 * blocking queue. The test then reads them one at a time, in the order they were made, whatever
 * thread made them.
 */
package com.fentalix.controler.tools.update;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.fentalix.screensaver.view.content.system.PreferenceHelper;
import com.fentalix.screensaver.view.saver.core.ScreenSaverConfig;
import com.fentalix.stubs.ContentServer;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UpdateManagerTest {
	private static final String APK = "/file/downloadXml/screensaver.apk";
	private final BlockingQueue<String> told = new LinkedBlockingQueue<String>();
	private final Application app = RuntimeEnvironment.getApplication();
	private ContentServer server;

	@Before
	public void setUp() throws Exception {
		server = new ContentServer();
		PreferenceHelper.getInstance(app).putString(ScreenSaverConfig.SERVER_KEY, server.getAddress());
		UpdateManager.setListener(new UpdateListener() {
			public void onUpdateAvailable(String info, String url) { told.add(info + " " + url); }
			public void onCheckFailed() { told.add("check failed"); }
			public void onDownloadProgress(int progress) { told.add("progress " + progress); }
			public void onDownloadSucceeded() { told.add("succeeded"); }
			public void onDownloadFailed() { told.add("failed"); }
		});
	}

	@After
	public void tearDown() throws Exception {
		server.stop();
		// A finished task leaves the download manager just after its listener is told; until then
		// a request with the same tag is ignored.
		Thread.sleep(200);
	}

	private String next() throws InterruptedException {
		// Returns null after ten seconds with nothing received, so a missing callback fails the
		// next assertEquals instead of blocking.
		return told.poll(10, TimeUnit.SECONDS);
	}

	@Test
	public void offeredApkIsDownloadedAndInstalled() throws Exception {
		UpdateManager.startCheck(app, "com.fentalix.screensaver");
		String offer = next();
		assertEquals("新的锁屏主题\r\n修复了解锁声音 " + server.getAddress() + APK, offer);
		// The offer is the info, a space and the URL; the URL has no spaces, so the text after the
		// last space is the URL.
		UpdateManager.downloadApk(app, offer.substring(offer.lastIndexOf(' ') + 1));
		// The first progress call must already be 100, and success follows it.
		assertEquals("progress 100", next());
		assertEquals("succeeded", next());
		Intent install = null;
		// The install activity may start after success has been reported, so this polls every 20
		// ms for up to 2 s.
		for (int i = 0; install == null && i < 100; i++) {
			Thread.sleep(20);
			install = shadowOf(app).getNextStartedActivity();
		}
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		// The intent's data must point at a file named screensaver.apk that holds the same bytes
		// the stub serves.
		File apk = new File(install.getData().getPath());
		assertEquals("screensaver.apk", apk.getName());
		assertArrayEquals(Files.readAllBytes(Paths.get("stubs/server/files" + APK)), Files.readAllBytes(apk.toPath()));
	}

	@Test
	public void equalVersionFailsTheCheck() throws Exception {
		// Puts 2 under the application meta-data key update; the test expects this to match the
		// offered version and so fail the check.
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData.putInt("update", 2);
		UpdateManager.startCheck(app, "com.fentalix.screensaver");
		assertEquals("check failed", next());
	}

	@Test
	public void missingApkFailsTheDownload() throws Exception {
		// A path for which the stub has no file.
		UpdateManager.downloadApk(app, server.getAddress() + "/file/downloadXml/missing.apk");
		assertEquals("failed", next());
	}
}
