package com.fentalix.screensaver.view.saver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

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
		assertTrue(preview.get().isFinishing());
	}
}
