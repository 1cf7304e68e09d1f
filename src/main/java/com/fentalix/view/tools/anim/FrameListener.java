package com.fentalix.view.tools.anim;

/**
 * Called once per tick of the frame loop, about every 30 ms while started.
 */
public abstract interface FrameListener {
	public abstract void onFrame();
}
