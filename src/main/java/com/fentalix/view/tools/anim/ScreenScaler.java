/*
 * Converts between a design coordinate space and the real screen size, which subclasses measure
 * from the default display. setDesignSize stores the design size and takes the screen
 * measurements. Every conversion divides by those values, so setDesignSize must be called first.
 */
package com.fentalix.view.tools.anim;

import android.content.Context;
import android.view.Display;
import android.view.WindowManager;

public abstract class ScreenScaler {
    private Display display;
    private int screenHeight;
    private int designHeight;
    private int screenWidth;
    private int designWidth;


    public abstract int measureWidth(Display display);

    public ScreenScaler(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        this.display = wm.getDefaultDisplay();
    }

    public final int scaleWidth(int w) {
        // Multiplies before dividing to keep integer precision: screen 1080, design 720 and w 100
        // give 108000 / 720 = 150, and toDesignWidth(150) maps back to 100.
        return this.screenWidth * w / this.designWidth;
    }

    public abstract int measureHeight(Display display);

    public final int scaleHeight(int h) {
        return this.screenHeight * h / this.designHeight;
    }

    public final void setDesignSize(int designHeight, int designWidth) {
        this.designHeight = designHeight;
        this.designWidth = designWidth;
        this.screenWidth = measureWidth(display);
        this.screenHeight = measureHeight(display);
    }

    public final int toDesignWidth(int w) {
        return this.designWidth * w / this.screenWidth;
    }

    public final int toDesignHeight(int h) {
        return this.designHeight * h / this.screenHeight;
    }
}
