/*
 * Runs one word-search level on a canvas. startLevel sizes the grid from the screen and the
 * settings, applies the selected colour theme, builds the letter grid and generates the puzzle.
 * drawGame then renders each frame for the current MainGameScreen mode, and onTouch sends touches
 * to that mode's sprites. Most board state sits in static fields (grid geometry, the letter grid,
 * found-word lines, the colour pool, hint and pause flags), so static helpers and other classes
 * read and change it directly. A drag is snapped to a straight row, column or diagonal of cells,
 * and its letters are handed to the word list. Found words become coloured lines over the grid,
 * and the hint count with its refill time is kept in SharedPreferences.
 */
package com.ralrozo.wordsearch;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ComposePathEffect;
import android.graphics.CornerPathEffect;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.DisplayMetrics;

import com.ralrozo.an.adlibrary2.Ad_Handler;
import com.ralrozo.an.analytics.Tracker;
import com.ralrozo.an.commonlibrary.BitmapCache;
import com.ralrozo.an.commonlibrary.NinePatchCache;
import com.ralrozo.an.commonlibrary.SoundPlayer;
import com.ralrozo.an.commonlibrary.TextPainter;
import com.ralrozo.an.commonlibrary.TextPopup;
import com.ralrozo.an.game.AchievementsScreen;
import com.ralrozo.an.game.MainGameScreen;
import com.ralrozo.an.game.PackSelectView;
import com.ralrozo.an.game.Settings;
import com.ralrozo.an.game.SettingsScreen;
import com.ralrozo.an.sprite.ImageInfo;
import com.ralrozo.an.sprite.ScrollAnimator;
import com.ralrozo.an.sprite.SlideDirection;
import com.ralrozo.an.sprite.Sprite;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Random;

// Handles everything that goes on in the game screen. The HUD, Notepad and game engine resides here
public final class GameScreen
{
	/**
	 * Grid geometry in pixels, recomputed by startLevel: gridTop is the y of the top edge of row
	 * 0, and cellDiagonal is the length of one cell's diagonal, which sets the length of diagonal
	 * highlight bands.
	 */
	static float gridTop, cellWidth, cellDiagonal, cellHeight;
	/**
	 * Height of the letter "A" in the current letter font. drawGame uses half of it to centre
	 * letters vertically in their cells.
	 */
	float letterAscent;
	/**
	 * savedThemeIndex and savedDifficultyIndex hold the menu selections captured by
	 * snapshotSettings. rowCount and columnCount come from a "WxH" grid-size option, width first.
	 */
	static int savedThemeIndex, savedDifficultyIndex, rowCount, columnCount;
	/**
	 * Letter cells indexed [row][column], sized rowCount by columnCount and rebuilt by each
	 * startLevel.
	 */
	static LetterCell[][] letterGrid;
	public static int hintStart = 0;
	/**
	 * Hints the player can still spend, drawn beside the hint button. startLevel reloads it from
	 * preferences with a default of 3 and refills it once a day.
	 */
	public static int commonHints = 3;
	/**
	 * unlockScore and hintDelay gate the automatic hint in drawGame. difficulty is the difficulty
	 * menu index plus one.
	 */
	static int unlockScore, difficulty, hintDelay;
	
	/**
	 * State of the flashing dashed outline that drawGame draws over a cell run while its active
	 * flag is set.
	 */
	static TimedPaintState timedPaint;
	/**
	 * Theme colours, background and the eight line colours, filled in by applyTheme.
	 */
	static ColorPalette colorPalette;
	ImageInfo textStyle;
	/**
	 * Together with scorePopupTime, controls the rising word-and-score popup drawn after a
	 * release.
	 */
	static boolean scorePopupShown;
	/**
	 * Once true, drawGame shows the pulsing outline and the moving hand on the next unfound word
	 * on every frame that meets the other hint conditions.
	 */
	public static boolean hintRequested;
    static boolean loading;
	static List highlightedCells;
	/**
	 * Each entry is a HighlightLine with its own stroke paint. The list is cleared at the start of
	 * each level.
	 */
	static List highlightLines = new ArrayList<>(); // Lines drawn over the found words
	static List lineCache;
	/**
	 * difficultyName is the text drawn in upper case in the banner under the pack name.
	 */
	static String otherLetters, firstLetters, difficultyName;
	/**
	 * Current position of the hint hand image. drawGame moves it along the next unfound word each
	 * frame.
	 */
	float hintX, hintY;
	/**
	 * startPending is set by startLevel and consumed on the first drawn frame. selecting marks a
	 * drag in progress, and needsRedraw is worked out at the end of each game frame.
	 */
	boolean hintShown, touchEnabled, hintActive, boardLoaded, selecting, needsRedraw, startPending;
	static boolean levelEnded;
	public static boolean suspended; // Has the game been paused
	/**
	 * levelStartTime is stamped on the first frame of a level. lastTickTime records the last
	 * second of the final five-second countdown.
	 */
	long hintAddedTime, levelStartTime, lastTickTime;
	/**
	 * diagonalAngle is in degrees, the angle of a cell's diagonal from the horizontal, used to
	 * rotate diagonal highlight bands.
	 */
	static float diagonalAngle, scorePopupTime;
	/**
	 * pulseGreen is the green channel of pulsePaint, swinging between about 100 and 200 while the
	 * pulse is drawn.
	 */
	int themeIndex, pulseGreen;
	/**
	 * hintReset makes drawGame recompute the hand's path on the next hint frame. useAltHighlight
	 * picks hintPaint instead of errorPaint to fill the drag selection.
	 */
	static boolean hintReset, useAltHighlight;
	
	WordListRenderer hud;
	GridRenderer board;
	
	boolean pulseUp;
	Paint letterPaint, errorPaint, hintPaint, selectPaint;
	Paint outlinePaint, selectOutline, pulsePaint, pulseOutline;
	
	TextPainter letterFont, scorePopupFont, headerFont, wordFont;
	TextPainter bannerFont, levelLabelFont, levelFont, timerFont;
	TextPainter packNameFont;
	
	// Popup dialog
	Sprite resumeButton, settingsButton, restartButton, menuButton, pauseButton, hintButton, closeButton;
	/**
	 * Shuffled queue of palette colours. Callers take the head and remove it, so colours do not
	 * repeat until the queue is emptied and refilled.
	 */
	static List colourPool = new LinkedList<>();
	static Random random;
	/**
	 * touchDownX and touchDownY are where the drag began and touchX and touchY where it is now.
	 * drawGame turns both into cell coordinates to build the selection.
	 */
	float gridPadding, scorePopupX, scorePopupY, touchDownX, touchDownY, touchX, touchY;
	boolean touchReleased;
	MenuBar wordPathView;
	
	/**
	 * Two private preference files: one holds the hint count and the time of the last refill, the
	 * other is opened for difficulty.
	 */
	static SharedPreferences commonHintPrefs, difficultyPrefs;
	static SharedPreferences.Editor commonHintEditor, difficultyEditor;
	float hintLength, hintStepX, hintStepY;	
	

