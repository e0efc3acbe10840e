package com.ralrozo.an.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.RelativeLayout;
import com.ralrozo.an.commonlibrary.BitmapCache;
import com.ralrozo.an.commonlibrary.MoreGamesOverlay;
import com.ralrozo.an.commonlibrary.SoundPlayer;
import com.ralrozo.an.commonlibrary.TextPopup;
import com.ralrozo.an.sprite.ScrollAnimator;
import com.ralrozo.wordsearch.Host;
import com.talrolin.slib.IGT_PowerItem;
import com.talrolin.slib.IGT_ScoreInfo;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSystemClock;

/**
 * The menu jobs, driven through MainGameScreen as the game view drives it. The screen is 320x480
 * pixels, so a pixel is a logical unit.
 */
@RunWith(RobolectricTestRunner.class)
public class MenuJobsTest {
	private Activity activity;
	private MainGameScreen menu;

	/** Records the text that a frame draws. */
	private static final class TextCanvas extends Canvas {
		/**
		 * Drawn strings in draw order; the text is still drawn, so the bitmap's pixels can be
		 * checked as well.
		 */
		final List<String> texts = new ArrayList<>();
		final Bitmap bitmap;

		TextCanvas() {
			this(Bitmap.createBitmap(320, 480, Bitmap.Config.ARGB_8888));
		}

		private TextCanvas(Bitmap bitmap) {
			super(bitmap);
			this.bitmap = bitmap;
		}

		@Override
		public void drawText(String text, float x, float y, Paint paint) {
			texts.add(text);
			super.drawText(text, x, y, paint);
		}
	}

	@Before
	public void startTheProgram() {
		// What the activity does before it builds the game view
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		// Run before anything is initialized, so saved scores, unlocks and settings from an
		// earlier test are gone.
		Host.freshInstall();
		BitmapCache.init(activity, 320, 480);
		SoundPlayer.init();
		ScreenBase.initOverlay(activity, 320, 480);
		ScreenBase.initAds(activity, "Find the words with me");
		MoreGamesOverlay.init(activity, 320, 480, new RelativeLayout(activity));
		IGT_ScoreInfo scoreInfo = new IGT_ScoreInfo();
		scoreInfo.init(activity);
		PowerHud.scoreInfo = scoreInfo;
		PowerHud.powerItem = new IGT_PowerItem(scoreInfo);
		// Statics that a new process starts with
		PackSelectView.rateBannerVisible = false;
		PackSelectView.setLevelIndex(0);
		AchievementsScreen.hasAchievements = false;
		restart();
	}

	/** Builds the menus as the game view does on start and on each return to them. */
	private void restart() {
		// Every restart builds the screens from stored data, which is how the tests check what a
		// restart keeps.
		menu = new MainGameScreen(activity);
		MainGameScreen.setSubMode(1);
		menu.update();
		menu.load(activity);
		MainGameScreen.setMode(1);
	}

	/** The last frame drawn. */
	private Bitmap shown;

	private String frame() {
		ScrollAnimator.recordFrame(100);
		TextCanvas canvas = new TextCanvas();
		shown = canvas.bitmap;
		menu.draw(canvas);
		TextPopup.draw(canvas);
		// Joined with "|", so a check such as "|1|" matches a whole drawn string rather than part
		// of a longer one.
		return String.join("|", canvas.texts);
	}

