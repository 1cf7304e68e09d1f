/*
 * Forwards each click of the small icon to AdjustPanel.decrease; any step size or bound belongs to
 * the panel.
 */
package com.fentalix.view.tools.slider;

import android.view.View;

/**
 * The small icon lowers the panel's level by one step.
 */
final class SmallIconClickListener implements View.OnClickListener {
    private AdjustPanel panel;

    SmallIconClickListener(AdjustPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void onClick(View v) {
        panel.decrease();
    }
}
