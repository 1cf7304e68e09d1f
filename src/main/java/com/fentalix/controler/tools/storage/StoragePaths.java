/*
 * Chooses where files are stored: a folder on external storage while it is mounted, otherwise the
 * app's internal files directory, with downloads in a subfolder.
 */
package com.fentalix.controler.tools.storage;

import android.content.Context;
import android.os.Environment;

public final class StoragePaths {

    private String basePath;

    /**
     * get a base store directory
     *
     * @param c a {@code Context}
     * @return store directory
     */
    public final String getBaseDir(Context c) {
        // The mount state is checked again on every call, so basePath follows the current state.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            basePath = Environment.getExternalStorageDirectory() + "/love_phone";
        } else {
            basePath = c.getFilesDir().toString();
        }

        return basePath;
    }

    public final String getDownloadDir(Context c) {
        return getBaseDir(c) + "/download";
    }
}
