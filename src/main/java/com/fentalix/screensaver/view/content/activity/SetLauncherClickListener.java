/*
 * Flags the settings activity as touched and fires the bare home intent.
 */
package com.fentalix.screensaver.view.content.activity;

import android.view.View;

import com.fentalix.entrance.search.activity.LauncherInfo;

/**
 * 锁定桌面: opens the system's home chooser, where the companion can be made the default home.
 */
final class SetLauncherClickListener implements View.OnClickListener {

    private final SettingsHomeActivity activity;

    SetLauncherClickListener(SettingsHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.touched = true;
        // The intent names no package, so the system resolves it: the default home, or the chooser
        // when none is set.
        activity.startActivity(LauncherInfo.homeIntent());
    }
}
