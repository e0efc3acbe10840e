/*
 * Plays word-search levels end to end through the real activity. Host.start builds
 * WordSearchActivity on a fresh install, setup skips the splash, and play sets the pack, level and
 * modes that make WordSearchView switch to WordSearchScreen on the next frame. Frames go onto one
 * 320x480 canvas, with the main looper idled after each. Grid drags are sent as raw pixel events,
 * and buttons are tapped through Host.tap. The state under test is static (GameScreen's grid,
 * WordListRenderer's lists, ScoreTracker, GameTimer, PackSelectView's packs and quests), so each
 * test reads it straight after acting.
 */
package com.ralrozo.wordsearch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.media.SoundPool;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.ralrozo.an.commonlibrary.SoundPlayer;
import com.ralrozo.an.game.AchievementsScreen;
import com.ralrozo.an.game.MainGameScreen;
import com.ralrozo.an.game.MenuAnimator;
import com.ralrozo.an.game.PackSelectView;
import com.ralrozo.an.game.SettingsScreen;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSystemClock;

/**
 * Plays a level through WordSearchView as the activity builds it: WordSearchScreen is its play
 * screen and hands drawing and touches to GameScreen. The screen is 320x480 pixels, so pixels are
 * the 320x480 layout units the buttons are placed in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w320dp-h480dp-mdpi")
public class PlayLevelTest {
	private WordSearchActivity activity;
	private WordSearchView view;
	private GameScreen game;
	/**
	 * One canvas is reused for every frame; its pixels are never read.
	 */
	private final Canvas canvas = new Canvas(Bitmap.createBitmap(320, 480, Bitmap.Config.ARGB_8888));

	@Before
	public void openTheMenu() {
		activity = Host.start();
		view = activity.gameView;
		view.initialize(activity); // what message 5 from the splash runs
		// Setting the splash flags that Host.onBoard also checks lets the first frame go straight
		// past the splash.
		view.splash.loadDone = true;
		SplashView.sAdPending = false;
		WordSearchView.showCongratsDialog = false; // as a new process starts
		frame();
	}

	/** Starts a level as the level board does, and draws until its letters are all shown. */
	private void play(int pack, int level) {
		// Sets the same statics the level board sets; the switch to the play screen happens on the
		// next frame, which untilBoardReady draws.
		PackSelectView.setPackIndex(pack);
		PackSelectView.setLevelIndex(level);
		MainGameScreen.setSubMode(2);
		MainGameScreen.setMode(3);
		untilBoardReady();
	}

	private void untilBoardReady() {
		frame();
		// The first frame must already have made the play screen active; its GameScreen is kept
		// for the hud, hint and board checks.
		assertTrue(view.activeScreen instanceof WordSearchScreen);
		game = ((WordSearchScreen) view.activeScreen).game;
		// The 2000-frame cap makes a reveal that never ends fail the assert below instead of
		// hanging the test.
		for (int i = 0; i < 2000 && GridRenderer.revealing; i++)
			frame();
		assertFalse("the letters are all shown", GridRenderer.revealing);
	}

	private void frame() {
		view.draw(canvas);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Draws frames 20 ms apart, as the draw thread does, until the condition holds. */
	private void framesUntil(java.util.function.BooleanSupplier condition) throws InterruptedException {
		// At most 500 frames 20 ms of real time apart, about ten seconds, after which the final
		// assert fails if the condition still does not hold.
		for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
			Thread.sleep(20);
			frame();
		}
		assertTrue(condition.getAsBoolean());
	}

	private void touch(int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		// The event is in raw pixels, which equal layout units on this 320x480 screen, and it is
		// recycled once the view has handled it.
		MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
		view.onTouchEvent(event);
		event.recycle();
	}

	private void tap(float x, float y) {
		// Host.tap converts layout units to pixels through BitmapCache and idles the looper after
		// the release.
		Host.tap(activity, x, y);
	}

	/** Drags a finger from one cell to another, with a frame drawn while it is down. */
	private void drag(int startRow, int startCol, int endRow, int endCol) {
		touch(MotionEvent.ACTION_DOWN, cellX(startCol), cellY(startRow));
		// A single move jumps straight to the end cell; the view is given no cells in between.
		touch(MotionEvent.ACTION_MOVE, cellX(endCol), cellY(endRow));
		frame();
		touch(MotionEvent.ACTION_UP, cellX(endCol), cellY(endRow));
		frame();
	}

	private void find(LevelInfo word) {
		drag(word.rowStart, word.colStart, word.rowEnd, word.colEnd);
	}

	private static float cellX(int col) {
		// The centre of a column, with the grid starting at x 0: column 3 with a cellWidth of 40
		// gives x 140.
		return (col + 0.5F) * GameScreen.cellWidth;
	}

	private static float cellY(int row) {
		// The centre of a row below gridTop: row 2 gives gridTop plus 2.5 cell heights.
		return GameScreen.gridTop + (row + 0.5F) * GameScreen.cellHeight;
	}

	private static String read(LevelInfo word) {
		// Steps by the sign of each difference, so horizontal, vertical and diagonal words all
		// read: from (2,5) to (0,3) the step is (-1,-1) and three letters are read.
		int rowStep = Integer.signum(word.rowEnd - word.rowStart), colStep = Integer.signum(word.colEnd - word.colStart);
		StringBuilder text = new StringBuilder();
		for (int row = word.rowStart, col = word.colStart;; row += rowStep, col += colStep) {
			text.append(GameScreen.letterGrid[row][col].letter);
			if (row == word.rowEnd && col == word.colEnd)
				return text.toString();
		}
	}

	private Set<String> levelFile(int pack, int level) throws Exception {
		Set<String> words = new HashSet<>();
		// The asset name joins the language index, the pack's number and the level, for example
		// LANG0_P1_L0.txt. Blank lines are skipped, and the other lines are kept untrimmed for an
		// exact comparison with the placed words.
		String name = "packfiles/LANG" + SettingsScreen.menuItems[com.ralrozo.an.game.Settings.languageItem].selectedIndex + "_P"
				+ PackSelectView.packs[pack].number + "_L" + level + ".txt";
		try (BufferedReader in = new BufferedReader(new InputStreamReader(activity.getAssets().open(name)))) {
			for (String line; (line = in.readLine()) != null;)
				if (line.trim().length() > 0)
					words.add(line);
		}
		return words;
	}

	private static SoundPool soundPool() {
		try {
			// SoundPlayer keeps its pool in a private static field, read here so the Robolectric
			// shadow can say whether a sound was played; renaming the field breaks this.
			Field pool = SoundPlayer.class.getDeclaredField("soundPool");
			pool.setAccessible(true);
			return (SoundPool) pool.get(null);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	/**
	 * Layout-unit positions: the pause and hint buttons in the bottom corners, the pause box's
	 * button column and rows, and the settings box's close button.
	 */
	private static final float PAUSE_X = 27, PAUSE_Y = 466, HINT_X = 293, HINT_Y = 466, BOX_X = 166;
	private static final float RESUME_Y = 172, SETTINGS_Y = 227, RESTART_Y = 282, MENU_Y = 337, CLOSE_X = 292, CLOSE_Y = 139;

	@Test
	public void aLevelLoadsItsWordsIntoTheGridInTheDirectionsOfItsDifficulty() throws Exception {
		// Set before play, so the level is built with this difficulty.
		SettingsScreen.menuItems[1].setSelectedIndex(1, 0); // the easiest difficulty
		play(0, 0);

		Set<String> placed = new HashSet<>();
		for (Object entry : WordListRenderer.words) {
			LevelInfo word = (LevelInfo) entry;
			// Reading each word back from the grid proves it was placed, and matching the set
			// against the file below proves that every listed word, and no other, was placed.
			assertEquals(word.word, read(word));
			// the easiest level reads every word left to right or downwards
			assertTrue(word.word, word.colEnd > word.colStart || (word.colEnd == word.colStart && word.rowEnd > word.rowStart));
			placed.add(word.word);
		}
		assertEquals(levelFile(0, 0), placed);
		// Each cell, including those no word uses, holds a capital letter A to Z.
		for (LetterCell[] row : GameScreen.letterGrid)
			for (LetterCell cell : row)
				assertTrue(cell.letter >= 'A' && cell.letter <= 'Z');
	}

	@Test
	public void draggingAcrossAWordFindsItAndAWrongDragFindsNothing() throws Exception {
		play(0, 0);
		// The short drag covers only the first two letters of the list's first word.
		LevelInfo word = (LevelInfo) WordListRenderer.words.get(0);
		// a drag that stops one letter short spells no word of the list
		drag(word.rowStart, word.colStart, word.rowStart + Integer.signum(word.rowEnd - word.rowStart),
				word.colStart + Integer.signum(word.colEnd - word.colStart));
		assertEquals(0, game.hud.foundCount);
		assertEquals(0, GameScreen.highlightLines.size());

		find(word);
		assertTrue(word.found);
		assertEquals(1, game.hud.foundCount);
		assertEquals(1, GameScreen.highlightLines.size());
		// A find also plays the swipe sound.
		assertTrue(shadowOf(soundPool()).wasResourcePlayed(R.raw.swipe_a_sud));
		assertTrue(ScoreTracker.maxScore > 0);
		// the shown score counts up to the new total
		framesUntil(() -> ScoreTracker.currentScore == ScoreTracker.maxScore);
	}

	@Test
	public void aHintPointsAtTheStartOfAWordAndUsesOneOfTheDaysHints() {
		play(0, 0);
		// The count drops in both the static and the preferences, so the used hint stays spent
		// after a restart.
		int hints = GameScreen.commonHints;
		tap(HINT_X, HINT_Y);
		assertEquals(hints - 1, GameScreen.commonHints);
		assertEquals(hints - 1, GameScreen.commonHintPrefs.getInt("igt_key_common_hint", -1));
		frame();
		// the hand starts at the first unfound word's first letter and moves along the word
		LevelInfo word = (LevelInfo) WordListRenderer.words.get(0);
		// The hand's path runs from the start cell's left edge to the end cell's left edge, each
		// at the row's centre.
		float startX = word.colStart * GameScreen.cellWidth, startY = cellY(word.rowStart);
		float endX = word.colEnd * GameScreen.cellWidth, endY = cellY(word.rowEnd);
		// The two distances through the hand add up to the whole length, within 1 px, only when
		// the hand lies on that segment.
		assertEquals(Math.hypot(endX - startX, endY - startY),
				Math.hypot(game.hintX - startX, game.hintY - startY) + Math.hypot(endX - game.hintX, endY - game.hintY), 1);
	}

	@Test
	public void theClockRunsAndStopsWhilePaused() {
		play(0, 0);
		GameTimer.getSecondsLeft();
		// startTime is kept in seconds, so moving it back by 5 stands for five seconds passing
		// without waiting.
		GameTimer.startTime -= 5; // five seconds go by
		assertTrue(GameTimer.getBonusLeft() >= 5);

		tap(PAUSE_X, PAUSE_Y);
		// Mode 102 is the pause box; moving startTime back again there leaves the bonus unchanged,
		// so the clock is held while paused.
		assertEquals(102, MainGameScreen.getMode());
		int shown = GameTimer.getBonusLeft();
		GameTimer.startTime -= 5;
		assertEquals(shown, GameTimer.getBonusLeft());
	}

	@Test
	public void thePauseBoxResumesOpensSettingsRestartsAndLeavesForTheMenu() {
		play(0, 0);
		tap(PAUSE_X, PAUSE_Y);
		assertTrue(GameScreen.suspended);
		tap(BOX_X, SETTINGS_Y);
		// Settings from the pause box is mode 103, and its close returns to 102.
		assertEquals(103, MainGameScreen.getMode());
		tap(CLOSE_X, CLOSE_Y);
		assertEquals(102, MainGameScreen.getMode());
		tap(BOX_X, RESUME_Y);
		assertEquals(3, MainGameScreen.getMode());
		assertFalse(GameScreen.suspended);

		// assertNotSame below compares array identity, so a restart must build a new grid array,
		// not refill the old one.
		LetterCell[][] grid = GameScreen.letterGrid;
		tap(PAUSE_X, PAUSE_Y);
		tap(BOX_X, RESTART_Y);
		untilBoardReady();
		assertNotSame(grid, GameScreen.letterGrid);
		assertFalse(GameScreen.suspended);

		tap(PAUSE_X, PAUSE_Y);
		tap(BOX_X, MENU_Y);
		frame();
		assertSame(view.mainScreen, view.activeScreen);
		assertEquals(1, MainGameScreen.getMode());
	}

	/** Finds every word and taps the word panel's X as soon as it shows. */
	private void finishLevel() throws InterruptedException {
		// The list is copied first, since iterating the live list while finds reorder it could
		// skip or repeat words.
		for (Object word : new java.util.ArrayList<>(WordListRenderer.words)) // finds reorder the list
			find((LevelInfo) word);
		assertEquals(WordListRenderer.words.size(), game.hud.foundCount);
		// Moving startMs back 3000 ms treats the last word's flash as finished without waiting for
		// it.
		GameScreen.timedPaint.startMs -= 3000; // the last word's flash has had its time
		// The clock freezes at the level's end; the word panel is tapped only once its text is
		// ready.
		framesUntil(() -> GameTimer.frozen);
		framesUntil(() -> game.board.meaningPanel.textReady); // the stamp, then the word panel

		tap(282, 112); // the panel's skip button
		frame();
	}

	/** Taps a pack's row on the board and draws until its level list is shown. */
	private void openPack(float y) {
		tap(160, y);
		// The board's slide runs on the system clock, so each of the five frames comes one
		// simulated second later.
		for (int i = 0; i < 5; i++) {
			ShadowSystemClock.advanceBy(Duration.ofMillis(1000));
			frame();
		}
		assertEquals(2, PackSelectView.packSubMode);
	}

	@Test
	public void findingTheLastWordEndsTheLevelAndRecordsIt() throws Exception {
		play(0, 0);
		finishLevel();
		// Mode 4 is the result screen, with phase 1 shown after this cleared level.
		assertEquals(4, MainGameScreen.getMode());
		assertEquals(1, AchievementsScreen.phase);
		assertTrue(PackSelectView.packs[0].levels[0].score > 0);
		assertTrue(PackSelectView.packs[0].levels[0].stars > 0);
		assertFalse(PackSelectView.packs[0].levels[1].locked);
		// Quest 6 is the finish-within-100-seconds quest.
		assertTrue("finished within 100 seconds", PackSelectView.quests[6].achieved);
	}

	@Test
	public void theSavedScoreIsTheEarnedOneThoughTheShownScoreStillCounts() throws Exception {
		play(0, 0);
		finishLevel();
		// finishLevel returns while the shown score is still counting up, yet the saved score and
		// stars already use maxScore.
		assertTrue("the shown score was still counting", ScoreTracker.currentScore < ScoreTracker.maxScore);
		assertEquals(ScoreTracker.maxScore, PackSelectView.packs[0].levels[0].score);
		assertEquals(PackSelectView.starsForScore(ScoreTracker.maxScore, PackSelectView.packs[0].scoreThresholds),
				PackSelectView.packs[0].levels[0].stars, 0f);
	}

	@Test
	public void afterALevelTheRemindersAndTheTickerCountTheQuestsStillOpen() throws Exception {
		play(0, 0);
		finishLevel();
		// Counts the quests still open after the level; at least one must have been achieved.
		int open = 0;
		for (com.ralrozo.an.game.Quest quest : PackSelectView.quests)
			if (!quest.achieved)
				open++;
		assertTrue(open < PackSelectView.quests.length);
		ShadowAlarmManager alarms = shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE));
		// The alarm at index 1 is the one whose notification text carries the open-quest count;
		// firing it and idling the looper posts that notification.
		alarms.fireAlarm(alarms.getScheduledAlarms().get(1));
		shadowOf(Looper.getMainLooper()).idle();
		Notification posted = shadowOf((NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE))
				.getAllNotifications().get(0);
		assertEquals(open + " quests are waiting for you. Come back and play!", shadowOf(posted).getContentText());
		// The ticker's second tip carries the same count.
		assertTrue(com.ralrozo.an.game.WordPicker.words[1].word.endsWith(" " + open + " are waiting"));
	}

	@Test
	public void anOpenedPackListsTheLevelsMadeFromItsCategoryAndOneOfThemPlays() throws Exception {
		openPack(135); // Animals, whose level files are levels 1 to 4
		// Animals has six levels but only four level files, so index 4, played below, is the first
		// level built from the category list.
		assertEquals(6, PackSelectView.packs[0].levelCount);
		Set<String> animals = new HashSet<>();
		try (BufferedReader in = new BufferedReader(new InputStreamReader(activity.getAssets().open("Categories/Animals.txt")))) {
			for (String line; (line = in.readLine()) != null;)
				animals.add(line.toUpperCase().trim());
		}
		play(0, 4);
		assertEquals(28, WordListRenderer.wordEntries.size());
		for (Object entry : WordListRenderer.wordEntries)
			assertTrue(animals.contains(((WordInfo) entry).text));
		for (Object word : WordListRenderer.words)
			assertEquals(((LevelInfo) word).word, read((LevelInfo) word));
	}

	@Test
	public void completingTheFiftiethLevelOfFruitsUnlocksSpace() throws Exception {
		openPack(205); // Fruits
		assertEquals(50, PackSelectView.packs[1].levelCount);
		// The 49 earlier levels get scores written straight to the score preferences under the key
		// "<language text>pack1level<n>". They are committed before play, so index 49 is the
		// fiftieth level.
		for (int level = 0; level < 49; level++) // 49 levels completed before
			PackSelectView.scoreEditor.putInt(SettingsScreen.getSelectedText() + "pack1level" + level, 1000);
		PackSelectView.scoreEditor.commit();
		play(1, 49);
		assertTrue(PackSelectView.packs[2].locked);
		finishLevel();
		assertFalse(PackSelectView.packs[2].locked);
		// Clearing it unlocks Space and sets the congratulations flag.
		assertTrue(WordSearchView.showCongratsDialog);
	}

	@Test
	public void theAchievementsBoxHoldsTheRowsOfFiveQuestsAndShowsItsClose() throws Exception {
		play(0, 0);
		finishLevel();
		// Quests 0, 1, 4, 5 and 6 are the star and time quests this level's result achieves.
		for (int quest : new int[] {0, 1, 4, 5, 6}) // 2 and 3 stars, in 200, 150 and 100 seconds
			assertTrue(PackSelectView.quests[quest].achieved);
		assertTrue(AchievementsScreen.hasAchievements);
		frame();
		// 1.5 simulated seconds let the box reach its full size before it is measured.
		ShadowSystemClock.advanceBy(Duration.ofMillis(1500)); // the box grows
		frame();
		List<Float> lines = new ArrayList<>();
		List<RectF> images = new ArrayList<>();
		// Records each text baseline and each bitmap destination instead of drawing; a baseline
		// below the box's bottom would mean the rows overflow.
		view.draw(new Canvas(Bitmap.createBitmap(320, 480, Bitmap.Config.ARGB_8888)) {
			@Override
			public void drawText(String text, float x, float y, Paint paint) {
				lines.add(y);
			}

			@Override
			public void drawBitmap(Bitmap bitmap, Rect src, RectF dst, Paint paint) {
				images.add(new RectF(dst));
			}
		});
		RectF box = MenuAnimator.bounds;
		assertTrue(lines + " in " + box, Collections.max(lines) < box.bottom);
		// The close image is expected to be 32x32, spanning x 262 to 294 and centred on the box's
		// top edge.
		assertTrue("the close", images.contains(new RectF(262, box.top - 16, 294, box.top + 16)));
	}

	/** Taps each settings row in the value column on its caption's line; that row's setting changes. */
	private void tapEachRow(float firstCaptionY, float pitch) {
		for (int i = 0; i < 5; i++) {
			com.ralrozo.an.game.Settings item = SettingsScreen.menuItems[i];
			boolean checked = item.checked;
			frame();
			// Each row is tapped 6 units above its caption's baseline in the value column: in the
			// game box, row 2 is at 195 + 70 - 6 = 259.
			tap(230, firstCaptionY + i * pitch - 6);
			// buttonId 0 marks a checkbox that toggles; any other row opens a chooser titled with
			// its caption.
			if (item.buttonId == 0) {
				assertEquals(item.caption, !checked, item.checked);
			} else {
				AlertDialog chooser = ShadowAlertDialog.getLatestAlertDialog();
				assertEquals(item.caption, shadowOf(chooser).getTitle());
				// The next option wraps around: with three options, index 2 moves to 0.
				int next = (item.selectedIndex + 1) % item.options.length;
				shadowOf(chooser).clickOnItem(next);
				chooser.dismiss();
				assertEquals(item.caption, next, item.selectedIndex);
			}
		}
	}

	@Test
	public void eachSettingsControlSitsOnItsCaptionInTheGameBoxAndInTheMenu() {
		play(0, 0);
		tap(PAUSE_X, PAUSE_Y);
		tap(BOX_X, SETTINGS_Y);
		// The game box's captions start at 195 and are 35 apart; the menu's start at 150 and are
		// 50 apart.
		tapEachRow(195, 35); // the in-game box's captions
		tap(CLOSE_X, CLOSE_Y);
		tap(BOX_X, MENU_Y);
		frame();
		// Mode 2 opens the menu's settings screen directly.
		MainGameScreen.setMode(2); // the settings of the menu's corner menu
		tapEachRow(150, 50); // its captions, at mmInfo.txt's rows
	}

	@Test
	public void settingsChangesApplyToTheBoard() {
		play(0, 0);
		tap(PAUSE_X, PAUSE_Y);
		tap(BOX_X, SETTINGS_Y);
		// Set as the dialog would set it; the board's palette changes once play resumes.
		SettingsScreen.menuItems[4].setSelectedIndex(4, 2); // the theme picked in its dialog
		tap(CLOSE_X, CLOSE_Y);
		tap(BOX_X, RESUME_Y);
		assertEquals(R.drawable.bg_board, GameScreen.colorPalette.backgroundImage);

		// Picks the other grid option: index 0 becomes 1, and any other index becomes 0.
		int grid = SettingsScreen.menuItems[3].selectedIndex == 0 ? 1 : 0;
		tap(PAUSE_X, PAUSE_Y);
		tap(BOX_X, SETTINGS_Y);
		SettingsScreen.menuItems[3].setSelectedIndex(3, grid);
		tap(CLOSE_X, CLOSE_Y);
		tap(BOX_X, RESUME_Y);
		// Resuming after a grid change rebuilds the board, so the reveal is awaited again.
		untilBoardReady();
		String[] size = SettingsScreen.menuItems[3].options[grid].split("x");
		// An option such as "14x16" is read as 14 columns per row and 16 rows.
		assertEquals(Integer.parseInt(size[0]), GameScreen.letterGrid[0].length);
		assertEquals(Integer.parseInt(size[1]), GameScreen.letterGrid.length);
	}
}
