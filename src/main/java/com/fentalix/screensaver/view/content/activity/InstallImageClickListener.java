/*
 * Copies and installs the bundled launcher.apk and records that an install was started.
 */
package com.fentalix.screensaver.view.content.activity;

import android.view.View;

import com.fentalix.screensaver.controler.content.AppPrefs;

/**
 * Installs the bundled companion com.fentalix.screensaverson and marks the install as started, so
 * onResume can clear the mark once the companion is present.
 */
class InstallImageClickListener implements View.OnClickListener {

    private final SettingsHomeActivity activity;

    InstallImageClickListener(SettingsHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.touched = true;
        // installAssetApk swallows a copy failure, so the mark below is set even when no installer
        // opened.
        AppPrefs.getInstance(activity).installAssetApk("launcher.apk");
        // Committed at once under "last_install_over" in the activity's installPrefs.
        activity.installPrefs.edit().putBoolean("last_install_over", true).commit();
    }
}
