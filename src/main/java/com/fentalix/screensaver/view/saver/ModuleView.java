/*
 * Draws nothing beyond what the base View draws; it keeps a rectangle matching the view's size and
 * clears its AnimModule reference when detached from the window.
 */
package com.fentalix.screensaver.view.saver;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.fentalix.view.tools.anim.modules.AnimModule;

public class ModuleView extends View {

	private RectF bounds;

	private AnimModule module;

	public ModuleView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		
		this.module = null;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		
		// getWidth and getHeight return the size from the last layout, not the size just measured,
		// so on the first measure pass before any layout the rectangle is 0 by 0.
		bounds = new RectF(0, 0, getWidth(), getHeight());
	}

}
