/*
 * A rectangle used to test whether a point falls on a page item.
 */
package com.fentalix.screensaver.controler.page;

/**
 * An item of a page, hit-tested by its rectangle (left and top inside, right and bottom outside).
 */
public class PageItem {
	private int left;
	private int top;
	private int right;
	private int bottom;

	public PageItem(int left, int top, int right, int bottom) {
		this.left = left;
		this.top = top;
		this.right = right;
		this.bottom = bottom;
	}

	public boolean contains(int x, int y) {
		// With the rectangle 0,0,10,10, the point (0,0) hits and (10,5) misses, so two items
		// sharing an edge never both claim a point.
		return x >= left && x < right && y >= top && y < bottom;
	}
}