	/**
	 * Order matters here: the preference editors must exist before the hint check at the end, and
	 * loadSettings reads SettingsScreen.menuItems, so the settings menu must already be built.
	 */
	public GameScreen(Context context)
	{
		// Mode 0 is Context.MODE_PRIVATE.
		GameScreen.commonHintPrefs = context.getSharedPreferences("commonHintPref", 0);
		GameScreen.commonHintEditor = GameScreen.commonHintPrefs.edit();
		GameScreen.difficultyPrefs = context.getSharedPreferences("difficultyPref", 0);
		GameScreen.difficultyEditor = GameScreen.difficultyPrefs.edit();
		
		this.hud = new WordListRenderer();
		timedPaint = new TimedPaintState();
		colorPalette = new ColorPalette();
        textStyle = new ImageInfo();
		
		// The grid renderer keeps a reference back to this screen.
		this.board = new GridRenderer(context, this);
		// The context must be an Activity, because chooseGridSize casts it to read the display
		// metrics.
		chooseGridSize(context, WordSearchActivity.screenWidth, WordSearchActivity.screenHeight);
		loadSettings();
		
		touchEnabled = false;
		highlightedCells = new ArrayList();
		lineCache = new ArrayList();

		outlinePaint = new Paint();
		outlinePaint.setAntiAlias(true);
		this.outlinePaint.setStyle(Paint.Style.STROKE);
		this.outlinePaint.setStrokeWidth((float) BitmapCache.toPixelX(3));
		this.outlinePaint.setColor(Color.BLACK);
		
		selectPaint = new Paint();
		// Fully opaque green, used to fill the label box behind the word being dragged.
		selectPaint.setColor(0xff00ff00);
		selectPaint.setAntiAlias(true);
		
		letterPaint = new Paint();
		letterPaint.setColor(Color.BLACK);

        // Black letters in this typeface, centred horizontally on the x they are drawn at, used
        // for the selected-word label.
        Typeface serifed = Typeface.createFromAsset(context.getAssets(), "ariblk.TTF");
		letterPaint.setTypeface(serifed);
		letterPaint.setTextSize(BitmapCache.toPixelX(17));
		letterPaint.setTextAlign(Paint.Align.CENTER);
		letterPaint.setAntiAlias(true);
		
		errorPaint = new Paint();
		errorPaint.setStrokeWidth(BitmapCache.toPixelX(20));
		errorPaint.setColor(0xffff0000);
		// Translucent red (alpha 77 of 255) that fills the drag selection when useAltHighlight is
		// false.
		errorPaint.setAlpha(77);
		
		hintPaint = new Paint();
		hintPaint.setStrokeWidth(BitmapCache.toPixelX(20));
		hintPaint.setColor(0xff00ff00);
		// Same translucency in green, used for the drag selection when useAltHighlight is true.
		hintPaint.setAlpha(77);
		
		selectOutline = new Paint();
		selectOutline.setColor(Color.BLACK);
		selectOutline.setStyle(Paint.Style.STROKE);
		selectOutline.setStrokeWidth((float) BitmapCache.toPixelX(3));
		selectOutline.setAntiAlias(true);
		// Semi-transparent black pen drawn around the drag selection.
		selectOutline.setAlpha(120);

		pulsePaint = new Paint();
		// The pulse starts at its lowest green and rises first.
		pulseGreen = 100;
		pulseUp = true;
		// Blue-grey fill whose green channel drawPulse changes every frame.
		pulsePaint.setColor(Color.rgb(55, pulseGreen, 122));
		pulsePaint.setAlpha(90);
		Paint localPaint1 = new Paint();
		pulseOutline = localPaint1;
		localPaint1.setColor(Color.rgb(21, 36, 60));
		pulseOutline.setStyle(Paint.Style.STROKE);
		pulseOutline.setStrokeWidth((float) BitmapCache.toPixelX(3));
		pulseOutline.setAntiAlias(true);
		
		hintShown = false;
		
		wordPathView = new MenuBar(context);
		
		ImageInfo headerImageInfo = new ImageInfo();
		headerImageInfo.scale = 16;
		headerImageInfo.width = Color.rgb(255, 255, 255);
		headerImageInfo.name = "Aclonica.ttf";
		headerImageInfo.alpha = 2;
		headerImageInfo.height = Color.argb(255, 0, 0, 0);
		// ImageInfo here only bundles values that are handed to TextPainter in order: name, scale,
		// width, alpha and height, then a final integer.
		headerFont = new TextPainter(context, headerImageInfo.name, headerImageInfo.scale, headerImageInfo.width, headerImageInfo.alpha, headerImageInfo.height, 0);
		
		ImageInfo wordFontInfo = new ImageInfo();
		wordFontInfo.scale = 11;
		wordFontInfo.width = Color.rgb(255, 255, 255);
		wordFontInfo.name = "Nunito-Bold.ttf";
		wordFontInfo.alpha = 1;
		wordFontInfo.height = Color.argb(0, 255, 255, 255);
		wordFont = new TextPainter(context, wordFontInfo.name, wordFontInfo.scale, wordFontInfo.width, wordFontInfo.alpha, wordFontInfo.height, 0);
		
		
		ImageInfo levelLabelInfo = new ImageInfo();
		levelLabelInfo.scale = 13;
		levelLabelInfo.width = Color.rgb(255, 255, 255);
		levelLabelInfo.name = "Aclonica.ttf";
		levelLabelInfo.alpha = 0.5f;
		levelLabelInfo.height = Color.argb(255, 0, 0, 0);
		levelFont = new TextPainter(context, levelLabelInfo.name, levelLabelInfo.scale, levelLabelInfo.width, levelLabelInfo.alpha, levelLabelInfo.height, 1);
		hintRequested = false;
		random = new Random();
		
		// Sounds are loaded once here and played later by resource id.
		SoundPlayer.load(R.raw.levelcompleted_sud, context);
		SoundPlayer.load(R.raw.swipe_a_sud, context);
		SoundPlayer.load(R.raw.gameclose_sud, context);
		SoundPlayer.load(R.raw.gamestart_sud, context);
		
		// The four dialog buttons share one column and stand 55 units apart vertically, sliding in
		// from alternating sides.
		resumeButton = new Sprite(context, R.drawable.resume_btn);
		resumeButton.setBounds(102, 150, 128, 44);
		resumeButton.startScroll(SlideDirection.LEFT_IN);
		resumeButton.setEnabled(true);
		resumeButton.setClickListener(new ResumeButtonListener(this));
			
		settingsButton = new Sprite(context, R.drawable.g_settings_btn);
		settingsButton.setEnabled(true);
		settingsButton.setBounds(102, 205, 128, 44);
		settingsButton.startScroll(SlideDirection.RIGHT_IN);
		settingsButton.setClickListener(new SettingsButtonListener(this));
			
		restartButton = new Sprite(context, R.drawable.restart_btn);
		restartButton.setEnabled(true);
		restartButton.setBounds(102, 260, 128, 44);
		restartButton.startScroll(SlideDirection.LEFT_IN);
		restartButton.setClickListener(new RestartButtonListener(this));
			
		menuButton = new Sprite(context, R.drawable.mainmenu_btn);
		menuButton.setBounds(102, 315, 128, 44);
		menuButton.startScroll(SlideDirection.RIGHT_IN);
		menuButton.setEnabled(true);
		menuButton.setClickListener(new MenuButtonListener(this));
			
		// The pause and hint buttons sit at the bottom corners. Their touches are handled only
		// while the level is running.
		pauseButton = new Sprite(context, R.drawable.btn_pause);
		pauseButton.setBounds(2, 450, 50, 32);
		pauseButton.startScroll(SlideDirection.ZOOM_IN);
		pauseButton.setEnabled(true);
		pauseButton.setClickListener(new PauseButtonListener(this));
			
		hintButton = new Sprite(context, R.drawable.hint_btn);
		hintButton.setBounds(268, 450, 50, 32);
		hintButton.startScroll(SlideDirection.ZOOM_IN);
		hintButton.setEnabled(true);
		hintButton.setClickListener(new HintListener(this));
			
		// Closes the settings panel drawn in mode 103.
		closeButton = new Sprite(context, R.drawable.btn_close);
		closeButton.setBounds(276, 123, 32, 32);
		closeButton.startScroll(SlideDirection.ZOOM_IN);
		closeButton.setEnabled(true);
		closeButton.enableZoom();
		closeButton.setClickListener(new SettingsCloseListener(this));

        // On first launch there is no stored refill time, so the current time is staged in the
        // shared editor; the daily refill in startLevel measures 24 hours from the stored value.
        if (commonHintPrefs.getLong("igt_key_hint_added_time", 0L) == 0)
			commonHintEditor.putLong("igt_key_hint_added_time", System.currentTimeMillis());
	}

	
	/**
	 * Straight-line distance between two points, for example (0,0) to (3,4) gives 5.
	 */
	private static float distance(float x1, float y1, float x2, float y2)
	{
		float dx = x2 - x1;
		float dy = y2 - y1;
		return (float) Math.sqrt(dx * dx + dy * dy);
	}

	
	/**
	 * This function recolours the notebook lines
	 */
	public static void recolourLines()
	{
		// Reshuffle the colour pool, then give every line a new colour from it
		fillColourPool(colorPalette.colors);
		
		// With more found words than palette colours the pool is refilled inside the loop, so
		// colours repeat only after all of them have been handed out once.
		for (int i = 0; i < highlightLines.size(); i++)
		{
			HighlightLine highlightLine = (HighlightLine) highlightLines.get(i);

			if (colourPool.isEmpty()) fillColourPool(colorPalette.colors);
            RgbColor rgb = (RgbColor) GameScreen.colourPool.get(0);
			GameScreen.colourPool.remove(0);
			
			highlightLine.strokePaint.setColor(Color.rgb(rgb.red, rgb.green, rgb.blue));
			// Setting the colour resets alpha, so the line's translucency of 65 is applied again
			// afterwards.
			highlightLine.strokePaint.setAlpha(65);
		}
	}

	
	/**
	 * This function adds a new highlighted line
	 */
	public static void addHighlight(int startRow, int startCol, int endRow, int endCol)
	{
		// Get a new colour from the colour pool. If it is empty, re-initialize
		if (colourPool.isEmpty()) fillColourPool(colorPalette.colors);
        // Taking the head of the shuffled pool gives each new word a colour not yet used since the
        // last refill.
        RgbColor rgb = (RgbColor) GameScreen.colourPool.get(0);
		GameScreen.colourPool.remove(0);
        HighlightLine highlightLine = new HighlightLine(startRow, startCol, endRow, endCol, rgb);
		highlightLines.add(highlightLine);
		// Each palette colour carries its own sound resource, which is played when the word's line
		// is added.
		SoundPlayer.play(rgb.rawResId, 2);
	}

	/**
	 * Loads a grid size according to the screen size
	 */
	private static void chooseGridSize(Context context, float deviceWidth, float deviceHeight)
	{
		// Index of the default grid-size option: 0 for screens up to 5 inches diagonal, 1 up to 7
		// inches, 2 above.
		int gridSizeIndex;
		
		DisplayMetrics metrics = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(metrics);
		// Pixel diagonal divided by dots per inch gives inches. A 1080 by 1920 screen at 480 dpi
		// has a diagonal of about 2203 pixels, which is about 4.59 inches, so index 0.
		float inches = (float) Math.sqrt(deviceWidth * deviceWidth + deviceHeight * deviceHeight) / metrics.densityDpi;
		
		// Based on the screen diagonal, we may have to reduce or increase the grid size
		if (inches <= 5)
			gridSizeIndex = 0;
		else if (inches <= 7)
			gridSizeIndex = 1;
		else
			gridSizeIndex = 2;
			
		// A saved grid-size choice overrides the screen-size default, which is used only when
		// nothing is saved.
		int selectedOptionIndex = PackSelectView.scorePrefs.getInt("SETTING_CHECK_BTN_VALUE3", gridSizeIndex);
		// Options are "columns x rows", so an option "8x10" gives 8 columns and 10 rows.
		String[] tokens = SettingsScreen.menuItems[3].options[selectedOptionIndex].split("x");
		
		GameScreen.columnCount = Integer.parseInt(tokens[0]);
        GameScreen.rowCount = Integer.parseInt(tokens[1]);
		
		// Marks the option matching the parsed size as selected in menu item 3 so the settings
		// panel shows the size in use. If nothing matches, the selection is left as it was.
		for (int i = 0; i < SettingsScreen.menuItems[3].options.length; i++)
		{
			String[] parts = SettingsScreen.menuItems[3].options[i].split("x");
			int parsedWidth = Integer.parseInt(parts[0]);
			int parsedHeight = Integer.parseInt(parts[1]);
			
			if (parsedHeight == rowCount && parsedWidth == columnCount)					
				SettingsScreen.menuItems[3].setSelectedIndex(3, i);
		}
    }

