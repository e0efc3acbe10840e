/*
 * Flings drive PackSelectView's static scrollers, with the horizontal range fixed at 0 so only
 * vertical motion results. Each scroller is bounded between its own minimum and the screen's
 * matching area top.
 */
package com.ralrozo.an.game;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.ralrozo.an.commonlibrary.BitmapCache;
import com.ralrozo.an.commonlibrary.SoundPlayer;

/**
 * Routes flings to the pack, level or quest scroller by current submode and touch area; flings
 * while cornerMenuOpen is set close that state instead.
 */
final class ScrollGestureListener implements GestureDetector.OnGestureListener {
	
	final PackSelectView screen;
	
	ScrollGestureListener(PackSelectView value) {
		screen = value;
	}

	@Override
	public final boolean onDown(MotionEvent event) {
		return false;
	}

	@Override
	public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		// Either event may be null; such flings are consumed with no effect.
		if (e1 == null || e2 == null) {
			return true;
		} else {
			// Only the fling's start point selects the area, scaled into layout coordinates the
			// same way taps are.
			int x = (int) BitmapCache.scaleX(e1.getX());
			int y = (int) BitmapCache.scaleY(e1.getY());
			if (!PackSelectView.cornerMenuOpen) {
				// Any scroller still moving is stopped before a new fling is considered, even when
				// its own area or submode does not match.
				if (!PackSelectView.packScroller.isFinished()) {
					PackSelectView.packScroller.forceFinished(true);
				}
				
				//check pack scroller
				if (PackSelectView.packSubMode == 1) {
					if (PackSelectView.packArea.contains(x, y)) {
						SoundPlayer.play(screen.musicResId, 1);						
						// The x range of 0..0 keeps the fling vertical, and packScrollY ends
						// between packScrollMin and packAreaTop.
						PackSelectView.packScroller.fling(
								0, PackSelectView.packScrollY,
								(int) velocityX,
								(int) velocityY, 
								0, 0, 
								PackSelectView.packScrollMin, screen.packAreaTop);
					}
				}
				
				//check level selection scroller
				if (!PackSelectView.levelScroller.isFinished()) {
					PackSelectView.levelScroller.forceFinished(true);
				}
				if (PackSelectView.packSubMode == 2) {
					if (PackSelectView.levelArea.contains(x, y)) {
						SoundPlayer.play(screen.musicResId, 1);						
						PackSelectView.levelScroller.fling(
								0, PackSelectView.levelScrollY,
								(int) velocityX, 
								(int) velocityY, 
								0, 0, 
								PackSelectView.levelScrollMin, screen.levelAreaTop);
					}
				}
				
				//check quest display scroller
				if (!PackSelectView.questScroller.isFinished()) {
					PackSelectView.questScroller.forceFinished(true);
				}
				// Quest flings also use packArea, but they are keyed on screenMode rather than
				// packSubMode, so they can run alongside a pack fling.
				if (PackSelectView.screenMode == 2) {
					if (PackSelectView.packArea.contains(x, y)) {
						SoundPlayer.play(screen.musicResId, 1);						
						PackSelectView.questScroller.fling(
								0, PackSelectView.questScrollY,
								(int) velocityX,
								(int) velocityY, 
								0, 0, 
								PackSelectView.questScrollMin, screen.questAreaTop);
					}
				}
				
			} else {
				// Flinging while cornerMenuOpen is set returns to mode 1 and resets the hint to state 2,
				// like a tap does.
				MainGameScreen.setMode(1);
				PackSelectView.cornerMenuOpen = false;
				PackSelectView.cornerMenuState = 2;
			}
			
			// Every fling with both events reports that it was handled.
			return true;
		}
	}

	@Override
	public final void onLongPress(MotionEvent event) {
	}

	@Override
	public final boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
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
