/*
 * Copies an input stream into a file under path, passing the name and the output stream through
 * Identity, which leaves both unchanged.
 */
package com.fentalix.controler.tools.storage;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public final class FileSaver {

    private Identity filter;

    public FileSaver() {
        filter = new Identity();
    }

    public final void saveStream(String path, String fileName, InputStream fis, boolean appendType) throws IOException {

        fileName = filter.mapName(fileName);

        File file = new File(path, fileName);

        file.getParentFile().mkdirs();

        // Opens the file in append mode, so new bytes are added after any existing content. The
        // input is read to its end in 8 KB chunks and is closed as well.
        FileOutputStream fos = new FileOutputStream(file, true);
        BufferedOutputStream outputStream = new BufferedOutputStream(filter.wrapStream(fos));

        byte[] buffer = new byte[8192];
        int len;
        while ((len = fis.read(buffer)) != -1) {
            outputStream.write(buffer, 0, len);
        }

        outputStream.close();
        fos.close();
        fis.close();
    }
}