	/**
	 * This function is responsible for drawing a selected word
	 * 
	 * @param canvas, the canvas to draw to
	 * @param rowstart, the start row of the selection
	 * @param colstart, the start col of the selection
	 * @param rowend, the end row of the selection
	 * @param colend, the end col of the selection
	 */
	private void drawSelectedWord(Canvas canvas, int rowstart, int colstart, int rowend, int colend)
	{
		// Builds the word by walking from the start cell to the end cell, one step per cell. A run
		// that is neither straight nor a 45-degree diagonal leaves the string empty, and then
		// nothing is drawn or passed on.
		String result = new String("");
		
		// Vertical run. Walking from rowstart towards rowend keeps the letters in drag order, so
		// an upward drag reads the word backwards on the grid.
		if (colstart == colend)
		{
			if (rowstart <= rowend)
			{
				for (int i = rowstart; i <= rowend; i++)
					result += letterGrid[i][colstart].letter;
			}
			else
			{
				for (int i = rowstart; i >= rowend; i--)
					result += letterGrid[i][colstart].letter;
			}
		}
		else if (rowstart == rowend)
        {
			if (colstart <= colend)
			{
				for (int i = colstart; i <= colend; i++)
					result += letterGrid[rowstart][i].letter;
			}
			else
			{
				for (int i = colstart; i >= colend; i--)
					result += letterGrid[rowstart][i].letter;
			}
        }
		else
            if (Math.abs(rowend - rowstart) == Math.abs(colend - colstart))
            {
				// Diagonal run: the signs of the row and column differences pick one of four
				// directions. From (2,3) to (0,1) both differences are -2, so the walk visits
				// (2,3), (1,2), (0,1).
				int diff = rowend - rowstart;
				int diff2 = colend - colstart;
				
				if (diff > 0 && diff2 > 0)
				{
					for (int i = rowstart, j = colstart; i <= rowend && j <= colend; i++, j++)
						result += letterGrid[i][j].letter;
				}
				else if (diff < 0 && diff2 < 0)
				{
					for (int i = rowstart, j = colstart; i >= rowend && j >= colend; i--, j--)
						result += letterGrid[i][j].letter;
				}
				else if (diff > 0 && diff2 < 0)
				{
					for (int i = rowstart, j = colstart; i <= rowend && j >= colend; i++, j--)
						result += letterGrid[i][j].letter;
				}
				else if (diff < 0 && diff2 > 0)
				{
					for (int i = rowstart, j = colstart; i >= rowend && j <= colend; i--, j++)
						result += letterGrid[i][j].letter;
				}
            }
		
		// Draw the label box
		int textWidth = Math.round(BitmapCache.getScreenWidth() / 2);
		// The label is centred on the screen's horizontal middle at a fixed height, and its box is
		// widened by 5 units on each side of the measured text.
		float textHeight = BitmapCache.toPixelY(60);
        RectF bounds = new RectF();
		bounds.left = (textWidth - letterPaint.measureText(result) / 2) - BitmapCache.toPixelX(5);
		bounds.top = textHeight - letterPaint.getTextSize();
		bounds.right = (textWidth + letterPaint.measureText(result) / 2) + BitmapCache.toPixelX(5);
		bounds.bottom = textHeight + BitmapCache.toPixelY(5);
		
		// Runs on every frame of a drag, so markWordFound receives the current run each frame, not
		// only when the finger is lifted.
		if (result.length() != 0)
		{
			canvas.drawRoundRect(bounds, BitmapCache.toPixelX(10), BitmapCache.toPixelY(10), selectPaint);
			canvas.drawRoundRect(bounds, BitmapCache.toPixelX(10), BitmapCache.toPixelY(10), outlinePaint);
			canvas.drawText(result, textWidth, textHeight, letterPaint);
			hud.markWordFound(result, rowstart, colstart, rowend, colend);
		}
    }
	
 
	/**
	 * This function draws the outlined selections. This draws the highlighted cell
	 */
	private static void drawSelection(Canvas canvas, int startY, int startX, int endY, int endX, Paint paint)
	{
        RectF rectF = new RectF();
		// Bands are inset by 12% of a cell on their short side so neighbouring highlights do not
		// touch. Rows are the Y values and columns the X values.
		float offsetX = 0.12F * cellWidth;
		float offsetY = 0.12F * cellHeight;

        // Draw highlight from top-to-bottom or bottom-to-top
		if (startX == endX)
		{
			// When the drag goes upward, top and bottom are swapped below, so the rectangle passed
			// to drawRoundRect has its top above its bottom.
			rectF.left = startX * cellWidth + offsetX;
            rectF.top = endY > startY ? (startY * cellHeight) + gridTop : ((startY + 1) * cellHeight) + gridTop;
			rectF.right = ((endX + 1) * cellWidth) - offsetX;
            rectF.bottom = endY > startY ? ((endY + 1) * cellHeight) + gridTop : (endY * cellHeight) + gridTop;

            // Draw the rect
			if (endY > startY)
				canvas.drawRoundRect(rectF, BitmapCache.toPixelX(12), BitmapCache.toPixelY(12), paint);
			else
				canvas.drawRoundRect(new RectF(rectF.left, rectF.bottom, rectF.right, rectF.top), BitmapCache.toPixelX(12), BitmapCache.toPixelY(12),
						paint);
		}
		else if (startY == endY) // Draw highlight from left-to-right or right-to-left
		{
            // Horizontal band covering the full width of the first and last cells. A leftward drag
            // swaps left and right in the same way.
            rectF.left = endX > startX ? (startX * cellWidth) : ((startX + 1) * cellWidth);
			rectF.top = (startY * cellHeight) + gridTop + offsetY;
            rectF.right = endX > startX ? ((endX + 1) * cellWidth) : (endX * cellWidth);
			rectF.bottom = ((endY + 1) * cellHeight) + gridTop - offsetY;

            // Draw the rect
			if (endX > startX)
				canvas.drawRoundRect(rectF, BitmapCache.toPixelX(12), BitmapCache.toPixelY(12), paint);
            else
				canvas.drawRoundRect(new RectF(rectF.right, rectF.top, rectF.left, rectF.bottom), BitmapCache.toPixelX(12), BitmapCache.toPixelY(12),
						paint);
		}
		else if (Math.abs(endY - startY) == Math.abs(endX - startX)) // Draw highlight along the two diagonals
		{
			// Draw highlight from top-left-to-bottom-right or bottom-right-to-top-left
			if (endX > startX)
			{
				// A diagonal band is built as a horizontal band starting at the start cell and
				// then rotated about the centre of that cell's row. Its length is (steps + 0.8)
				// cell diagonals, so a three-cell diagonal (two steps) is 2.8 diagonals long.
				rectF.left = startX * cellWidth;
				rectF.top = (startY * cellHeight) + gridTop + offsetY;
                rectF.right = rectF.left + ((Math.abs(endX - startX) + 0.8F) * GameScreen.cellDiagonal);
				rectF.bottom = ((startY + 1) * cellHeight) + gridTop - offsetY;
				
				if (endY > startY)
				{
					canvas.save();
					// A positive angle turns the band clockwise on screen, sending it down and to
					// the right. save and restore keep the rotation from affecting later drawing.
					canvas.rotate(GameScreen.diagonalAngle, rectF.left + cellWidth / 2, rectF.top + cellHeight / 2 - offsetY);
					canvas.drawRoundRect(rectF, BitmapCache.toPixelX(12), BitmapCache.toPixelY(12), paint);
					canvas.restore();
				}
				else
                {
					canvas.save();
					canvas.rotate(-1 * GameScreen.diagonalAngle, rectF.left + cellWidth / 2, rectF.top + cellHeight / 2 - offsetY);
					canvas.drawRoundRect(rectF, BitmapCache.toPixelX(12), BitmapCache.toPixelY(12), paint);
					canvas.restore();
				}
			}
			else // Draw highlight from top-right-to bottom-left
			{
				// For leftward diagonals the band grows left from the start cell's right edge and
				// turns about that edge's row centre. A negative angle then points it down and
				// left, a positive one up and left.
				rectF.right = (startX + 1) * cellWidth;
				rectF.top = (startY * cellHeight) + gridTop + offsetY;
                rectF.left = rectF.right - ((Math.abs(startX - endX) + 0.8F) * GameScreen.cellDiagonal);
                rectF.bottom = ((startY + 1) * cellHeight) + gridTop - offsetY;
				
				if (endY > startY)
				{
					canvas.save();
					canvas.rotate(-1 * GameScreen.diagonalAngle, rectF.right - cellWidth / 2, rectF.top + cellHeight / 2 - offsetY);
					canvas.drawRoundRect(rectF, BitmapCache.toPixelX(12), BitmapCache.toPixelY(12), paint);
					canvas.restore();
				}
				else
				{
					canvas.save();
					canvas.rotate(GameScreen.diagonalAngle, rectF.right - cellWidth / 2, rectF.top + cellHeight / 2 - offsetY);
					canvas.drawRoundRect(rectF, BitmapCache.toPixelX(12), BitmapCache.toPixelY(12), paint);
					canvas.restore();
				}
			}
		}
	}
	

	/**
	 * This draws a selection but with a pen outline
	 */
	private static void drawSelectionOutlined(Canvas canvas, int startY, int startX, int endY, int endX, Paint fillPaint, Paint outlinePaint)
	{
        // Same geometry as drawSelection, but each band is drawn twice, fill first and then
        // outline, so the pen stays on top of the fill.
        RectF rectF = new RectF();
		float offsetX = 0.12F * cellWidth;
		float offsetY = 0.12F * cellHeight;

		if (startX == endX)
		{
			rectF.left = startX * cellWidth + offsetX;
            rectF.top = endY > startY ? (startY * cellHeight) + gridTop : ((startY + 1) * cellHeight) + gridTop;
			rectF.right = ((endX + 1) * cellWidth) - offsetX;
            rectF.bottom = endY > startY ? ((endY + 1) * cellHeight) + gridTop : (endY * cellHeight) + gridTop;
			
			if (endY > startY)
            {
				canvas.drawRoundRect(rectF, BitmapCache.toPixelX(12), BitmapCache.toPixelY(12), fillPaint);
				canvas.drawRoundRect(rectF, BitmapCache.toPixelX(12), BitmapCache.toPixelY(12), outlinePaint);
            }
			else
            {
                // Swapped so top lies above bottom before both passes are drawn.
                rectF = new RectF(rectF.left, rectF.bottom, rectF.right, rectF.top);
				canvas.drawRoundRect(rectF, BitmapCache.toPixelX(12), BitmapCache.toPixelY(12), fillPaint);
				canvas.drawRoundRect(rectF, BitmapCache.toPixelX(12), BitmapCache.toPixelY(12), outlinePaint);
            }
        }
		else if (startY == endY)
        {
            rectF.left = endX > startX ? (startX * cellWidth) : ((startX + 1) * cellWidth);
			rectF.top = (startY * cellHeight) + gridTop + offsetY;
            rectF.right = endX > startX ? ((endX + 1) * cellWidth) : (endX * cellWidth);
			rectF.bottom = ((endY + 1) * cellHeight) + gridTop - offsetY;
			
			if (endX > startX)
            {
				canvas.drawRoundRect(rectF, BitmapCache.toPixelX(12), BitmapCache.toPixelY(12), fillPaint);
				canvas.drawRoundRect(rectF, BitmapCache.toPixelX(12), BitmapCache.toPixelY(12), outlinePaint);
            }
            else
			{
                rectF = new RectF(rectF.right, rectF.top, rectF.left, rectF.bottom);
				canvas.drawRoundRect(rectF, BitmapCache.toPixelX(12), BitmapCache.toPixelY(12), fillPaint);
				canvas.drawRoundRect(rectF, BitmapCache.toPixelX(12), BitmapCache.toPixelY(12), outlinePaint);
			}
        }
		else if (Math.abs(endY - startY) == Math.abs(endX - startX))
        {
        	if (endX > startX)
            {
				rectF.left = startX * cellWidth;
				rectF.top = (startY * cellHeight) + gridTop + offsetY;
                // Diagonal length and pivot follow the same rule as in drawSelection: (steps +
                // 0.8) cell diagonals, turned about the start cell's row centre.
                rectF.right = rectF.left + ((Math.abs(endX - startX) + 0.8F) * GameScreen.cellDiagonal);
				rectF.bottom = ((startY + 1) * cellHeight) + gridTop - offsetY;
				
				if (endY > startY)
				{
					canvas.save();
					canvas.rotate(GameScreen.diagonalAngle, rectF.left + cellWidth / 2, rectF.top + cellHeight / 2 - offsetY);
					canvas.drawRoundRect(rectF, BitmapCache.toPixelX(12), BitmapCache.toPixelY(12), fillPaint);
					canvas.drawRoundRect(rectF, BitmapCache.toPixelX(12), BitmapCache.toPixelY(12), outlinePaint);
					canvas.restore();
				}
				else
                {
					canvas.save();
					canvas.rotate(-1 * GameScreen.diagonalAngle, rectF.left + cellWidth / 2, rectF.top + cellHeight / 2 - offsetY);
					canvas.drawRoundRect(rectF, BitmapCache.toPixelX(12), BitmapCache.toPixelY(12), fillPaint);
					canvas.drawRoundRect(rectF, BitmapCache.toPixelX(12), BitmapCache.toPixelY(12), outlinePaint);
					canvas.restore();
                }
        	}
            else
            {
            	rectF.right = (startX + 1) * cellWidth;
            	rectF.top = (startY * cellHeight) + gridTop + offsetY;
                rectF.left = rectF.right - ((Math.abs(startX - endX) + 0.8F) * GameScreen.cellDiagonal);
                rectF.bottom = ((startY + 1) * cellHeight) + gridTop - offsetY;
            	
            	if (endY > startY)
				{
					canvas.save();
					canvas.rotate(-1 * GameScreen.diagonalAngle, rectF.right - cellWidth / 2, rectF.top + cellHeight / 2 - offsetY);
					canvas.drawRoundRect(rectF, BitmapCache.toPixelX(12), BitmapCache.toPixelY(12), fillPaint);
					canvas.drawRoundRect(rectF, BitmapCache.toPixelX(12), BitmapCache.toPixelY(12), outlinePaint);
					canvas.restore();
				}
				else
                {
					canvas.save();
					canvas.rotate(GameScreen.diagonalAngle, rectF.right - cellWidth / 2, rectF.top + cellHeight / 2 - offsetY);
					canvas.drawRoundRect(rectF, BitmapCache.toPixelX(12), BitmapCache.toPixelY(12), fillPaint);
					canvas.drawRoundRect(rectF, BitmapCache.toPixelX(12), BitmapCache.toPixelY(12), outlinePaint);
					canvas.restore();
                }
            }
        }
	}
	
	
	/**
	 * This function is used as a takeFirst mechanism. The resultant colour list is written to GameScreen.colourPool.
	 */
	private static void fillColourPool(RgbColor[] colourPool)
	{
		// Empties the shared pool, copies in each non-null palette entry and shuffles, so callers
		// can take colours from the head in random order.
		if(!GameScreen.colourPool.isEmpty())
			GameScreen.colourPool.clear();
		
		for(int i = 0; i < colourPool.length; i++)
			if(colourPool[i] != null) GameScreen.colourPool.add(colourPool[i]);
 
		Collections.shuffle(GameScreen.colourPool);
	}

	/**
	 * While suspended, drawGame skips the grid and the found-word lines unless every word has been
	 * found.
	 */
	public static void pauseGame()
	{
		suspended = true;
		GameTimer.getSecondsLeft();
	}
	

