/*
 * Robolectric tests of the search bar inside the preview activity's shortcut bar, fed by a local
 * HTTP server. setUp saves the server's address under ScreenSaverConfig.SERVER_KEY, and tearDown
 * stops the server. told() waits for the broadcast from the list load, then idles the main looper
 * so the bar's receiver acts. Only after that does click() show what a button starts. The tests
 * cover a loaded list, a failed load, and how SearchView turns a key into the URI that
 * EntryManager loads.
 */
package com.fentalix.tool.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;

import com.fentalix.controler.tools.entry.EntryManager;
import com.fentalix.screensaver.view.content.system.PreferenceHelper;
import com.fentalix.screensaver.view.saver.ScreenPreviewActivity;
import com.fentalix.screensaver.view.saver.core.ScreenSaverConfig;
import com.fentalix.stubs.ContentServer;
import com.fentalix.tool.ResourceHelper;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SearchViewTest {
	private ContentServer server;
	private Activity activity;

	@Before
	public void setUp() throws Exception {
		server = new ContentServer();
		// Each test gets a fresh server on its own free port, so the saved address differs each
		// time.
		PreferenceHelper.getInstance(RuntimeEnvironment.getApplication()).putString(ScreenSaverConfig.SERVER_KEY, server.getAddress());
	}

	// The lock screen's preview, whose shortcut bar (shown with the music switch on) holds the search bar.
	private void start() {
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putBoolean("music_switcher", true).commit();
		activity = Robolectric.buildActivity(ScreenPreviewActivity.class).setup().get();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	// Waits for the entry broadcast about the list at uri and delivers it.
	private Intent told(String uri) throws InterruptedException {
		// Up to 500 polls 20 ms apart, about ten seconds. The load finishes on another thread
		// while this one sleeps.
		for (int i = 0; i < 500; i++) {
			// All broadcasts sent so far are searched, so a uri announced earlier would match
			// again at once. The cases in the last test therefore use distinct uris.
			for (Intent sent : shadowOf(activity.getApplication()).getBroadcastIntents()) {
				if (uri.equals(sent.getStringExtra("uri"))) {
					shadowOf(Looper.getMainLooper()).idle();
					return sent;
				}
			}
			Thread.sleep(20);
		}
		fail("no broadcast for " + uri);
		return null;
	}

	private Intent click(String id) {
		activity.findViewById(ResourceHelper.getId(activity, id)).performClick();
		// Robolectric hands out each started intent once and gives null when the click started
		// nothing.
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void clickStartsTheEntryOnceTheServerAnswers() throws Exception {
		start();
		assertEquals(EntryManager.ACTION_LOADED, told(server.getAddress() + "/file/downloadXml/33.xml").getAction());
		assertEquals(Intent.ACTION_WEB_SEARCH, click("view_search_bt").getAction());
		assertEquals(Intent.ACTION_WEB_SEARCH, click("view_search_layout").getAction());
		// The more button wraps the same web-search intent in a chooser.
		Intent chooser = click("view_search_more");
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals(Intent.ACTION_WEB_SEARCH, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
	}

	@Test
	public void failedLoadLeavesTheBarWithoutEntry() throws Exception {
		// Set before start() so the very first load of the list gets 404.
		server.answer("/file/downloadXml/33.xml", 404);
		start();

		assertEquals(EntryManager.ACTION_LOAD_FAILED, told(server.getAddress() + "/file/downloadXml/33.xml").getAction());
		// With no list loaded, none of the three views starts anything.
		assertNull(click("view_search_bt"));
		assertNull(click("view_search_layout"));
		assertNull(click("view_search_more"));
		// the bar still waits for its list until it leaves the window
		Intent loaded = new Intent(EntryManager.ACTION_LOADED);
		assertTrue(shadowOf(activity.getApplication()).hasReceiverForIntent(loaded));
		activity.setContentView(new View(activity));
		// Replacing the content view detaches the bar, and its receiver goes with it.
		assertFalse(shadowOf(activity.getApplication()).hasReceiverForIntent(loaded));
	}

	@Test
	public void entryManagerLoadsTheListOfEachKeyKindAtTheUriOfSearchViewsRule() throws Exception {
		// The sd list is a copy of the served one; no asset list ships, so that key fails.
		File sdList = new File(Environment.getExternalStorageDirectory(), "33.xml");
		sdList.getParentFile().mkdirs();
		// The path is relative to the working directory and names the folder the server serves, so
		// the sd copy equals the served list.
		Files.copy(Paths.get("stubs/server/files/file/downloadXml/33.xml"), sdList.toPath(), StandardCopyOption.REPLACE_EXISTING);
		start();
		SearchView view = new SearchView(activity, null);
		// getEntryUri is private, so it is reached by reflection. The SearchView built with null
		// attributes exists only to call it.
		Method rule = SearchView.class.getDeclaredMethod("getEntryUri", String.class);
		rule.setAccessible(true);
		// "33" maps to the server's list path, an "sd_" key to a file URI in external storage, and
		// an "asset_" key to the android_asset URL.
		String[][] cases = {
				{"33", server.getAddress() + "/file/downloadXml/33.xml", EntryManager.ACTION_LOADED},
				{"sd_33.xml", Uri.fromFile(sdList).toString(), EntryManager.ACTION_LOADED},
				{"asset_33.xml", "file:///android_asset/33.xml", EntryManager.ACTION_LOAD_FAILED}};
		for (String[] c : cases) {
			assertEquals(c[1], rule.invoke(view, c[0]).toString());
			EntryManager.getInstance(activity).requestEntries(c[0]);
			assertEquals(c[2], told(c[1]).getAction());
		}
		// The sd list loaded as one entry. The failed asset key gives null rather than an empty
		// list.
		assertEquals(1, EntryManager.getInstance(activity).getEntries("sd_33.xml", -1).size());
		assertNull(EntryManager.getInstance(activity).getEntries("asset_33.xml", -1));
	}
}
