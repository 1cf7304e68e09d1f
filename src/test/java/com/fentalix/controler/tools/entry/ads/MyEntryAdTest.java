/*
 * Loads the ad list from the stub ContentServer and checks the parsed items and the broadcast sent
 * for each downloaded image. It also checks that a stopped server yields a single placeholder
 * item. Before each test, SERVER_KEY is pointed at the stub.
 */
package com.fentalix.controler.tools.entry.ads;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.fentalix.screensaver.view.content.system.PreferenceHelper;
import com.fentalix.screensaver.view.saver.core.ScreenSaverConfig;
import com.fentalix.stubs.ContentServer;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MyEntryAdTest {
	private final Application app = RuntimeEnvironment.getApplication();
	private ContentServer server;

	@Before
	public void setUp() throws Exception {
		server = new ContentServer();
		PreferenceHelper.getInstance(app).putString(ScreenSaverConfig.SERVER_KEY, server.getAddress());
	}

	@After
	public void tearDown() {
		server.stop();
	}

	private List load(MyEntryAd ad) throws Exception {
		ad.loadAds();
		// loadAds finishes in the background, so this polls every 50 ms for up to 5 s until getAds
		// is non-null; it returns null if that never happens.
		for (int i = 0; i < 100 && ad.getAds() == null; i++) Thread.sleep(50);
		return ad.getAds();
	}

	private Set<String> imageBroadcasts() {
		Set<String> got = new TreeSet<>();
		// the downloads still add broadcasts from their threads
		for (Intent i : new ArrayList<>(shadowOf(app).getBroadcastIntents())) {
			if (MyEntryAd.ACTION_IMAGE_DOWNLOADED.equals(i.getAction())) {
				// Keyed as id/image_type, with -1 when the type extra is absent; the TreeSet sorts
				// the keys, so download order does not matter.
				got.add(i.getStringExtra("id") + "/" + i.getIntExtra("image_type", -1));
			}
		}
		return got;
	}

	@Test
	public void adListIsLoadedAndEachImageIsAnnounced() throws Exception {
		List ads = load(new MyEntryAd(app));
		assertEquals(2, ads.size());
		AdItem first = (AdItem) ads.get(0);
		assertEquals("1001", first.getId());
		assertEquals("天气早知道", first.getTitle());
		assertEquals(2, first.getImages().size());
		assertEquals("1002", ((AdItem) ads.get(1)).getId());
		// Three images are expected: two for ad 1001 and one for 1002.
		for (int i = 0; i < 100 && imageBroadcasts().size() < 3; i++) Thread.sleep(50);
		assertEquals("[1001/1, 1001/2, 1002/1]", imageBroadcasts().toString());
	}

	@Test
	public void unreachableServerGivesTheNetworkPlaceholder() throws Exception {
		// Stopped before loading, so the fetch fails.
		server.stop();
		List ads = load(new MyEntryAd(app));
		assertEquals(1, ads.size());
		assertEquals("网络堵塞~", ((AdItem) ads.get(0)).getTitle());
	}
}
