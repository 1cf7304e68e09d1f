/*
 * Holds the preview and badge image slots of one three-item gallery page, and a static helper that
 * opens the system installer.
 */
package com.fentalix.screensaver.view.content.gallery;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.ImageView;

import java.io.File;

/**
 * View slots of one gallery page: three previews, their titles (from ItemHolder) and their
 * "downloaded" badges.
 */
public class GalleryItemHolder extends ItemHolder {
	public ImageView image1;
	public ImageView image2;
	public ImageView image3;

	public ImageView download1;
	public ImageView download2;
	public ImageView download3;

	public GalleryItemHolder(GalleryAdapter adapter) {
		super(adapter);
	}

	/**
	 * Asks the system installer to install the APK file, in a task of its own.
	 */
	public static void installApk(Context context, String apkPath) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// A file URI with the package-archive MIME type routes the intent to the system installer.
		intent.setDataAndType(Uri.fromFile(new File(apkPath)),
				"application/vnd.android.package-archive");
		// NEW_TASK is needed because the caller may pass an application context, as AppPrefs does.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
}
