/*
 * Holds a page's title, an ordered list of items and an adapter, and answers point queries against
 * them: hitTest asks the adapter, and findItemAt scans the items.
 */
package com.fentalix.screensaver.view.saver.pages;

import com.fentalix.screensaver.controler.page.PageItem;
import com.fentalix.screensaver.view.content.welcome.adapter.WelcomeAdapter;

import java.util.ArrayList;
import java.util.Iterator;

public final class PageLayout {
    private WelcomeAdapter adapter;
    /**
     * Raw list of PageItem; insertion order decides which of several overlapping items findItemAt
     * returns.
     */
    private ArrayList items = new ArrayList();
    private String title = "";

    public String getTitle() {
        return this.title;
    }

    public void addItem(PageItem item) {
        this.items.add(item);
    }

    public void setAdapter(WelcomeAdapter adapter) {
        this.adapter = adapter;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Needs setAdapter first; with no adapter this dereferences null.
     */
    public boolean hitTest(int x, int y) {
        return this.adapter.contains(x, y);
    }

    /**
     * Returns the first added item whose area contains the point, or null when none does.
     */
    public PageItem findItemAt(int x, int y) {
        Iterator it = this.items.iterator();
        while (it.hasNext()) {
            PageItem item = (PageItem) it.next();
            if (item.contains(x, y)) {
                return item;
            }
        }
        return null;
    }
}
