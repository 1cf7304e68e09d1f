/*
 * Unlocks ScreenSaverActivity with a pattern stored in default preferences. A simulated stroke
 * across a three-by-three grid must fail on a partial pattern, with a toast, and succeed on the
 * exact one. lock must run before draw, since draw finds the grid inside the panel that
 * onPostUnlock opens.
 */
package com.fentalix.screensaver.view.saver;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.fentalix.screensaver.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PatternLockViewTest {
	private ScreenSaverActivity activity;

	private void lock() {
		// The pattern is stored as cell indices 0 to 8 read row by row, so 01258 runs along the
		// top row and then down the right column.
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putBoolean("lock_pattern_switcher", true).putString("lock_pattern", "01258").commit();
		activity = Robolectric.buildActivity(ScreenSaverActivity.class).setup().get();
		// Unlocking with no pending intent opens the pattern panel, because the pattern lock is
		// switched on.
		activity.onPostUnlock(null);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** One stroke through the centres of the given cells. */
	private void draw(String cells) {
		View grid = ((ViewGroup) activity.findViewById(R.id.screen_saver_layout_password)).getChildAt(0);
		long t = SystemClock.uptimeMillis();
		// The loop sends one more event than there are cells: DOWN on the first cell, MOVE on each
		// cell after it, and UP repeating the last cell.
		for (int i = 0; i <= cells.length(); i++) {
			// Math.min keeps the extra final step on the last cell rather than reading past the
			// end of the string.
			int cell = cells.charAt(Math.min(i, cells.length() - 1)) - '0';
			int action = i == 0 ? MotionEvent.ACTION_DOWN : i == cells.length() ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
			// Column is cell % 3 and row is cell / 3, each offset by half a cell; cell 5 gives
			// column 2 and row 1, so x is 2.5 thirds of the width.
			float x = (cell % 3 + 0.5f) * grid.getWidth() / 3, y = (cell / 3 + 0.5f) * grid.getHeight() / 3;
			grid.dispatchTouchEvent(MotionEvent.obtain(t, t + i, action, x, y, 0));
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void otherStrokeStaysLockedAndClears() {
		lock();
		// Stopping one cell short of the stored pattern is rejected, and the activity stays open.
		draw("0125");
		assertFalse(activity.isFinishing());
		assertEquals("图案错误，请重试！", ShadowToast.getTextOfLatestToast());
		draw("01258");
		assertTrue(activity.isFinishing());
	}
}
