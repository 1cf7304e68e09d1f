/*
 * Passes each SeekBar progress value straight to AdjustPanel.setLevel; the touch start and stop
 * callbacks do nothing.
 */
package com.fentalix.view.tools.slider;

import android.widget.SeekBar;

/**
 * Every progress change of the bar becomes the panel's level.
 */
final class LevelSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    private AdjustPanel panel;

    LevelSeekBarListener(AdjustPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // fromUser is not checked, so progress set from code reaches setLevel just as a drag does.
        panel.setLevel(progress);
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }
}
