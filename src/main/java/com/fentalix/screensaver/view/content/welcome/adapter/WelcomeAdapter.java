/*
 * Passes its four edges, in left, top, right, bottom order, straight to the PageItem constructor
 * and adds no state or behaviour of its own.
 */
package com.fentalix.screensaver.view.content.welcome.adapter;

import com.fentalix.screensaver.controler.page.PageItem;

/**
 * The area of a whole page, hit-tested by its rectangle as a page item is.
 */
public class WelcomeAdapter extends PageItem {

	public WelcomeAdapter(int left, int top, int right, int bottom) {
		super(left, top, right, bottom);
	}
}
