/*
 * Opens the system app-details page for the saved home package.
 */
package com.fentalix.screensaver.view.content.activity;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;

import com.fentalix.screensaver.controler.content.AppPrefs;

/**
 * 解锁桌面: opens the details page of the home app the screen shows (saved as "home"), where its
 * default can be cleared.
 */
final class ClearLauncherClickListener implements View.OnClickListener {

    private final SettingsHomeActivity activity;

    ClearLauncherClickListener(SettingsHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The touched flag on SettingsHomeActivity is set before the activity is left.
        activity.touched = true;
        // An unset "home" reads "", which builds a package URI with an empty name.
        String home = AppPrefs.getInstance(activity).getString("home");
        activity.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", home, null)));
    }
}
