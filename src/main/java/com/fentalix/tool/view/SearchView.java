/*
 * Builds a search bar from an inflated layout and holds the first entry the EntryManager has under
 * key "33". When the manager already has that list, the entry is taken at once. When it returns
 * null, a broadcast receiver waits for the matching load broadcast, the view requests the entries,
 * and onDetachedFromWindow unregisters the receiver. The search button and the surrounding layout
 * share one click listener, while the more button has its own.
 */
package com.fentalix.tool.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.fentalix.controler.tools.entry.EntryManager;
import com.fentalix.controler.tools.entry.EntryUriUtil;
import com.fentalix.controler.tools.entry.match.Entry;
import com.fentalix.tool.ResourceHelper;

import java.util.ArrayList;

public class SearchView
        extends LinearLayout {
    /**
     * Stays null while entries are unknown, and also when the loaded list is empty.
     */
    Entry entry;
    private ImageView moreButton;
    private Button searchButton;
    private RelativeLayout searchLayout;
    Context context;
    /**
     * Non-null only while registered; onDetachedFromWindow relies on that to unregister exactly
     * once.
     */
    private BroadcastReceiver receiver;
    private View entranceView;

    public SearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.entranceView = View.inflate(getContext(), ResourceHelper.getLayoutId(this.context, "mobi_h_search_entrance"), null);
        addView(this.entranceView);
        this.moreButton = ((ImageView) this.entranceView.findViewById(ResourceHelper.getId(this.context, "view_search_more")));
        this.searchLayout = ((RelativeLayout) this.entranceView.findViewById(ResourceHelper.getId(this.context, "view_search_layout")));
        this.searchButton = ((Button) this.entranceView.findViewById(ResourceHelper.getId(this.context, "view_search_bt")));
        this.moreButton.setOnClickListener(new MoreClickListener(this));
        SearchClickListener searchListener = new SearchClickListener(this);
        this.searchButton.setOnClickListener(searchListener);
        this.searchLayout.setOnClickListener(searchListener);
        // An empty but non-null list leaves entry null and registers no receiver, so the bar does
        // not ask again.
        ArrayList list = EntryManager.getInstance(this.context).getEntries("33", -1);
        if (list != null) {
            if (list.size() > 0) {
                this.entry = ((Entry) list.get(0));
            }
        } else {
            // Entries are not loaded yet: wait for the broadcast, then request them
            IntentFilter filter = new IntentFilter(EntryManager.ACTION_LOADED);
            filter.addAction(EntryManager.ACTION_LOAD_FAILED);
            this.receiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context receiverContext, Intent intent) {
                    // ACTION_LOAD_FAILED also arrives here but fails the action test, so a failed
                    // load leaves entry null. Broadcasts for other uris are skipped by comparing
                    // against the uri built for "33".
                    if (intent.getAction().equals(EntryManager.ACTION_LOADED)
                            && intent.getStringExtra("uri").equals(getEntryUri("33").toString())) {
                        ArrayList entries = EntryManager.getInstance(SearchView.this.context).getEntries("33", -1);
                        if ((entries != null) && (entries.size() > 0)) {
                            SearchView.this.entry = ((Entry) entries.get(0));
                        }
                    }
                }
            };
            // Registering before the request means a broadcast sent as soon as requestEntries
            // returns is still received.
            this.context.registerReceiver(this.receiver, filter);
            EntryManager.getInstance(this.context).requestEntries("33");
        }
    }

    /**
     * A bar that leaves the window stops waiting for its entries.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (this.receiver != null) {
            this.context.unregisterReceiver(this.receiver);
            this.receiver = null;
        }
    }

    // Keys prefixed with "asset" or "sd" point to assets or the sd card, others are resolved by context
    private Uri getEntryUri(String key) {
        // "33" matches neither prefix and goes to fromName. A key such as "asset_intro" yields
        // "intro". A key that starts with "asset" or "sd" must contain "asset_" or "sd_", or index
        // 1 of the split is out of range.
        return key.startsWith("asset") ? EntryUriUtil.fromAsset(key.split("asset_")[1])
                : key.startsWith("sd") ? EntryUriUtil.fromSdCard(key.split("sd_")[1]) : EntryUriUtil.fromName(this.context, key);
    }
}
