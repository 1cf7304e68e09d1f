package com.fentalix.screensaver.controler.content;

/**
 * A theme of the online gallery.
 */
public class CommonResource extends BgResource {

	public String getResourceTitle() {
		return getName();
	}

	/**
	 * The download status: "downloaded" for a theme present in the resource folder, otherwise
	 * "undownloaded".
	 */
	public String isResourceCanUse() {
		return getDownloadStatus();
	}
}
