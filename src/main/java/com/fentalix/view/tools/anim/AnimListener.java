package com.fentalix.view.tools.anim;

import java.io.InputStream;

/**
 * What a module asks of the view that holds it.
 */
public interface AnimListener {

    /**
     * Opens a file of the theme folder, or gives null when it cannot be opened.
     */
    InputStream openResource(String name, String subDir);

    /**
     * Runs a module's click action: "unlock", or the package name of an app to start.
     */
    void launch(String action);
}
