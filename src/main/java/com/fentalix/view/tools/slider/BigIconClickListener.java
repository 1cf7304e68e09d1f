/*
 * Forwards each click of the big icon to AdjustPanel.increase; any step size or bound belongs to
 * the panel.
 */
package com.fentalix.view.tools.slider;

import android.view.View;

/**
 * The big icon raises the panel's level by one step.
 */
final class BigIconClickListener implements View.OnClickListener {
    private AdjustPanel panel;

    BigIconClickListener(AdjustPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void onClick(View v) {
        panel.increase();
    }
}