	/**
	 * Draws one centred stroke per found word, using that word's own paint.
	 */
	private static void drawLines(Canvas canvas)
	{
		Iterator it = GameScreen.highlightLines.iterator();
		
		while (it.hasNext())
		{
			HighlightLine highlightLine = (HighlightLine) it.next();

            int startRow = highlightLine.startRow;
            int startCol = highlightLine.startCol;
            int endRow = highlightLine.endRow;
            int endCol = highlightLine.endCol;
			Paint paint = highlightLine.strokePaint;
			
			// Draw the centered lines
			if (startCol == endCol)
            {
                // Vertical lines run through the column centre and stop 20% of a cell short of the
                // outer edges of the end cells.
                float sx = startCol * cellWidth + cellWidth / 2;
                float sy = endRow > startRow ? startRow * cellHeight + gridTop + cellHeight * 0.2F : (startRow + 1) * cellHeight + gridTop
                        - cellHeight * 0.2F;
                float ex = endCol * cellWidth + cellWidth / 2;
                float ey = endRow > startRow ? (endRow + 1) * cellHeight + gridTop - cellHeight * 0.2F : endRow * cellHeight + gridTop + cellHeight
                        * 0.2F;
				canvas.drawLine(sx, sy, ex, ey, paint);
            }
            else if (startRow == endRow)
			{
				// Horizontal lines reach the outer edges of the end cells at the row centre. From
				// column 1 to column 3 with 40-pixel cells they run from x 40 to x 160.
				float sx = endCol > startCol ? startCol * cellWidth : (startCol + 1) * cellWidth;
				float sy = (startRow * cellHeight) + gridTop + cellHeight / 2;
				float ex = endCol > startCol ? (endCol + 1) * cellWidth : endCol * cellWidth;
				float ey = (endRow * cellHeight) + gridTop + cellHeight / 2;
				canvas.drawLine(sx, sy, ex, ey, paint);
			}
			else if (Math.abs(endRow - startRow) == Math.abs(endCol - startCol))
			{
				// Draw the diagonal lines
				float sx = endCol > startCol ? startCol * cellWidth + cellWidth * 0.25F : (startCol + 1) * cellWidth - cellWidth * 0.25F;
				// Diagonal lines start and end a quarter cell in from the outer corners of the end
				// cells, with direction taken from the signs of the differences.
				float sy = endRow > startRow ? startRow * cellHeight + gridTop + cellHeight * 0.25F : (startRow + 1) * cellHeight + gridTop - cellHeight
						* 0.25F;
				float ex = endCol > startCol ? (endCol + 1) * cellWidth - cellWidth * 0.25F : endCol * cellWidth + cellWidth * 0.25F;
				float ey = endRow > startRow ? (endRow + 1) * cellHeight + gridTop - cellHeight * 0.25F : endRow * cellHeight + gridTop + cellHeight * 0.25F;
				canvas.drawLine(sx, sy, ex, ey, paint);
			}
		}
	}


	/**
	 * Preloads the images required by the GameScreen
	 */
	public static void preloadImages()
	{
		// Loads the HUD images at fixed sizes. The theme background is loaded separately by
		// applyTheme.
		BitmapCache.load(R.drawable.progressbar_hd, 103, 15, false);
		BitmapCache.load(R.drawable.g_hint_hand, 60, 60, false);
		BitmapCache.load(R.drawable.g_wikiboard, 280, 256, false);
		BitmapCache.load(R.drawable.g_levelcompleted_stamp_hd, 216, 216, false);
		BitmapCache.load(R.drawable.g_levelfailed_stamp_hd, 216, 216, false);
	}
	
	/**
	 * Draws the pulsing highlight over the next unfound word
	 */
	private void drawPulse(Canvas canvas)
	{
		// Moves the green channel by 0.24 per millisecond of frame time, so a 16 ms frame moves it
		// by round(3.84) = 4 steps.
		if (pulseUp)
			pulseGreen = Math.round(pulseGreen + 0.24F * ScrollAnimator.getFrameTime());
		else
			pulseGreen = Math.round(pulseGreen - 0.24F * ScrollAnimator.getFrameTime());

		// The direction flips after green passes 200 going up or drops below 100 going down, so
		// the colour bounces in roughly that range.
		if (pulseGreen > 200 && pulseUp)
			pulseUp = false;
		else
			if (pulseGreen < 100 && !pulseUp) pulseUp = true;
			
		pulsePaint.setColor(Color.rgb(55, pulseGreen, 122));
		// Outlines the next unfound word with the pulsing fill and the dark outline.
		LevelInfo words = nextUnfoundWord();
		drawSelectionOutlined(canvas, words.rowStart, words.colStart, words.rowEnd, words.colEnd, pulsePaint, pulseOutline);
	}

	/**
	 * Releases all the images
	 */
	public static void releaseImages()
	{
		// Frees what preloadImages and applyTheme loaded, including the current theme's
		// background.
		BitmapCache.recycle(R.drawable.progressbar_hd);
		// The current theme's background is released as well.
		BitmapCache.recycle(GameScreen.colorPalette.backgroundImage);
		BitmapCache.recycle(R.drawable.g_hint_hand);
		BitmapCache.recycle(R.drawable.g_wikiboard);
		BitmapCache.recycle(R.drawable.g_levelcompleted_stamp_hd);
		BitmapCache.recycle(R.drawable.g_levelfailed_stamp_hd);
	}

	/**
	 * The settings panel draws its first five menu items in rows 35 units apart, starting at y
	 * 195, followed by the close button.
	 */
	private void drawSettings(Canvas canvas)
	{
		// Draw the box
        canvas.drawColor(Color.rgb(70, 70, 70));
		NinePatchCache.draw(canvas, R.drawable.nine_patch, 30, 130, 270, 240);
		int yPos = 160;
		
		for (int i = 0; i < 5; i++)
		{
			yPos += 35;
			headerFont.drawText(canvas, SettingsScreen.menuItems[i].caption, 50, yPos);
			// Places each item's sprite level with its caption row.
			SettingsScreen.placeItem(i, yPos, BitmapCache.scaleY(headerFont.measureHeight("I")));
			
			// Items with buttonId 0 are on/off toggles whose image follows their checked flag. The
			// others show their selected option text to the right.
			if (SettingsScreen.menuItems[i].buttonId == 0)
			{
				if (SettingsScreen.menuItems[i].checked)	
                    SettingsScreen.menuItems[i].sprite.setImage(R.drawable.on_btn);
                else	
					SettingsScreen.menuItems[i].sprite.setImage(R.drawable.off_btn);
				
				SettingsScreen.menuItems[i].sprite.draw(canvas);
			}
			else
			{
				SettingsScreen.menuItems[i].sprite.draw(canvas);
				wordFont.drawText(canvas, SettingsScreen.menuItems[i].getSelectedOption(), 186, yPos - 1);
			}
        }
	    
		closeButton.draw(canvas);
	}



	public static void snapshotSettings()
	{
		if (SettingsScreen.menuItems != null)
		{
            // Record the language, theme and difficulty at pause time, so later checks can tell
            // whether they were changed in settings.
            PackSelectView.languageOnOpen = SettingsScreen.menuItems[Settings.languageItem].getSelectedOption();
			savedThemeIndex = SettingsScreen.menuItems[4].selectedIndex;
			savedDifficultyIndex = SettingsScreen.menuItems[1].selectedIndex;
		}
	}
	
	
	/**
	 * Compares the "columns x rows" option now selected in menu item 3 with the grid in use. True
	 * means the next level needs a different grid.
	 */
	static boolean gridSizeChanged()
	{
		String[] gridSize = SettingsScreen.menuItems[3].getSelectedOption().split("x");
		int rowCountCompared = Integer.parseInt(gridSize[1]);
		int colCountCompared = Integer.parseInt(gridSize[0]);
		
		return (rowCountCompared != rowCount || colCountCompared != columnCount);
	}

	/**
	 * True when the theme selection (menu item 4) no longer matches what snapshotSettings
	 * recorded.
	 */
	static boolean themeChanged()
	{
		return (SettingsScreen.menuItems[4].selectedIndex != savedThemeIndex);
	}

	/**
	 * True when the difficulty (menu item 1) changed since snapshotSettings.
	 */
	static boolean difficultyChanged()
	{
		return (SettingsScreen.menuItems[1].selectedIndex != savedDifficultyIndex);
	}
	

	/**
	 * Returns the first word in list order that is not yet found. The list must not be empty. If
	 * every word is found, the first word is returned.
	 */
	private static LevelInfo nextUnfoundWord()
	{
		LevelInfo result = (LevelInfo) WordListRenderer.words.get(0);
		
		// Determine the next unfound word
		if (result.found)
		{
			Iterator it = WordListRenderer.words.iterator();
			
			while (it.hasNext())
			{
				LevelInfo info = (LevelInfo) it.next();

                if(info.found == false)
				{
					result = info;
					break;
				}
			}
		}
		
		return result;
	}

	/**
	 * Reads the saved difficulty, sets the banner name and numeric difficulty, and keeps menu item
	 * 1 showing the same choice.
	 */
	private static void loadSettings()
	{
        // The saved difficulty index, defaulting to 1, selects the name shown in the banner. The
        // difficulty is that index plus one.
        int difficultyIndex = PackSelectView.scorePrefs.getInt("SETTING_CHECK_BTN_VALUE1", 1);
		GameScreen.difficultyName = SettingsScreen.menuItems[1].options[difficultyIndex];
		GameScreen.difficulty = difficultyIndex + 1;
		SettingsScreen.menuItems[1].setSelectedIndex(1, difficultyIndex);
	}

	/**
	 * Routes a touch by mode: 102 goes to the dialog buttons, 103 to the settings items and the
	 * close button, 3 to the in-game buttons. Other modes ignore it.
	 */
	public final void onTouch(float x, float y, int action)
	{
		switch (MainGameScreen.getMode())
		{
			case 102:
                resumeButton.handleTouch((int) x, (int) y, action); // Handle the dialog buttons if visible
                GameScreen.this.menuButton.handleTouch((int) x, (int) y, action);
                settingsButton.handleTouch((int) x, (int) y, action);
                restartButton.handleTouch((int) x, (int) y, action);
                break;
            case 103:
                //Handle the settings screen buttons
                for (int i = 0; i < 5; i++)	SettingsScreen.menuItems[i].sprite.handleTouch((int) x, (int) y, action);
                closeButton.handleTouch((int) x, (int) y, action);
                break;
            case 3:
                // During play only the pause and hint buttons respond. Once the board is finished
                // or the timer is frozen, only the meaning panel's skip button responds, and only
                // after its text is ready.
                if (!board.finished && !GameTimer.frozen) // Handle the game buttons if visible
                {
                    pauseButton.handleTouch((int) x, (int) y, action);
                    this.hintButton.handleTouch((int) x, (int) y, action);
                }
                else
				{
                    WordMeaningPanel meaningPanel = board.meaningPanel;

                    if (meaningPanel.textReady)
                        meaningPanel.skipButton.handleTouch((int) x, (int) y, action);
                }
                break;
        }
	}

