/*
 * Runs the two preview activities under Robolectric. The plain one takes its content type from
 * preferences, and both finish as soon as they are paused. The translucent one also keeps the
 * manifest's translucent window theme and puts a ThemeView first in its saver layout.
 */
package com.fentalix.screensaver.view.saver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.ViewGroup;

import com.fentalix.screensaver.controler.content.ContentConfigLoader;
import com.fentalix.screensaver.controler.manager.ControllerManager;
import com.fentalix.screensaver.view.content.system.PreferenceHelper;
import com.fentalix.screensaver.view.saver.core.ScreenSaverConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ScreenPreviewActivityTest {

	private final Application app = RuntimeEnvironment.getApplication();

	@Test
	public void previewTakesTheConfiguredContentTypeAndEndsWhenPaused() {
		// type 3 shows the test theme src/test/assets/theme_3
		PreferenceHelper.getInstance(app).putString(ContentConfigLoader.CONTENT_TYPE_KEY, "3");
		ActivityController<ScreenPreviewActivity> preview = Robolectric.buildActivity(ScreenPreviewActivity.class).setup();
		assertEquals(3, ScreenSaverConfig.contentType);
		assertEquals(3, ControllerManager.getInstance().getContentType());

		preview.pause();
		// A preview does not outlive a pause; it finishes at once.
		assertTrue(preview.get().isFinishing());
	}

	@Test
	public void translucentPreviewShowsTheThemeAndEndsWhenPaused() {
		ActivityController<ScreenPreviewTranslucentActivity> preview = Robolectric.buildActivity(
				ScreenPreviewTranslucentActivity.class, new Intent(app, ScreenPreviewTranslucentActivity.class)).setup();
		// the manifest's translucent theme
		assertTrue(preview.get().getTheme().obtainStyledAttributes(new int[] {android.R.attr.windowIsTranslucent}).getBoolean(0, false));
		assertTrue(((ViewGroup) preview.get().getScreenSaverLayout()).getChildAt(0) instanceof ThemeView);

		preview.pause();
		assertTrue(preview.get().isFinishing());
	}
}
