/*
 * loadAds queues the list download with an AdListCallback, which passes the ads to updateAds.
 * updateAds stores them and queues one download per image, each with an AdImageBroadcaster that
 * gets the image's number, starting at 1.
 */
package com.fentalix.controler.tools.entry.ads;

import android.content.Context;

import com.fentalix.controler.tools.download.DownloadItem;
import com.fentalix.controler.tools.download.DownloadManager;
import com.fentalix.screensaver.view.saver.core.ScreenSaverConfig;

import java.io.File;
import java.util.List;

/**
 * The ad list: downloads it from the content server, keeps it, and downloads each ad's images,
 * announcing each image with ACTION_IMAGE_DOWNLOADED ("image_type": the image's number, "id": the ad
 * id).
 */
public final class MyEntryAd {
	public static final String ACTION_IMAGE_DOWNLOADED = "com.fentalix.screensaver.AD_IMAGE_DOWNLOADED";
	private static final String LIST_PATH = "/file/downloadXml/adList.xml";

	final Context context;
	private final File dir;
	/**
	 * volatile, so a list that updateAds sets on another thread is seen by getAds.
	 */
	private volatile List ads;

	public MyEntryAd(Context context) {
		this.context = context.getApplicationContext();
		this.dir = new File(this.context.getFilesDir(), "ads");
	}

	/** Starts downloading the ad list; AdListCallback hands it to updateAds. */
	public void loadAds() {
		DownloadItem item = new DownloadItem();
		item.tag = "adList";
		item.simple = true;
		item.url = ScreenSaverConfig.getServer(context) + LIST_PATH;
		item.savePath = new File(dir, "adList.xml").getPath();
		DownloadManager.getInstance().enqueue(item, new AdListCallback(this, this));
	}

	/** The ads of the last load, or null before one ends. */
	public List getAds() {
		return ads;
	}

	/** Keeps the list and downloads the images of its ads, tagged "<adId>_<n>". */
	static void updateAds(MyEntryAd owner, List ads) {
		owner.ads = ads;
		String server = ScreenSaverConfig.getServer(owner.context);
		for (Object o : ads) {
			AdItem ad = (AdItem) o;
			List images = ad.getImages();
			// n counts from 1, so the second image of ad 7 is tagged "7_2" and its broadcaster
			// gets 2.
			for (int n = 1; n <= images.size(); n++) {
				String image = (String) images.get(n - 1);
				DownloadItem item = new DownloadItem();
				item.tag = ad.getId() + "_" + n;
				item.name = image;
				item.url = server + image;
				// Saved in the ads folder under the last part of the image path: "/img/a/b.png"
				// becomes ads/b.png, so images with the same file name share one file.
				item.savePath = new File(owner.dir, image.substring(image.lastIndexOf('/') + 1)).getPath();
				DownloadManager.getInstance().enqueue(item, new AdImageBroadcaster(owner, owner, n));
			}
		}
	}
}