	/**
	 * Sets up colours and fonts for the theme selected in menu item 4. Each theme case fills the
	 * palette, the eight found-word line colours, the word list paint and the HUD fonts, and then
	 * the shared code builds the letter font and the meaning panel fonts. It reads cellWidth, so
	 * the grid must be sized first.
	 */
	public final void applyTheme(Context context)
	{
		this.themeIndex = SettingsScreen.menuItems[4].selectedIndex;
		int a;
		
		switch (this.themeIndex)
		{
			// Theme 0 uses the paper background. Any index outside 0 to 2 falls to the default
			// case, which also uses the paper background but with its own colours.
			case 0:
				this.colorPalette.backgroundImage = R.drawable.bg_paper;
				colorPalette.progressBarImage = R.drawable.progressbar_hd;
				this.colorPalette.color1 = new RgbColor(0, 0, 0);
				this.colorPalette.color6 = new RgbColor(255, 255, 255);
				this.colorPalette.color9 = new RgbColor(22, 90, 107);
				this.colorPalette.color8 = new RgbColor(0, 0, 127);
				this.colorPalette.color5 = new RgbColor(0, 0, 127);
				this.colorPalette.color10 = new RgbColor(22, 90, 107);
				this.colorPalette.color3 = new RgbColor(255, 255, 0);
				this.colorPalette.color4 = new RgbColor(188, 194, 199);
				this.colorPalette.color7 = new RgbColor(22, 90, 107);
				// Each theme supplies exactly eight found-word colours. The trailing zero byte is
				// passed to each RgbColor along with the channels.
				this.colorPalette.colors = new RgbColor[8];
				this.colorPalette.colors[0] = new RgbColor(104, 44, 0, (byte) 0);
				this.colorPalette.colors[1] = new RgbColor(120, 120, 0, (byte) 0);
				this.colorPalette.colors[2] = new RgbColor(0, 112, 112, (byte) 0);
				this.colorPalette.colors[3] = new RgbColor(0, 101, 15, (byte) 0);
				this.colorPalette.colors[4] = new RgbColor(54, 0, 101, (byte) 0);
				this.colorPalette.colors[5] = new RgbColor(133, 0, 0, (byte) 0);
				this.colorPalette.colors[6] = new RgbColor(10, 50, 133, (byte) 0);
				this.colorPalette.colors[7] = new RgbColor(33, 33, 33, (byte) 0);
				
				// a is fully transparent black. Every branch sets it, and the shared code after
				// the switch passes it to the letter font and the board text font.
				a = Color.argb(0, 0, 0, 0);
				int backgroundColor = Color.rgb(0, 0, 0);
				int foundTextShadow = Color.rgb(0, 0, 0);
				this.colorPalette.color2 = new RgbColor(255, 255, 255);	
				
				// Load the wordlist paint features
				WordListRenderer.paint.setColor(Color.rgb(235, 235, 235));
				// The word list paint is static and shared, so the theme change also reaches
				// WordListRenderer.
				WordListRenderer.paint.setStrokeWidth((float) BitmapCache.toPixelX(2));
				this.packNameFont = new TextPainter(context, "Nunito-Bold.ttf", 20, Color.rgb(this.colorPalette.color6.red,
                        this.colorPalette.color6.green, this.colorPalette.color6.blue), 1.5F, Color.rgb(0, 0, 0), 1);
				this.levelLabelFont = new TextPainter(context, "Nunito-Bold.ttf", 15, Color.rgb(this.colorPalette.color5.red,
                        this.colorPalette.color5.green, this.colorPalette.color5.blue), 1.5F, Color.argb(0, 0, 0, 0), 0);
				this.hud.scoreKeeper.scoreLabel = new TextPainter(context, "Nunito-Bold.ttf", 19.5F, Color.rgb(this.colorPalette.color8.red,
                        this.colorPalette.color8.green, this.colorPalette.color8.blue), 1.5F, Color.argb(0, 0, 0, 0), 2);
				this.bannerFont = new TextPainter(context, "Nunito-Bold.ttf", 12.5F, Color.rgb(this.colorPalette.color10.red,
                        this.colorPalette.color10.green, this.colorPalette.color10.blue), 1, -1, 1);
				this.timerFont = new TextPainter(context, "Nunito-Bold.ttf", 12.5F, Color.rgb(this.colorPalette.color7.red,
                        this.colorPalette.color7.green, this.colorPalette.color7.blue), 1, -1, 0);
				this.hud.scoreKeeper.multiplierLabel = new TextPainter(context, "Nunito-Bold.ttf", 12.5F, Color.rgb(this.colorPalette.color9.red,
                        this.colorPalette.color9.green, this.colorPalette.color9.blue), 1, -1, 2);
				this.hud.normalText = new TextPainter(context, "Nunito-Bold.ttf", 13, Color.rgb(this.colorPalette.color3.red, this.colorPalette.color3.green,
                        this.colorPalette.color3.blue), 0.1F, backgroundColor, 0);
				this.hud.foundText = new TextPainter(context, "Nunito-Bold.ttf", 13, Color.rgb(this.colorPalette.color4.red, this.colorPalette.color4.green,
                        this.colorPalette.color4.blue), 0.1F, foundTextShadow, 0);
				break;
			case 1:
				this.colorPalette.backgroundImage = R.drawable.bg_black;
				this.colorPalette.progressBarImage = R.drawable.progressbar_hd;
				this.colorPalette.color1 = new RgbColor(225, 225, 225);
				this.colorPalette.color6 = new RgbColor(255, 255, 255);
				this.colorPalette.color9 = new RgbColor(223, 223, 223);
				this.colorPalette.color8 = new RgbColor(255, 251, 150);
				this.colorPalette.color5 = new RgbColor(255, 251, 150);
				this.colorPalette.color10 = new RgbColor(255, 251, 150);
				this.colorPalette.color3 = new RgbColor(255, 255, 0);
				this.colorPalette.color4 = new RgbColor(178, 178, 178);
				this.colorPalette.color7 = new RgbColor(223, 223, 223);
				this.colorPalette.colors = new RgbColor[8];
				this.colorPalette.colors[0] = new RgbColor(255, 203, 151, (byte) 0);
				this.colorPalette.colors[1] = new RgbColor(251, 237, 155, (byte) 0);
				this.colorPalette.colors[2] = new RgbColor(158, 241, 239, (byte) 0);
				this.colorPalette.colors[3] = new RgbColor(188, 252, 186, (byte) 0);
				this.colorPalette.colors[4] = new RgbColor(245, 227, 173, (byte) 0);
				this.colorPalette.colors[5] = new RgbColor(236, 202, 205, (byte) 0);
				this.colorPalette.colors[6] = new RgbColor(179, 221, 255, (byte) 0);
				this.colorPalette.colors[7] = new RgbColor(210, 241, 209, (byte) 0);
				
				a = Color.argb(0, 0, 0, 0);
				int whiteRgb = Color.rgb(0, 0, 0);
				this.colorPalette.color2 = new RgbColor(0, 0, 0);
				
				// Load the wordlist paint features
				WordListRenderer.paint.setColor(Color.rgb(201, 201, 100));
				WordListRenderer.paint.setStrokeWidth((float) BitmapCache.toPixelX(2));
				this.packNameFont = new TextPainter(context, "Nunito-Bold.ttf", 20, Color.rgb(this.colorPalette.color6.red,
                        this.colorPalette.color6.green, this.colorPalette.color6.blue), 1.5F, a, 1);
				this.levelLabelFont = new TextPainter(context, "Nunito-Bold.ttf", 15, Color.rgb(this.colorPalette.color5.red,
                        this.colorPalette.color5.green, this.colorPalette.color5.blue), 1.5F, a, 0);
				this.hud.scoreKeeper.scoreLabel = new TextPainter(context, "Nunito-Bold.ttf", 19.5F, Color.rgb(this.colorPalette.color8.red,
                        this.colorPalette.color8.green, this.colorPalette.color8.blue), 1.5F, a, 2);
				this.bannerFont = new TextPainter(context, "Nunito-Bold.ttf", 12.5F, Color.rgb(this.colorPalette.color10.red,
                        this.colorPalette.color10.green, this.colorPalette.color10.blue), 1, -16777216, 1);
				this.timerFont = new TextPainter(context, "Nunito-Bold.ttf", 12.5F, Color.rgb(this.colorPalette.color7.red,
                        this.colorPalette.color7.green, this.colorPalette.color7.blue), 1, -16777216, 0);
				this.hud.scoreKeeper.multiplierLabel = new TextPainter(context, "Nunito-Bold.ttf", 12.5F, Color.rgb(this.colorPalette.color9.red,
                        this.colorPalette.color9.green, this.colorPalette.color9.blue), 1, -16777216, 2);
				this.hud.normalText = new TextPainter(context, "Nunito-Bold.ttf", 13, Color.rgb(this.colorPalette.color3.red, this.colorPalette.color3.green,
                        this.colorPalette.color3.blue), 0.1F, -16777216, 0);
				this.hud.foundText = new TextPainter(context, "Nunito-Bold.ttf", 13, Color.rgb(this.colorPalette.color4.red, this.colorPalette.color4.green,
                        this.colorPalette.color4.blue), 0.1F, whiteRgb, 0);
				break;
			case 2:
				this.colorPalette.backgroundImage = R.drawable.bg_board;
				this.colorPalette.progressBarImage = R.drawable.progressbar_hd;
				this.colorPalette.color1 = new RgbColor(193, 175, 137);
				this.colorPalette.color6 = new RgbColor(0, 150, 255);
				this.colorPalette.color9 = new RgbColor(255, 255, 255);
				this.colorPalette.color8 = new RgbColor(255, 186, 0);
				this.colorPalette.color5 = new RgbColor(255, 186, 0);
				this.colorPalette.color10 = new RgbColor(255, 255, 255);
				this.colorPalette.color3 = new RgbColor(255, 235, 97);
				this.colorPalette.color4 = new RgbColor(170, 170, 170);
				this.colorPalette.color7 = new RgbColor(255, 255, 255);
				this.colorPalette.colors = new RgbColor[8];
				this.colorPalette.colors[0] = new RgbColor(251, 136, 52, (byte) 0);
				this.colorPalette.colors[1] = new RgbColor(213, 190, 61, (byte) 0);
				this.colorPalette.colors[2] = new RgbColor(2, 189, 183, (byte) 0);
				this.colorPalette.colors[3] = new RgbColor(213, 119, 181, (byte) 0);
				this.colorPalette.colors[4] = new RgbColor(209, 154, 255, (byte) 0);
				this.colorPalette.colors[5] = new RgbColor(253, 134, 139, (byte) 0);
				this.colorPalette.colors[6] = new RgbColor(106, 169, 255, (byte) 0);
				this.colorPalette.colors[7] = new RgbColor(200, 200, 200, (byte) 0);
				
				a = Color.argb(0, 0, 0, 0);
				int blackRgb = Color.rgb(0, 0, 0);
				this.colorPalette.color2 = new RgbColor(0, 0, 0);
				
				// Load the wordlist paint features
				WordListRenderer.paint.setColor(Color.rgb(255, 255, 255));
				WordListRenderer.paint.setStrokeWidth((float) BitmapCache.toPixelX(2));
				this.packNameFont = new TextPainter(context, "Nunito-Bold.ttf", 20, Color.rgb(this.colorPalette.color6.red,
                        this.colorPalette.color6.green, this.colorPalette.color6.blue), 1.5F, a, 1);
				this.levelLabelFont = new TextPainter(context, "Nunito-Bold.ttf", 15, Color.rgb(this.colorPalette.color5.red,
                        this.colorPalette.color5.green, this.colorPalette.color5.blue), 1.5F, a, 0);
				this.hud.scoreKeeper.scoreLabel = new TextPainter(context, "Nunito-Bold.ttf", 19.5F, Color.rgb(this.colorPalette.color8.red,
                        this.colorPalette.color8.green, this.colorPalette.color8.blue), 1.5F, a, 2);
				this.bannerFont = new TextPainter(context, "Nunito-Bold.ttf", 12.5F, Color.rgb(this.colorPalette.color10.red,
                        this.colorPalette.color10.green, this.colorPalette.color10.blue), 1, -16777216, 1);
				this.timerFont = new TextPainter(context, "Nunito-Bold.ttf", 12.5F, Color.rgb(this.colorPalette.color7.red,
                        this.colorPalette.color7.green, this.colorPalette.color7.blue), 1, -16777216, 0);
				this.hud.scoreKeeper.multiplierLabel = new TextPainter(context, "Nunito-Bold.ttf", 12.5F, Color.rgb(this.colorPalette.color9.red,
                        this.colorPalette.color9.green, this.colorPalette.color9.blue), 1, -16777216, 2);
				this.hud.normalText = new TextPainter(context, "Nunito-Bold.ttf", 13, Color.rgb(this.colorPalette.color3.red, this.colorPalette.color3.green,
                        this.colorPalette.color3.blue), 0.1F, -16777216, 0);
				this.hud.foundText = new TextPainter(context, "Nunito-Bold.ttf", 13, Color.rgb(this.colorPalette.color4.red, this.colorPalette.color4.green,
                        this.colorPalette.color4.blue), 0.1F, blackRgb, 0);
				break;
			default:
				colorPalette.backgroundImage = R.drawable.bg_paper;
				colorPalette.progressBarImage = R.drawable.progressbar_hd;
				this.colorPalette.color1 = new RgbColor(0, 0, 0);
				this.colorPalette.color6 = new RgbColor(0, 0, 0);
				this.colorPalette.color9 = new RgbColor(82, 82, 82);
				this.colorPalette.color8 = new RgbColor(0, 21, 128);
				this.colorPalette.color5 = new RgbColor(0, 21, 128);
				this.colorPalette.color10 = new RgbColor(82, 82, 82);
				this.colorPalette.color3 = new RgbColor(255, 245, 156);
				this.colorPalette.color4 = new RgbColor(215, 208, 211);
				this.colorPalette.color7 = new RgbColor(82, 82, 82);
				this.colorPalette.colors = new RgbColor[8];
				this.colorPalette.colors[0] = new RgbColor(251, 136, 52, (byte) 0);
				this.colorPalette.colors[1] = new RgbColor(213, 190, 61, (byte) 0);
				this.colorPalette.colors[2] = new RgbColor(2, 189, 183, (byte) 0);
				this.colorPalette.colors[3] = new RgbColor(213, 119, 181, (byte) 0);
				this.colorPalette.colors[4] = new RgbColor(209, 154, 255, (byte) 0);
				this.colorPalette.colors[5] = new RgbColor(253, 134, 139, (byte) 0);
				this.colorPalette.colors[6] = new RgbColor(106, 169, 255, (byte) 0);
				this.colorPalette.colors[7] = new RgbColor(200, 200, 200, (byte) 0);
				
				a = Color.argb(0, 0, 0, 0);
				int blackRgbHintTrans = Color.rgb(0, 0, 0);
				int whiteRgbHint = Color.rgb(255, 255, 255);
				this.colorPalette.color2 = new RgbColor(255, 255, 255);
				
				// Load the wordlist paint features
				WordListRenderer.paint.setColor(Color.WHITE);
				WordListRenderer.paint.setAlpha(128);
				WordListRenderer.paint.setStrokeWidth((float) BitmapCache.toPixelX(2));
				this.packNameFont = new TextPainter(context, "Nunito-Bold.ttf", 20, Color.rgb(this.colorPalette.color6.red,
                        this.colorPalette.color6.green, this.colorPalette.color6.blue), 1.5F, a, 1);
				this.levelLabelFont = new TextPainter(context, "Nunito-Bold.ttf", 15, Color.rgb(this.colorPalette.color5.red,
                        this.colorPalette.color5.green, this.colorPalette.color5.blue), 1.5F, a, 0);
				this.hud.scoreKeeper.scoreLabel = new TextPainter(context, "Nunito-Bold.ttf", 19.5F, Color.rgb(this.colorPalette.color8.red,
                        this.colorPalette.color8.green, this.colorPalette.color8.blue), 1.5F, a, 2);
				this.bannerFont = new TextPainter(context, "Nunito-Bold.ttf", 12.5F, Color.rgb(this.colorPalette.color10.red,
                        this.colorPalette.color10.green, this.colorPalette.color10.blue), 1, -1, 1);
				this.timerFont = new TextPainter(context, "Nunito-Bold.ttf", 12.5F, Color.rgb(this.colorPalette.color7.red,
                        this.colorPalette.color7.green, this.colorPalette.color7.blue), 1, -1, 0);
				this.hud.scoreKeeper.multiplierLabel = new TextPainter(context, "Nunito-Bold.ttf", 12.5F, Color.rgb(this.colorPalette.color9.red,
                        this.colorPalette.color9.green, this.colorPalette.color9.blue), 1, -1, 2);
				this.hud.normalText = new TextPainter(context, "Nunito-Bold.ttf", 13, Color.rgb(this.colorPalette.color3.red, this.colorPalette.color3.green,
                        this.colorPalette.color3.blue), 0.1F, blackRgbHintTrans, 0);
				this.hud.foundText = new TextPainter(context, "Nunito-Bold.ttf", 13, Color.rgb(this.colorPalette.color4.red, this.colorPalette.color4.green,
                        this.colorPalette.color4.blue), 0.1F, whiteRgbHint, 0);
				break;
        }
	
		// Load the letter paint features
		this.textStyle.scale = BitmapCache.scaleX(0.64F * GameScreen.cellWidth);
		textStyle.alpha = 1.5f;
		textStyle.name = "ariblk.TTF";
		textStyle.width = Color.rgb(colorPalette.color1.red, colorPalette.color1.green, colorPalette.color1.blue);
		textStyle.height = a;
		this.letterFont = new TextPainter(context, textStyle.name, textStyle.scale, textStyle.width, textStyle.alpha, textStyle.height, 1);
		this.letterFont.disableStroke();
		// Measured after the font is built, and used by drawGame to place letters at the vertical
		// middle of each cell.
		this.letterAscent = this.letterFont.measureHeight("A");
		this.hud.strokeWidth = this.hud.normalText.measureHeight("I");

		ImageInfo imageInfo = new ImageInfo();
		this.board.framePaint.setColor(Color.rgb(this.colorPalette.color1.red, this.colorPalette.color1.green, this.colorPalette.color1.blue));
		this.board.shadePaint.setColor(Color.rgb(this.colorPalette.color1.red, this.colorPalette.color1.green, this.colorPalette.color1.blue));
		imageInfo.scale = 17;
		imageInfo.alpha = 2;
		imageInfo.name = "Nunito-Bold.ttf";
        imageInfo.width = Color.rgb(220, 220, 220);
		imageInfo.height = Color.BLACK;
		this.board.meaningPanel.wordRenderer = new TextPainter(context, imageInfo.name, imageInfo.scale, imageInfo.width, imageInfo.alpha, imageInfo.height, 1);

		imageInfo.scale = 12;
		imageInfo.alpha = 0.5f;
		imageInfo.name = "Nunito-Bold.ttf";
		imageInfo.width = Color.rgb(this.colorPalette.color1.red, this.colorPalette.color1.green, this.colorPalette.color1.blue);
		imageInfo.height = -16777216;
		this.board.meaningPanel.noteRenderer = new TextPainter(context, imageInfo.name, imageInfo.scale, imageInfo.width, imageInfo.alpha, imageInfo.height, 1);

		imageInfo.scale = 17;
		imageInfo.alpha = 2;
		imageInfo.name = "Nunito-Bold.ttf";
		imageInfo.width = Color.rgb(this.colorPalette.color1.red, this.colorPalette.color1.green, this.colorPalette.color1.blue);
		imageInfo.height = Color.rgb(this.colorPalette.color2.red, this.colorPalette.color2.red, this.colorPalette.color2.red);
		this.board.meaningPanel.hintRenderer = new TextPainter(context, imageInfo.name, imageInfo.scale, imageInfo.width, imageInfo.alpha, imageInfo.height, 1);

		// Load the wikiboard paint features
		ImageInfo wikiTextInfo = new ImageInfo();
		wikiTextInfo.name = "Nunito-Bold.ttf";
		wikiTextInfo.scale = 24;
		wikiTextInfo.width = Color.rgb(this.colorPalette.color1.red, this.colorPalette.color1.green, this.colorPalette.color1.blue);
		wikiTextInfo.alpha = 2.5f;
		wikiTextInfo.height = a;
		// Text for the board itself, drawn in the theme's color1 with the transparent colour a.
		this.board.textRenderer = new TextPainter(context, wikiTextInfo.name, wikiTextInfo.scale, wikiTextInfo.width, wikiTextInfo.alpha, wikiTextInfo.height, 1);

		// Pre-load the bg for the current theme
		BitmapCache.load(this.colorPalette.backgroundImage, 320, 480, false);
	}

