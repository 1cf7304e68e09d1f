/*
 * Asks ConfigChecker for one view during construction and fills the whole container with it. When
 * the view is null, nothing is added and the fallback flag is set.
 */
package com.fentalix.entrance.item.container;

import android.content.Context;
import android.view.View;

import com.fentalix.da.wrapper.ConfigChecker;

/**
 * 用于显示由ConfigChecker提供的自定义视图
 *
 */
public final class ExternalViewContainer extends ContainerView {
	public ExternalViewContainer(Context activity) {
		super(activity);
	}

	@Override
	protected final void init(Context activity) {
		LayoutParams layoutParams = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		View childView = ConfigChecker.getInstance(activity).getView(activity);
		
		// Clearing first keeps the supplied view as the only child.
		removeAllViews();
		
		if (childView != null) {
			addView(childView, layoutParams);
			setFallbackShown(false);
		} else {
			setFallbackShown(true);
		}
	}
}
