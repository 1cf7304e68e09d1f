/*
 * Resolves a key to a Uri with uriOf and fetches the list there, through DownloadManager for http
 * or on a plain thread for assets and files. read parses the list, stores it under the Uri string
 * and broadcasts the outcome. getEntries serves the stored list by the same Uri string, so callers
 * request first and read after the broadcast.
 */
package com.fentalix.controler.tools.entry;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Xml;

import com.fentalix.controler.tools.download.DownloadItem;
import com.fentalix.controler.tools.download.DownloadListener;
import com.fentalix.controler.tools.download.DownloadManager;
import com.fentalix.controler.tools.entry.match.Entry;

import org.xmlpull.v1.XmlPullParser;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Loads entry lists in the background and keeps them by their Uri. A list is the plainest XML,
 * {@code <entries><entry status="0" action="..." uri="..."/></entries>}; action and uri make the
 * entry's intent.
 */
public class EntryManager {
	public static final String ACTION_LOADED = "com.fentalix.entry.ACTION_LOADED";
	public static final String ACTION_LOAD_FAILED = "com.fentalix.entry.ACTION_LOAD_FAILED";

	private static EntryManager instance;
	/**
	 * Keyed by the Uri string rather than the key, so keys that resolve to one Uri share a list.
	 * It is concurrent because read runs on download and loader threads.
	 */
	private final Map<String, ArrayList<Entry>> lists = new ConcurrentHashMap<String, ArrayList<Entry>>();
	private Context context;

	public static synchronized EntryManager getInstance(Context context) {
		if (instance == null) {
			instance = new EntryManager();
		}
		// Each call rebinds the context, always to the application context, which read uses for
		// assets and broadcasts.
		instance.context = context.getApplicationContext();
		return instance;
	}

	/**
	 * The list of the key, at most limit entries (-1: all), or null while it is not loaded.
	 */
	public ArrayList getEntries(String key, int limit) {
		ArrayList<Entry> list = this.lists.get(uriOf(key).toString());
		// A limit of 2 on five entries gives a new list of the first two. A negative limit, or one
		// at or above the size, returns the stored list itself, so changes to it change the stored
		// list.
		return (list == null || limit < 0 || limit >= list.size()) ? list : new ArrayList<Entry>(list.subList(0, limit));
	}

	/**
	 * Loads the list of the key in the background, then broadcasts ACTION_LOADED or
	 * ACTION_LOAD_FAILED with the list's Uri as the extra "uri".
	 */
	public void requestEntries(String key) {
		final String uri = uriOf(key).toString();
		// Both http and https server Uris take the download path.
		if (uri.startsWith("http")) {
			DownloadItem item = new DownloadItem();
			item.tag = uri;
			item.url = uri;
			item.simple = true;
			DownloadManager.getInstance().enqueue(item, new DownloadListener() {
				@Override
				public void onDownloadStart(DownloadItem item) {
				}

				@Override
				public void onDownloadRefresh(DownloadItem item, int progress) {
				}

				@Override
				public void onDownloadOver(int state, DownloadItem item, InputStream is) {
					// 11: a retry follows
					if (state != 11) {
						// Every final state other than 0 passes null, which read reports as
						// ACTION_LOAD_FAILED.
						read(uri, state == 0 ? is : null);
					}
				}
			});
		} else {
			new Thread() {
				@Override
				public void run() {
					InputStream is = null;
					// Asset Uris are opened through AssetManager once the prefix is cut off, and
					// file Uris by their path. A failed open leaves is null, so read reports
					// failure.
					try {
						is = uri.startsWith(EntryUriUtil.ASSET_PREFIX)
								? EntryManager.this.context.getAssets().open(uri.substring(EntryUriUtil.ASSET_PREFIX.length()))
								: new FileInputStream(Uri.parse(uri).getPath());
					} catch (IOException e) {
						e.printStackTrace();
					}
					read(uri, is);
				}
			}.start();
		}
	}

	// The same rule as SearchView's: "asset_" and "sd_" keys name files, other keys lists on the server.
	private Uri uriOf(String key) {
		return key.startsWith("asset") ? EntryUriUtil.fromAsset(key.split("asset_")[1])
				: key.startsWith("sd") ? EntryUriUtil.fromSdCard(key.split("sd_")[1]) : EntryUriUtil.fromName(this.context, key);
	}

	// Parses the list (a null stream has failed) and tells the result.
	private void read(String uri, InputStream is) {
		String action = ACTION_LOAD_FAILED;
		if (is != null) {
			try {
				XmlPullParser parser = Xml.newPullParser();
				parser.setInput(is, "utf-8");
				ArrayList<Entry> list = new ArrayList<Entry>();
				for (int type = parser.getEventType(); type != XmlPullParser.END_DOCUMENT; type = parser.next()) {
					if (type == XmlPullParser.START_TAG && "entry".equals(parser.getName())) {
						// An entry without an action attribute gives an Intent with a null action.
						Intent intent = new Intent(parser.getAttributeValue(null, "action"));
						String data = parser.getAttributeValue(null, "uri");
						if (data != null) {
							intent.setData(Uri.parse(data));
						}
						// A missing or non-numeric status throws, which drops the whole list and
						// reports failure.
						list.add(new Entry(Integer.parseInt(parser.getAttributeValue(null, "status")), intent));
					}
				}
				is.close();
				// The list is stored before the broadcast is sent, so a receiver calling
				// getEntries finds it.
				this.lists.put(uri, list);
				action = ACTION_LOADED;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// Sent for every outcome, from whichever thread did the load.
		this.context.sendBroadcast(new Intent(action).putExtra("uri", uri));
	}
}