	/**
	 * Compares the blue, green and red bytes within 12 each and ignores alpha; 0x90a4ae matches
	 * 0x96a0b0 (differences 6, 4 and 2).
	 */
	private static boolean looksLike(int rgb, int pixel) {
		for (int shift = 0; shift < 24; shift += 8) {
			if (Math.abs((rgb >> shift & 255) - (pixel >> shift & 255)) > 12) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Raw coordinates go straight to the menu because at 320x480 a pixel is a logical unit; the
	 * release follows 50 ms after the press.
	 */
	private void tap(int x, int y) {
		long now = SystemClock.uptimeMillis();
		menu.onTouch(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		menu.onTouch(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
	}

	/** Some time on the frame shown; what it starts (a slide, a scroll) runs meanwhile. */
	private void wait(int ms) {
		// The first frame starts whatever is pending at the current time; the frame after the
		// clock moves draws the elapsed state.
		frame();
		ShadowSystemClock.advanceBy(Duration.ofMillis(ms));
		frame();
	}

	private void openFirstPack() {
		tap(160, 135);
		wait(1500);
		wait(2500);
	}

	@Test
	public void thePackBoardListsThePacksAndTheirStars() {
		String shown = frame();
		assertTrue(shown, shown.contains("Animals") && shown.contains("Fruits") && shown.contains("Space"));
		assertTrue(PackSelectView.packs[2].locked);

		PackSelectView.saveScore(2500); // level 1 of Animals, between the 2 and 3 star scores
		assertEquals(2f, PackSelectView.packs[0].averageStars, 0f);
		restart();
		assertEquals(2f, PackSelectView.packs[0].levels[0].stars, 0f);
		assertTrue(frame().contains("|1|")); // one cleared level on the pack's badge
	}

	@Test
	public void unlocksAreKeptOverARestartAndTheLastLevelUnlocksNothing() {
		PackSelectView.unlockPack(2);
		PackSelectView.setLevelIndex(3); // the last level of Animals
		// From the last level of a pack this unlocks nothing, which the check on level 2 of the
		// second pack shows.
		PackSelectView.unlockNextLevel();
		PackSelectView.setLevelIndex(0);
		PackSelectView.unlockNextLevel();
		restart();
		assertFalse(PackSelectView.packs[2].locked);
		assertFalse(PackSelectView.packs[0].levels[1].locked);
		// Only the level after the current one opens, so level 3 stays locked.
		assertTrue(PackSelectView.packs[0].levels[2].locked);
		assertTrue(PackSelectView.packs[1].levels[1].locked);
	}

	@Test
	public void aPackOpensItsLevelList() {
		openFirstPack();
		assertEquals(2, PackSelectView.packSubMode);
		String shown = frame();
		assertTrue(shown, shown.contains("LEVEL|1") && shown.contains("LEVEL|4") && shown.contains("Animals"));
	}

	@Test
	public void aLockedLevelOrPackSaysWhy() {
		openFirstPack();
		tap(160, 250); // level 2 is locked
		assertTrue(frame().contains("Complete the previous level"));
		// Tapping a locked level costs no life; the count stays at 5.
		assertEquals(5, PowerHud.getPowerCount());

		tap(30, 127); // back
		assertEquals(1, PackSelectView.packSubMode);
		tap(160, 275); // the locked Space pack
		assertTrue(PackSelectView.unlockRequested);
		assertTrue(frame().contains("Complete 50 levels in Fruits"));
	}

	@Test
	public void theQuestsTabListsTheQuestsWithTheirState() {
		PackSelectView.achieveQuest(1);
		restart();
		tap(160, 76);
		assertEquals(2, PackSelectView.screenMode);
		assertEquals(25, PackSelectView.quests.length);
		assertTrue(PackSelectView.quests[1].achieved);
		assertFalse(PackSelectView.quests[0].achieved);
		String shown = frame();
		assertTrue(shown, shown.contains("Two Stars") && shown.contains("Three Stars"));
		tap(160, 130);
		assertTrue(frame().contains("Finish a level with 2"));
	}

	@Test
	public void theCornerMenuOpensSettingsHelpAndMoreGames() {
		tap(296, 26);
		assertEquals(5, MainGameScreen.getMode());
		// These frames run the corner menu's opening before the timed wait lets it slide in.
		for (int i = 0; i < 12; i++) {
			frame();
		}
		wait(1000);
		assertTrue(looksLike(0x90a4ae, shown.getPixel(226, 20))); // the settings button, once the menu has slid in
		tap(242, 36);
		assertEquals(2, MainGameScreen.getMode());
		tap(160, 438); // settings' back button
		assertEquals(5, MainGameScreen.getMode());
		tap(242, 90);
		assertEquals(6, MainGameScreen.getMode());
		tap(266, 144); // the help popup's close button
		assertEquals(5, MainGameScreen.getMode());
		tap(292, 90);
		assertTrue(MoreGamesOverlay.isShowing());
		assertEquals(1, MainGameScreen.getMode());
	}

	@Test
	public void settingsChangeAndAreKeptOverARestart() {
		MainGameScreen.setMode(2);
		String shown = frame();
		for (String caption : new String[] {"Sound", "Difficulty", "Language", "Grid", "Theme", "8x10", "English"}) {
			assertTrue(caption, shown.contains(caption));
		}
		tap(230, 145); // the sound checkbox
		assertFalse(SettingsScreen.menuItems[0].checked);
		tap(230, 295); // the grid option
		// Picks the third option, which the restart below reads back as "14x16".
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);

		restart();
		assertFalse(SettingsScreen.menuItems[0].checked);
		assertEquals("14x16", SettingsScreen.menuItems[3].getSelectedOption());
	}

	@Test
	public void theHelpPagesPageThroughAndClose() {
		MainGameScreen.setMode(6);
		tap(160, 192);
		assertEquals(7, MainGameScreen.getMode());
		frame();
		tap(274, 108);
		assertEquals(6, MainGameScreen.getMode());
		tap(160, 262);
		assertEquals(8, MainGameScreen.getMode());
		frame();
		tap(160, 440);
		assertEquals(6, MainGameScreen.getMode());
		tap(266, 144);
		assertEquals(5, MainGameScreen.getMode());
	}

	@Test
	public void theRatePromptOpensAfterItsDaysAndItsButtonsAct() {
		openFirstPack();
		assertFalse(PackSelectView.rateBannerVisible); // not on the first day
		activity.getSharedPreferences("scorePref", 0).edit()
				.putLong("RATE_IT_SHOWN", System.currentTimeMillis() - 3 * 86400000L).commit();
		restart();
		tap(160, 135);
		assertTrue(PackSelectView.rateBannerVisible);
		wait(1000);
		wait(1000); // then its buttons slide in
		tap(259, 290); // later
		assertFalse(PackSelectView.rateBannerVisible);

		rateNowAfterEightDays();
		Intent store = shadowOf(activity).getNextStartedActivity();
		assertEquals("market://details?id=" + activity.getPackageName(), store.getDataString());
		assertTrue(activity.getSharedPreferences("scorePref", 0).getBoolean("RATE_IT_CLICKED", false));
	}

	/** Restarts eight days after the rate prompt was last shown, opens the first pack and taps the prompt's rate now. */
	private void rateNowAfterEightDays() {
		activity.getSharedPreferences("scorePref", 0).edit()
				.putLong("RATE_IT_SHOWN", System.currentTimeMillis() - 8 * 86400000L).commit();
		restart();
		tap(160, 135);
		wait(1000);
		wait(1000);
		tap(61, 290); // rate now
	}

	@Test
	public void rateNowWithoutAStoreAppRecordsNoRating() {
		// With this set, starting an activity that no app handles throws, so the market link
		// cannot open.
		shadowOf(activity.getApplication()).checkActivities(true); // no app takes market links
		rateNowAfterEightDays();
		// The click is recorded only when the store activity starts, so nothing is stored here.
		assertFalse(activity.getSharedPreferences("scorePref", 0).getBoolean("RATE_IT_CLICKED", false));
	}

	@Test
	public void theAchievementsBoxCountsTheLinesOfAWrappedQuest() {
		AchievementsScreen box = menu.levelScene;
		Paint paint = box.bodyFont.getFillPaint();
		String word = "m";
		// Each pass adds an "m" until three such words fit on a line but four don't; with five
		// words that wraps as 3, 2, giving 2 lines? No: the loop grows the word until three no
		// longer fit, so lines hold 2, 2 and 1 words, which is 3 lines.
		while (BitmapCache.scaleX(paint.measureText(word + " ")) * 3 <= box.titleImage.bottom - box.textLeft) {
			word += "m"; // until two such words fit on a line but three don't
		}
		PackSelectView.quests[0].achievedText = String.join(" ", word, word, word, word, word);
		PackSelectView.achievedQuests.add(0);
		box.draw(new TextCanvas());
		assertEquals(3, box.lineCount);
	}

	@Test
	public void theLivesHudCountsDownAndShowsTheRefillTime() {
		String shown = frame();
		assertTrue(shown, shown.contains("|5|") && shown.contains("Lives"));
		openFirstPack();
		tap(160, 190); // level 1 costs a life, which flies to it before the level starts
		assertEquals(4, PowerHud.getPowerCount());
		// "-1" is drawn while the spent life flies to the level.
		assertTrue(frame().contains("-1"));
		for (int i = 0; i < 12; i++) {
			frame();
		}
		assertEquals(3, MainGameScreen.getMode());
		assertEquals(2, MainGameScreen.subMode);

		MainGameScreen.setMode(1);
		shown = frame();
		// The refill clock may tick a second between spending the life and drawing, so either
		// 30:00 or 29:59 passes.
		assertTrue(shown, shown.contains("|4|") && shown.matches(".*\\| (30:00|29:59)\\|.*"));
	}

	@Test
	public void atNoLivesTheLivesPanelShowsTheCountAndTimeAndATapClosesIt() {
		for (int i = 0; i < 5; i++) {
			PowerHud.consumePower();
		}
		openFirstPack();
		tap(160, 190); // level 1, with no life left
		String shown = frame();
		assertTrue(shown, shown.matches(".*\\|0\\|0\\|Next life in (30:00|29:59)\\|.*Tap to close.*"));
		assertEquals(1, MainGameScreen.getMode());
		tap(160, 300);
		assertFalse(frame().contains("Tap to close"));
		tap(30, 127); // the board answers: back to the packs
		assertEquals(1, PackSelectView.packSubMode);

		// 1800000 ms is the 30 minutes that the refill time counts down.
		PowerHud.scoreInfo.setScoreItemDoubleValue(130, System.currentTimeMillis() - 1800000L); // a life is back
		openFirstPack();
		tap(160, 190);
		// The regained life is spent at once on the level, leaving 0.
		assertEquals(0, PowerHud.getPowerCount());
		for (int i = 0; i < 12; i++) {
			frame();
		}
		assertEquals(3, MainGameScreen.getMode());

		MainGameScreen.setMode(1);
		tap(130, 26); // the lives display
		assertTrue(frame().contains("Tap to close"));
		tap(160, 300);
		assertFalse(frame().contains("Tap to close"));
		assertEquals(1, MainGameScreen.getMode());
	}

	@Test
	public void replayAndNextAtNoLivesOpenThePanelAndItClosesBackToTheResult() {
		openFirstPack();
		PackSelectView.saveScore(3200);
		PackSelectView.unlockNextLevel();
		for (int i = 0; i < 5; i++) {
			PowerHud.consumePower();
		}
		AchievementsScreen.setPhase(1);
		MainGameScreen.setMode(4);
		frame();
		wait(1000); // the buttons slide in
		tap(250, 342); // next
		assertTrue(frame().contains("Tap to close"));
		tap(250, 342); // closes the panel only
		assertFalse(frame().contains("Tap to close"));
		// The level index is still 0, so the closing tap did not move on to the next level.
		assertEquals(0, PackSelectView.getLevelIndex());
		assertEquals(4, MainGameScreen.getMode());

		AchievementsScreen.setPhase(2); // failed
		tap(70, 342); // replay
		assertTrue(frame().contains("Tap to close"));
		tap(160, 342);
		assertEquals(4, MainGameScreen.getMode());
		tap(160, 342); // the level list
		assertEquals(1, MainGameScreen.getMode());
	}

	@Test
	public void theTickerScrollsTheTips() {
		WordPicker.setWord(WordPicker.SLOT_5, "Find the words hidden in the grid", 20f);
		PackSelectView.buildTickerText();
		float start = PackSelectView.tickerX;
		assertTrue(frame().contains("Find the words hidden in the grid"));
		assertTrue(PackSelectView.tickerX < start);
	}

	@Test
	public void theResultScreenShowsTheScoreAndItsButtonsAct() {
		openFirstPack();
		// The level's end, as the game screen reports it
		PackSelectView.saveScore(3200);
		PackSelectView.unlockNextLevel();
		AchievementsScreen.setPhase(1);
		MainGameScreen.setSubMode(1);
		MainGameScreen.setMode(4);
		String shown = "";
		for (int i = 0; i < 30; i++) {
			shown = frame();
		}
		wait(1000); // the buttons slide in
		// 3200 earns three stars, where 2500 earned two in the pack board test.
		assertTrue(shown, shown.contains("Level Up") && shown.contains("|3200"));
		assertTrue(AchievementsScreen.loaded); // the game view plays its fireworks over it
		assertEquals(3f, PackSelectView.packs[0].levels[0].stars, 0f);

		tap(250, 342); // next
		assertEquals(1, PackSelectView.getLevelIndex());
		assertEquals(3, MainGameScreen.getMode());
		// Moving to the next level spends a life: 5 down to 4.
		assertEquals(4, PowerHud.getPowerCount());

		AchievementsScreen.setPhase(2); // failed
		MainGameScreen.setMode(4);
		assertTrue(frame().contains("Level Failed"));
		tap(70, 342); // replay costs a life
		assertEquals(3, PowerHud.getPowerCount());
		assertFalse(AchievementsScreen.loaded);
		assertEquals(3, MainGameScreen.getMode());

		MainGameScreen.setMode(4);
		tap(160, 342); // level list
		assertEquals(1, MainGameScreen.getMode());
		assertEquals(2, PackSelectView.packSubMode);
	}
}
