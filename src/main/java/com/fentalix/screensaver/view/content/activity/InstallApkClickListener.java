/*
 * Handles the share-install entry. Its static apkIntent also serves the Bluetooth share. On click,
 * when latestCode is above oldCode, it stores latestCode and hides the new marker, then sends the
 * APK.
 */
package com.fentalix.screensaver.view.content.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;

import com.fentalix.tool.ResourceHelper;

import java.io.File;

/**
 * 分享-安装包: stores the latest install version code under "about_install", so the new marker
 * stays hidden, and sends the app's own APK.
 */
final class InstallApkClickListener implements View.OnClickListener {

    private final Context context;
    private final int latestCode;
    private final int oldCode;
    private final SharedPreferences prefs;
    private final Activity activity;

    InstallApkClickListener(Context context, int latestCode, int oldCode,
            SharedPreferences prefs, Activity activity) {
        this.context = context;
        this.latestCode = latestCode;
        this.oldCode = oldCode;
        this.prefs = prefs;
        this.activity = activity;
    }

    /** An ACTION_SEND of this app's own APK file. */
    static Intent apkIntent(Context context) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("application/vnd.android.package-archive");
        intent.putExtra(Intent.EXTRA_STREAM,
                Uri.fromFile(new File(context.getApplicationInfo().sourceDir)));
        return intent;
    }

    @Override
    public void onClick(View view) {
        // For example, latest 5 and old 3 store 5 and hide the marker, while equal codes skip
        // both. oldCode is fixed when the listener is built, so a second click repeats the write.
        if (latestCode > oldCode) {
            // commit writes synchronously, so the code is stored before the send starts.
            prefs.edit().putInt("about_install", latestCode).commit();
            activity.findViewById(ResourceHelper.getViewId(context, "about_image_share_install_new"))
                    .setVisibility(View.GONE);
        }
        activity.startActivity(apkIntent(context));
    }
}
