/*
 * Returns the stream and the name unchanged, serving as FileSaver's pass-through filter.
 */
package com.fentalix.controler.tools.storage;

import java.io.OutputStream;

/**
 * 不做任何转换的文件名及输出流过滤器
 */
public class Identity {
    public OutputStream wrapStream(OutputStream out) {
        return out;
    }

    public String mapName(String raw) {
        return raw;
    }
}
