/*
 * Keeps one state, open or closed, which changes the moment a slide starts, and one ObjectAnimator
 * that moves the panel's translationY between the saver layout's height (hidden) and 0 (open).
 * open, toggle and handleTouchEvent all lead into slide, which cancels any running animation and
 * starts from the panel's current offset. setLayouts must be called before any slide, and a
 * listener must be set, because the end of every slide calls it.
 */
package com.fentalix.view.tools;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * Slides a panel layout up over the saver layout and back down. It starts closed; a move animates
 * for animationDuration ms and then tells the PanelListener.
 */
public class SlidingPanel {

	private static final int STATE_OPEN = 0;

	private static final int STATE_CLOSED = 1;

	/** How far, in pixels, a finger has to travel for a swipe. */
	private static final int SWIPE_DISTANCE = 50;

	/** How long a slide lasts, in ms. */
	public int animationDuration = 300;

	private View saverLayout;

	private View panel;

	private PanelListener listener;

	private int state = STATE_CLOSED;

	/**
	 * The slide under way, or null; its end listener sets it back to null.
	 */
	private ObjectAnimator animator;

	/** Where the current touch went down. */
	private float downY;

	/**
	 * The panel is hidden below the saver layout until it opens.
	 */
	public void setLayouts(View saverLayout, View panel) {
		this.saverLayout = saverLayout;
		this.panel = panel;
		panel.setVisibility(View.INVISIBLE);
	}

	public void setPanelListener(PanelListener listener) {
		this.listener = listener;
	}

	public void setPanelHeight(int height) {
		// The panel must already have layout params, as it does once it is inside a parent.
		ViewGroup.LayoutParams lp = panel.getLayoutParams();
		lp.height = height;
		panel.setLayoutParams(lp);
	}

	/** 0 while open (or opening), 1 while closed (or closing). */
	public int getState() {
		return state;
	}

	public void open() {
		// A closed or closing panel starts opening; an open or opening one is left as it is.
		if (state == STATE_CLOSED) {
			slide(STATE_OPEN);
		}
	}

	public void toggle() {
		// Because state already holds the target, this also reverses a slide that is under way.
		slide(state == STATE_OPEN ? STATE_CLOSED : STATE_OPEN);
	}

	/**
	 * An upward swipe opens the closed panel, a downward one closes the open panel.
	 */
	public void handleTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			downY = event.getY();
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			// A negative distance means upward: a touch down at y 400 and up at y 320 gives -80,
			// past -50, which opens a closed panel; the moves in between are ignored.
			float distance = event.getY() - downY;
			if ((distance < -SWIPE_DISTANCE && state == STATE_CLOSED) || (distance > SWIPE_DISTANCE && state == STATE_OPEN)) {
				toggle();
			}
		}
	}

	/**
	 * Slides from where the panel is now; a slide under way is dropped for the new one.
	 */
	private void slide(final int target) {
		// The hidden position is one saver-layout height down; a layout 1920 pixels high gives a
		// range from 1920 to 0.
		float bottom = saverLayout.getHeight();
		// An invisible panel has not been shown yet or has finished closing, so it starts at the
		// bottom whatever its translation; a visible one carries on from where it is, for example
		// from 960 halfway up.
		float from = panel.getVisibility() == View.VISIBLE ? panel.getTranslationY() : bottom;
		if (animator != null) {
			// Listeners are removed before cancel, because cancel also fires onAnimationEnd, which
			// would report the dropped slide to the listener and, for a closing slide, hide the
			// panel.
			animator.removeAllListeners();
			animator.cancel();
		}
		state = target;
		// Made visible before animating, so an opening panel can be seen as it rises.
		panel.setVisibility(View.VISIBLE);
		animator = ObjectAnimator.ofFloat(panel, View.TRANSLATION_Y, from, target == STATE_OPEN ? 0 : bottom);
		animator.setDuration(animationDuration);
		animator.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				// Set to null first, so a release or slide after this point finds no animation to
				// cancel.
				animator = null;
				if (target == STATE_OPEN) {
					listener.onPanelOpened(SlidingPanel.this);
				} else {
					// Hidden only once it is fully down, so a closed panel neither draws nor takes
					// touches.
					panel.setVisibility(View.INVISIBLE);
					listener.onPanelClosed(SlidingPanel.this);
				}
			}
		});
		animator.start();
	}

	/** Stops a slide under way and lets go of the layouts and the listener. */
	public void release() {
		if (animator != null) {
			// With its listeners removed, the cancelled slide calls no PanelListener after
			// release.
			animator.removeAllListeners();
			animator.cancel();
			animator = null;
		}
		saverLayout = null;
		panel = null;
		listener = null;
	}
}
