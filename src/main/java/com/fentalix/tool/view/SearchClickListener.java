/*
 * On a click, reads the SearchView's current entry and context through package access and passes
 * both to the goTo method of a new DefaultEntryMatcher.
 */
package com.fentalix.tool.view;

import android.view.View;

import com.fentalix.controler.tools.entry.match.DefaultEntryMatcher;

/**
 * Starts the search bar's entry; does nothing while the bar has none.
 */
class SearchClickListener implements View.OnClickListener {
    private final SearchView searchView;

    SearchClickListener(SearchView searchView) {
        this.searchView = searchView;
    }

    @Override
    public void onClick(View v) {
        if (this.searchView.entry != null) {
            new DefaultEntryMatcher(this.searchView.context).goTo(this.searchView.context, this.searchView.entry);
        }
    }
}
