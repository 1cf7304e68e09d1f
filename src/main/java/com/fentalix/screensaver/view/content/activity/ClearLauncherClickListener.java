package com.fentalix.screensaver.view.content.activity;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;

import com.fentalix.entrance.search.activity.LauncherInfo;

/**
 * 解锁桌面: opens the details page of the current default home app, where its default can be
 * cleared.
 */
final class ClearLauncherClickListener implements View.OnClickListener {

    private final SettingsHomeActivity activity;

    ClearLauncherClickListener(SettingsHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.touched = true;
        String home = LauncherInfo.getDefaultHome(activity).activityInfo.packageName;
        activity.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", home, null)));
    }
}
