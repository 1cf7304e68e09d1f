/*
 * Robolectric tests of DefaultView, the shortcut bar in the preview activity. Child 0 is the
 * search view, child 1 is a row of five toggle items, and children 2 and 3 hold the volume and
 * brightness sliders. Helpers reach views by position and compare icons by the resource each
 * background was created from. They deliver broadcasts with the main looper idled, so receivers
 * run before the assertions. Each test changes shadow system services and checks both the service
 * and the icon or slider. After detach(), the tests check that the bar stops following broadcasts.
 */
package com.fentalix.tool.view;

import static android.app.ActivityManager.RunningAppProcessInfo.*;
import static android.media.AudioManager.STREAM_MUSIC;
import static android.net.wifi.WifiManager.*;
import static android.provider.Settings.System.SCREEN_BRIGHTNESS;
import static java.util.concurrent.TimeUnit.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.app.ActivityManager.*;
import android.content.*;
import android.hardware.camera2.*;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.format.Formatter;
import android.view.*;
import android.widget.SeekBar;

import com.fentalix.controler.tools.entry.match.Entry;
import com.fentalix.controler.tools.entry.match.EntryMatcherFlashlight;
import com.fentalix.entrance.item.*;
import com.fentalix.screensaver.R;
import com.fentalix.screensaver.view.saver.ScreenPreviewActivity;
import com.fentalix.screensaver.view.saver.core.ScreenSaverConfig;
import com.fentalix.tool.ResourceHelper;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class DefaultViewTest {
	private Activity a;
	private DefaultView bar;

	@Before
	public void setUp() {
		// the bar of the real preview; its search list is asked of a closed port on this machine
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putBoolean("music_switcher", true).putString(ScreenSaverConfig.SERVER_KEY, "http://127.0.0.1:1").commit();
		a = Robolectric.buildActivity(ScreenPreviewActivity.class).setup().get();
		// The bar is the first child of the operation layout, which is looked up by resource name.
		bar = (DefaultView) ((ViewGroup) a.findViewById(ResourceHelper.getId(a, "screen_saver_layout_operation"))).getChildAt(0);
	}

	/**
	 * Bar child 1 is the item row. Each of its children is an item group, such as WifiItem, whose
	 * first child is the clickable icon.
	 */
	private View item(int i) {
		return ((ViewGroup) ((ViewGroup) bar.getChildAt(1)).getChildAt(i)).getChildAt(0);
	}

	private void icon(View v, int drawable) {
		// Robolectric's drawable shadow records the resource id the background was created from,
		// and that id is how the icon state is read.
		assertEquals(drawable, shadowOf(v.getBackground()).getCreatedFromResId());
	}

	private void send(Intent intent) {
		a.sendBroadcast(intent);
		ShadowLooper.idleMainLooper();
	}

	/**
	 * Replacing the content view takes the bar out of the window. The checks after it expect later
	 * broadcasts to leave the bar's state alone.
	 */
	private void detach() {
		a.setContentView(new View(a));
	}

	@Test
	public void barHoldsSearchItemsAndSliders() {
		assertTrue(bar.getChildAt(0) instanceof SearchView);
		Class<?>[] items = {WifiItem.class, MobileDataItem.class, FlashlightItem.class, MemoryCleanItem.class, BackgroundAppCleanItem.class};
		// The items sit in this order, which the other tests rely on when they use item(0) to
		// item(4).
		for (int i = 0; i < 5; i++) assertEquals(items[i], item(i).getParent().getClass());
	}

	@Test
	public void wifiTogglesAndIconFollowsLevels() {
		WifiManager wm = a.getSystemService(WifiManager.class);
		View w = item(0);
		wm.setWifiEnabled(false);
		send(new Intent(WIFI_STATE_CHANGED_ACTION).putExtra(EXTRA_WIFI_STATE, WIFI_STATE_DISABLED));
		icon(w, R.drawable.image_wifi_5);
		w.performClick();
		assertTrue(wm.isWifiEnabled());
		icon(w, R.drawable.image_wifi_6);
		int[] icons = {R.drawable.image_wifi_1, R.drawable.image_wifi_2, R.drawable.image_wifi_3, R.drawable.image_wifi_4};
		// Signal levels 0, 1/3, 2/3 and 1 give image_wifi_1 to image_wifi_4 in turn.
		for (int i = 0; i < 4; i++) {
			ShadowWifiManager.setSignalLevelInPercent(i / 3f);
			send(new Intent(RSSI_CHANGED_ACTION));
			icon(w, icons[i]);
		}
		w.performClick();
		assertFalse(wm.isWifiEnabled());
		detach();
		send(new Intent(WIFI_STATE_CHANGED_ACTION).putExtra(EXTRA_WIFI_STATE, WIFI_STATE_DISABLED));
		// After detach the icon keeps the last level's image_wifi_4, so the disabled broadcast no
		// longer reaches the item.
		icon(w, R.drawable.image_wifi_4);
	}

	@Test
	public void mobileDataToggles() {
		TelephonyManager tm = a.getSystemService(TelephonyManager.class);
		boolean was = tm.isDataEnabled();
		item(1).performClick();
		assertEquals(!was, tm.isDataEnabled());
		// The icon shows the new state: image_gprs_close when data was on before the click.
		icon(item(1), was ? R.drawable.image_gprs_close : R.drawable.image_gprs_open);
	}

	@Test
	public void flashlightStateIsShared() {
		CameraManager cm = a.getApplication().getSystemService(CameraManager.class);
		CameraCharacteristics c = ShadowCameraCharacteristics.newCameraCharacteristics();
		// A camera with a flash unit is registered under id "0", so the item and the matcher can
		// find a torch.
		shadowOf(c).set(CameraCharacteristics.FLASH_INFO_AVAILABLE, true);
		shadowOf(cm).addCamera("0", c);
		item(2).performClick();
		assertTrue(shadowOf(cm).getTorchMode("0"));
		icon(item(2), R.drawable.image_light_open);
		Entry e = new Entry(1, null);
		// Turning the torch off through EntryMatcherFlashlight sets the entry's status to 0. A
		// newly built FlashlightItem then shows the closed icon, so the torch state is not held by
		// one item.
		new EntryMatcherFlashlight(a).goTo(a, e);
		assertFalse(shadowOf(cm).getTorchMode("0"));
		assertEquals(0, e.getStatus());
		icon(((ViewGroup) new FlashlightItem(a)).getChildAt(0), R.drawable.image_light_close);
	}

	/**
	 * Replaces the running process list and the memory info on each call. Process i gets pid i and
	 * a single package. "com.seen" is visible and all the others are cached.
	 */
	private ActivityManager processes(long availMem, String... pkgs) {
		ActivityManager am = a.getSystemService(ActivityManager.class);
		RunningAppProcessInfo[] list = new RunningAppProcessInfo[pkgs.length];
		for (int i = 0; i < pkgs.length; i++) {
			list[i] = new RunningAppProcessInfo(pkgs[i], i, new String[] {pkgs[i]});
			list[i].importance = pkgs[i].equals("com.seen") ? IMPORTANCE_VISIBLE : IMPORTANCE_CACHED;
		}
		shadowOf(am).setProcesses(Arrays.asList(list));
		MemoryInfo m = new MemoryInfo();
		m.availMem = availMem;
		shadowOf(am).setMemoryInfo(m);
		return am;
	}

	/**
	 * Clicks an item and checks the busy icon. It then advances the clock 1500 ms, by which time
	 * the item shows its result, and returns the toast text.
	 */
	private String clean(int item) {
		item(item).performClick();
		icon(item(item), R.drawable.image_clean_ing);
		ShadowLooper.idleMainLooper(1500, MILLISECONDS);
		icon(item(item), R.drawable.image_clean);
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	@Config(instrumentedPackages = "com.fentalix.entrance.item") // its clock follows the looper's
	public void memoryCleanAndItsTenSecondWindow() {
		ActivityManager am = processes(1000, "com.bg", "com.fentalix.x", "com.seen");
		item(3).performClick();
		// com.fentalix.x is listed after com.bg, so if it had been killed it would be the recorded
		// package. com.bg being recorded shows that it alone was killed.
		assertEquals("com.bg", shadowOf(am).getBackgroundPackage());
		// Available memory rises from 1000 to 5000 before the result is read at 1500 ms. So the
		// toast reports one app and 5000 - 1000 = 4000 bytes.
		processes(5000, "com.bg", "com.fentalix.x", "com.seen");
		ShadowLooper.idleMainLooper(1500, MILLISECONDS);
		assertEquals("清理应用1个 内存" + Formatter.formatFileSize(a, 4000), ShadowToast.getTextOfLatestToast());
		// Inside the ten-second window, a second clean reports 0 apps and 0 bytes even though
		// com.bg is still listed.
		assertEquals("清理应用0个 内存" + Formatter.formatFileSize(a, 0), clean(3));
		// Eleven seconds puts the window behind. With only the visible com.seen running nothing
		// can be killed, and the toast text changes.
		ShadowLooper.idleMainLooper(11, SECONDS);
		processes(5000, "com.seen");
		assertEquals("请先清理内存", clean(3));
		// a long press opens the whitelist and cleans nothing when the finger lifts
		item(3).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
		// Holding the finger down for one second makes the touch a long press.
		ShadowLooper.idleMainLooper(1, SECONDS);
		item(3).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
		ShadowLooper.idleMainLooper();
		assertEquals(Settings.ACTION_APPLICATION_SETTINGS, shadowOf(a.getApplication()).getNextStartedActivity().getAction());
		icon(item(3), R.drawable.image_clean);
	}

	@Test
	public void backgroundCleanSparesOwnPackages() {
		ActivityManager am = processes(0, "com.bg", "com.fentalix.x");
		// Available memory stays 0 here, so only the toast's form, a number of megabytes, is
		// checked.
		assertTrue(clean(4).matches("清理了\\d+M内存"));
		// com.fentalix.x follows com.bg in the list, so com.bg being the recorded package shows
		// the own package was spared.
		assertEquals("com.bg", shadowOf(am).getBackgroundPackage());
	}

	/**
	 * Bar child i is one slider row. Ids are looked up inside it because both rows use the same
	 * ids.
	 */
	private View slider(int i, int id) {
		return bar.getChildAt(i).findViewById(id);
	}

	@Test
	public void volumeSliderFollowsAudio() {
		AudioManager au = a.getSystemService(AudioManager.class);
		SeekBar sb = (SeekBar) slider(2, R.id.tool_bar_seekbar);
		// The slider range matches the music stream's maximum, and its progress is the volume
		// index.
		assertEquals(au.getStreamMaxVolume(STREAM_MUSIC), sb.getMax());
		sb.setProgress(5);
		assertEquals(5, au.getStreamVolume(STREAM_MUSIC));
		slider(2, R.id.tool_bar_image_small).performClick();
		// The small and big buttons move the volume one step: 5 to 4, then back to 5, with the
		// slider following.
		assertEquals(4, au.getStreamVolume(STREAM_MUSIC));
		slider(2, R.id.tool_bar_image_big).performClick();
		assertEquals(5, sb.getProgress());
		Intent changed = new Intent("android.media.VOLUME_CHANGED_ACTION").putExtra("android.media.EXTRA_VOLUME_STREAM_TYPE", STREAM_MUSIC);
		au.setStreamVolume(STREAM_MUSIC, 9, 0);
		// The broadcast names the music stream, and it moves the slider to the new volume 9.
		send(changed);
		assertEquals(9, sb.getProgress());
		detach();
		au.setStreamVolume(STREAM_MUSIC, 2, 0);
		send(changed);
		// After detach, the change to 2 no longer reaches the slider, which stays at 9.
		assertEquals(9, sb.getProgress());
	}

	@Test
	public void brightnessSliderClamps() throws Exception {
		SeekBar sb = (SeekBar) slider(3, R.id.tool_bar_seekbar);
		ContentResolver cr = a.getContentResolver();
		Settings.System.putInt(cr, SCREEN_BRIGHTNESS, 255);
		slider(3, R.id.tool_bar_image_big).performClick();
		// At brightness 255 the big button puts the slider at its top of 10 and leaves 255 as it
		// is.
		assertEquals(10, sb.getProgress());
		assertEquals(255, Settings.System.getInt(cr, SCREEN_BRIGHTNESS));
		sb.setProgress(0);
		slider(3, R.id.tool_bar_image_small).performClick();
		slider(3, R.id.tool_bar_image_big).performClick();
		// The small button at progress 0 does not go below 0, so big then gives 1, which is stored
		// as brightness 25.
		assertEquals(1, sb.getProgress());
		assertEquals(25, Settings.System.getInt(cr, SCREEN_BRIGHTNESS));
	}
}
