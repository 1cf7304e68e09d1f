/*
 * Base for containers that fill themselves in init, which this constructor calls. Subclasses
 * record through setFallbackShown whether nothing usable was added, and isFallbackShown reports
 * that to callers.
 */
package com.fentalix.entrance.item.container;

import android.content.Context;
import android.widget.LinearLayout;

public abstract class ContainerView extends LinearLayout {
    private boolean fallbackShown;
    
	public ContainerView(Context activity) {
		super(activity);
		init(activity);
	}
	
	protected abstract void init(Context activity);
	
	public final void setFallbackShown(boolean fallbackShown) {
        this.fallbackShown = fallbackShown;
    }

    public final boolean isFallbackShown() {
        return fallbackShown;
    }
	
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
	}
}
