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
		ScreenSaverConfig.contentType = -1;
		ControllerManager.getInstance().setContentType(-1);
		ActivityController<ScreenPreviewActivity> preview = Robolectric.buildActivity(ScreenPreviewActivity.class).setup();
		assertEquals(0, ScreenSaverConfig.contentType);
		assertEquals(0, ControllerManager.getInstance().getContentType());

		preview.pause();
		assertTrue(preview.get().isFinishing());

		PreferenceHelper.getInstance(app).putString(ContentConfigLoader.CONTENT_TYPE_KEY, "3");
		assertEquals(3, ContentConfigLoader.loadContentType(app));
	}
}
