/*
 * Holds one picture, the rectangle it fills in screen pixels and a click action string. The holder
 * drives it: update once per frame to decay the sideways offset, draw to paint it, contains to
 * hit-test, onTouchDown and onTouchUp to dim and restore it, and onClick to pass the action to the
 * AnimListener. The remaining callbacks are empty and leave the module unchanged.
 */
package com.fentalix.view.tools.anim.modules;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.fentalix.view.tools.anim.AnimListener;

/**
 * One image of the theme, placed in screen pixels. It dims while pressed, swings sideways on a
 * shake and hands its click action to the listener when clicked.
 */
public class AnimModule {
    private AnimListener listener;
    private Rect bounds;
    private Bitmap bitmap;
    private String clickAction;
    /**
     * One paint is used for every draw; its alpha is how the press dimming shows.
     */
    private Paint paint = new Paint();
    /** Sideways shift of the image, set by a shake and halved with a flipped sign each frame. */
    private int offset;

    public AnimModule(AnimListener listener, Rect bounds, Bitmap bitmap, String clickAction) {
        this.listener = listener;
        this.bounds = bounds;
        this.bitmap = bitmap;
        this.clickAction = clickAction;
    }

    public void resize(int right, int bottom) {
    }

    public void update() {
        // Integer division makes it settle: an offset of 40 goes to -20, 10, -5, 2, -1 and then 0,
        // six updates in all.
        this.offset = -this.offset / 2;
    }

    /**
     * A picture that could not be decoded draws nothing; the module still takes its clicks.
     */
    public void draw(Canvas canvas) {
        if (this.bitmap != null) {
            // This is a copy, so the stored bounds never move; only the place where the picture is
            // drawn shifts.
            Rect place = new Rect(this.bounds);
            place.offset(this.offset, 0);
            // A null source rectangle draws the whole picture, scaled to fill the place.
            canvas.drawBitmap(this.bitmap, null, place, this.paint);
        }
    }

    public void setMode(AnimSignal signal) {
    }

    public void onEvent(String name, int id, int idParent) {
    }

    /**
     * Tests the place where the image is drawn now, so it follows a swing.
     */
    public boolean contains(int x, int y) {
        // Shifting the point back by the offset is the same as testing the shifted rectangle: with
        // an offset of 20, a touch at x 120 is tested at x 100.
        return this.bounds.contains(x - this.offset, y);
    }

    public String getClickAction() {
        return this.clickAction;
    }

    public void onTouchDown(int x, int y) {
        // Half opacity while pressed; onTouchUp brings back full opacity.
        this.paint.setAlpha(128);
    }

    public void onTouchUp(int x, int y) {
        this.paint.setAlpha(255);
    }

    public void onClick() {
        // The action is passed on unchanged, including the string "null" that ModuleParser gives a
        // module with no action.
        this.listener.launch(this.clickAction);
    }

    public void onTouchMove(int x, int y) {
    }

    public void onNotify(String name, int id, int idParent) {
    }

    public void release() {
    }

    /**
     * "shake_x" swings the image a quarter of its width to the right; the frames bring it back.
     */
    public void onAction(String action) {
        if ("shake_x".equals(action)) {
            // For example, a module 200 pixels wide jumps 50 pixels to the right, and then update
            // halves the offset and flips its sign each frame.
            this.offset = this.bounds.width() / 4;
        }
    }

    public void onInput(String input) {
    }

    public void onCommand(String command) {
    }

    public void onAcceleration(float x, float y) {
    }
}
