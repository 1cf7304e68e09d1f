/*
 * Download listener for one ad image. When the download ends with result 0, it broadcasts
 * MyEntryAd.ACTION_IMAGE_DOWNLOADED with the image type fixed at construction and the ad id cut
 * from the task tag. Any other result is ignored.
 */
package com.fentalix.controler.tools.entry.ads;

import android.content.Intent;

import com.fentalix.controler.tools.download.DownloadItem;

import java.io.InputStream;

final class AdImageBroadcaster extends AdXmlParser {
	/**
	 * This value is sent unchanged as the "image_type" extra, so receivers can tell which image
	 * finished.
	 */
	private final int imageType;

	AdImageBroadcaster(MyEntryAd owner, MyEntryAd entryAd, int imageType) {
		super(owner);
		this.entryAd = entryAd;
		this.imageType = imageType;
	}

	@Override
	public final void onDownloadOver(int result, DownloadItem task, InputStream stream) {
		if (result == 0) {
			Intent intent = new Intent(MyEntryAd.ACTION_IMAGE_DOWNLOADED);
			intent.putExtra("image_type", this.imageType);
			// the ad id is the part of the task key before the first '_'
			intent.putExtra("id", task.tag.toString().split("_")[0]);
			this.entryAd.context.sendBroadcast(intent);
		}

	}

	private MyEntryAd entryAd;
}
