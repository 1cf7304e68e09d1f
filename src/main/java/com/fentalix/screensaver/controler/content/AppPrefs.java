/*
 * Application-wide singleton over the default shared preferences, package checks, bundled APK
 * copies and the online gallery's lists. loadGroups and loadResources queue DownloadManager
 * downloads into a .tmp file. KeptDownload renames that file to the kept name, records its path in
 * keptThisRun and broadcasts; a resource list then queues one download per preview. getGroups and
 * getResources parse only files recorded in keptThisRun, so they return empty lists until a
 * download has finished in this process. Callers therefore load, wait for the broadcast, then
 * read.
 */
package com.fentalix.screensaver.controler.content;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Xml;

import com.fentalix.controler.tools.download.DownloadItem;
import com.fentalix.controler.tools.download.DownloadListener;
import com.fentalix.controler.tools.download.DownloadManager;
import com.fentalix.controler.tools.storage.FileSaver;
import com.fentalix.controler.tools.storage.StoragePaths;
import com.fentalix.screensaver.view.content.gallery.GalleryItemHolder;
import com.fentalix.screensaver.view.content.system.PreferenceHelper;
import com.fentalix.screensaver.view.saver.core.ScreenSaverConfig;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.xmlpull.v1.XmlPullParser;

/**
 * The app's shared store, package checks, theme groups and resources.
 */
public class AppPrefs {

	/**
	 * Created lazily under the class lock in getInstance and never reset.
	 */
	private static AppPrefs instance;

	private Context context;

	private AppPrefs() {
	}

	public static synchronized AppPrefs getInstance(Context context) {
		if (instance == null) {
			instance = new AppPrefs();
		}
		// Replaced on every call, not only the first. Keeping the application context means the
		// static instance never holds an activity.
		instance.context = context.getApplicationContext();
		return instance;
	}

	/** The keys a re-created screen reads back: the chosen home launcher's package and label. */
	private static final String[] STATE_KEYS = { "home", "launcherName" };

	/** The bundled companion whose versionCode isPackageOutdated compares with. */
	private static final String COMPANION_APK = "launcher.apk";

	/** Reads the shared store; a missing key reads "". */
	public String getString(String key) {
		return PreferenceHelper.getInstance(context).getString(key);
	}

	/** A null value removes the key. */
	public void putString(String key, String value) {
		PreferenceHelper.getInstance(context).putString(key, value);
	}

	/** Keeps the saved home launcher ("home", "launcherName") in the bundle. */
	public void saveState(Bundle outState) {
		// A missing key is saved as "", and restoreState later writes that back as an empty string
		// rather than leaving the key absent.
		for (String key : STATE_KEYS) {
			outState.putString(key, getString(key));
		}
	}

	/** Puts back what saveState kept; a null bundle (a first start) changes nothing. */
	public void restoreState(Bundle savedState) {
		if (savedState == null) {
			return;
		}
		for (String key : STATE_KEYS) {
			// Keys absent from the bundle leave the stored value untouched.
			if (savedState.containsKey(key)) {
				putString(key, savedState.getString(key));
			}
		}
	}

