/*
 * Starts the app under Robolectric and checks two things: the application class has set the screen
 * dimensions, and a screen-off broadcast launches ScreenSaverActivity in a new task.
 */
package com.fentalix.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.fentalix.screensaver.view.saver.ScreenSaverActivity;
import com.fentalix.screensaver.view.saver.ScreenSaverApplication;
import com.fentalix.screensaver.view.saver.screen.ScreenDimensions;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

	@Test
	public void screenOffStartsTheScreenSaver() {
		Application app = RuntimeEnvironment.getApplication();
		assertTrue(app instanceof ScreenSaverApplication);
		assertTrue(ScreenDimensions.screenWidth > 0);

		app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		// Runs the work queued on the main looper, so the broadcast reaches its receiver before
		// the started activity is read.
		shadowOf(Looper.getMainLooper()).idle();

		Intent started = shadowOf(app).getNextStartedActivity();
		assertEquals(ScreenSaverActivity.class.getName(), started.getComponent().getClassName());
		// Starting an activity from a non-activity context needs FLAG_ACTIVITY_NEW_TASK.
		assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
	}
}
