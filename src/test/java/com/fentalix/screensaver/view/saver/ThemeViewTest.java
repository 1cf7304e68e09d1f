/*
 * Robolectric tests that launch the lock-screen activity, locate its ThemeView in the window's
 * view tree, and drive it with touch events, canvas draws and fake accelerometer readings. start()
 * fills the shared activity and theme fields, so every test calls it before touch(). The shake
 * test registers its sensor before calling start().
 */
package com.fentalix.screensaver.view.saver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.fentalix.screensaver.view.saver.core.ScreenSaverConfig;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

/**
 * The default theme (assets/theme_0) on the real lock screen, 320 x 470 px. Its 480 x 800 design
 * puts the unlock circle at 190,620 100x100, so on screen at 126..193 x 364..423.
 */
@RunWith(RobolectricTestRunner.class)
public class ThemeViewTest {

	private ScreenSaverActivity activity;

	private ThemeView theme;

	/**
	 * Builds the activity and runs it through setup, then keeps the first ThemeView found under
	 * its decor view. If none exists, theme stays null and touch() would fail.
	 */
	private ThemeView start() {
		activity = Robolectric.buildActivity(ScreenSaverActivity.class).setup().get();
		return theme = find(activity.getWindow().getDecorView());
	}

	/**
	 * Depth-first search in child order. A view that is not a ViewGroup fails the loop test at
	 * once, so leaves return null.
	 */
	private ThemeView find(View view) {
		if (view instanceof ThemeView) return (ThemeView) view;
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			ThemeView found = find(((ViewGroup) view).getChildAt(i));
			if (found != null) return found;
		}
		return null;
	}

	/**
	 * Down and event times are 0 and no meta keys are set. The result is whether the theme
	 * consumed the event.
	 */
	private boolean touch(int action, int x, int y) {
		return theme.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
	}

	@Test
	public void modulesArePlacedInScaledDesignUnits() {
		start();
		// Scaling 480 x 800 to 320 x 470 maps design x 190..290 to about 126.7..193.3. So x = 160
		// is inside the circle and x = 194 is just past its right edge.
		assertTrue(touch(MotionEvent.ACTION_DOWN, 160, 393));
		assertFalse(touch(MotionEvent.ACTION_DOWN, 194, 393));
		// the panel above has no click action, so it takes no touch
		assertFalse(touch(MotionEvent.ACTION_DOWN, 160, 130));
	}

	@Test
	public void clickOnUnlockCircleUnlocksTheLockScreen() {
		start();
		touch(MotionEvent.ACTION_DOWN, 160, 393);
		// The up point stays inside 126..193 x 364..423, so the down and up pair counts as a click
		// on the circle.
		touch(MotionEvent.ACTION_UP, 165, 400);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void moduleWithMissingPictureKeepsTheLaterModules() throws Exception {
		// a theme in the resource folder replaces the asset one; neither picture is in it
		File folder = new File(ScreenSaverConfig.RESOURCE_DIR, "theme_0");
		folder.mkdirs();
		// The sub element gives the same 480 x 800 design size as the default theme, so the unlock
		// circle lands on the same screen box as in the other tests.
		Files.write(new File(folder, "modules.xml").toPath(), ("<modules><sub standard_width=\"480\" standard_height=\"800\"/>"
				+ "<image x=\"40\" y=\"120\" width=\"400\" height=\"200\" src=\"panel.png\"/>"
				+ "<image x=\"190\" y=\"620\" width=\"100\" height=\"100\" src=\"unlock.png\" click_action=\"unlock\"/></modules>")
				.getBytes(StandardCharsets.UTF_8));
		// The file and folder are deleted whatever the result. The file goes first because a
		// folder must be empty to delete, and later tests then load the asset theme again.
		try {
			start();
			touch(MotionEvent.ACTION_DOWN, 160, 393);
			touch(MotionEvent.ACTION_UP, 165, 400);
			assertTrue(activity.isFinishing());
		} finally {
			new File(folder, "modules.xml").delete();
			folder.delete();
		}
	}

	@Test
	public void shakeNeedsAJumpOfFiveAfterACalmStep() {
		SensorManager manager = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
		ShadowSensorManager sensors = shadowOf(manager);
		Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		sensors.addSensor(accelerometer);
		start();
		// Trace: 0 to 6 is a jump of 6 after a calm start, so it is a shake. 6 to 8 is only 2. 8
		// to 14 jumps 6 after that calm step, so it is a shake. 14 to 20 also jumps 6, but the
		// step before was not calm, so it is not a shake.
		float[] readings = {0, 6, 8, 14, 20};
		boolean[] shakes = {false, true, false, true, false};
		Canvas canvas = new Canvas(Bitmap.createBitmap(320, 470, Bitmap.Config.ARGB_8888));
		for (int i = 0; i < readings.length; i++) {
			sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder()
					.setSensor(accelerometer).setValues(new float[] {readings[i], 0, 0}).build());
			// a shake swings the circle 16 px right, over x = 200
			assertEquals("reading " + i, shakes[i], touch(MotionEvent.ACTION_DOWN, 200, 393));
			// Five draws between readings let one shake's swing end before the next reading, as
			// reading 2 expects x = 200 to miss again.
			for (int frame = 0; frame < 5; frame++) theme.draw(canvas);
		}
	}
}
