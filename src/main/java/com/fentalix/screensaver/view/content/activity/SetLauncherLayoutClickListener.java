/*
 * Flags the settings activity as touched and opens HomeAppDialog to choose the home launcher.
 */
package com.fentalix.screensaver.view.content.activity;

import android.view.View;

import com.fentalix.screensaver.view.content.launcher.HomeAppDialog;

/**
 * 锁定桌面: the set-launcher row opens the dialog that chooses the home launcher to keep.
 */
final class SetLauncherLayoutClickListener implements View.OnClickListener {

    private final SettingsHomeActivity activity;

    SetLauncherLayoutClickListener(SettingsHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.touched = true;
        // A new dialog is built on each click, with the settings activity as its context.
        new HomeAppDialog(activity).show();
    }
}
