/*
 * Robolectric test of the lock screen's password keyboard. lock() saves the password switch and
 * the code 2580, starts the activity and calls onPostUnlock. type() clicks keys by id and idles
 * the main looper. The test checks that a wrong four-digit code leaves the activity running with
 * an error toast, and that the right code, entered with a delete, finishes it.
 */
package com.fentalix.screensaver.view.tools;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.fentalix.screensaver.R;
import com.fentalix.screensaver.view.saver.ScreenSaverActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PasswordKeyboardTest {
	private final int[] keys = {R.id.password_key_0, R.id.password_key_1, R.id.password_key_2, R.id.password_key_3,
			R.id.password_key_4, R.id.password_key_5, R.id.password_key_6, R.id.password_key_7, R.id.password_key_8,
			R.id.password_key_9};
	private Activity activity;

	private void lock() {
		// commit() writes synchronously, so the activity built next reads the switch and the code.
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putBoolean("lock_password_switcher", true).putString("lock_password", "2580").commit();
		ScreenSaverActivity a = Robolectric.buildActivity(ScreenSaverActivity.class).setup().get();
		a.onPostUnlock(null);
		// Idles the main looper so work posted by onPostUnlock runs before the keys are looked up.
		shadowOf(Looper.getMainLooper()).idle();
		activity = a;
	}

	/** Digits, or 'd' for the delete key. */
	private void type(String s) {
		for (char c : s.toCharArray())
			activity.findViewById(c == 'd' ? R.id.password_key_delete : keys[c - '0']).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void wrongCodeStaysLockedAndClearsInput() {
		lock();
		type("1234");
		assertFalse(activity.isFinishing());
		assertEquals("密码错误，请重试！", ShadowToast.getTextOfLatestToast());
		// The fourth digit cleared the input; delete takes back the last digit.
		type("259d80");
		// 2, 5 and 9, then delete, leave 25. Then 8 and 0 complete 2580.
		assertTrue(activity.isFinishing());
	}
}
