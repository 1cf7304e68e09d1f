/*
 * Exercises SettingsHomeActivity, the screen that chooses the home launcher and works with a
 * companion package named in SON. The helpers install fake packages and home-screen resolve
 * entries in Robolectric's package manager and then start the activity. The tests check what is
 * stored in AppPrefs and which intents and dialogs appear. The companion's versionCode decides the
 * flow: without it the install button shows, version 1 triggers the update dialog, and version 2
 * shows the lock-home controls. The extras fromscreen and sonapklow switch on the finish-on-pause
 * behaviour and the forced update dialog.
 */
package com.fentalix.screensaver.view.content.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.fentalix.screensaver.controler.content.AppPrefs;
import com.fentalix.screensaver.view.content.launcher.HomeAppDialog;
import com.fentalix.tool.ResourceHelper;
import com.fentalix.view.tools.settings.view.SettingsButton;
import com.fentalix.view.tools.settings.view.SettingsRadioButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SettingsHomeActivityTest {
	/**
	 * Package name of the companion app whose presence and version the screen checks.
	 */
	private static final String SON = "com.fentalix.screensaverson";
	private final Application app = RuntimeEnvironment.getApplication();

	/**
	 * The tests use 1 as an outdated version and 2 as a current one.
	 */
	private void installSon(int versionCode) {
		PackageInfo info = new PackageInfo();
		info.packageName = SON;
		info.versionCode = versionCode;
		shadowOf(app.getPackageManager()).installPackage(info);
	}

	/**
	 * Registers a resolve entry for ACTION_MAIN with CATEGORY_HOME, which is how the screen
	 * discovers installed launchers and their labels.
	 */
	private void addHome(String pkg, String label) {
		ResolveInfo ri = new ResolveInfo();
		ri.activityInfo = new ActivityInfo();
		ri.activityInfo.applicationInfo = new ApplicationInfo();
		// Both the activity and its application info carry the package, so lookups through either
		// one find the same launcher.
		ri.activityInfo.packageName = ri.activityInfo.applicationInfo.packageName = pkg;
		ri.activityInfo.name = pkg + ".Home";
		ri.activityInfo.nonLocalizedLabel = label;
		shadowOf(app.getPackageManager()).addResolveInfoForIntent(
				new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME), ri);
	}

	private static View view(SettingsHomeActivity a, String name) {
		return a.findViewById(ResourceHelper.getViewId(a, name));
	}

	/**
	 * Depth-first walk that collects every view of the given type; it does not descend into a view
	 * that already matched.
	 */
	private static <T> List<T> find(View v, Class<T> type, List<T> out) {
		if (type.isInstance(v)) {
			out.add(type.cast(v));
		} else if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				find(((ViewGroup) v).getChildAt(i), type, out);
			}
		}
		return out;
	}

	/**
	 * setup runs the full create, start, post-create, resume and visible sequence, so layouts and
	 * dialogs exist when it returns.
	 */
	private ActivityController<SettingsHomeActivity> start(Intent intent) {
		return Robolectric.buildActivity(SettingsHomeActivity.class, intent).setup();
	}

	@Test
	public void withoutCompanionInstallsItAndShowsLockControlsOnceInstalled() {
		addHome("com.example.home", "Home");
		// The fromscreen extra marks the screen as opened from the saver, which makes a later
		// untouched pause finish it.
		ActivityController<SettingsHomeActivity> c = start(
				new Intent(app, SettingsHomeActivity.class).putExtra("fromscreen", true));
		SettingsHomeActivity a = c.get();
		// With a single launcher registered, the screen saves that launcher's package and label on
		// start.
		assertEquals("com.example.home", AppPrefs.getInstance(a).getString("home"));
		assertEquals("Home", AppPrefs.getInstance(a).getString("launcherName"));
		assertEquals(View.VISIBLE, view(a, "settings_lockhome_image_install").getVisibility());
		assertEquals(View.GONE, view(a, "settings_lockhome_image_install_normal").getVisibility());
		assertEquals(View.GONE, view(a, "settings_lockhome_layout_lockhome").getVisibility());

		view(a, "settings_lockhome_image_install").performClick();
		Intent install = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertTrue(install.getData().getPath().endsWith("launcher.apk"));
		// Starting the install records last_install_over so that the next resume knows an install
		// was attempted.
		assertTrue(a.installPrefs.getBoolean("last_install_over", false));

		installSon(2);
		// The pause and resume pair simulates coming back from the installer; resume clears the
		// flag and reveals the lock-home layout now that version 2 is present.
		c.pause().resume();
		assertFalse(a.isFinishing());
		assertFalse(a.installPrefs.getBoolean("last_install_over", true));
		assertEquals(View.VISIBLE, view(a, "settings_lockhome_layout_lockhome").getVisibility());
		// a touch beside the controls keeps it open too
		a.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 300, 400, 0));
		c.pause().resume();
		assertFalse(a.isFinishing());
		// left untouched this time, the screen opened from the saver closes on pause
		c.pause();
		assertTrue(a.isFinishing());
	}

	@Test
	public void withCompanionLockAndUnlockHome() {
		addHome("com.example.home", "Home");
		installSon(2);
		SettingsHomeActivity a = start(new Intent(app, SettingsHomeActivity.class)).get();
		// A current companion produces no update dialog on start.
		assertEquals(null, ShadowDialog.getLatestDialog());
		assertEquals(View.GONE, view(a, "settings_lockhome_image_install_normal").getVisibility());
		assertEquals(View.VISIBLE, view(a, "settings_lockhome_layout_lockhome").getVisibility());
		// Only the clean action is enabled while a default launcher exists; the set action stays
		// disabled.
		assertTrue(view(a, "settings_home_btn_clean_launcher").isEnabled());
		assertFalse(view(a, "settings_home_btn_set_launcher").isEnabled());

		view(a, "settings_home_btn_clean_launcher").performClick();
		Intent details = shadowOf(app).getNextStartedActivity();
		assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, details.getAction());
		// Clearing opens the system details page for the saved launcher's package, given as a
		// package: URI.
		assertEquals("package:com.example.home", details.getDataString());
		view(a, "settings_home_btn_set_launcher").performClick();
		assertTrue(shadowOf(app).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
		view(a, "settings_back_imageview").performClick();
		assertTrue(a.isFinishing());
	}

	@Test
	public void homeDialogSavesTheChosenLauncher() {
		addHome("com.example.a", "Home A");
		addHome("com.example.b", "Home B");
		// Of the four home entries, only com.example.a and com.example.b become choices in the
		// dialog; the companion and the fourth entry are left out, which gives the count of two
		// checked below.
		addHome(SON, "LockHome");
		addHome("com.example.c", "某锁屏");
		SettingsHomeActivity a = start(new Intent(app, SettingsHomeActivity.class)).get();
		// The saved home is emptied so that the launcher row opens the chooser dialog with nothing
		// preselected.
		AppPrefs.getInstance(a).putString("home", "");
		view(a, "settings_home_layout_set_launcher").performClick();
		Dialog d = ShadowDialog.getLatestDialog();
		assertTrue(d instanceof HomeAppDialog);
		View root = d.getWindow().getDecorView();
		List<SettingsRadioButton> radios = find(root, SettingsRadioButton.class, new ArrayList<>());
		assertEquals(2, radios.size());
		SettingsButton confirm = find(root, SettingsButton.class, new ArrayList<>()).get(0);
		// Confirming with no choice made leaves the dialog open.
		confirm.performClick();
		assertTrue(d.isShowing());

		radios.get(0).performClick();
		((View) radios.get(1).getParent()).performClick();
		assertFalse(radios.get(0).isChecked());
		assertTrue(radios.get(1).isChecked());
		confirm.performClick();
		assertFalse(d.isShowing());
		// The second radio maps to com.example.b, and its package and label are saved together.
		assertEquals("com.example.b", AppPrefs.getInstance(a).getString("home"));
		assertEquals("Home B", AppPrefs.getInstance(a).getString("launcherName"));
	}

	@Test
	public void outdatedCompanionOffersTheUpdate() {
		// Version 1 counts as outdated, so the update dialog appears on start.
		installSon(1);
		start(new Intent(app, SettingsHomeActivity.class));
		Dialog d = ShadowDialog.getLatestDialog();
		assertTrue(d.isShowing());
		// button1 is the positive button; it closes the dialog and starts the view intent for
		// launcher.apk.
		d.findViewById(android.R.id.button1).performClick();
		assertFalse(d.isShowing());
		assertTrue(shadowOf(app).getNextStartedActivity().getData().getPath().endsWith("launcher.apk"));
	}

	@Test
	public void sonapklowOffersTheUpdateAndCancelCloses() {
		installSon(2);
		// The sonapklow extra forces the update dialog even when version 2 is installed.
		start(new Intent(app, SettingsHomeActivity.class).putExtra("sonapklow", true));
		Dialog d = ShadowDialog.getLatestDialog();
		// button2 is the negative button; it closes the dialog and starts nothing.
		d.findViewById(android.R.id.button2).performClick();
		assertFalse(d.isShowing());
		assertEquals(null, shadowOf(app).getNextStartedActivity());
	}

	@Test
	public void recreatedScreenReadsTheSavedHome() {
		// The home is saved, captured in the instance state and then blanked, so the recreated
		// activity can only get it back from the bundle.
		ActivityController<SettingsHomeActivity> c = start(new Intent(app, SettingsHomeActivity.class));
		AppPrefs.getInstance(app).putString("home", "com.example.a");
		Bundle state = new Bundle();
		c.saveInstanceState(state);
		AppPrefs.getInstance(app).putString("home", "");
		Robolectric.buildActivity(SettingsHomeActivity.class).setup(state);
		assertEquals("com.example.a", AppPrefs.getInstance(app).getString("home"));
	}
}
