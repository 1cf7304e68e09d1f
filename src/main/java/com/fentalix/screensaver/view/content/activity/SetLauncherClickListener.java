package com.fentalix.screensaver.view.content.activity;

import android.content.Intent;
import android.view.View;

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
        Intent home = new Intent(Intent.ACTION_MAIN);
        home.addCategory(Intent.CATEGORY_HOME);
        activity.startActivity(home);
    }
}
