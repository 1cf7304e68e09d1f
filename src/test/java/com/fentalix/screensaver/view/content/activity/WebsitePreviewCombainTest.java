/*
 * Loads WebsitePreviewCombain against a local ContentServer whose address is written to
 * preferences before each activity starts. The tests wait on background downloads until every
 * group shows as a row of gallery pages, three themes to a page. They check the preview bitmaps
 * and the reuse of kept groups, updates held back while a touch is down, and the separate layouts
 * shown for an unreachable server and for a server error.
 */
package com.fentalix.screensaver.view.content.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Gallery;
import android.widget.TextView;

import com.fentalix.screensaver.view.content.gallery.GalleryItemHolder;
import com.fentalix.screensaver.view.content.system.PreferenceHelper;
import com.fentalix.screensaver.view.saver.core.ScreenSaverConfig;
import com.fentalix.stubs.ContentServer;
import com.fentalix.tool.ResourceHelper;
import com.fentalix.view.tools.view.OneTimeGallery;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class WebsitePreviewCombainTest {
	/**
	 * Started fresh before each test and stopped after it, so no state on the server leaks between
	 * tests.
	 */
	private ContentServer server;

	@Before
	public void startServer() throws Exception {
		server = new ContentServer();
		// The activity reads the server address from preferences, so it must be stored before the
		// activity is built.
		PreferenceHelper.getInstance(RuntimeEnvironment.getApplication())
				.putString(ScreenSaverConfig.SERVER_KEY, server.getAddress());
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/** Downloads run on their own threads; their broadcasts wait for the main looper. */
	private static void waitFor(BooleanSupplier done) throws InterruptedException {
		// At most 400 rounds of 25 ms, about ten seconds, before the final assertion fails.
		for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
			Thread.sleep(25);
			// Running the main looper delivers the broadcasts and UI posts queued by the download
			// threads.
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(done.getAsBoolean());
	}

	private static Gallery gallery(WebsitePreviewCombain a, String groupId) {
		// Each group row is tagged with its group id, so findViewWithTag locates it.
		View row = a.websiteContainer.findViewWithTag(groupId);
		return row == null ? null : (Gallery) row.findViewById(id(a, "content_combain_layout_gallery"));
	}

	private static int id(WebsitePreviewCombain a, String name) {
		return ResourceHelper.getId(a, name);
	}

	/** The first page's holder once its first preview shows. */
	private static GalleryItemHolder shown(WebsitePreviewCombain a, String groupId) {
		Gallery g = gallery(a, groupId);
		if (g == null || g.getChildCount() == 0) {
			return null;
		}
		GalleryItemHolder holder = (GalleryItemHolder) g.getChildAt(0).getTag();
		// Pages exist before their bitmaps arrive, so a page counts as shown only once image1 has
		// a drawable.
		return holder.image1.getDrawable() == null ? null : holder;
	}

	@Test
	public void groupsBecomeRowsOfThreeThemePages() throws Exception {
		// The theme folder is created ahead of time so that the first theme appears as already
		// present on disk.
		new File(ScreenSaverConfig.RESOURCE_DIR, "星空").mkdirs();
		// a group list kept by an earlier run of the app is not read
		Files.write(new File(RuntimeEnvironment.getApplication().getFilesDir(), "screenGroups.xml").toPath(),
				"<groups><group id=\"9\" name=\"旧\"/></groups>".getBytes(StandardCharsets.UTF_8));
		ActivityController<WebsitePreviewCombain> controller =
				Robolectric.buildActivity(WebsitePreviewCombain.class).setup();
		WebsitePreviewCombain a = controller.get();
		waitFor(() -> shown(a, "1") != null && shown(a, "2") != null);
		assertEquals(View.GONE, a.progressBar.getVisibility());
		assertEquals(2, a.websiteContainer.getChildCount());
		assertEquals("风景", ((TextView) a.websiteContainer.getChildAt(0)
				.findViewById(id(a, "resource_row_title"))).getText().toString());

		Gallery g = gallery(a, "1");
		assertTrue(g instanceof OneTimeGallery);
		assertEquals(3, g.getAdapter().getCount()); // 7 themes: 3, 3, then 1 and "more"
		GalleryItemHolder first = shown(a, "1");
		assertEquals("星空", first.title1.getText().toString());
		// Only the first slot on the page shows its download indicator; the second does not.
		assertEquals(View.VISIBLE, first.download1.getVisibility());
		assertEquals(View.GONE, first.download2.getVisibility());
		View last = g.getAdapter().getView(2, null, g);
		// The last page holds one theme plus the "more" tile, so the second slot is hidden.
		assertEquals(View.VISIBLE, last.findViewById(id(a, "content_combain_gallery_relativelayout_more")).getVisibility());
		assertEquals(View.GONE, last.findViewById(id(a, "content_combain_gallery_relativelayout2")).getVisibility());

		Bitmap preview = ((BitmapDrawable) first.image1.getDrawable()).getBitmap();
		controller.destroy();
		// Destroying the activity recycles the preview bitmaps it loaded.
		assertTrue(preview.isRecycled());

		// kept groups and themes show at once
		WebsitePreviewCombain again = Robolectric.buildActivity(WebsitePreviewCombain.class).setup().get();
		assertEquals(2, again.websiteContainer.getChildCount());
		assertEquals(1, gallery(again, "2").getAdapter().getCount());
	}

	@Test
	public void updatesDuringATouchWaitForTheLift() throws Exception {
		ActivityController<WebsitePreviewCombain> controller =
				Robolectric.buildActivity(WebsitePreviewCombain.class).create();
		WebsitePreviewCombain a = controller.get();
		// A touch held down on the scroll view makes arriving groups and previews queue in the
		// pending lists instead of being applied.
		a.scrollView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
		waitFor(() -> a.pendingResources.size() == 2 && a.pendingPreviews.size() == 2);
		// While the touch is held, group 1's gallery stays empty.
		assertEquals(0, gallery(a, "1").getAdapter().getCount());

		// Lifting the finger and resuming the activity flushes both queues, so both lists end
		// empty.
		a.scrollView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5, 5, 0));
		controller.start().resume().visible();
		waitFor(() -> shown(a, "1") != null && shown(a, "2") != null);
		assertEquals(0, a.pendingResources.size() + a.pendingPreviews.size());
	}

	@Test
	public void unreachableServerShowsTheClosedLayout() throws Exception {
		// A server that has been stopped gives an address with nothing listening, which counts as
		// unreachable.
		ContentServer gone = new ContentServer();
		gone.stop();
		PreferenceHelper.getInstance(RuntimeEnvironment.getApplication())
				.putString(ScreenSaverConfig.SERVER_KEY, gone.getAddress());
		WebsitePreviewCombain a = Robolectric.buildActivity(WebsitePreviewCombain.class).setup().get();
		waitFor(() -> a.closedLayout.getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, a.scrollView.getVisibility());
		assertEquals(View.GONE, a.errorText.getVisibility());
	}

	@Test
	public void serverErrorShowsTheErrorText() throws Exception {
		// A 503 for the group list is a server error, which shows the error text rather than the
		// closed layout.
		server.answer("/file/downloadXml/screenGroups.xml", 503);
		WebsitePreviewCombain a = Robolectric.buildActivity(WebsitePreviewCombain.class).setup().get();
		waitFor(() -> a.errorText.getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, a.scrollView.getVisibility());
		assertEquals(View.GONE, a.closedLayout.getVisibility());
	}
}
