/*
 * Keeps VolumeAdjuster's seek bar in step with volume changes that AudioTool reports.
 */
package com.fentalix.view.tools.slider;

import android.util.Log;

import com.fentalix.controler.tools.VolumeListener;

final class AdjustListener implements VolumeListener {
    private VolumeAdjuster adjuster;

    AdjustListener(VolumeAdjuster adjuster) {
        this.adjuster = adjuster;
    }

    @Override
    public final void onVolumeChanged(int volume) {
        Log.i("mucis", "干扰：" + volume);
        // Re-reads the volume from audioTool instead of using the passed value.
        this.adjuster.seekBar.setProgress(this.adjuster.audioTool.getVolume());
    }

    @Override
    public final void onStateChanged(boolean state) {
    }
}