	/**
	 * Null when the package manager does not know the package; both checks below rely on this.
	 */
	private PackageInfo getPackageInfo(String pkg) {
		try {
			return context.getPackageManager().getPackageInfo(pkg, 0);
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}

	public boolean isPackageInstalled(String pkg) {
		return getPackageInfo(pkg) != null;
	}

	/**
	 * True when pkg is installed with a lower versionCode than the bundled launcher.apk, read from a
	 * copy of the asset. Not installed is not outdated.
	 */
	public boolean isPackageOutdated(String pkg) {
		PackageInfo installed = getPackageInfo(pkg);
		if (installed == null) {
			return false;
		}
		try {
			// The asset is copied into the cache folder on every call, because
			// getPackageArchiveInfo reads an archive from a file path.
			File copy = copyAsset(COMPANION_APK, context.getCacheDir().getPath());
			PackageInfo bundled = context.getPackageManager().getPackageArchiveInfo(copy.getPath(), 0);
			// An unreadable archive counts as not outdated. For example, installed 3 and bundled 5
			// give true, while equal codes give false.
			return bundled != null && installed.versionCode < bundled.versionCode;
		} catch (IOException e) {
			// A failed copy also reads as not outdated.
			e.printStackTrace();
			return false;
		}
	}

	/** Copies the asset to the download folder and starts its install. */
	public void installAssetApk(String assetName) {
		try {
			// The copy goes into the download folder from StoragePaths, and the installer is then
			// started with a file URI to it.
			File copy = copyAsset(assetName, new StoragePaths().getDownloadDir(context));
			GalleryItemHolder.installApk(context, copy.getPath());
		} catch (IOException e) {
			// A failed copy is only logged: no install starts and the caller is not told.
			e.printStackTrace();
		}
	}

	/** FileSaver appends, so an earlier copy is removed first. */
	private File copyAsset(String assetName, String dir) throws IOException {
		File file = new File(dir, assetName);
		// The result of delete is ignored, so a first copy with nothing to delete goes on as
		// usual.
		file.delete();
		new FileSaver().saveStream(dir, assetName, context.getAssets().open(assetName), false);
		return file;
	}

	/** Where the server keeps the group list and the groups' resource lists. */
	private static final String LIST_PATH = "/file/downloadXml/";

	/**
	 * This name is used both in the server URL and as the kept file in the files folder.
	 */
	private static final String GROUPS_FILE = "screenGroups.xml";

	/** The kept files downloaded in this run of the app; a file kept by an earlier run is not read. */
	private final Set keptThisRun = Collections.synchronizedSet(new HashSet());

	/**
	 * The groups of the group list kept in this run, empty while none is kept.
	 * {@code <group id name/>}
	 */
	public List getGroups() {
		List groups = new ArrayList();
		// The attribute order fixes the array, so values[0] is the id and values[1] the name. A
		// missing attribute leaves null in its slot.
		List tags = readKept(GROUPS_FILE, "group", new String[] { "id", "name" });
		for (int i = 0; i < tags.size(); i++) {
			String[] values = (String[]) tags.get(i);
			groups.add(new ScreenGroup(values[0], values[1]));
		}
		return groups;
	}

	/**
	 * Downloads the group list, keeps it and broadcasts "screen_group_loaded".
	 */
	public void loadGroups() {
		// No group id is passed, so the broadcast carries no "value" extra.
		download(ScreenSaverConfig.getServer(context) + LIST_PATH + GROUPS_FILE,
				new File(context.getFilesDir(), GROUPS_FILE), "screen_group_loaded", null);
	}

	/**
	 * The resources of the group's list kept in this run, empty while none is kept.
	 * {@code <resource name small big/>}, small being the preview's path on the server. A theme
	 * whose folder (its name) is in the resource folder is "downloaded".
	 */
	public List getResources(String groupId) {
		List resources = new ArrayList();
		List tags = readKept(resourcesFile(groupId), "resource",
				new String[] { "name", "small", "big" });
		for (int i = 0; i < tags.size(); i++) {
			String[] values = (String[]) tags.get(i);
			CommonResource resource = new CommonResource();
			resource.setName(values[0]);
			resource.setSmallPicture(values[1]);
			resource.setBigPicture(values[2]);
			resource.setSmallPicturePath(new File(context.getCacheDir(), "preview_"
					+ values[1].substring(values[1].lastIndexOf('/') + 1)).getPath());
			// The check looks for a folder named after the theme under RESOURCE_DIR. When it is
			// absent, setDownloadStatus is not called.
			if (new File(ScreenSaverConfig.RESOURCE_DIR, values[0]).exists()) {
				resource.setDownloadStatus("downloaded");
			}
			resources.add(resource);
		}
		return resources;
	}

	/**
	 * Downloads one page of the group's resource list, keeps it and broadcasts
	 * "screen_resource_loaded" (value = the group id); then each preview, broadcasting
	 * "screen_s_preview_loaded" as it arrives.
	 */
	public void loadResources(String groupId, int page, int count) {
		// For example, group 7, page 2, count 9 requests .../screenResources_7.xml?page=2&count=9.
		// The kept file drops the query, so every page shares one kept file name.
		download(ScreenSaverConfig.getServer(context) + LIST_PATH + resourcesFile(groupId)
				+ "?page=" + page + "&count=" + count,
				new File(context.getFilesDir(), resourcesFile(groupId)), "screen_resource_loaded",
				groupId);
	}

	/**
	 * The downloaded preview scaled to the size, null while it is not there. Each call decodes a
	 * new bitmap, since the gallery recycles the ones it showed.
	 */
	public Bitmap getThumbnail(CommonResource resource, int width, int height) {
		// Checked first, so a preview that has not arrived yet costs no decode attempt.
		if (!new File(resource.getSmallPicturePath()).exists()) {
			return null;
		}
		Bitmap preview = BitmapFactory.decodeFile(resource.getSmallPicturePath());
		// decodeFile gives null for an unreadable file, and that null is passed on instead of
		// being scaled.
		return preview == null ? null : Bitmap.createScaledBitmap(preview, width, height, true);
	}

	private static String resourcesFile(String groupId) {
		// For example, group 7 gives screenResources_7.xml.
		return "screenResources_" + groupId + ".xml";
	}

	/**
	 * The values of the attributes of each tag of that name in a file of the files folder kept in
	 * this run.
	 */
	private List readKept(String fileName, String tag, String[] attributes) {
		List tags = new ArrayList();
		File kept = new File(context.getFilesDir(), fileName);
		// A file left by an earlier process is ignored even though it is present, because
		// keptThisRun starts empty in each run.
		if (!keptThisRun.contains(kept.getPath()) || !kept.exists()) {
			return tags;
		}
		try {
			InputStream in = new FileInputStream(kept);
			try {
				XmlPullParser parser = Xml.newPullParser();
				parser.setInput(in, "utf-8");
				// Every event up to END_DOCUMENT is walked, so all tags of that name are collected
				// in document order, however deeply they are nested.
				for (int type = parser.getEventType(); type != XmlPullParser.END_DOCUMENT; type = parser.next()) {
					if (type == XmlPullParser.START_TAG && tag.equals(parser.getName())) {
						String[] values = new String[attributes.length];
						for (int i = 0; i < attributes.length; i++) {
							// With a null namespace, attributes are matched by their plain name.
							values[i] = parser.getAttributeValue(null, attributes[i]);
						}
						tags.add(values);
					}
				}
			} finally {
				// Closed in finally, so a parse error still releases the file.
				in.close();
			}
		} catch (Exception e) {
			// A parse or I/O failure is logged, and the tags collected up to that point are
			// returned.
			e.printStackTrace();
		}
		return tags;
	}

	/**
	 * Downloads url next to the kept file and moves it there when complete, so a kept file is
	 * never half written.
	 */
	private void download(String url, File kept, String action, String groupId) {
		DownloadItem item = new DownloadItem();
		item.tag = kept.getName();
		item.name = kept.getName();
		item.url = url;
		// Writing to a .tmp file beside the kept one means readers never see partial data.
		// KeptDownload renames it on success.
		item.savePath = kept.getPath() + ".tmp";
		item.simple = true;
		// Each download gets its own listener, which carries its target file, action and group id.
		DownloadManager.getInstance().enqueue(item, new KeptDownload(kept, action, groupId));
	}

	/**
	 * On success keeps the file and broadcasts the action (with the group id as "value" when there
	 * is one); a kept resource list goes on to its previews. A server error (5xx) broadcasts
	 * "server_err", any other failure "download_err"; retries (11) wait for the end.
	 */
	private final class KeptDownload implements DownloadListener {
		private final File kept;
		private final String action;
		private final String groupId;

		KeptDownload(File kept, String action, String groupId) {
			this.kept = kept;
			this.action = action;
			this.groupId = groupId;
		}

		@Override
		public void onDownloadStart(DownloadItem item) {
		}

		@Override
		public void onDownloadRefresh(DownloadItem item, int progress) {
		}

		@Override
		public void onDownloadOver(int state, DownloadItem item, InputStream is) {
			try {
				if (is != null) {
					// The stream handed over is closed unread; the data are read from the file at
					// savePath instead.
					is.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			// Success needs both state 0 and a successful rename. If the rename fails, nothing is
			// broadcast and the file is not marked as kept.
			if (state == 0 && new File(item.savePath).renameTo(kept)) {
				// Recorded before the broadcast, so a receiver that calls getGroups or
				// getResources at once already sees the file.
				keptThisRun.add(kept.getPath());
				Intent intent = new Intent(action);
				if (groupId != null) {
					intent.putExtra("value", groupId);
				}
				context.sendBroadcast(intent);
				// Only a resource list starts preview downloads. Preview downloads end here
				// because their action differs.
				if ("screen_resource_loaded".equals(action)) {
					List resources = getResources(groupId);
					for (int i = 0; i < resources.size(); i++) {
						CommonResource resource = (CommonResource) resources.get(i);
						// The preview URL is the server plus small as stored. The preview is also
						// marked as kept, although getThumbnail only checks that the file exists.
						download(ScreenSaverConfig.getServer(context) + resource.getSmallPicture(),
								new File(resource.getSmallPicturePath()), "screen_s_preview_loaded",
								groupId);
					}
				}
			} else if (state == 12) {
				// Every other state is ignored without a broadcast, and so is a failed rename with
				// state 0.
				context.sendBroadcast(new Intent("server_err"));
			} else if (state == 13) {
				context.sendBroadcast(new Intent("download_err"));
			}
		}
	}
}