	/**
	 * Draws one frame for the current mode. Mode 3, the running level, draws the background, HUD,
	 * grid, found-word lines, selection, hint and popups in that order, then decides whether to
	 * slow the loop.
	 */
	public final void drawGame(Canvas canvas)
	{
        boolean drawPulse;

        switch (MainGameScreen.getMode())
		{
			case 102:
                // The dialog is drawn over a flat dark grey background instead of the board.
                canvas.drawColor(Color.rgb(70, 70, 70));
                resumeButton.draw(canvas); // Draw the dialog buttons
                restartButton.draw(canvas);
                this.menuButton.draw(canvas);
                settingsButton.draw(canvas);
                break;
            case 103:
                drawSettings(canvas);
                break;
            case 3:
                // The first frame after startLevel stamps the start time, rewinds the board's
                // reveal position to cell (0,0) and plays the start sound.
                if (this.startPending)
				{
					levelStartTime = System.currentTimeMillis();
					this.startPending = false;
                    this.board.revealedCells = 0;
					this.board.currentRow = 0;
					this.board.currentCol = 0;
					SoundPlayer.play(R.raw.gamestart_sud, 2);
				}

                BitmapCache.drawImageFlag(canvas, this.colorPalette.backgroundImage, 0, 0, 320, 480, true); // Draw the background image
                
                // The pause and hint buttons and the hint count appear only while the level is
                // running and the timer is not frozen.
                if (!board.finished && !GameTimer.frozen)
                {
                    // Draw some ui if visible
                    pauseButton.draw(canvas);
                    
                    // The hint button turns grey while a text popup is showing.
                    if (TextPopup.isVisible())
                        this.hintButton.setImage(R.drawable.btn_hint_grey);
                    else
                        this.hintButton.setImage(R.drawable.hint_btn);
                    
                    this.hintButton.draw(canvas);
                    // The remaining hint count is drawn just right of the hint button.
                    this.levelFont.drawTextRaw(canvas, new StringBuilder(String.valueOf(GameScreen.commonHints)).toString(),
                            BitmapCache.toPixelX(303), BitmapCache.toPixelY(469));
                }

                // Baseline offset that centres a letter in row 0. With ascent 20, cellHeight 40
                // and gridTop 80 it is 10 + 20 + 80 = 110.
                float textYOffset = this.letterAscent / 2 + (float) 0.5f * GameScreen.cellHeight + gridTop;
                hud.drawWordLists(canvas); // Draw the word list

                // Count the score up towards its target, then draw it with the multiplier
                ScoreTracker scoreKeeper = hud.scoreKeeper;
                // The shown score climbs towards maxScore by lastDelta/1500 per millisecond. When
                // that step is under 1, a fixed step of 21 is used, so lastDelta 50 at 16 ms gives
                // 0.53 and the score rises by 21.
                if (ScoreTracker.currentScore < ScoreTracker.maxScore)
                {
                    float step = ScoreTracker.lastDelta / 1500.0F * ScrollAnimator.getFrameTime();
                    ScoreTracker.currentScore = Math.round((step < 1.0F ? 21.0F : step) + ScoreTracker.currentScore);
                }
                // Clamps the overshoot of the last step, so the count ends exactly at maxScore.
                if (ScoreTracker.currentScore > ScoreTracker.maxScore)
                    ScoreTracker.currentScore = ScoreTracker.maxScore;
                // The score and the multiplier from computeMoves are drawn at the score keeper's
                // positions, the multiplier followed by "x".
                scoreKeeper.scoreLabel.drawTextRaw(canvas, "" + ScoreTracker.currentScore, scoreKeeper.scoreX, scoreKeeper.scoreY);
                scoreKeeper.multiplierLabel.drawTextRaw(canvas, String.valueOf(scoreKeeper.computeMoves()) + "x", scoreKeeper.multiplierX,
                        scoreKeeper.multiplierY);

                // Draw the clock as [h:]mm:ss
                int seconds = GameTimer.getBonusLeft();
                // The clock shows the seconds from getBonusLeft. 3725 seconds gives 62 minutes,
                // which becomes 1 hour and 2 minutes, drawn as "1:02:05". Under an hour no hour
                // part is shown.
                int minutes = seconds / 60;
                int secs = seconds % 60;
                int hours;
                String hourText;
                if (minutes >= 60)
                {
                    hours = minutes / 60;
                    minutes %= 60;
                    hourText = hours + ":";
                }
                else
                {
                    hours = 0;
                    hourText = null;
                }
                String timeText;
                if (minutes <= 9)
                    timeText = "0" + minutes;
                else
                    timeText = String.valueOf(minutes);
                if (hours > 0)
                    timeText = hourText + timeText;
                if (secs <= 9)
                    timeText = timeText + ":0" + secs;
                else
                    timeText = timeText + ":" + secs;
                this.timerFont.drawTextRaw(canvas, timeText, BitmapCache.toPixelX(5), BitmapCache.toPixelY(30));

				// Show the hint only while there is time left and words remain to be found
                drawPulse = hintRequested && GameTimer.getSecondsLeft() > 0 && hud.foundCount < WordListRenderer.words.size() && !suspended && !GridRenderer.revealing;

				// The pulse is drawn first so the grid letters drawn later sit on top of it.
				if (drawPulse) drawPulse(canvas);
					
				// Automatic hint, only on the first level of the first pack: with time left, no
				// delay and at least unlockScore remaining points, the pulse is drawn and
				// hintRequested is set, so later frames keep hinting through the condition above.
				if (GameTimer.getSecondsLeft() > 0 && GameScreen.hintDelay <= 0 && hud.scoreKeeper.remainingPoints() >= GameScreen.unlockScore && PackSelectView.getPackIndex() == 0 && PackSelectView.getLevelIndex() == 0 && !suspended && !GridRenderer.revealing)
				{
					drawPulse(canvas);
					drawPulse = true;
                    GameScreen.hintRequested = true;
				}

				int wordsFound = hud.foundCount; // Number of words found before this frame's selection

				// The grid is hidden while the game is suspended, unless every word has been
				// found. The animated grid is used while the timer runs with time left, the static
				// grid otherwise. Found-word lines follow, and only once the letter font's alpha
				// is above 200.
				if (!suspended || hud.foundCount >= WordListRenderer.words.size())
				{
					if (!GameTimer.frozen && GameTimer.getSecondsLeft() > 0)
                        this.board.drawAnimatedGrid(canvas, GameScreen.letterGrid,
							this.letterFont, GameScreen.cellWidth, GameScreen.cellHeight, 0, textYOffset);
					else
                        this.board.drawGrid(canvas, GameScreen.letterGrid, this.letterFont,
							GameScreen.cellWidth, GameScreen.cellHeight, 0, textYOffset);
				}

                // Draw notebook lines
				if (letterFont.getAlpha() > 200 && (!suspended || hud.foundCount >= WordListRenderer.words.size()))
					drawLines(canvas);

				// The timed flash draws a shadow fill and then a dashed outline over the same run
				// of cells.
				if (GameScreen.timedPaint.active)
				{
					// Draw the paint animation
					TimedPaintState timedPaint = GameScreen.timedPaint;
					drawSelection(canvas, timedPaint.startRow, timedPaint.startCol,
                            timedPaint.endRow, timedPaint.endCol, timedPaint.shadowPaint);
					Paint outlinePaint = timedPaint.outlinePaint;
                    float[] arr = new float[] {BitmapCache.toScreenX(4), BitmapCache.toScreenX(2),
                            BitmapCache.toScreenX(4), BitmapCache.toScreenX(2)};
					// The dash phase advances one unit per frame, so the dashes crawl along the
					// outline. The counter returns to 0 after 99999 to keep it bounded.
					float phase = timedPaint.progress;
					timedPaint.progress++;
					DashPathEffect dashPathEffect = new DashPathEffect(arr, phase);
					float radius = BitmapCache.toPixelX(1);
					CornerPathEffect cornerPathEffect = new CornerPathEffect(radius);
					outlinePaint.setPathEffect(new ComposePathEffect(dashPathEffect, cornerPathEffect));
                    
                    if (timedPaint.progress > 99999)
                        timedPaint.progress = 0;
					
                    drawSelection(canvas, timedPaint.startRow, timedPaint.startCol,
                            timedPaint.endRow, timedPaint.endCol, timedPaint.outlinePaint);
					
                    // The outline's green channel swings between 100 and 255 at 30 steps per 25 ms
                    // of frame time, changing direction at each end.
                    if (timedPaint.animating)
					{
						timedPaint.green += Math.round(30.0F * ScrollAnimator.getFrameTime() / 25.0F);
							
						if (timedPaint.green > 255)
						{
							timedPaint.green = 255;
							timedPaint.animating = false;
						}
					}
					else
					{
						timedPaint.green -= Math.round(30.0F * ScrollAnimator.getFrameTime() / 25.0F);
							
						if (timedPaint.green < 100)
						{
							timedPaint.green = 100;
							timedPaint.animating = true;
						}
					}
						
					// The paint colour is set each frame from the new green value, with red and
					// blue fixed.
					timedPaint.outlinePaint.setColor(Color.rgb(200, timedPaint.green, 100));
	                    
					// After 2200 ms the flash fades. alpha drops by 6 per 12 ms, and at 0 the
					// flash is switched off.
					if (System.currentTimeMillis() - timedPaint.startMs > 2200)
					{
						// A 24 ms frame removes round(12.0) = 12 from alpha.
						timedPaint.alpha -= Math.round(6.0F * ScrollAnimator.getFrameTime() / 12.0F);
							
						if (timedPaint.alpha <= 0)
						{
							timedPaint.alpha = 0;
							timedPaint.active = false;
						}
					}
				}
					
				// A drag is drawn only if it began in the grid band, from 15 units above the grid
				// top to 25 units above the screen bottom, with time left, the timer not frozen
				// and the letters not still being revealed.
				if (selecting && this.touchDownY > gridTop - BitmapCache.toPixelX(15)
						&& this.touchDownY < BitmapCache.getScreenHeight() - BitmapCache.toPixelY(25) && !GameTimer.frozen
						&& GameTimer.getSecondsLeft() > 0 && !GridRenderer.revealing)
				{
                    // Despite the names, sx and ex are rows worked out from y, while sy and ey are
                    // columns worked out from x.
                    int sx = (int) ((this.touchDownY - gridTop) / cellHeight);
					int sy = (int) (this.touchDownX / cellWidth);
					int ex = (int) ((this.touchY - gridTop) / cellHeight);
					int ey = (int) (this.touchX / cellWidth);
					
					// Make sure x and y are valid
					if (sx < 0) sx = 0;
					// Both ends are clamped into the grid so a finger past the edge selects the
					// edge cell.
					if (sx >= GameScreen.rowCount) sx = GameScreen.rowCount - 1;
					if (ex < 0) ex = 0;
					if (ex >= GameScreen.rowCount) ex = GameScreen.rowCount - 1;
					if (sy < 0) sy = 0;
					if (sy >= GameScreen.columnCount) sy = GameScreen.columnCount - 1;
					if (ey < 0) ey = 0;
					if (ey >= GameScreen.columnCount) ey = GameScreen.columnCount - 1;
					// deltaY is the row difference and deltaX the column difference. wobble is how
					// far the drag is from a perfect diagonal.
					int deltaY = ex - sx;
					int deltaX = ey - sy;
					// If the smaller difference is no more than wobble, the drag snaps to a
					// straight line. Otherwise it becomes a diagonal as long as the larger
					// difference, in the drag's direction.
					int wobble = Math.abs(Math.abs(deltaY) - Math.abs(deltaX));
					
					// Choose whether we should draw horizontal, vertical or diagonal
					if (Math.abs(deltaY) < Math.abs(deltaX))
					{
						// Snap to the start row, or to a diagonal
						if (Math.abs(deltaY) <= wobble)
                            ex = sx;
                        else
						{
                            // Mostly horizontal drag. From (2,2) to (3,6): dY 1, dX 4, wobble 3,
                            // so it snaps to row 2, columns 2 to 6. To (5,6): dY 3, wobble 1, so
                            // it becomes the diagonal to (6,6).
                            ex = sx + (deltaY >= 0 ? Math.abs(deltaX) : Math.abs(deltaX) * -1);
                            ey = sy + deltaX;
                        }
                    }
                    else
					{
						// Snap to the start column, or to a diagonal
						if (Math.abs(deltaX) <= wobble)
                        {
                            // Mostly vertical drag with little sideways movement snaps to the
                            // start column.
                            ey = sy;
                        }
                        else
						{
                            // Otherwise a diagonal as long as the row difference, heading towards
                            // the side the finger moved.
                            ex = sx + deltaY;
                            ey = sy + (deltaX >= 0 ? Math.abs(deltaY) : Math.abs(deltaY) * -1);
                        }
                    }

                    // Make sure x and y are valid
					if (sx < 0) sx = 0;
					// Clamped again, because a snapped diagonal can reach past the grid edge.
					if (sx >= GameScreen.rowCount) sx = GameScreen.rowCount - 1;
					if (ex < 0) ex = 0;
					if (ex >= GameScreen.rowCount) ex = GameScreen.rowCount - 1;
					if (sy < 0) sy = 0;
					if (sy >= GameScreen.columnCount) sy = GameScreen.columnCount - 1;
					if (ey < 0) ey = 0;
					if (ey >= GameScreen.columnCount) ey = GameScreen.columnCount - 1;
					
					// The label and its word check come first, then the translucent band is drawn
					// over the run.
					drawSelectedWord(canvas, sx, sy, ex, ey);
					
                    if (!GameScreen.useAltHighlight)
						drawSelectionOutlined(canvas, sx, sy, ex, ey, errorPaint, GameScreen.this.selectOutline);
                    else
						drawSelectionOutlined(canvas, sx, sy, ex, ey, hintPaint, GameScreen.this.selectOutline);
				}
					
				// If a new word has been found inhibit the pulse draw
				if (wordsFound != hud.foundCount) drawPulse = false;
				
				// Draw a hint finger pointing to the next unfound word
				if (drawPulse)
				{
					// The hand travels from the left edge of the word's first cell to the left
					// edge of its last cell, both at their row's vertical centre.
					LevelInfo word = nextUnfoundWord();
					int sx = word.rowStart;
					int sy = word.colStart;
					int ex = word.rowEnd;
					int ey = word.colEnd;
                    float lx = sy * GameScreen.cellWidth;
					float ly = gridTop + (sx + 0.5F) * GameScreen.cellHeight;
					float rx = ey * GameScreen.cellWidth;
					float ry = gridTop + (ex + 0.5F) * GameScreen.cellHeight;

                    // Initialize values
					if (GameScreen.hintReset)
					{
                        // The path is worked out only while hintReset is set: its length, then a
                        // unit step along it, starting at the first cell.
                        GameScreen.this.hintLength = GameScreen.distance(lx, ly, rx, ry);
						GameScreen.this.hintStepX = (rx - lx) / GameScreen.this.hintLength;
                        GameScreen.this.hintStepY = (ry - ly) / GameScreen.this.hintLength;
						GameScreen.this.hintX = lx;
						GameScreen.this.hintY = ly;
						GameScreen.hintReset = false;
                    }

					BitmapCache.drawImageFlag(canvas, R.drawable.g_hint_hand, BitmapCache.scaleX(GameScreen.this.hintX),
                            BitmapCache.scaleY(GameScreen.this.hintY), 60, 60, true);
					// The hand moves frameTime/11 pixels per frame along the unit step, so a 22 ms
					// frame moves it 2 pixels.
					GameScreen.this.hintX += GameScreen.this.hintStepX * (ScrollAnimator.getFrameTime() / 11.0F);
					GameScreen.this.hintY += GameScreen.this.hintStepY * (ScrollAnimator.getFrameTime() / 11.0F);
					
					// Once the hand has gone further from the start than the length of the path,
					// it jumps back to the start and repeats.
					if (Math.abs(distance(lx, ly, GameScreen.this.hintX, GameScreen.this.hintY)) > Math.abs(distance(lx, ly, rx, ry)))
					{
						GameScreen.this.hintX = lx;
						GameScreen.this.hintY = ly;
					}
                }
					
				if (GameScreen.scorePopupShown && GameScreen.scorePopupTime < 50)
				{
                    // The popup starts at the release point and then rises 1 pixel per frame until
                    // scorePopupTime reaches 50. That takes about 2500 ms of frame time, because it
                    // advances by frameTime/50.
                    if (GameScreen.scorePopupTime == 0)
					{
                        // The popup starts where the finger was released.
                        scorePopupX = this.touchX;
                        scorePopupY = this.touchY;
					}
						
					// Each frame the popup rises 1 unit, and the stored y is updated so the rise
					// builds up.
					float pointX = scorePopupX;
					float pointY = scorePopupY - BitmapCache.toPixelX(1);
					scorePopupY = pointY;
						
					// The x is pulled in so the centred word stays fully on screen at either edge.
					if (pointX - scorePopupFont.measureWidth(hud.lastWord) / 2 < 0)
						pointX = scorePopupFont.measureWidth(hud.lastWord) / 2;
					else
						if (pointX + scorePopupFont.measureWidth(hud.lastWord) / 2 > BitmapCache.getScreenWidth())
							pointX = BitmapCache.getScreenWidth() - scorePopupFont.measureWidth(hud.lastWord) / 2;
					
					// The found word is drawn 18 units above its score result text.
					scorePopupFont.drawTextRaw(canvas, hud.lastWord, pointX, pointY - BitmapCache.toPixelY(18));
					scorePopupFont.drawTextRaw(canvas, hud.scoreKeeper.resultText, pointX, pointY);
					// Advances by frameTime/50 each frame. The popup stops when the value reaches
					// 50.
					GameScreen.scorePopupTime += ScrollAnimator.getFrameTime() / 50.0F;
                }
					
                // Draw the header
				this.packNameFont.drawTextRaw(canvas, PackSelectView.packs[PackSelectView.getPackIndex()].categoryName,
                        BitmapCache.getScreenWidth() / 2, BitmapCache.toPixelY(16));

				// Draw the levelnumber header
				String levelText = "Level " + (PackSelectView.getLevelIndex() + 1);
				this.levelLabelFont.drawTextRaw(canvas, levelText, BitmapCache.toPixelX(5), BitmapCache.toPixelY(14));
				
                // Draw banner header
				this.bannerFont.drawTextRaw(canvas, GameScreen.difficultyName.toUpperCase(),
                        BitmapCache.getScreenWidth() / 2, BitmapCache.toPixelY(30));

                // Check if level has been completed
				if (GameScreen.levelEnded)
				{
					// With no time left the level ends in the failed phase. Otherwise it ends in
					// the completed phase, which also flags achievements, ends any drag and shows
					// the ad view. Both switch to mode 4.
					if (GameTimer.getSecondsLeft() <= 0)
					{
						// Time ran out.
						AchievementsScreen.setPhase(2);
						// The sub-mode is set before the mode, in both branches.
						MainGameScreen.setSubMode(1);
                        MainGameScreen.setMode(4);
                    }
					else
					{
                        // Level completed.
                        AchievementsScreen.setPhase(1);
						MainGameScreen.setSubMode(1);
                        MainGameScreen.setMode(4);
						AchievementsScreen.hasAchievements = true;
						this.selecting = false;
						Ad_Handler.ad_ban_showAdView();
					}
				}
					
				// Remember when the last tick of the final countdown happened
				if (!GameTimer.frozen && GameTimer.getSecondsLeft() > 0 && GameTimer.getSecondsLeft() <= 5 && System.currentTimeMillis() - lastTickTime >= 1000) lastTickTime = System.currentTimeMillis();

				// A redraw is needed while any animation is still running: the selection,
				// the score popup, the pulse, the word list, the score count-up, the letter reveal,
				// the stamp or the meaning-panel scroll.
				if (!selecting && (!scorePopupShown || !(GameScreen.scorePopupTime < 50)) && !drawPulse && !hud.scrolling && ScoreTracker.maxScore <= ScoreTracker.currentScore && !GridRenderer.revealing && !board.moving && !board.meaningPanel.scroller.computeScrollOffset())
					this.needsRedraw = false;
				else
					this.needsRedraw = true;
					
				// With nothing animating, or once the mode is 102, the frame sleeps 200 ms,
				// slowing the draw loop while idle.
				if (!needsRedraw || MainGameScreen.getMode() == 102)
				{
					try
					{
						Thread.sleep(200);
					}
					catch (InterruptedException e)
					{
						e.printStackTrace();
					}
				}
				
			break;
        }
	}
	
