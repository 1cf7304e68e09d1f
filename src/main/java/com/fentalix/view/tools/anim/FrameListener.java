/*
 * Callback that FrameTicker invokes on each tick, about every 30 ms.
 */
package com.fentalix.view.tools.anim;

public interface FrameListener {
	void onFrame();
}
