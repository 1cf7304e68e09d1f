/*
 * Builds a market details URI from this app's own package name.
 */
package com.fentalix.screensaver.view.content.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * 分享-去评价: opens the app's page in the market.
 */
final class EvaluateClickListener implements View.OnClickListener {

    private final Activity activity;

    EvaluateClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Without an app that handles market URIs, startActivity finds no activity.
        activity.startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("market://details?id=" + activity.getPackageName())));
    }
}
