/*
 * Replaces the Gallery's speed-based fling with a single arrow-key press, so each fling moves by
 * exactly one item.
 */
package com.fentalix.view.tools.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Gallery;

/**
 * A Gallery that moves one page per fling, whatever the fling's speed.
 */
public class OneTimeGallery extends Gallery {

	public OneTimeGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * A fling to the left shows the next page, one to the right the previous page, as the arrow
	 * keys do.
	 */
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		// A negative velocityX (finger moving left) maps to DPAD_RIGHT; a velocity of exactly 0
		// falls to DPAD_LEFT.
		int keyCode = velocityX < 0 ? KeyEvent.KEYCODE_DPAD_RIGHT : KeyEvent.KEYCODE_DPAD_LEFT;
		onKeyDown(keyCode, new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
		// Reports the fling as handled without calling the superclass fling.
		return true;
	}
}
