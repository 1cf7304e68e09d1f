/*
 * Both calls come at the end of a slide's animation, after the panel's state has already changed
 * to the new one.
 */
package com.fentalix.view.tools;

/**
 * Told by a SlidingPanel when its panel has finished sliding in or out.
 */
public interface PanelListener {

	void onPanelClosed(SlidingPanel panel);

	void onPanelOpened(SlidingPanel panel);
}
