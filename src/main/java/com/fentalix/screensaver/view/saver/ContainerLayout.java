/*
 * Adds nothing to RelativeLayout; the two-argument constructor is the one the layout inflater
 * calls, so this class can be named in layout XML.
 */
package com.fentalix.screensaver.view.saver;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * A panel of the screen's main layout (the shortcut bar or the lock), inflated from the layout and
 * slid over the saver layout by a SlidingPanel.
 */
public class ContainerLayout extends RelativeLayout {

	public ContainerLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
