package com.fentalix.screensaver.view.saver.core;

import android.app.Application;

/**
 * The base application of the screen saver.
 */
public class GlobalScreenApplication extends Application {
}
