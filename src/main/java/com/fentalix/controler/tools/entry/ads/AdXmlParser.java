/*
 * Base download listener with empty callbacks, extended by the ad listeners, plus a static pull
 * parser that turns an ad list XML into AdItem objects. parseAds walks parser events until
 * END_DOCUMENT. Each ad_item start tag creates a new item and copies the known attributes into it,
 * and the matching end tag adds that item to the result list. All other elements are passed over,
 * so wrapper tags around the items do not matter.
 */
package com.fentalix.controler.tools.entry.ads;

import android.util.Xml;

import com.fentalix.controler.tools.download.DownloadListener;
import com.fentalix.controler.tools.download.DownloadItem;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

class AdXmlParser implements DownloadListener {
	AdXmlParser() {
	}

	/**
	 * The owner argument is not stored; subclasses keep their own MyEntryAd reference.
	 */
	AdXmlParser(MyEntryAd owner) {
	}

	/**
	 * Exceptions are caught and printed rather than rethrown, so the result holds whatever items
	 * were completed before an error. Empty or unreadable input yields an empty list, never null.
	 */
	public static List parseAds(InputStream input) {
		XmlPullParser parser = Xml.newPullParser();
		List ads = new ArrayList();

		try {
			AdItem item = null;
			parser.setInput(input, "utf-8");

			for (int eventType = parser.getEventType(); eventType != XmlPullParser.END_DOCUMENT; eventType = parser.next()) {
				// getName returns null for text and document events. The tag comparisons put the
				// constant first, so a null tag simply fails to match.
				String tag = parser.getName();
				switch (eventType) {
					case XmlPullParser.START_TAG:
						if ("ad_item".equals(tag)) {
							item = new AdItem();
							int attributeCount = parser.getAttributeCount();

							// Attributes are matched by exact, case-sensitive name, and unknown
							// names are skipped. img1 and img2 both append to the images list, so
							// an item ends up with zero to two images.
							for (int index = 0; index < attributeCount; index++) {
								if (parser.getAttributeName(index).equals("id")) {
									item.setId(parser.getAttributeValue(index));
								} else if (parser.getAttributeName(index).equals("name")) {
									item.setName(parser.getAttributeValue(index));
								} else if (parser.getAttributeName(index).equals("apk")) {
									item.setApk(parser.getAttributeValue(index));
								} else if (parser.getAttributeName(index).equals("icon")) {
									item.setIcon(parser.getAttributeValue(index));
								} else if (parser.getAttributeName(index).equals("img1")) {
									String image = parser.getAttributeValue(index);
									if (image != null && !"".equals(image.trim())) {
										item.getImages().add(image);
									}
								} else if (parser.getAttributeName(index).equals("img2")) {
									String image = parser.getAttributeValue(index);
									if (image != null && !"".equals(image.trim())) {
										item.getImages().add(image);
									}
								} else if (parser.getAttributeName(index).equals("title")) {
									item.setTitle(parser.getAttributeValue(index));
								} else if (parser.getAttributeName(index).equals("info")) {
									item.setInfo(parser.getAttributeValue(index));
								} else if (parser.getAttributeName(index).equals("points")) {
									parser.getAttributeValue(index);
								} else if (parser.getAttributeName(index).equals("pointsUnit")) {
									parser.getAttributeValue(index);
								} else if (parser.getAttributeName(index).equals("poster")) {
									item.setPoster(parser.getAttributeValue(index));
								} else if (parser.getAttributeName(index).equals("packageName")) {
									item.setPackageName(parser.getAttributeValue(index));
								} else if (parser.getAttributeName(index).equals("versions")) {
									item.setVersions(parser.getAttributeValue(index));
								} else if (parser.getAttributeName(index).equals("space")) {
									item.setSpace(parser.getAttributeValue(index));
								}
							}
						}
						break;
					case XmlPullParser.END_TAG:
						if ("ad_item".equals(tag)) {
							ads.add(item);
						}
						break;
					default:
						break;
				}
			}
			return ads;
		} catch (Exception e) {
			e.printStackTrace();
		}

		return ads;
	}

	@Override
	public void onDownloadOver(int result, DownloadItem task, InputStream stream) {
	}

	@Override
	public void onDownloadRefresh(DownloadItem task, int progress) {
	}

	@Override
	public void onDownloadStart(DownloadItem task) {
	}

}
