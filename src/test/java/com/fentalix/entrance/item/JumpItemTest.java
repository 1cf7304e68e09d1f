/*
 * Checks that a JumpItem shows the image_jump drawable and, when clicked, starts the activity
 * whose class name its Entry's intent carries as an extra.
 */
package com.fentalix.entrance.item;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.fentalix.controler.tools.entry.match.Entry;
import com.fentalix.screensaver.R;
import com.fentalix.screensaver.view.content.activity.AboutProject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class JumpItemTest {
	private final Application app = RuntimeEnvironment.getApplication();

	@Test
	public void clickStartsTheNamedActivity() {
		JumpItem item = new JumpItem(app, new Entry(0, new Intent().putExtra("", AboutProject.class.getName())));
		// getCreatedFromResId tells which drawable resource the background was inflated from.
		assertEquals(R.drawable.image_jump, shadowOf(item.getImageView().getBackground()).getCreatedFromResId());
		item.getImageView().performClick();
		// getNextStartedActivity removes the intent it returns, so the later null check sees only
		// what the second item starts.
		assertEquals(AboutProject.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		// an entry that names no activity starts nothing
		new JumpItem(app, new Entry(0, new Intent())).getImageView().performClick();
		assertNull(shadowOf(app).getNextStartedActivity());
	}
}
