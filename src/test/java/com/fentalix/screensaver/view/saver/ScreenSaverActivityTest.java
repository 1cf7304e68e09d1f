/*
 * Covers ScreenSaverActivity and its translucent variant. Upward swipes slide the shortcut bar in,
 * and the back key and other touches close it. An unlock starts the pending intent and counts a
 * display. With a password set, the unlock opens the password panel and starts the intent only
 * after onDeciphering. The tests also cover the hint toast limit and the test-mode badge. A
 * ContentServer supplies the bar's entries, and idle advances the main looper 400 ms so that slide
 * animations and delayed posts finish before each assertion.
 */
package com.fentalix.screensaver.view.saver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.fentalix.da.wrapper.ConfigChecker;
import com.fentalix.screensaver.controler.manager.ControllerManager;
import com.fentalix.screensaver.view.content.system.PreferenceHelper;
import com.fentalix.screensaver.view.saver.core.ScreenSaverConfig;
import com.fentalix.screensaver.view.saver.screen.ScreenDimensions;
import com.fentalix.stubs.ContentServer;
import com.fentalix.tool.ResourceHelper;
import com.fentalix.tool.view.DefaultView;

import java.io.IOException;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ScreenSaverActivityTest {

	private final Application app = RuntimeEnvironment.getApplication();

	private ContentServer server;

	/** The shortcut bar loads its entries from the content server. */
	@Before
	public void startServer() throws IOException {
		server = new ContentServer();
		PreferenceHelper.getInstance(app).putString(ScreenSaverConfig.SERVER_KEY, server.getAddress());
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/**
	 * commit writes synchronously, so a switch is set before the next activity is built.
	 */
	private void set(String key, boolean on) {
		PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean(key, on).commit();
	}

	private void idle() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
	}

	/** A finger at the left edge, clear of the theme's unlock circle, from one height to another. */
	private void swipe(Activity activity, float fromY, float toY) {
		activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 20, fromY, 0));
		activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 20, toY, 0));
		idle();
	}

	private ContainerLayout panel(Activity activity, String name) {
		return (ContainerLayout) activity.findViewById(ResourceHelper.getId(activity, name));
	}

	@Test
	public void lockScreenSlidesTheShortcutBarAndUnlocks() {
		set("music_switcher", true);
		// A content type of -1 is replaced with 0 once the saver starts.
		ControllerManager.getInstance().setContentType(-1);
		ScreenSaverActivity activity = Robolectric.buildActivity(ScreenSaverActivity.class).setup().get();
		idle();
		assertEquals(0, ControllerManager.getInstance().getContentType());
		assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
		View saver = activity.getScreenSaverLayout();
		ContainerLayout bar = panel(activity, "screen_saver_layout_operation");
		// The bar first holds a DefaultView placeholder and stays invisible until a swipe.
		assertTrue(bar.getChildAt(0) instanceof DefaultView);
		assertEquals(View.INVISIBLE, bar.getVisibility());

		// A swipe up from y 400 to y 100 shows the bar and disables the saver layout beneath it.
		swipe(activity, 400, 100);
		assertEquals(View.VISIBLE, bar.getVisibility());
		assertFalse(saver.isEnabled());
		// Back is consumed while the bar is open; it closes the bar and enables the saver again.
		assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		idle();
		assertEquals(View.INVISIBLE, bar.getVisibility());
		assertTrue(saver.isEnabled());
		swipe(activity, 400, 100);
		// A touch that starts and ends at y 200 has no vertical travel, and afterwards the saver
		// is enabled again.
		swipe(activity, 200, 200);
		assertTrue(saver.isEnabled());
		// Back is still reported as handled, while volume up is passed on to the system.
		assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertFalse(activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));

		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://example.com/"));
		// Unlocking finishes the activity, starts the given intent and raises the display counter
		// for this screen from 0 to 1.
		activity.onPostUnlock(intent);
		assertTrue(activity.isFinishing());
		assertTrue(intent.filterEquals(shadowOf(app).getNextStartedActivity()));
		assertEquals(1, PreferenceManager.getDefaultSharedPreferences(app).getInt("collect_锁屏显示", 0));
	}

	@Test
	public void lockOpensThePasswordPanelAfterTheBarCloses() {
		set("music_switcher", true);
		set("lock_password_switcher", true);
		PreferenceHelper.getInstance(app).putString("lock_password", "1234");
		ControllerManager.getInstance().setContentType(0);
		ScreenSaverTranslucentActivity activity = Robolectric.buildActivity(ScreenSaverTranslucentActivity.class).setup().get();
		idle();
		swipe(activity, 400, 100);
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://example.com/"));

		// With a password set, the unlock closes the bar and opens the password panel but holds
		// the intent back.
		activity.onPostUnlock(intent);
		idle();
		assertEquals(View.INVISIBLE, panel(activity, "screen_saver_layout_operation").getVisibility());
		assertEquals(View.VISIBLE, panel(activity, "screen_saver_layout_password").getVisibility());
		assertFalse(activity.isFinishing());
		assertNull(shadowOf(app).getNextStartedActivity());
		// A successful onDeciphering finishes the screen and only then starts the held intent.
		activity.onDeciphering();
		assertTrue(activity.isFinishing());
		assertTrue(intent.filterEquals(shadowOf(app).getNextStartedActivity()));
	}

	@Test
	public void hintShowsOnTheFirstTwoScreensOnly() {
		set("music_switcher", true);
		// Three screens are built, but only the first two show the hint toast.
		for (int i = 0; i < 3; i++) Robolectric.buildActivity(ScreenSaverActivity.class).setup();
		assertEquals(2, ShadowToast.shownToastCount());
	}

	@Test
	public void testBadgeShowsOnlyInTestMode() {
		RelativeLayout main = (RelativeLayout) Robolectric.buildActivity(ScreenSaverActivity.class).setup().get().getMainLayout();
		// Without test mode the main layout has three children; test mode adds the badge as a
		// fourth.
		assertEquals(3, main.getChildCount());

		set(ConfigChecker.TEST_MODE_KEY, true);
		main = (RelativeLayout) Robolectric.buildActivity(ScreenSaverActivity.class).setup().get().getMainLayout();
		ImageView badge = (ImageView) main.getChildAt(3);
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) badge.getLayoutParams();
		// The badge is a tenth of the screen width, for example 48 on a 480-wide screen, and is
		// pinned to the top-left corner.
		assertEquals(ScreenDimensions.screenWidth / 10, lp.width);
		assertEquals(RelativeLayout.TRUE, lp.getRules()[RelativeLayout.ALIGN_PARENT_TOP]);
		assertEquals(RelativeLayout.TRUE, lp.getRules()[RelativeLayout.ALIGN_PARENT_LEFT]);
	}
}
