/*
 * Reuses InstallApkClickListener's send intent and limits it to the system Bluetooth package, so
 * no chooser appears.
 */
package com.fentalix.screensaver.view.content.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

/**
 * 分享-蓝牙分享: sends the app's own APK through the Bluetooth app.
 */
final class BluetoothClickListener implements View.OnClickListener {

    private final Context context;
    private final Activity activity;

    BluetoothClickListener(Context context, Activity activity) {
        this.context = context;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = InstallApkClickListener.apkIntent(context);
        // With setPackage, only that package may take the send. If it is absent, startActivity
        // throws ActivityNotFoundException.
        intent.setPackage("com.android.bluetooth");
        activity.startActivity(intent);
    }
}
