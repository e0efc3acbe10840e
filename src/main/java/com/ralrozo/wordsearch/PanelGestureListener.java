package com.ralrozo.wordsearch;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Flings the word list of the panel shown after a level.
 */
final class PanelGestureListener implements GestureDetector.OnGestureListener {

	final WordMeaningPanel panel;

	PanelGestureListener(WordMeaningPanel panel) {
		this.panel = panel;
	}

	@Override
	public final boolean onDown(MotionEvent event) {
		return false;
	}

	@Override
	public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		// A running fling is stopped so the new one starts from the current offset.
		if (!panel.scroller.isFinished()) {
			panel.scroller.forceFinished(true);
		}
		// Only vertical motion counts, between the lowest scroll position and the list's top (a
		// short list does not scroll).
		panel.scroller.fling(0, panel.scrollOffset, 0, (int) velocityY, 0, 0, Math.min(panel.minScroll, panel.maxScroll), panel.maxScroll);
		return true;
	}

	@Override
	public final void onLongPress(MotionEvent event) {
	}

	@Override
	public final boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		// Returns true without moving the list; only flings scroll it.
		return true;
	}

	@Override
	public final void onShowPress(MotionEvent event) {
	}

	@Override
	public final boolean onSingleTapUp(MotionEvent event) {
		return true;
	}
}
