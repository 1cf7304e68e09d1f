/*
 * Download listener for the ad list. On result 0 it parses the XML saved at the task's savePath
 * and passes the items to MyEntryAd.updateAds. For results 13 and 12 it passes a one-item list
 * with a fixed title and info instead. Any other result leaves the ads untouched.
 */
package com.fentalix.controler.tools.entry.ads;

import com.fentalix.controler.tools.download.DownloadItem;

import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

final class AdListCallback extends AdXmlParser {
	AdListCallback(MyEntryAd owner, MyEntryAd entryAd) {
		super(owner);
		this.entryAd = entryAd;
	}

	@Override
	public final void onDownloadOver(int result, DownloadItem task, InputStream stream) {
		if (result == 0) {
			try {
				// This reads the saved file, not the callback's stream. parseAds catches its own
				// parse errors, so an exception caught here comes from opening the file or from
				// updateAds.
				List ads = parseAds(new FileInputStream(task.savePath));
				MyEntryAd.updateAds(this.entryAd, ads);
			} catch (Exception e) {
				e.printStackTrace();
			}

		} else {
			// on failure show a single placeholder item asking the user to retry later
			List ads;
			AdItem item;
			if (result == 13) {
				ads = new ArrayList();
				item = new AdItem();
				item.setTitle("\u7f51\u7edc\u5835\u585e~");
				item.setInfo("\u7f51\u7edc\u4e0d\u7ed9\u529b\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5\u3002");
				ads.add(item);
				MyEntryAd.updateAds(this.entryAd, ads);
			} else if (result == 12) {
				ads = new ArrayList();
				item = new AdItem();
				item.setTitle("\u670d\u52a1\u7e41\u5fd9~");
				item.setInfo("\u670d\u52a1\u5668\u7e41\u5fd9\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5\u3002");
				ads.add(item);
				MyEntryAd.updateAds(this.entryAd, ads);
			}

		}
	}

	private MyEntryAd entryAd;
}
