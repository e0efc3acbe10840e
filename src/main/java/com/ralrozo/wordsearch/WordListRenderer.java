/*
 * Loads a level's word list, draws the scrollable two-row list of target words with a progress
 * bar, and marks words found when a selection matches. loadWordList reads the level file from
 * assets or from app storage into the static lines and wordEntries lists. topWords, bottomWords
 * and words hold the LevelInfo entries shared by drawWordLists and markWordFound. Each frame
 * drawWordLists eases any scroll, draws both rows from scrollX with found words struck through,
 * and stores the row length in rightEdge for the next frame's scroll limit. markWordFound scores a
 * first match, re-sorts the rows and pauses the game once every word is found.
 */
package com.ralrozo.wordsearch;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.ralrozo.an.commonlibrary.BitmapCache;
import com.ralrozo.an.commonlibrary.TextPainter;
import com.ralrozo.an.game.PackSelectView;
import com.ralrozo.an.game.Settings;
import com.ralrozo.an.game.SettingsScreen;
import com.ralrozo.an.sprite.FloatRect;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public final class WordListRenderer {
	static int pageIndex;
	/**
	 * Raw kept lines of the current level file, cleared at the start of each load.
	 */
	static List lines = new ArrayList();
	static List words = new ArrayList();
	/**
	 * One WordInfo per entry in lines, same order, each with score 0.
	 */
	static List wordEntries = new ArrayList();
	public static Paint paint;
	/**
	 * Left x of both word rows; while scrolling, drawWordLists pulls it back into the range
	 * between the far-end limit and startX.
	 */
	static int scrollX;
	static Random random;
	// One timer thread for the snap resets, so a snap does not start a thread of its own.
	private static final Timer snapTimer = new Timer(true);
	FloatRect helper = new FloatRect();
	ScoreTracker scoreKeeper;
	String lastWord;
	WordSearchGenerator generator = new WordSearchGenerator();
	float strokeWidth;
	static List topWords;
	static List bottomWords;
	float lastTouchX;
	float touchX;
	/**
	 * While true, drawWordLists moves scrollX 10 scaled units per frame; a timer task or an
	 * in-range check clears it.
	 */
	boolean scrolling;
	/**
	 * Number of found entries in words, recounted after each new match.
	 */
	int foundCount;
	int startX;
	int topRowY;
	int bottomRowY;
	/**
	 * Right end of the longer row from the last draw; holds scaled 308 until the first frame.
	 */
	int rightEdge;
	TextPainter normalText;
	TextPainter foundText;
	/**
	 * True when the last draw saw no word marked found.
	 */
	boolean empty;
	static boolean completed;
	boolean ready;



	/**
	 * Layout positions are design units scaled through BitmapCache; the static random and paint
	 * are replaced on every construction.
	 */
	public WordListRenderer() {
		random = new Random();
		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setStyle(Paint.Style.FILL);
		startX = BitmapCache.toPixelX(15);
		scrollX = startX;
		topRowY = BitmapCache.toPixelY(51);
		bottomRowY = BitmapCache.toPixelY(69);
		scrolling = false;
		ready = false;
		rightEdge = BitmapCache.toPixelX(308);
		scoreKeeper = new ScoreTracker();
		lastWord = new String();
	}

	/**
	 * Float division, so a g of 0 gives Infinity or NaN instead of throwing.
	 */
	public static float divide(float f, float g) {
		return f/g;
	}

	/**
	 * Splits the grid option on x: "12x10" gives 12 columns and 10 rows; text without an x or with
	 * non-numeric parts throws.
	 */
	public static void loadGridSize() {
		String size = SettingsScreen.menuItems[3].getSelectedOption();

		String[] split = size.split("x");
		GameScreen.columnCount = Integer.parseInt(split[0]);
		GameScreen.rowCount = Integer.parseInt(split[1]);
	}

	/**
	 * Clears both lists first, so a failed load leaves them empty or partly filled; any exception
	 * is only printed.
	 */
	public static void loadWordList(Context context) {
		String strLine;
		wordEntries.clear();
		lines.clear();
		try{
			//Get the Asset Manager
			AssetManager mgr = context.getAssets();

			// Read assets
			String[] wordAssets = mgr.list(SettingsScreen.menuItems[Settings.languageItem].getSelectedOption());

			// Built from language index, pack number and level index: language 1, pack 3, level 5
			// gives packfiles/LANG1_P3_L5.txt.
			String assetPath = "packfiles/LANG"+SettingsScreen.menuItems[Settings.languageItem].selectedIndex + "_P" + PackSelectView.packs[PackSelectView.getPackIndex()].number + "_L" + PackSelectView.getLevelIndex() + ".txt";
			BufferedReader in = null;
			// Access the Asset
			if (assetExists(assetPath, context)) {
				InputStream str = mgr.open(assetPath);
				in = new BufferedReader(new InputStreamReader(str));
			} else {
				// Open the file
				   strLine = "/data/data/"+context.getPackageName()+"/packfiles/LANG"+SettingsScreen.menuItems[Settings.languageItem].selectedIndex + "_P" + PackSelectView.packs[PackSelectView.getPackIndex()].number + "_L" + PackSelectView.getLevelIndex() + ".txt";

				   FileInputStream fstream = new FileInputStream(new File(strLine));
				   DataInputStream instr = new DataInputStream(fstream);
				   in = new BufferedReader(new InputStreamReader(instr));
			}

			readWordLines(in);
			in.close();
		}catch (Exception e){
			System.err.println("Error: " + e.getMessage());
		}
	}

	/**
	 * Appends each kept line to lines and a matching WordInfo to wordEntries, so the two lists
	 * stay index-aligned; a read error stops reading but keeps what was added.
	 */
	private static void readWordLines(BufferedReader in) {
		String strLine;
		try {
			//Read File Line By Line
			while ((strLine = in.readLine()) != null)   {
				//skip blank lines and comment lines
				if(strLine.trim().length() == 0 || strLine.startsWith("//")){
					continue;
				}

				lines.add(strLine);
				WordInfo entry = new WordInfo();
				entry.text = strLine;
				entry.score = 0f;
				wordEntries.add(entry);

			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Probes by opening and closing the asset; a missing one raises IOException, which is printed
	 * and reported as false.
	 */
	private static boolean assetExists(String file, Context context) {
		AssetManager mgr = context.getAssets();

		InputStream str;
		try {
			// Open the asset
			str = mgr.open(file);
			str.close();
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}

		return true;
	}

	public final void drawWordLists(Canvas canvas) { 
		int tempX1 = 0;
		int tempX2 = 0;
		int tempH1 = 0;
		int tempH2 = 0;
		float tempW = 0;
		// tempX1 becomes the far scroll limit: with startX 15, rightEdge 500, screen 320 and a
		// scale of 1, it is 15 - 485 + 306 = -164.
		if (scrolling) {
			tempW = rightEdge-startX;
			tempX1 = startX - Math.round(tempW) + (BitmapCache.getScreenWidth() - BitmapCache.toPixelX(14));
			// Pulled past the start: step left by 10 and clamp at startX; from 40 that gives 30,
			// 20, then 10 clamped to 15, with a reset task clearing scrolling 100 ms later.
			if (scrollX > startX) {
				scrollX-= BitmapCache.toPixelX(10);
				if (scrollX < startX) {
					scrollX = startX;
					TimerTask task = new TimerResetTask(this);
					snapTimer.schedule(task, 100);
				}
			} else if (scrollX < tempX1) {
				scrollX += BitmapCache.toPixelX(10);
				// Snaps when within one 10 unit step of the target so the steps cannot overshoot
				// and oscillate.
				if ((tempX1-BitmapCache.toPixelX(10) <= scrollX) && (tempX1+BitmapCache.toPixelX(10) >= scrollX)) {
					scrollX = tempX1;
					TimerTask task = new DelayedResetTask(this);
					snapTimer.schedule(task, 100);
				}
			} else {
				scrolling = false;
			}
		}
		// Both rows are drawn from scrollX, while offsetX1 sums rounded widths from startX, so the
		// measured row length does not depend on scroll.
		tempX2 = scrollX;
		tempX1 = scrollX;
		tempH1 = topRowY;
		tempH2 = bottomRowY;
		int offsetX1 = startX;
		tempW = 0;
		int o = 0;
		// o counts found words over both rows; a found word uses foundText and gets a line
		// strokeWidth/2 above its baseline.
		for (int j = 0; j < topWords.size(); j ++) {
			if(!((LevelInfo)topWords.get(j)).found) {
				normalText.drawTextRaw(canvas, ((LevelInfo)topWords.get(j)).word, tempX1, tempH1);
			} else {
				o++;
				foundText.drawTextRaw(canvas, ((LevelInfo)topWords.get(j)).word, tempX1, tempH1);
				canvas.drawLine(tempX1, tempH1-strokeWidth/2, tempX1 + foundText.measureWidth(((LevelInfo)topWords.get(j)).word), tempH1-strokeWidth/2, paint);
			}

			// Spacing uses normalText width plus 10 scaled units whether or not the word is found,
			// so marking a word never shifts the row.
			tempW = normalText.measureWidth(((LevelInfo)topWords.get(j)).word) + BitmapCache.toPixelX(10);
			offsetX1 += Math.round(tempW);
			tempX1 += tempW;
		}
		rightEdge = offsetX1;

		offsetX1 = startX;


		for (int j = 0; j < bottomWords.size(); j ++) {
			if(!((LevelInfo)bottomWords.get(j)).found) {
				normalText.drawTextRaw(canvas, ((LevelInfo)bottomWords.get(j)).word, tempX2, tempH2);
			} else {
				o++;
				foundText.drawTextRaw(canvas, ((LevelInfo)bottomWords.get(j)).word, tempX2, tempH2);
				canvas.drawLine(tempX2, tempH2-strokeWidth/2, tempX2 + foundText.measureWidth(((LevelInfo)bottomWords.get(j)).word), tempH2-strokeWidth/2, paint);
			}

			tempW = normalText.measureWidth(((LevelInfo)bottomWords.get(j)).word) + BitmapCache.toPixelX(10);
			offsetX1 += Math.round(tempW);
			tempX2 += tempW;
		} 
		// rightEdge ends as the end of the longer row.
		if (offsetX1 > rightEdge) {
			rightEdge = offsetX1;
		}


		// The bar's 220 width is shared out by the found share, so all words found fill it: with 7
		// words each find adds about 31.4.
		tempW = 220f * o / words.size();
		// tempD is the filled fraction from 0 to 1, used as the right texture coordinate so the
		// fill shows that share of the bar image.
		float tempD = divide(tempW,220);
		// The bar shows only while time remains and the timer is not frozen; the backing uses
		// texture rows 0.5 to 1 and the fill rows 0 to 0.5 of one image.
		if(!GameTimer.frozen && GameTimer.getSecondsLeft() > 0) {
			BitmapCache.drawRegion(canvas, R.drawable.progressbar_hd, 50, 460, 220, 10, 0f, 0.5f, 1f, 1f);
			BitmapCache.drawRegion(canvas, R.drawable.progressbar_hd, 50, 460, tempW, 10, 0f, 0f, tempD, 0.5f);
		}

		// Freezes the timer once every word is found, the found-word animation is over and
		// completed is set.
		if (o >= words.size() && !GameScreen.timedPaint.active && completed) {
			GameTimer.frozen = true;
		}

		// These margin strips are drawn after the words, so they cover text scrolled under the
		// left and right edges.
		BitmapCache.drawRegion(canvas, GameScreen.colorPalette.backgroundImage, 0, 36, 12, 54, 0f, 0.075f, 0.0375f, 0.1875f);
		BitmapCache.drawRegion(canvas, GameScreen.colorPalette.backgroundImage, 308, 36, 12, 54, 0.9625f, 0.075f, 1f, 0.1875f);
		if (o > 0) {
			empty = false;
		} else {
			empty = true;
		}
	}

	/**
	 * On the first unfound entry equal to answer, it starts the outline animation, scores the
	 * word, marks it found, re-sorts the rows and returns; an answer for an already found word
	 * only updates useAltHighlight.
	 */
	public final void markWordFound(String answer, int startRow, int startCol, int endRow, int endCol) {
		boolean firstWord = true;
		for (int i = 0; i < words.size(); i ++) { 
			LevelInfo entry = (LevelInfo) words.get(i);
			// useAltHighlight tells whether any listed word matches the answer: the first match sets it
			// and ends the checks, so the selection outline is drawn green over a word, red otherwise.
			if(firstWord) {
				if(answer.equals(entry.word)) {
					GameScreen.useAltHighlight = true;
					firstWord = false;
				} else {
					GameScreen.useAltHighlight = false;
				}
			}
			if (!entry.found && answer.equals(entry.word)) {
				GameScreen.hintReset = true;
				// bonus is read before total is reset from the timer; the multiplier falls as
				// bonus grows: 2 or less scores x2, 3 x1.8, 4 or 5 x1.5, above 5 x1.
				int bonus = scoreKeeper.remainingPoints();
				GameScreen.timedPaint.active = true;
				GameScreen.timedPaint.startRow = startRow;
				GameScreen.timedPaint.startCol = startCol;
				GameScreen.timedPaint.endRow = endRow;
				GameScreen.timedPaint.endCol = endCol;
				// The outline starts at rgb(200,100,100), fully opaque, with startMs as the
				// animation clock.
				GameScreen.timedPaint.green = 100;
				GameScreen.timedPaint.animating=true;
				GameScreen.timedPaint.outlinePaint.setColor(Color.rgb(200, GameScreen.timedPaint.green, 100));
				GameScreen.timedPaint.alpha = 255;
				GameScreen.timedPaint.outlinePaint.setAlpha(GameScreen.timedPaint.alpha);
				GameScreen.timedPaint.startMs = System.currentTimeMillis();
				scoreKeeper.total = GameTimer.getSecondsLeft();

				if(bonus >= GameScreen.unlockScore) {
					GameScreen.hintDelay ++;
				}

				if(bonus <= 2) {
					scoreKeeper.updateScore(2f, answer, bonus);
				} else if (bonus <= 3) {
					scoreKeeper.updateScore(1.8f, answer, bonus);
				} else if (bonus <= 5) {
					scoreKeeper.updateScore(1.5f, answer, bonus);
				} else {
					scoreKeeper.updateScore(1f, answer, bonus);
				}
				lastWord = answer;
				LevelInfo.hintsEnabled = true;

				GameScreen.hintRequested = false;
				GameScreen.scorePopupShown = true;
				GameScreen.scorePopupTime = 0;
				((LevelInfo)words.get(i)).found=true;
				GameScreen.addHighlight(startRow, startCol, endRow, endCol);
				// Collections.sort is stable, so found words move behind unfound ones while each
				// group keeps its order.
				Collections.sort(topWords, new FoundComparator());
				Collections.sort(bottomWords, new FoundComparator());
				// Recounts from scratch, so foundCount matches words however the flags were set.
				int tempCount = 0;
				for(int j=0; j < words.size(); j++)
				{
					if(((LevelInfo)words.get(j)).found) {
						tempCount ++;
					}
				}
				foundCount = tempCount;
				if(foundCount >= words.size())
				{
					GameScreen.pauseGame();
				}
				return;
			}
		}
	}
}
