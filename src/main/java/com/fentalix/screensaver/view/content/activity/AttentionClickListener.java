/*
 * Opens a view intent for the account value from ShareInfo, placed in a fixed URL path.
 */
package com.fentalix.screensaver.view.content.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.fentalix.controler.tools.share.ShareInfo;

/**
 * 分享-关注: opens the micro-blog page of the account that the micro-blog entry names.
 */
final class AttentionClickListener implements View.OnClickListener {

    private final Activity activity;

    AttentionClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The value is URI-encoded, so spaces or non-ASCII characters still form one valid path
        // segment.
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://weibo.com/n/"
                + Uri.encode(ShareInfo.getInstance(activity).getMicrologValue()))));
    }
}
