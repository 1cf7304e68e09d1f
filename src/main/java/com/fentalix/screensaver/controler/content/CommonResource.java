/*
 * A BgResource whose title is its name; it adds no state of its own.
 */
package com.fentalix.screensaver.controler.content;

/**
 * A theme of the online gallery.
 */
public class CommonResource extends BgResource {

	public String getResourceTitle() {
		return getName();
	}
}
