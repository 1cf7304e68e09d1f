/*
 * Loads and shows the theme of the current content type. The constructor reads the theme's bean,
 * sets the bean's bitmap as the background and has a ThemeAnimView load the modules from the
 * bean's content path. That animation view is never added to the view hierarchy: this view
 * forwards size changes, touches and drawing to it and redraws whenever it reports a frame through
 * onFrame. start, stop and release pass straight through to it, and GlobalScreenActivity calls
 * them from its lifecycle.
 */
package com.fentalix.screensaver.view.saver;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;

import com.fentalix.controler.tools.bean.model.ContentBean;
import com.fentalix.screensaver.controler.manager.ControllerManager;
import com.fentalix.screensaver.view.content.system.AssetContentLoader;
import com.fentalix.screensaver.view.saver.core.GlobalScreenActivity;
import com.fentalix.screensaver.view.saver.core.ScreenSaverConfig;
import com.fentalix.view.tools.anim.FrameListener;
import com.fentalix.view.tools.anim.SensorAnimView;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * The theme in the lock screen's saver layout: the theme's background, and its modules driven by
 * a SensorAnimView that this view redraws on every frame and hands its size and touches to.
 */
public class ThemeView extends View implements FrameListener {

	private ThemeAnimView anim;

	/**
	 * The theme folder is "theme_" and the content type. BeanFile.xml is read from that asset
	 * folder; its content path, where modules.xml lies, has the folder for "@": the one of that
	 * name in ScreenSaverConfig.RESOURCE_DIR when there is one, otherwise the asset folder.
	 */
	public ThemeView(Context context) {
		super(context);
		anim = new ThemeAnimView(context);
		anim.setFrameListener(this);
		String folder = "theme_" + ControllerManager.getInstance().getContentType();
		File theme = ControllerManager.getInstance().getFile(folder, ScreenSaverConfig.RESOURCE_DIR);
		ContentBean bean = new AssetContentLoader(context).loadBean(folder, theme.exists() ? theme.getPath() : folder);
		setBackground(new BitmapDrawable(getResources(), bean.getBitmap()));
		anim.loadModules(bean.getContentPath());
	}

	public void start() {
		anim.start();
	}

	public void stop() {
		anim.stop();
	}

	public void release() {
		anim.release();
	}

	@Override
	public void onFrame() {
		invalidate();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// The animation view is never laid out itself, so this call is how it learns the size of
		// the drawing area.
		anim.onSizeChanged(w, h);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		anim.draw(canvas);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Whatever the animation view returns decides whether this view receives the rest of the
		// gesture.
		return anim.onTouch(event);
	}

	/**
	 * Measures the display, opens theme files from an absolute folder or an asset folder, and
	 * runs click actions on the lock screen.
	 */
	static class ThemeAnimView extends SensorAnimView {

		/**
		 * This is the context given to ThemeView; launch casts it to GlobalScreenActivity, so a
		 * ThemeView has to be created by one.
		 */
		private Context context;

		ThemeAnimView(Context context) {
			super(context);
			this.context = context;
		}

		@Override
		public int measureWidth(Display display) {
			// This is the full display size in pixels, not the size of the view.
			return display.getWidth();
		}

		@Override
		public int measureHeight(Display display) {
			return display.getHeight();
		}

		@Override
		public InputStream openResource(String name, String subDir) {
			// An empty subDir means the resource directory itself; a subDir such as "icons" gives
			// the resource directory followed by "/icons".
			String dir = "".equals(subDir) ? getResourceDir() : getResourceDir() + "/" + subDir;
			try {
				// A leading slash marks an absolute storage path, which is opened as a file; any
				// other path is read from the app's assets.
				if (dir.startsWith("/")) {
					return new FileInputStream(new File(dir, name));
				}
				return context.getAssets().open(dir + "/" + name);
			} catch (IOException e) {
				// A missing or unreadable file gives null instead of an exception, and
				// ModuleParser then builds its module without a picture.
				e.printStackTrace();
				return null;
			}
		}

		/**
		 * "unlock" unlocks; any other action is a package, started with its launch intent.
		 */
		@Override
		public void launch(String action) {
			// For any other action, getLaunchIntentForPackage returns null when no such package
			// can be launched, and unlockAndLaunch then only unlocks.
			if ("unlock".equals(action)) {
				((GlobalScreenActivity) context).onPostUnlock(null);
			} else {
				((GlobalScreenActivity) context).onPostUnlock(context.getPackageManager().getLaunchIntentForPackage(action));
			}
		}
	}
}
