/*
 * Drives the AboutProject screen under Robolectric by clicking its share rows and reading back the
 * intent each click starts. It also covers the toast shown when a target package is missing and
 * the one-time install marker, which is stored in the about_xml preferences. Views are always
 * found by resource name through ResourceHelper. Each click result is taken from the shadow
 * application's queue of started activities.
 */
package com.fentalix.screensaver.view.content.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import com.fentalix.da.wrapper.WrapperManager;
import com.fentalix.tool.ResourceHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AboutProjectTest {
	private final Application app = RuntimeEnvironment.getApplication();

	/**
	 * Resolves the id from its resource name at run time, so the tests never depend on generated R
	 * constants for this layout.
	 */
	private static View view(AboutProject a, String name) {
		return a.findViewById(ResourceHelper.getViewId(a, name));
	}

	/**
	 * Every share row follows the id pattern about_layout_share_ plus a row name; the result is
	 * null when the click started no activity.
	 */
	private Intent click(AboutProject a, String row) {
		view(a, "about_layout_share_" + row).performClick();
		return shadowOf(app).getNextStartedActivity();
	}

	@Test
	public void rowsAndInstallMarker() {
		AboutProject a = Robolectric.setupActivity(AboutProject.class);
		assertEquals("锁屏", ((TextView) view(a, "about_text_project_version_name")).getText());
		assertEquals("1.0", ((TextView) view(a, "about_text_project_version_values")).getText());
		assertEquals("分享安装包", ((TextView) view(a, "about_text_share_install_apk")).getText());
		assertEquals("fentalix", ((TextView) view(a, "about_text_share_mircolog_values")).getText());
		// On a fresh install the "new" marker beside the install row is shown before anything has
		// been shared.
		assertEquals(View.VISIBLE, view(a, "about_image_share_install_new").getVisibility());

		Intent send = click(a, "install_apk");
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("application/vnd.android.package-archive", send.getType());
		assertEquals(app.getApplicationInfo().sourceDir,
				((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
		// Sharing the package hides the marker and stores 1 under about_install; the -1 default
		// makes a missing key fail the check.
		assertEquals(View.GONE, view(a, "about_image_share_install_new").getVisibility());
		assertEquals(1, app.getSharedPreferences("about_xml", Context.MODE_PRIVATE)
				.getInt("about_install", -1));
		// A newly created screen reads the stored value and keeps the marker hidden, so the state
		// survives beyond one activity instance.
		a = Robolectric.setupActivity(AboutProject.class);
		assertEquals(View.GONE, view(a, "about_image_share_install_new").getVisibility());
	}

	@Test
	public void weChatRowSendsTheTextOrSaysItIsMissing() {
		AboutProject a = Robolectric.setupActivity(AboutProject.class);
		// With the package com.tencent.mm not installed, the click starts nothing and only a toast
		// is shown.
		assertNull(click(a, "micro_channel"));
		assertEquals("未安装微信", ShadowToast.getTextOfLatestToast());

		PackageInfo weChat = new PackageInfo();
		weChat.packageName = "com.tencent.mm";
		// Registering the package with the shadow package manager is enough for the same row to
		// send the share_text string to that package.
		shadowOf(app.getPackageManager()).installPackage(weChat);
		Intent send = click(a, "micro_channel");
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("com.tencent.mm", send.getPackage());
		assertEquals(app.getString(ResourceHelper.getStringId(app, "share_text")),
				send.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void evaluateBluetoothAndAttentionRows() {
		AboutProject a = Robolectric.setupActivity(AboutProject.class);
		assertEquals("market://details?id=com.fentalix.screensaver",
				click(a, "evaluate").getDataString());
		Intent bluetooth = click(a, "bluetooth");
		assertEquals(Intent.ACTION_SEND, bluetooth.getAction());
		assertEquals("com.android.bluetooth", bluetooth.getPackage());
		assertEquals("http://weibo.com/n/fentalix", click(a, "attention").getDataString());
	}

	@Test
	public void evaluateRowHiddenBySetting() {
		// commit writes synchronously, so the flag is in place before the activity reads it during
		// setup.
		PreferenceManager.getDefaultSharedPreferences(app).edit()
				.putBoolean(WrapperManager.EVALUATE_HIDDEN_KEY, true).commit();
		AboutProject a = Robolectric.setupActivity(AboutProject.class);
		assertEquals(View.GONE, view(a, "about_layout_share_evaluate").getVisibility());
	}
}
