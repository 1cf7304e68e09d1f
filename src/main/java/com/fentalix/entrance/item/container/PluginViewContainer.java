/*
 * Lets ConfigChecker add children to this container during construction, then marks fallback as
 * shown when getChildCount finds none were added.
 */
package com.fentalix.entrance.item.container;

import android.content.Context;

import com.fentalix.da.wrapper.ConfigChecker;

/**
 * 由ConfigChecker向本容器添加子视图，没有子视图时标记为需要后备显示。
 */
public final class PluginViewContainer extends ContainerView {
	public PluginViewContainer(Context activity) {
		super(activity);
	}
	@Override
	protected final void init(Context activity) {
		ConfigChecker.getInstance(activity).fillContainer(activity, this);
		if(getChildCount() > 0){
			setFallbackShown(false);
		} else {
			setFallbackShown(true);
		}
		
	}
}
