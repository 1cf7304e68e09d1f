/*
 * Loads theme beans from assets through AssetContentLoader and checks how the content path and the
 * background bitmap come out.
 */
package com.fentalix.screensaver.view.content.system;

import static org.junit.Assert.assertEquals;

import com.fentalix.controler.tools.bean.model.ContentBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AssetContentLoaderTest {

	/** assets/theme_0/BeanFile.xml: content path "@", image background.png (48 x 80). */
	@Test
	public void themePathTakesThePlaceOfAtAndImagesFitTheScreen() {
		AssetContentLoader loader = new AssetContentLoader(RuntimeEnvironment.getApplication());
		// A null theme path yields an empty content path; a given path replaces the @ placeholder
		// as it is.
		assertEquals("", loader.loadBean("theme_0", null).getContentPath());
		ContentBean bean = loader.loadBean("theme_0", "/sdcard/themes/a");
		assertEquals("/sdcard/themes/a", bean.getContentPath());
		// The 48 by 80 source comes out as 320 by 470, so width and height are scaled separately:
		// 320/48 is about 6.67 but 470/80 is about 5.88.
		assertEquals(320, bean.getBitmap().getWidth());
		assertEquals(470, bean.getBitmap().getHeight());

		// src/test/assets/theme_3 names the drawable image_test, which is fitted the same way
		bean = loader.loadBean("theme_3", "t");
		assertEquals("t", bean.getContentPath());
		assertEquals(320, bean.getBitmap().getWidth());
	}
}
