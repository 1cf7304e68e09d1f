/*
 * Parses the downloaded update XML and decides whether to offer an update. Each apk element starts
 * a new UpdateInfo, which its name, version, info and url child elements fill. When an apk element
 * closes with a name equal to targetName, the info and its version are stored on the check thread.
 * After parsing, a remote version above the local one triggers onUpdateAvailable, and any other
 * outcome reports onCheckFailed.
 */
package com.fentalix.controler.tools.update;

import android.util.Xml;

import com.fentalix.controler.tools.download.DownloadListener;
import com.fentalix.controler.tools.download.DownloadItem;

import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;

final class UpdateXmlListener implements DownloadListener {
	UpdateXmlListener(UpdateCheckThread checkThread, String targetName) {
		super();
		this.checkThread = checkThread;
		this.targetName = targetName;
	}

	@Override
	public final void onDownloadOver(int result, DownloadItem task, InputStream stream) {
		if (result == 0) {
			XmlPullParser parser = Xml.newPullParser();
			UpdateInfo updateInfo = null;

			try {
				parser.setInput(stream, "utf-8");

				// This reads the callback's stream directly and advances with next after the
				// switch. nextText leaves the parser on the child's end tag, which next then steps
				// past.
				while (parser.getEventType() != XmlPullParser.END_DOCUMENT) {
					String tag = parser.getName();
					switch (parser.getEventType()) {
						case XmlPullParser.START_TAG:
							if ("apk".equals(tag)) {
								updateInfo = new UpdateInfo(new UpdateManager());
							}

							if ("name".equals(tag)) {
								updateInfo.name = parser.nextText();
							}

							if ("version".equals(tag)) {
								updateInfo.version = Integer.parseInt(parser.nextText());
							}

							if ("info".equals(tag)) {
								updateInfo.info = parser.nextText();
							}

							if ("url".equals(tag)) {
								updateInfo.url = parser.nextText();
							}
							break;
						case XmlPullParser.END_TAG:
							// If several apk elements match targetName, the last one wins.
							if ("apk".equals(tag) && updateInfo.name.equals(this.targetName)) {
								this.checkThread.updateInfo = updateInfo;
								this.checkThread.remoteVersion = this.checkThread.updateInfo.version;
							}
							break;
						default:
							break;
					}

					parser.next();
				}
			} catch (Exception e) {
				e.printStackTrace();
				if (UpdateManager.listener != null) {
					UpdateManager.listener.onCheckFailed();
				}
			}

			// For example, local 5 and remote 7 offers the update. Equal versions, or no matching
			// apk (which leaves remoteVersion at 0), report onCheckFailed.
			if (this.checkThread.remoteVersion > this.checkThread.localVersion) {
				if (this.checkThread.updateInfo != null && UpdateManager.listener != null) {
					String info = this.checkThread.updateInfo.info;
					// Commas in info become CRLF line breaks, so "a,b" is shown as two lines.
					UpdateManager.listener.onUpdateAvailable(info.replaceAll(",", "\r\n"), this.checkThread.updateInfo.url);
				}
			} else if (UpdateManager.listener != null) {
				UpdateManager.listener.onCheckFailed();
			}
		} else if (UpdateManager.listener != null) {
			UpdateManager.listener.onCheckFailed();
		}

	}

	@Override
	public final void onDownloadRefresh(DownloadItem task, int progress) {
	}

	@Override
	public final void onDownloadStart(DownloadItem task) {
	}

	private UpdateCheckThread checkThread;
	private final String targetName;
}
