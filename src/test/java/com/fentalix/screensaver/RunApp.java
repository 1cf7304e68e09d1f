/*
 * Launches whatever activity the manifest names as launcher, after setting the server preference
 * so the app's first requests go to the stub. It then dumps the views depth-first, one line each
 * with class, id name, quoted text and visibility.
 */
package com.fentalix.screensaver;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fentalix.screensaver.view.content.system.PreferenceHelper;
import com.fentalix.screensaver.view.saver.core.ScreenSaverConfig;
import com.fentalix.stubs.ContentServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The README's run command: starts the stub content server, points the app at it, starts the
 * application and the launcher activity as Android would and prints the window's view tree.
 */
@RunWith(RobolectricTestRunner.class)
public class RunApp {

	@Test
	public void run() throws Exception {
		ContentServer server = new ContentServer();
		try {
			PreferenceHelper.getInstance(RuntimeEnvironment.getApplication()).putString(ScreenSaverConfig.SERVER_KEY, server.getAddress());
			Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
					.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
			// asSubclass throws ClassCastException if the launcher class is not an Activity.
			Class<? extends Activity> main = Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class);
			// setup drives the activity through create, start, post-create, resume and visible.
			Activity activity = Robolectric.buildActivity(main, launcher).setup().get();
			print(activity.getWindow().getDecorView(), "");
		} finally {
			// Stopped even when the launch throws.
			server.stop();
		}
	}

	private static void print(View view, String indent) {
		// Views without an id hold View.NO_ID (-1), so only positive ids are looked up.
		String id = view.getId() > 0 ? idName(view) : "";
		String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
		String visibility = view.getVisibility() == View.VISIBLE ? "visible" : view.getVisibility() == View.INVISIBLE ? "invisible" : "gone";
		System.out.println(indent + view.getClass().getName() + " " + id + text + " " + visibility);
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				// Each level of depth adds two spaces of indent.
				print(group.getChildAt(i), indent + "  ");
			}
		}
	}

	private static String idName(View view) {
		try {
			return view.getResources().getResourceEntryName(view.getId());
		} catch (RuntimeException e) {
			// For ids with no resource entry, such as generated ones, getResourceEntryName throws
			// Resources.NotFoundException, a RuntimeException, so the raw number is printed
			// instead.
			return "#" + view.getId();
		}
	}
}
