/*
 * Reads the SearchView's entry and context fields directly at click time and wraps the entry's
 * intent in a chooser with no title.
 */
package com.fentalix.tool.view;

import android.content.Intent;
import android.view.View;

/**
 * Offers the choice of every app that can take the search bar's entry; does nothing while the bar
 * has none.
 */
class MoreClickListener implements View.OnClickListener {
    private final SearchView searchView;

    MoreClickListener(SearchView searchView) {
        this.searchView = searchView;
    }

    @Override
    public void onClick(View v) {
        if (this.searchView.entry != null) {
            this.searchView.context.startActivity(Intent.createChooser(this.searchView.entry.getIntent(), null));
        }
    }
}
