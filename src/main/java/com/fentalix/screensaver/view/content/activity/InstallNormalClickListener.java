/*
 * No overrides: onClick is the parent's, so both install images act the same.
 */
package com.fentalix.screensaver.view.content.activity;

/**
 * The same install, for the normal (not highlighted) install image.
 */
final class InstallNormalClickListener extends InstallImageClickListener {

    InstallNormalClickListener(SettingsHomeActivity activity) {
        super(activity);
    }
}
