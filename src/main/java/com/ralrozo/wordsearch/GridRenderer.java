package com.ralrozo.wordsearch;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.ralrozo.an.commonlibrary.BitmapCache;
import com.ralrozo.an.commonlibrary.SoundPlayer;
import com.ralrozo.an.commonlibrary.TextPainter;
import com.ralrozo.an.sprite.ScrollAnimator;

/**
 * Draws the letter grid and owns the level's end state. A level opens by revealing its letters
 * cell by cell; play and the clock start once all are shown. When the clock is frozen (every word
 * found) or time is up, a stamp drops onto the board; after a win the word panel slides in and
 * its skip button ends the level, after a loss a tap does.
 */
public final class GridRenderer {

	/** Set at each level start; true while the letters are being revealed. */
	static boolean revealing;

	/** True once the finished level's score, unlocks and quests have been recorded. */
	static boolean resultRecorded;

	final GameScreen gameScreen;

	/** The end stamp has landed. */
	boolean finished;

	/** The end stamp or the panel is still moving. */
	boolean moving;

	/** Cells revealed so far, and the row and column of the next one. */
	int revealedCells, currentRow, currentCol;

	/** Theme letter colour: the grid frame, and the shade laid over the board at the end. */
	Paint framePaint, shadePaint;

	TextPainter textRenderer;
	WordMeaningPanel meaningPanel;
	final TapPrompt tapPrompt = new TapPrompt();

	private float stampScale;

	/** "Tap to continue" after time is up; shown once it has been drawn. */
	static final class TapPrompt {
		boolean shown;
	}

	GridRenderer(Context context, GameScreen gameScreen) {
		this.gameScreen = gameScreen;
		framePaint = new Paint();
		framePaint.setStyle(Paint.Style.STROKE);
		framePaint.setStrokeWidth(BitmapCache.toPixelX(1));
		shadePaint = new Paint();
		meaningPanel = new WordMeaningPanel(context);
	}

	/**
	 * Draws the grid while the clock runs, first revealing it.
	 */
	final void drawAnimatedGrid(Canvas canvas, LetterCell[][] grid, TextPainter font, float cellW, float cellH, int left, float yOff) {
		// Cleared on every frame of play, so the end sequence starts afresh when drawGrid next
		// runs.
		finished = false;
		tapPrompt.shown = false;

		if (revealing) {
			// About one cell per 10 ms of frame time, at least one per frame.
			revealedCells += Math.max(1, Math.round(ScrollAnimator.getFrameTime() / 10.0F));
			// With 10 columns, 23 revealed cells put the next one at row 2, column 3.
			currentRow = revealedCells / GameScreen.columnCount;
			currentCol = revealedCells % GameScreen.columnCount;

			// revealedCells may overshoot the cell count by up to one step; drawLetters only
			// compares against it.
			if (revealedCells >= GameScreen.rowCount * GameScreen.columnCount) {
				// The board is ready: play starts and so does the clock, which reset() left stopped.
				revealing = false;
				GameTimer.stopped = false;
			}
		}

		drawLetters(canvas, grid, font, cellW, cellH, left, yOff, revealing ? revealedCells : Integer.MAX_VALUE);
	}

	/**
	 * Draws the whole grid once the clock is frozen or time is up, then the level's end.
	 */
	final void drawGrid(Canvas canvas, LetterCell[][] grid, TextPainter font, float cellW, float cellH, int left, float yOff) {
		drawLetters(canvas, grid, font, cellW, cellH, left, yOff, Integer.MAX_VALUE);

		boolean won = GameTimer.frozen;
		// The shade covers the full screen width but only the grid's rows.
		shadePaint.setAlpha(40);
		canvas.drawRect(0, GameScreen.gridTop, BitmapCache.getScreenWidth(), GameScreen.gridTop + cellH * grid.length, shadePaint);

		if (!finished) {
			// The stamp drops from three times its size in 500 ms of frame time.
			if (!moving) {
				moving = true;
				stampScale = 3.0F;
			}
			// At 16 ms a frame the scale drops 0.064 per frame, so about 31 frames take it from 3
			// to 1.
			stampScale -= ScrollAnimator.getFrameTime() / 250.0F;

			// Clamped to 1; since finished then blocks this branch, the sound plays once per
			// landing.
			if (stampScale <= 1.0F) {
				stampScale = 1.0F;
				moving = false;
				finished = true;
				SoundPlayer.play(won ? R.raw.levelcompleted_sud : R.raw.gameclose_sud, 2);
			}
		}

		// Centred at (160, 260): 648 across at the start, 216 once landed.
		float size = 216 * stampScale;
		BitmapCache.drawImageFlag(canvas, won ? R.drawable.g_levelcompleted_stamp_hd : R.drawable.g_levelfailed_stamp_hd,
				160 - size / 2, 260 - size / 2, size, size, true);

		if (finished) {
			if (won) {
				meaningPanel.draw(canvas);
				// moving follows the panel, so it stays true while the panel is still sliding.
				moving = meaningPanel.sliding;
			} else {
				textRenderer.drawText(canvas, "Tap to continue", 160, 420);
				tapPrompt.shown = true;
			}
		}
	}

	private void drawLetters(Canvas canvas, LetterCell[][] grid, TextPainter font, float cellW, float cellH, int left, float yOff, int cells) {
		// n counts cells row by row, matching the row-major order of revealedCells.
		int n = 0;

		for (int i = 0; i < grid.length; i++) {
			for (int j = 0; j < grid[i].length; j++, n++) {
				if (n < cells) {
					font.drawTextRaw(canvas, String.valueOf(grid[i][j].letter), left + j * cellW + cellW / 2, yOff + i * cellH);
				}
			}
		}

		// The frame's width comes from columnCount and its height from the grid's row count.
		canvas.drawRect(left, GameScreen.gridTop, left + cellW * GameScreen.columnCount, GameScreen.gridTop + cellH * grid.length, framePaint);
	}
}