	/**
	 * Prepares a level. The order matters: scores and flags are reset, the word list and grid size
	 * are loaded, cell geometry is computed, the theme is applied (it needs cellWidth), the colour
	 * pool and letter grid are built, and only then is the puzzle generated.
	 */
	public final void startLevel(Context context)
	{
		// loading stays true from here until the game handler gets its second message near the
		// end.
		GameScreen.loading = true;
        // Both scores return to 0 so the count-up in drawGame does not run on from the previous
        // level.
        ScoreTracker.maxScore = 0;
        ScoreTracker.currentScore = 0;
		// The game handler is sent message 2 here and message 3 once setup is done.
		WordSearchActivity.getGameHandler().sendEmptyMessage(2);
        GameTimer.frozen = false;
		// The hint count is read from preferences each level, defaulting to 3 when nothing is
		// stored.
		GameScreen.commonHints = GameScreen.commonHintPrefs.getInt("igt_key_common_hint", 3);
		this.themeIndex = SettingsScreen.menuItems[4].selectedIndex;
		GameScreen.hintRequested = false;
		GameScreen.levelEnded = false;
		GameScreen.suspended = false;
        GameScreen.highlightLines.clear();
        // The grid starts 80 units down, leaving room for the header, level label and clock.
        GameScreen.gridTop = BitmapCache.toPixelY(80);
        gridPadding = BitmapCache.toPixelX(0);
		// The word list is loaded before loadGridSize and loadSettings, which set the counts and
		// difficulty used below.
		WordListRenderer.loadWordList(context);
		WordListRenderer.loadGridSize();
		loadSettings();
		// Cells split the screen width evenly, so 320 pixels over 8 columns gives 40.
		GameScreen.cellWidth = WordSearchActivity.screenWidth / GameScreen.columnCount;
		// The height between gridTop and a 35-unit strip at the bottom is split evenly among the
		// rows.
		GameScreen.cellHeight = (WordSearchActivity.screenHeight - (GameScreen.gridTop + BitmapCache.toScreenY(35))) / GameScreen.rowCount;
		// Diagonal of a single cell, for example about 56.6 for a 40 by 40 cell.
		GameScreen.cellDiagonal = (float) Math.sqrt(Math.pow(GameScreen.cellWidth, 2) + Math.pow(GameScreen.cellHeight, 2));
		GameScreen.diagonalAngle = (float) Math.toDegrees(Math.atan((WordSearchActivity.screenHeight - (GameScreen.gridTop + BitmapCache.toScreenY(35))) / BitmapCache.getScreenWidth()));
        // Angle of a cell's diagonal, atan(cellHeight / cellWidth), which is 45 degrees for square
        // cells.
        GameScreen.diagonalAngle = (float) Math.toDegrees(Math.atan(GameScreen.cellHeight / GameScreen.cellWidth));
		// The palette must be set before fillColourPool reads its colours.
		applyTheme(context);
		fillColourPool(colorPalette.colors);
        this.startPending = true;
        GameScreen.unlockScore = 17;
        GameScreen.hintDelay = 0;
        GameScreen.hintReset = true;
		// A fresh grid of cells is made for each level, so nothing from the previous level
		// remains.
		GameScreen.letterGrid = new LetterCell[GameScreen.rowCount][GameScreen.columnCount];
		
		for (int i = 0; i < rowCount; i++)
		{
            for (int j = 0; j < GameScreen.columnCount; j++)
			{
				GameScreen.letterGrid[i][j] = new LetterCell();
				GameScreen.letterGrid[i][j].counts[0] = 204;
				GameScreen.letterGrid[i][j].counts[1] = 255;
				GameScreen.letterGrid[i][j].counts[2] = 204;
            }
        }

        // Difficulty is taken again from the menu just before the puzzle is generated.
        GameScreen.difficulty = SettingsScreen.menuItems[1].selectedIndex + 1;
		// Generation fills the new letter grid from the loaded word lines.
		this.hud.generator.generatePuzzle(WordListRenderer.lines);

		// Timer limits are reset before the timer itself.
		GameTimer.resetLimits();
		
		WordListRenderer.pageIndex = 9999999;
		this.hud.scoreKeeper.total = WordListRenderer.pageIndex;
		
		// Initialize common values
		GameTimer.reset();
		ImageInfo hintImageInfo = new ImageInfo();
		hintImageInfo.scale = 16;
		hintImageInfo.alpha = 1.5f;
		hintImageInfo.name = "Nunito-Bold.ttf";
		hintImageInfo.width = Color.rgb(255, 204, 51);
		hintImageInfo.height = -16777216;
		// Font for the rising word and score popup.
		this.scorePopupFont = new TextPainter(context, hintImageInfo.name, hintImageInfo.scale, hintImageInfo.width, hintImageInfo.alpha, hintImageInfo.height, 1);
        GameScreen.scorePopupShown = false;
        GameScreen.highlightLines.clear();
        GridRenderer.resultRecorded = false;
		// The meaning panel restarts closed, with its text not ready, its fetch not cancelled and
		// its scroll range reset.
		this.board.meaningPanel.slideProgress = (float) 1.0;
		this.board.meaningPanel.sliding = true;
		this.board.meaningPanel.panelOpen = false;
		this.board.meaningPanel.textReady = false;
		this.board.meaningPanel.hintY = 250;
		this.board.meaningPanel.hintBaseY = 197;
		this.board.meaningPanel.maxScroll = this.board.meaningPanel.hintBaseY;
		this.board.meaningPanel.fetchCancelled = false;
		// The lowest scroll position fits every word row. For example, a maxScroll of 197, 10
		// words at itemHeight 20 and the fixed 170 give 197 - 200 + 170 = 167.
		this.board.meaningPanel.minScroll = this.board.meaningPanel.maxScroll - WordListRenderer.words.size()
				* this.board.meaningPanel.itemHeight + 170;
		// The letter reveal begins now, and the word list starts from zero words found.
		this.board.moving = false;
        // The level opens by revealing its letters. While it does, the pulse, the selection and
        // the automatic hint stay off.
        GridRenderer.revealing = true;
		hud.foundCount = 0;
        WordListRenderer.completed = true;
		
		// Setup is complete, so the handler is notified and loading is cleared.
		WordSearchActivity.getGameHandler().sendEmptyMessage(3);
        GameScreen.loading = false;
		
		WordListRenderer.scrollX = BitmapCache.toPixelX(13);
		Ad_Handler.ad_ban_hideAdView();
		// Logs the chosen language with the pack and level numbers as an analytics event.
		Tracker.trackEvent(context, "LANG_" + SettingsScreen.menuItems[Settings.languageItem].getSelectedOption(),
                "Pack-" + PackSelectView.getPackIndex(), "Level-" + PackSelectView.getLevelIndex());

		// Daily refill: with fewer than 3 hints and at least 86400000 ms (24 hours) since the
		// stored time, 3 hints are added and capped at 3. One hint left after 25 hours gives 4,
		// capped to 3.
		long prev = GameScreen.commonHintPrefs.getLong("igt_key_hint_added_time", 0);
        long current = System.currentTimeMillis();
		if (commonHints < 3 && (current - prev >= 86400000)) // Top the hints back up to 3 once a day
        {
            if ((commonHints += 3) > 3) commonHints = 3;
            this.hintAddedTime = System.currentTimeMillis();
            GameScreen.commonHintEditor.putLong("igt_key_hint_added_time", this.hintAddedTime);
            GameScreen.commonHintEditor.putInt("igt_key_common_hint", GameScreen.commonHints);
            // The new count and refill time are committed together, so the next launch sees both.
            GameScreen.commonHintEditor.commit();
        }
    }
}
