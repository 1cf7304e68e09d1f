/*
 * Plain JUnit checks of PageLayout hit testing: finding an item by point, where the earlier added
 * item takes precedence, and hit tests passed through to a WelcomeAdapter.
 */
package com.fentalix.screensaver.view.saver.pages;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.fentalix.screensaver.controler.page.PageItem;
import com.fentalix.screensaver.view.content.welcome.adapter.WelcomeAdapter;

import org.junit.Test;

public class PageLayoutTest {

	@Test
	public void earlierItemWinsWhereItemsOverlap() {
		PageLayout page = new PageLayout();
		PageItem first = new PageItem(0, 0, 100, 100);
		PageItem second = new PageItem(50, 50, 150, 150);
		page.addItem(first);
		page.addItem(second);
		assertSame(first, page.findItemAt(60, 60));
		assertSame(second, page.findItemAt(120, 120));
		// (100, 100) lies on the first item's right and bottom edges yet returns the second item,
		// so an item's far edges are outside it.
		assertSame(second, page.findItemAt(100, 100));
		assertNull(page.findItemAt(200, 10));
	}

	@Test
	public void hitTestAsksTheAdapter() {
		PageLayout page = new PageLayout();
		page.setAdapter(new WelcomeAdapter(0, 0, 480, 800));
		// The adapter covers x 0..480, with 479 inside and 480 outside, so here too the far edge
		// is excluded.
		assertTrue(page.hitTest(479, 0));
		assertFalse(page.hitTest(480, 0));
	}
}
