package com.ralrozo.wordsearch;

import android.content.Context;
import android.graphics.Canvas;
import android.view.GestureDetector;
import android.widget.Scroller;

import com.ralrozo.an.commonlibrary.BitmapCache;
import com.ralrozo.an.commonlibrary.TextPainter;
import com.ralrozo.an.sprite.ClickListener;
import com.ralrozo.an.sprite.ScrollAnimator;
import com.ralrozo.an.sprite.Sprite;

/**
 * The board that slides in once every word of a level is found. It shows the score and the time
 * and lists the level's words, which scroll when they do not fit; its skip button ends the level.
 */
public final class WordMeaningPanel implements ClickListener {

	Sprite skipButton;
	boolean textReady, sliding, panelOpen, fetchCancelled, snapPending, dragging, isActive;

	/** 1 while the panel is below the screen, 0 once it is in place. */
	float slideProgress;

	/** maxScroll is the scroll position that shows the first word; minScroll the one that shows the last. */
	int hintY, hintBaseY, maxScroll, itemHeight, minScroll, dialogY, scrollOffset;

	Scroller scroller;
	GestureDetector gestureDetector;
	TextPainter wordRenderer, noteRenderer, hintRenderer;

	WordMeaningPanel(Context context) {
		scroller = new Scroller(context);
		itemHeight = 20;
		skipButton = new Sprite(context, R.drawable.btn_close);
		skipButton.setBounds(266, 96, 32, 32);
		skipButton.setEnabled(true);
		skipButton.enableZoom();
		skipButton.setClickListener(this);
	}

	/**
	 * Skip button: leaving the panel ends the level, and drawGame opens the result screen.
	 */
	@Override
	public final void onClick(Sprite s) {
		GameScreen.levelEnded = true;
	}

	final void draw(Canvas canvas) {
		if (sliding) {
			if (slideProgress >= 1.0F) {
				scrollOffset = maxScroll;
			}
			slideProgress -= ScrollAnimator.getFrameTime() / 400.0F;

			if (slideProgress <= 0) {
				slideProgress = 0;
				sliding = false;
				panelOpen = true;
				textReady = true;
			}
		}

		if (scroller.computeScrollOffset()) {
			scrollOffset = scroller.getCurrY();
		} else if (snapPending && !dragging) {
			// After a release the list springs back inside its range.
			snapPending = false;
			int target = Math.max(Math.min(scrollOffset, maxScroll), Math.min(minScroll, maxScroll));
			if (target != scrollOffset) {
				scroller.startScroll(0, scrollOffset, 0, target - scrollOffset, 300);
			}
		}

		float shift = slideProgress * 480;
		BitmapCache.drawImageFlag(canvas, R.drawable.g_wikiboard, 20, 100 + shift, 280, 256, true);
		hintRenderer.drawText(canvas, "Score " + ScoreTracker.currentScore, 160, 140 + shift);
		noteRenderer.drawText(canvas, "Time " + GameTimer.getBonusLeft() + " secs", 160, 160 + shift);

		canvas.save();
		canvas.clipRect(0, BitmapCache.toPixelY(170 + shift), BitmapCache.getScreenWidth(), BitmapCache.toPixelY(350 + shift));
		for (int i = 0; i < WordListRenderer.words.size(); i++) {
			wordRenderer.drawText(canvas, ((LevelInfo) WordListRenderer.words.get(i)).word, 160, scrollOffset + i * itemHeight + shift);
		}
		canvas.restore();

		if (textReady) {
			skipButton.draw(canvas);
		}
	}
}
