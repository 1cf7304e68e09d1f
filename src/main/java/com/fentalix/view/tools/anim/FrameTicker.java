/*
 * Runnable that keeps SensorAnimView's frame loop ticking every 30 ms.
 */
package com.fentalix.view.tools.anim;

final class FrameTicker implements Runnable {
    private SensorAnimView view;

    FrameTicker(SensorAnimView view) {
        this.view = view;
    }

    @Override
    public final void run() {
        // Reposts before notifying, so ticks continue even with no listener set until
        // removeCallbacks.
        this.view.handler.postDelayed(this, 30L);
        if (this.view.frameListener != null) {
            this.view.frameListener.onFrame();
        }
    }
}
