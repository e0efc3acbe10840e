/*
 * Runs the game's single drawing surface and the dialogs drawn over it. The constructor prepares
 * paints, preferences and the render thread. surfaceCreated starts that thread once, and
 * initialize() builds fonts, screens and dialog buttons before clearing the initializing flag.
 * draw() renders one frame: it shows only the splash until initialization, any startup ad and
 * splash loading are done. After that it switches screens, draws the active one and overlays the
 * purchase, sign-in and congratulations dialogs and fireworks, while polling in-app purchases
 * every three seconds to unlock packs. onTouchEvent() routes each event to whichever dialog is
 * open, or else to the active screen, and dialog state is held in public static flags such as
 * showSignInPrompt and showCongratsDialog.
 */
package com.ralrozo.wordsearch;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.ralrozo.an.adlibrary2.Ad_Handler;

// the main view
public final class WordSearchView extends SurfaceView implements
		SurfaceHolder.Callback,
		com.ralrozo.an.adlibrary2.IGT_Ad_IntsDataHelper.IGT_IntsAdListener {
	/**
	 * Milliseconds between the two latest draw() calls, computed at the start of each frame and
	 * passed to ScrollAnimator.recordFrame.
	 */
	static long frameDeltaMs;
	long previousFrameTime;

	/**
	 * Key in PackSelectView.scorePrefs that counts launches since the sign-in prompt last
	 * appeared; initialize() reads it and then either increments it or resets it.
	 */
	public static String gplusSignInAlertKey = "GAME_LAUNCHES_GPLUS_SIGN_IN_ALERT";
	com.ralrozo.an.commonlibrary.TextPainter headerText;
	com.ralrozo.an.commonlibrary.TextPainter promoText;
	com.ralrozo.an.commonlibrary.TextPainter singlePackNameText;
	com.ralrozo.an.commonlibrary.TextPainter titleText;
	com.ralrozo.an.commonlibrary.TextPainter subtitleText;
	com.ralrozo.an.game.BlinkingText packNameText;
	long currentFrameTime;
	static int tileWidth;
	/**
	 * Pack index that the three-second purchase poll in draw() appends to the PURCHASE_ITEM101
	 * list; initialize() sets it to 1.
	 */
	static int pendingItemCode;
	/**
	 * Horizontal position of the bobbing offer badge, recomputed from offerPhase on each frame
	 * that a purchase dialog is drawn.
	 */
	float offerX;
	/**
	 * Phase angle in degrees that drives the badge wobble; it advances by 180 degrees per second
	 * of frame time and is wrapped with % 360.
	 */
	float offerPhase;
	/**
	 * Filled by initialize() in steps of toPixelX(256) starting at toPixelX(10), decreasing for
	 * xPositions and increasing for yPositions.
	 */
	float xPositions[] = new float[3]; // left starting coordinates
	float yPositions[] = new float[3]; // top starting coordinates

	/**
	 * Created in the constructor but started only from surfaceCreated, and only while
	 * DrawThread.globalRunning is still false.
	 */
	DrawThread renderThread = null;
	public boolean initializing; // initializing the game variables
	/**
	 * splashShown becomes true after the first splash frame, and splashDone makes the message sent
	 * on the next splash frame go out once.
	 */
	boolean splashShown;
	boolean splashDone;
	SplashView splash;
	Paint whitePaint;
	Paint blueFillPaint;
	static public boolean showSignInPrompt;
	public static boolean showCongratsDialog;
	public static boolean purchaseMade;
	/**
	 * Screen whose draw() and onTouch() are called; it stays null until advanceScreen() first
	 * handles subMode 1 or 2.
	 */
	com.ralrozo.an.game.ScreenBase activeScreen = null;
	com.ralrozo.an.game.MainGameScreen mainScreen = null;
	WordSearchScreen gameScreen = null;
	boolean firstFrameDrawn;
	/**
	 * Time of the last purchase poll in draw(); the poll runs again once 3000 ms have passed.
	 */
	long lastCheckTime;
	/**
	 * Time at which IntsBgScrStart() hid the banner.
	 */
	long adHiddenAt;
	boolean singlePackUnlocked;
	boolean allPacksUnlocked;
	/**
	 * Mirrors the ALL_PACK_PURCHAS_UPDATE preference, so the all-packs unlock in draw() is applied
	 * on one poll and not repeated on that poll or on later launches.
	 */
	boolean allPacksSaved;
	/**
	 * Time of the latest ACTION_UP; draw() leaves mode 3 after five minutes without one.
	 */
	long lastInputTime;
	/**
	 * Preferences file packPurchasePref, reassigned by each constructor; prefsEditor writes the
	 * purchased pack list and the all-packs flag.
	 */
	public static SharedPreferences prefs;
	public static SharedPreferences.Editor prefsEditor;

	/**
	 * Grows the sign-in panel over 1000 ms in draw(); the panel's buttons are drawn only once
	 * animating is false.
	 */
	static com.ralrozo.an.game.MenuAnimator signInDialog;
	com.ralrozo.an.game.MenuAnimator congratsDialog;

	com.ralrozo.an.commonlibrary.TextPainter buttonLabelText;
	com.ralrozo.an.commonlibrary.TextPainter priceText;
	com.ralrozo.an.commonlibrary.TextPainter lockedLabelText;
	com.ralrozo.an.game.BlinkingText unlockNoticeText;
	Paint purplePaint;
	/**
	 * Seven animators, one per star burst, so each burst keeps its own timing when a level ends
	 * with three or more stars.
	 */
	com.ralrozo.an.game.MenuAnimator fireworkA;
	com.ralrozo.an.game.MenuAnimator fireworkB;
	com.ralrozo.an.game.MenuAnimator fireworkC;
	com.ralrozo.an.game.MenuAnimator fireworkD;
	com.ralrozo.an.game.MenuAnimator fireworkE;
	com.ralrozo.an.game.MenuAnimator fireworkF;
	com.ralrozo.an.game.MenuAnimator fireworkG;

	/**
	 * singleUnlockBtn, closeSingleBtn and allPacksBtn belong to the pack-unlock dialog, and
	 * closeUnlockBtn and unlockAllBtn belong to the remove-ads dialog. All of these are built in
	 * initialize(), while the two sign-in buttons are built in the constructor.
	 */
	com.ralrozo.an.sprite.Sprite singleUnlockBtn;
	com.ralrozo.an.sprite.Sprite closeUnlockBtn;
	com.ralrozo.an.sprite.Sprite closeSingleBtn;
	com.ralrozo.an.sprite.Sprite allPacksBtn, unlockAllBtn;
	com.ralrozo.an.sprite.Sprite signInBtn;
	com.ralrozo.an.sprite.Sprite closeSignInBtn, closeCongratsBtn;

	public WordSearchView(Context context) {
		super(context);

		// adding the callback
		getHolder().addCallback(this);

		// Purchase state lives in its own private preferences file, read below for the all-packs
		// flag and written by the purchase poll in draw().
		prefs = context.getSharedPreferences("packPurchasePref",
				Context.MODE_PRIVATE);
		prefsEditor = prefs.edit();

		initializing = true;
		splashShown = false;
		splashDone = false;
		purchaseMade = false;
		// The thread gets the holder and this view here, but it is only started later, in
		// surfaceCreated.
		renderThread = new DrawThread(getHolder(), this);
		splash = new SplashView(context);
		blueFillPaint = new Paint();
		blueFillPaint.setColor(Color.rgb(63, 72, 204));
		blueFillPaint.setAntiAlias(true);
		whitePaint = new Paint();
		whitePaint.setColor(Color.WHITE);
		whitePaint.setAntiAlias(true);
		whitePaint.setStyle(Paint.Style.FILL_AND_STROKE);
		whitePaint.setStrokeWidth(com.ralrozo.an.commonlibrary.BitmapCache
				.toScreenX(4.0f));

		closeSignInBtn = new com.ralrozo.an.sprite.Sprite(context, R.drawable.btn_close);
		closeSignInBtn.setEnabled(true);
		closeSignInBtn.setBounds(285, 145, 32, 32);
		closeSignInBtn.setClickListener(new SignInCloseListener(this));

		signInBtn = new com.ralrozo.an.sprite.Sprite(context,
				R.drawable.gplus_sign_btn);
		signInBtn.setEnabled(true);
		signInBtn.setBounds(106, 266, 102, 34);
		signInBtn.setClickListener(new SignInButtonListener(this));

		singlePackUnlocked = false;
		allPacksUnlocked = false;
		allPacksSaved = prefs.getBoolean("ALL_PACK_PURCHAS_UPDATE", false);

		com.ralrozo.an.commonlibrary.NinePatchCache
				.preload(R.drawable.nine_patch);
		purplePaint = new Paint();
		purplePaint.setColor(Color.rgb(132, 0, 148));
		purplePaint.setStrokeWidth(com.ralrozo.an.commonlibrary.BitmapCache
				.toPixelX(3.0f));
		purplePaint.setStyle(Paint.Style.FILL);

		signInDialog = new com.ralrozo.an.game.MenuAnimator(context);
		congratsDialog = new com.ralrozo.an.game.MenuAnimator(context);

		// Starting both timers here delays the first purchase poll by 3 s and the idle timeout by
		// five minutes from construction.
		lastCheckTime = System.currentTimeMillis();
		initializing = true;
		adHiddenAt = 0;
		lastInputTime = System.currentTimeMillis();

		CrossPromo.init(context,
				(int) WordSearchActivity.screenWidth,
				(int) WordSearchActivity.screenHeight);
	}

	/**
	 * Loads the rotating tip strings into WordPicker slots 5 to 14 and then calls
	 * PackSelectView.buildTickerText(). The pack-progress tip in slot 14 is added only while some
	 * pack is still locked. The tips in slots 11 and 12 are added only while no purchase has been
	 * made.
	 */
	public static void showTips() {
		if (hasUnlockedPack())
			com.ralrozo.an.game.WordPicker.setWord(
					com.ralrozo.an.game.WordPicker.SLOT_14,
					"Complete 50 levels in a pack to unlock next pack", 20);
		com.ralrozo.an.game.WordPicker.setWord(
				com.ralrozo.an.game.WordPicker.SLOT_5,
				"Keep score factor high to gain more scores", 20);
		com.ralrozo.an.game.WordPicker
				.setWord(com.ralrozo.an.game.WordPicker.SLOT_6,
						"Change board size thru settings in top right corner",
						20);
		com.ralrozo.an.game.WordPicker.setWord(
				com.ralrozo.an.game.WordPicker.SLOT_7,
				"Play in larger board size to score more", 20);
		com.ralrozo.an.game.WordPicker.setWord(
				com.ralrozo.an.game.WordPicker.SLOT_8,
				"3 free hints will be added daily", 20);
		com.ralrozo.an.game.WordPicker.setWord(
				com.ralrozo.an.game.WordPicker.SLOT_9,
				"Play in higher difficulty to fetch higher scores", 20);
		com.ralrozo.an.game.WordPicker.setWord(
				com.ralrozo.an.game.WordPicker.SLOT_10,
				"'Remove Ads' by purchasing one or more packs", 20);
		if (!WordSearchActivity.inappPurchase.getisAnyPurchaseMade()) {
			com.ralrozo.an.game.WordPicker
					.setWord(com.ralrozo.an.game.WordPicker.SLOT_11,
							"Limited Time Offer! Unlock all packs thru Remove Ads in top left corner",
							30);
			com.ralrozo.an.game.WordPicker
					.setWord(com.ralrozo.an.game.WordPicker.SLOT_12,
							"Change difficulty thru settings in top right corner",
							30);
		}
		com.ralrozo.an.game.WordPicker
				.setWord(com.ralrozo.an.game.WordPicker.SLOT_13,
						"Change languages thru settings in top right corner",
						20);
		com.ralrozo.an.game.PackSelectView.buildTickerText();
	}

	// switches the active screen when a screen change has been requested
	private void advanceScreen() {
		// subMode 1 frees the game images, loads the main screen and recycles the cross-promo
		// images; subMode 2 frees the main screen's assets and loads the word search screen.
		// Setting 3 afterwards makes every later call do nothing until a new subMode is requested,
		// which matters because draw() calls this on every frame.
		switch (com.ralrozo.an.game.MainGameScreen.subMode) {
		case 1:
			GameScreen.releaseImages();
			activeScreen = mainScreen;
			activeScreen.update();
			activeScreen.load(getContext());
			CrossPromo.recycleImages();
			break;
		case 2:
			mainScreen.unloadAssets();
			activeScreen = gameScreen;
			activeScreen.update();
			activeScreen.load(getContext());
			break;
		}
		com.ralrozo.an.game.MainGameScreen.subMode = 3;
	}

	// implemented method of the callback
	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
	}

	// for starting something
	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// A recreated surface brings a new holder, so the thread's reference is refreshed and
		// drawing re-enabled before the start check.
		renderThread.surfaceHolder = holder;
		renderThread.setSkipDraw(false);
		// The thread is started once only. surfaceDestroyed merely pauses drawing, and calling
		// start() a second time on the same Thread would throw IllegalThreadStateException.
		if (!DrawThread.globalRunning) {
			renderThread.setRunning(true); // allows the thread to run
			renderThread.start();
		}
	}

	// for stopping something
	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// Drawing is skipped rather than the thread stopped, so surfaceCreated can resume on the
		// same thread.
		renderThread.setSkipDraw(true);
	}

	/**
	 * Replaces the three reminder alarms: it sets one-shot wake-ups 3 and 14 days ahead and a
	 * wake-up that repeats every 30 days. All three carry the same intent to
	 * IGT_BroadCastReceiver, holding PackSelectView's unfinished quest data.
	 */
	public static void scheduleReminders(Context context) {
		AlarmManager am = (AlarmManager) context
				.getSystemService(Context.ALARM_SERVICE);

		Intent threeDayNotifyIntent = new Intent(context,
				IGT_BroadCastReceiver.class);
		threeDayNotifyIntent.putExtra("COMPELETED_QUEST",
				com.ralrozo.an.game.PackSelectView
						.getUnfinishedQuests());
		// Each alarm has its own request code, so the three PendingIntents stay apart and all three
		// alarms survive.
		PendingIntent threeDay = PendingIntent.getBroadcast(context, 1,
				threeDayNotifyIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

		PendingIntent twoWeek = PendingIntent.getBroadcast(
				context, 2, threeDayNotifyIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		PendingIntent monthly = PendingIntent.getBroadcast(context, 0,
				threeDayNotifyIntent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		// Cancelling first restarts every countdown from this call.
		am.cancel(threeDay);
		am.cancel(twoWeek);
		am.cancel(monthly);

		// int arithmetic is enough here: 3 days is 259,200,000 ms and 14 days is 1,209,600,000 ms,
		// both below Integer.MAX_VALUE of 2,147,483,647.
		am.set(AlarmManager.RTC_WAKEUP,
				System.currentTimeMillis() + (3 * 24 * 60 * 60 * 1000),
				threeDay);

		am.set(AlarmManager.RTC_WAKEUP,
				System.currentTimeMillis() + (14 * 24 * 60 * 60 * 1000),
				twoWeek);

		// 30 days is 2,592,000,000 ms, which would overflow int, so both the start offset and the
		// interval use long literals.
		am.setRepeating(AlarmManager.RTC_WAKEUP,
				(System.currentTimeMillis() + (30L * 24 * 60 * 60 * 1000)),
				(30L * 24 * 60 * 60 * 1000), monthly);
	}

	@Override
	public void draw(Canvas canvas) {

		// previousFrameTime takes the last frame's time, so frameDeltaMs is the gap between
		// consecutive draw() calls.
		previousFrameTime = currentFrameTime;
		currentFrameTime = System.currentTimeMillis();
		frameDeltaMs = currentFrameTime - previousFrameTime;
		com.ralrozo.an.sprite.ScrollAnimator.recordFrame(frameDeltaMs);

		// Until initialize() has run, no startup ad is pending and the splash has loaded, only the
		// splash is drawn. During that time the bitmaps the dialogs need are requested from the
		// caches, and the code below, which needs fonts and screens from initialize(), is not
		// reached.
		if (initializing || SplashView.sAdPending || !splash.loadDone) {
			splash.draw(canvas);
			// Message 5 goes to the activity handler once, on the second splash frame, because
			// splashShown is only set after the first.
			if (splashShown && !splashDone) {
				WordSearchActivity.handler.sendEmptyMessage(5);
				splashDone = true;
			}
			splashShown = true;

			com.ralrozo.an.commonlibrary.NinePatchCache.preload(R.drawable.nine_patch);
			com.ralrozo.an.commonlibrary.BitmapCache.load(R.drawable.to_unlock_pack,
					101, 129, false);
			com.ralrozo.an.commonlibrary.BitmapCache.load(R.drawable.btn_blank, 73, 35,
					false);
			com.ralrozo.an.commonlibrary.BitmapCache.load(R.drawable.to_unlock_pack,
					101, 129, false);
			com.ralrozo.an.commonlibrary.BitmapCache.load(R.drawable.spl_offer, 64,
					26, false);
			com.ralrozo.an.commonlibrary.BitmapCache.load(R.drawable.gplus_sign_btn,
					160, 54, false);
			com.ralrozo.an.commonlibrary.BitmapCache.load(R.drawable.sign_in_bg, 320,
					140, false);
			com.ralrozo.an.commonlibrary.BitmapCache.load(R.drawable.levelup_star,
					128, 32, false);

			return;
		}

		if (!firstFrameDrawn) {
			firstFrameDrawn = true;
		}

		// Screen switches are applied here, before the active screen draws.
		advanceScreen();
		activeScreen.draw(canvas);

		com.ralrozo.an.commonlibrary.TextPopup.draw(canvas);

		// every 3 seconds apply in-app purchases that have not been applied yet
		if ((System.currentTimeMillis() - lastCheckTime) >= 3000) {

			// Purchases are applied only in mode 1 and only when the activity's powerItem exists;
			// the timer below still resets in other modes.
			if (com.ralrozo.an.game.MainGameScreen.getMode() == 1
					&& WordSearchActivity.powerItem != null) {
				if (WordSearchActivity.powerItem
						.getRemainingPowerCount(101) > 0) {
					// Appends pendingItemCode to a '~'-separated list whose default starts with
					// the -1 sentinel. Example: with pendingItemCode 1 the stored value becomes
					// "-1~1~", which splits into "-1" and "1", so pack 1 is unlocked and marked
					// purchased. A repeated "1" entry is skipped on later polls because that pack
					// is then purchased.
					String items = prefs.getString("PURCHASE_ITEM101", "-1~");
					prefsEditor.putString("PURCHASE_ITEM101",
							items + pendingItemCode + "~");
					prefsEditor.commit();
					String[] purchases = prefs.getString("PURCHASE_ITEM101",
							"-1~").split("~");
					for (int i = 0; i < purchases.length; i++) {
						int index = Integer.parseInt(purchases[i]);
						if (index != -1
								&& com.ralrozo.an.game.PackSelectView.packs[index].purchased == false) {
							com.ralrozo.an.game.PackSelectView
									.unlockPack(index);
							com.ralrozo.an.game.PackSelectView
									.markPackPurchased(index);

							singlePackUnlocked = true;
							// Each newly unlocked pack is reported to analytics with its 1-based
							// number, then decPowerUsage(101, -1) is called for it.
							com.ralrozo.an.analytics.Tracker
									.trackEvent(
											closeUnlockBtn.context,
											"INAPP_STATUS",
											"SINGLE_PACK",
											""
													+ (index + 1));
							WordSearchActivity.powerItem.decPowerUsage(101, -1);
						}
					}
				}
				if (WordSearchActivity.powerItem
						.getRemainingPowerCount(102) > 0) {
					// allPacksSaved is persisted before the unlock, so the all-packs unlock, lock
					// reset and analytics event happen only on the first poll that sees item 102.
					if (!allPacksSaved) {
						allPacksSaved = true;
						prefsEditor.putBoolean("ALL_PACK_PURCHAS_UPDATE",
								allPacksSaved);
						prefsEditor.commit();
						allPacksUnlocked = true;
						com.ralrozo.an.game.PackSelectView
								.unlockAllPacks();
						resetPackLocks();
						// The analytics label is BTN_REMOVE_AD when the remove-ads dialog is open,
						// otherwise BTN_PACKS.
						if (com.ralrozo.an.game.PackSelectView.removeAdsDialogVisible)
							com.ralrozo.an.analytics.Tracker
									.trackEvent(closeUnlockBtn.context,
											"INAPP_STATUS", "ALL_PACKS",
											"BTN_REMOVE_AD");
						else
							com.ralrozo.an.analytics.Tracker
									.trackEvent(closeUnlockBtn.context,
											"INAPP_STATUS", "ALL_PACKS",
											"BTN_PACKS");
					}
				}
				// Any purchase hides the in-app ads and closes the remove-ads dialog and the rate
				// banner.
				if (WordSearchActivity.inappPurchase
						.getisAnyPurchaseMade()) {
					Ad_Handler.ad_all_InApp_Hide();
					purchaseMade = false;
					com.ralrozo.an.game.PackSelectView.removeAdsDialogVisible = false;
					com.ralrozo.an.game.PackSelectView.rateBannerVisible = false;
				}

			}
			lastCheckTime = System.currentTimeMillis();
		}

		CrossPromo.draw(
				com.ralrozo.an.game.MainGameScreen.getMode(),
				canvas);
		// A settings change requests a pack list reset; the flag is cleared so the reset runs
		// once.
		if (com.ralrozo.an.game.SettingsScreen.needsRefresh) {
			com.ralrozo.an.game.PackSelectView
					.reset();
			com.ralrozo.an.game.SettingsScreen.needsRefresh = false;
		}

		// The remove-ads dialog has two forms. While hasUnlockedPack() finds a locked pack, it
		// offers unlocking all packs at $2.99 with the wobbling badge. When no pack is locked, it
		// offers ad removal at $0.99.
		if (com.ralrozo.an.game.PackSelectView.removeAdsDialogVisible) {
			if (hasUnlockedPack()) {
				canvas.drawColor(Color.argb(180, 0, 0, 0));
				com.ralrozo.an.commonlibrary.NinePatchCache.draw(canvas,
						R.drawable.nine_patch, 180 - 135, 150, 235, 230);
				closeUnlockBtn.draw(canvas);
				com.ralrozo.an.commonlibrary.BitmapCache.drawImageFlag(canvas,
						R.drawable.to_unlock_pack, 110, 200, 101, 129, true);
				promoText.drawText(canvas, "Unlock", 160, 180 + 55);
				promoText.drawText(canvas, "All Packs", 160, 180 + 70);

				// The badge x is 114 plus |sin(phase)| times 5, so it moves between 114 and 119.
				// Because |sin| repeats every 180 degrees and the phase grows 180 degrees per
				// second, it bounces once per second. Example: phase 90 gives x 119, and phase 180
				// gives 114.
				offerPhase %= 360;
				offerX = (float) (114 + Math.abs(Math.sin(Math
						.toRadians(offerPhase))) * 5.0);
				com.ralrozo.an.commonlibrary.BitmapCache.drawImageFlag(canvas,
						R.drawable.spl_offer, offerX, 200, 64, 26, true);

				offerPhase += (180.0f * com.ralrozo.an.sprite.ScrollAnimator
						.getFrameTime()) / 1000.0f;

				unlockAllBtn.draw(canvas);
				priceText.drawText(canvas, "$2.99", 161, 298);
				if (!WordSearchActivity.inappPurchase.getisAnyPurchaseMade()) {
					unlockNoticeText.drawBlinkingText(canvas, "Unlocking Pack ", 160, 345);
					unlockNoticeText.drawBlinkingText(canvas, " also remove ads!", 160, 360);
				}

			} else {
				canvas.drawColor(Color.argb(180, 0, 0, 0));
				com.ralrozo.an.commonlibrary.NinePatchCache.draw(canvas,
						R.drawable.nine_patch, 180 - 135, 150, 235, 230);
				closeUnlockBtn.draw(canvas);
				com.ralrozo.an.commonlibrary.BitmapCache.drawImageFlag(canvas,
						R.drawable.to_unlock_pack, 110, 200, 101, 129, true);
				promoText.drawText(canvas, "Remove", 160, 180 + 55);
				promoText.drawText(canvas, "Ads", 160, 180 + 70);

				unlockAllBtn.draw(canvas);
				priceText.drawText(canvas, "$0.99", 161, 298);
			}
		}
		// Pack-unlock dialog with two offers side by side: the single pack named by
		// PackSelectView.getPackIndex() at $0.99, and all packs at $2.99.
		if (com.ralrozo.an.game.PackSelectView.unlockRequested) {
			canvas.drawColor(Color.argb(180, 0, 0, 0));
			com.ralrozo.an.commonlibrary.NinePatchCache.draw(canvas,
					R.drawable.nine_patch, 180 - 160, 150, 280, 200);

			com.ralrozo.an.commonlibrary.BitmapCache.drawImageFlag(canvas,
					R.drawable.to_unlock_pack, 180 - 133, 180 + 5, 101, 129,
					true);
			com.ralrozo.an.commonlibrary.BitmapCache.drawImageFlag(canvas,
					R.drawable.to_unlock_pack, 180 - 12, 180 + 5, 101, 129,
					true);

			promoText.drawText(canvas, "Unlock", 180 - 83, 180 + 40);
			promoText.drawText(canvas, "Single Pack", 180 - 83, 180 + 55);

			promoText.drawText(canvas, "Unlock", 180 + 38, 180 + 40);
			promoText.drawText(canvas, "All Packs", 180 + 38, 180 + 55);
			singlePackNameText.drawText(
					canvas,
					"'"
							+ com.ralrozo.an.game.PackSelectView.packs[com.ralrozo.an.game.PackSelectView
									.getPackIndex()].categoryName + "'", 100 - 3,
					180 + 73);
			// Same wobble as the remove-ads badge, shifted so x runs from 172 to 177.
			offerPhase %= 360;
			offerX = (float) (172 + Math
					.abs(Math.sin(Math.toRadians(offerPhase))) * 5.0);
			com.ralrozo.an.commonlibrary.BitmapCache.drawImageFlag(canvas,
					R.drawable.spl_offer, offerX, 180 + 5, 64, 26, true);

			offerPhase += (180.0f * com.ralrozo.an.sprite.ScrollAnimator
					.getFrameTime()) / 1000.0f;

			closeSingleBtn.draw(canvas);
			allPacksBtn.draw(canvas);
			singleUnlockBtn.draw(canvas);
			priceText.drawText(canvas, "$0.99", 180 - 83, 283);
			priceText.drawText(canvas, "$2.99", 180 + 39, 283);
			if (!WordSearchActivity.inappPurchase
					.getisAnyPurchaseMade()) {
				unlockNoticeText.drawBlinkingText(canvas,
						"Unlocking Pack also remove ads!", 160, 330);
			}

		}

		// The sign-in panel grows into bounds (0, 160, 320, 140) over 1000 ms; its close and
		// sign-in buttons are drawn only after the animation ends.
		if (showSignInPrompt && !initializing) {
			canvas.drawColor(Color.argb(180, 0, 0, 0));
			RectF bounds = signInDialog.animateBounds(0, 160, 320,
					140, 1000);
			com.ralrozo.an.commonlibrary.BitmapCache.drawImageFlag(canvas,
					R.drawable.sign_in_bg, bounds.left,
					bounds.top, bounds.width(), bounds.height(), true);
			if (!signInDialog.animating) {
				closeSignInBtn.draw(canvas);
				signInBtn.draw(canvas);
			}
		}

		// The congratulations panel names the pack at getPackIndex() + 1, the one after the
		// current pack, in upper case.
		if (showCongratsDialog) {

			canvas.drawColor(Color.argb(180, 0, 0, 0));
			RectF bounds = congratsDialog.animateBounds(20, 150, 280, 200, 1000);
			com.ralrozo.an.commonlibrary.NinePatchCache.draw(canvas,
					R.drawable.nine_patch, bounds.left, bounds.top,
					bounds.width(), bounds.height());

			if (!congratsDialog.animating) {
				// The underline is centred on design x 160: it starts half the title's measured
				// width to the left of toPixelX(160), spans exactly that width, and sits at design
				// y 202.
				float xPos = (com.ralrozo.an.commonlibrary.BitmapCache
						.toPixelX(160) - titleText
						.measureWidth("Congratulations!") / 2);
				canvas.drawLine(
						xPos,
						com.ralrozo.an.commonlibrary.BitmapCache
								.toPixelY(180 + 22),
						xPos + titleText.measureWidth("Congratulations!"),
						com.ralrozo.an.commonlibrary.BitmapCache
								.toPixelY(180 + 22), purplePaint);
				titleText.drawText(canvas, "Congratulations!", 180 - 20, 200);
				subtitleText.drawText(canvas, "You have unlocked",
						180 - 20, 180 + 55);
				subtitleText.drawText(canvas, "a new pack", 180 - 20,
						180 + 80);
				packNameText
						.drawBlinkingText(canvas,
								"'"
										+ com.ralrozo.an.game.PackSelectView.packs[com.ralrozo.an.game.PackSelectView
												.getPackIndex() + 1].categoryName
												.toUpperCase()
										+ "'",
								180 - 20, 180 + 130);
				
				closeCongratsBtn.draw(canvas);
			}
		}
		// Fireworks need AchievementsScreen to be loaded, mode 4 and phase 1, and then also the
		// star and achievement test below.
		if (com.ralrozo.an.game.AchievementsScreen.loaded
				&& com.ralrozo.an.game.MainGameScreen.getMode() == 4
				&& com.ralrozo.an.game.AchievementsScreen.phase == 1) {
			// celebrate a level finished with three stars
			if (com.ralrozo.an.game.PackSelectView.packs[com.ralrozo.an.game.PackSelectView
					.getPackIndex()].levels[com.ralrozo.an.game.PackSelectView
					.getLevelIndex()].stars >= 3
					&& !com.ralrozo.an.game.AchievementsScreen.hasAchievements) {
				fireworkA.drawStarBurst(canvas, 180 - 120, 280, 60 - 10, 60,
						2000, 1500);
				fireworkB.drawStarBurst(canvas, 180 - 120, 280, 60 - 35, 150,
						2500, 1500);
				fireworkC.drawStarBurst(canvas, 180 - 120, 280, 60 + 15, 150,
						2500, 1500);
				fireworkD.drawStarBurst(canvas, 250, 280, 250 - 10, 60, 2000,
						1500);
				fireworkE.drawStarBurst(canvas, 250, 280, 250 - 35, 150, 2500,
						2500);
				fireworkF.drawStarBurst(canvas, 250, 280, 250 + 15, 150, 2500,
						2500);
				fireworkG.drawStarBurst(canvas, 180 - 20, 175, 180 - 20, 30,
						3000, 2000);
			}
		}

		// leave the screen after five minutes without input
		if (com.ralrozo.an.game.MainGameScreen.getMode() == 3) {
			// 5 * 60 * 1000 is 300,000 ms. lastInputTime moves only on ACTION_UP, so a finger held
			// down does not count as input. On timeout the mode becomes 102 and
			// GameScreen.snapshotSettings() is called.
			if (((System.currentTimeMillis() - lastInputTime) >= (5 * 60 * 1000))) {
				com.ralrozo.an.game.MainGameScreen
						.setMode(102);
				GameScreen.snapshotSettings();
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Every path returns true, so the view keeps receiving the rest of each gesture. While the
		// more-games overlay shows, or the splash gate is still closed, touches are simply
		// dropped.
		if (com.ralrozo.an.commonlibrary.MoreGamesOverlay.isShowing())
			return true;
		if (initializing || SplashView.sAdPending || !splash.loadDone)
			return true;

		if (event.getAction() == MotionEvent.ACTION_UP) {
			lastInputTime = System.currentTimeMillis();
		}
		if (SplashView.sAdPending || initializing) {
			return true;
		}
		// Only one target gets each event, in this order: the remove-ads dialog and the
		// pack-unlock dialog (both only in mode 1), the sign-in prompt, the congratulations panel
		// (only in mode 3), then the active screen and cross-promo. Each button gets code 6 on
		// ACTION_DOWN and 5 on ACTION_UP, at the touch coordinates cast to int.
		if (com.ralrozo.an.game.PackSelectView.removeAdsDialogVisible && com.ralrozo.an.game.MainGameScreen.currentMode == 1) {
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				closeUnlockBtn.handleTouch((int) event.getX(), (int) event.getY(),
						6);
			}
			if (event.getAction() == MotionEvent.ACTION_UP) {
				closeUnlockBtn.handleTouch((int) event.getX(), (int) event.getY(),
						5);
			}
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				unlockAllBtn.handleTouch((int) event.getX(), (int) event.getY(),
						6);
			}
			if (event.getAction() == MotionEvent.ACTION_UP) {
				unlockAllBtn.handleTouch((int) event.getX(), (int) event.getY(),
						5);
			}
		} else if (com.ralrozo.an.game.PackSelectView.unlockRequested && com.ralrozo.an.game.MainGameScreen.currentMode == 1) {
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				closeSingleBtn.handleTouch((int) event.getX(), (int) event.getY(),
						6);
			}
			if (event.getAction() == MotionEvent.ACTION_UP) {
				closeSingleBtn.handleTouch((int) event.getX(), (int) event.getY(),
						5);
			}
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				allPacksBtn.handleTouch((int) event.getX(), (int) event.getY(),
						6);
			}
			if (event.getAction() == MotionEvent.ACTION_UP) {
				allPacksBtn.handleTouch((int) event.getX(), (int) event.getY(),
						5);
			}
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				singleUnlockBtn.handleTouch((int) event.getX(), (int) event.getY(),
						6);
			}
			if (event.getAction() == MotionEvent.ACTION_UP) {
				singleUnlockBtn.handleTouch((int) event.getX(), (int) event.getY(),
						5);
			}
		} else if (showSignInPrompt) {
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				closeSignInBtn.handleTouch((int) event.getX(), (int) event.getY(),
						6);
			}
			if (event.getAction() == MotionEvent.ACTION_UP) {
				closeSignInBtn.handleTouch((int) event.getX(), (int) event.getY(),
						5);
			}
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				signInBtn.handleTouch((int) event.getX(), (int) event.getY(),
						6);
			}
			if (event.getAction() == MotionEvent.ACTION_UP) {
				signInBtn.handleTouch((int) event.getX(), (int) event.getY(),
						5);
			}
		} else if (showCongratsDialog
				&& com.ralrozo.an.game.MainGameScreen.currentMode == 3) {
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				closeCongratsBtn.handleTouch((int) event.getX(), (int) event.getY(),
						6);
			}
			if (event.getAction() == MotionEvent.ACTION_UP) {
				closeCongratsBtn.handleTouch((int) event.getX(), (int) event.getY(),
						5);
			}
		} else {
			// The active screen is skipped while the cross-promo exit panel shows, but CrossPromo
			// receives the event either way.
			if (activeScreen != null && !CrossPromo.isExitShowing()) {
				activeScreen.onTouch(event);
			}
			CrossPromo.handleTouch(event);
		}

		return true;
	}

	/**
	 * Returns true as soon as any pack still has its locked flag set, and false when none does or
	 * packs is empty. draw() and showTips() use it to choose the offer and the tips for players
	 * with locked packs.
	 */
	private static boolean hasUnlockedPack() {
		boolean bRet = false;
		for (int i = 0; i < com.ralrozo.an.game.PackSelectView.packs.length; i++) {
			if (com.ralrozo.an.game.PackSelectView.packs[i].locked) {
				bRet = true;
				break;
			}
		}
		return bRet;
	}

	/**
	 * Clears the stored lock for pack slots 0 to 49 under every language option, with keys built
	 * as option + "packLock" + slot, so an option X gives XpackLock0 through XpackLock49. All 50
	 * writes per language are committed together by one commit at the end.
	 */
	private static void resetPackLocks() {
		String[] languages = com.ralrozo.an.game.SettingsScreen.menuItems[com.ralrozo.an.game.Settings.languageItem].options;
		for (int i = 0; i < languages.length; i++) {
			for (int j = 0; j < 50; j++) {
				com.ralrozo.an.game.PackSelectView.packLockEditor
						.putBoolean(languages[i] + "packLock" + j, false);
			}
		}
		com.ralrozo.an.game.PackSelectView.packLockEditor
				.commit();
	}

	@Override
	public void IntsAdDisplayed() {

	}

	/**
	 * Clearing sAdPending opens the splash gate in draw() and onTouchEvent(); closing an
	 * interstitial brings the banner back.
	 */
	@Override
	public void IntsAdClosed() {
		SplashView.sAdPending = false;
		Ad_Handler.ad_ban_showAdView();
	}

	@Override
	public void IntsBgScrStart() {
		// The background screen also clears sAdPending, hides the banner and records the time;
		// IntsBgScrClose shows the banner again.
		SplashView.sAdPending = false;
		adHiddenAt = System.currentTimeMillis();
		Ad_Handler.ad_ban_hideAdView();
	}

	@Override
	public void IntsBgScrClose() {
		SplashView.sAdPending = false;
		Ad_Handler.ad_ban_showAdView();
	}

	@Override
	public void IntsStartUpAdSkiped() {

	}

	/**
	 * Must run before the splash can end: it builds the fonts, screens and buttons that draw() and
	 * onTouchEvent() use once initializing is false.
	 */
	public void initialize(Context context) {

		// Seeds the frame clock so the first full frame's delta is measured from here.
		currentFrameTime = System.currentTimeMillis();
		// One ImageInfo is reused as a scratch record: its name, scale, width, alpha and height
		// are passed as TextPainter arguments, with width and height holding colours. Fields that
		// are not reset carry over, so packNameText reuses the Nunito-Bold name set for
		// subtitleText.
		com.ralrozo.an.sprite.ImageInfo imgInfo = new com.ralrozo.an.sprite.ImageInfo();

		imgInfo.scale = 22.0f;
		imgInfo.alpha = 3.0f;
		imgInfo.name = "Aclonica.ttf";
		imgInfo.width = Color.RED;
		imgInfo.height = Color.argb(0, 255, 0, 0);
		headerText = new com.ralrozo.an.commonlibrary.TextPainter(context,
				imgInfo.name, imgInfo.scale, imgInfo.width, imgInfo.alpha,
				imgInfo.height, 0);

		imgInfo.scale = 11.0f;
		imgInfo.alpha = 1.5f;
		imgInfo.name = "ariblk.TTF";
		imgInfo.width = Color.rgb(255, 255, 255);
		imgInfo.height = Color.argb(255, 0, 0, 0);
		promoText = new com.ralrozo.an.commonlibrary.TextPainter(context,
				imgInfo.name, imgInfo.scale, imgInfo.width, imgInfo.alpha,
				imgInfo.height,
				1);

		imgInfo.scale = 11.0f;
		imgInfo.alpha = 0.5f;
		imgInfo.name = "ariblk.TTF";
		imgInfo.width = Color.rgb(0, 128, 192);
		imgInfo.height = Color.argb(0, 0, 0, 0);
		singlePackNameText = new com.ralrozo.an.commonlibrary.TextPainter(
				context, imgInfo.name, imgInfo.scale, imgInfo.width,
				imgInfo.alpha, imgInfo.height,
				1);
		singlePackNameText.init();

		// Both screens must exist before advanceScreen(), because subMode 1 switches to
		// mainScreen.
		mainScreen = new com.ralrozo.an.game.MainGameScreen(context);
		gameScreen = new WordSearchScreen(context);
		tileWidth = com.ralrozo.an.commonlibrary.BitmapCache
				.toPixelY(160.0f);
		int originX = Math.round(com.ralrozo.an.commonlibrary.BitmapCache
				.toPixelX(10.0f));
		for (int i = 0; i < xPositions.length; i++) {
			xPositions[i] = originX;
			originX += -com.ralrozo.an.commonlibrary.BitmapCache
					.toPixelX(256.0f);
		}
		originX = com.ralrozo.an.commonlibrary.BitmapCache
				.toPixelX(10.0f);
		for (int i = 0; i < yPositions.length; i++) {
			yPositions[i] = originX;
			originX += com.ralrozo.an.commonlibrary.BitmapCache
					.toPixelX(256.0f);
		}
		com.ralrozo.an.commonlibrary.TextPopup.init(context);
		// Requesting subMode 1 and advancing at once sets activeScreen before the initializing
		// gate opens for draw().
		com.ralrozo.an.game.MainGameScreen.setSubMode(1);
		advanceScreen();
		initializing = false;
		com.ralrozo.an.game.MainGameScreen.setMode(1);

		imgInfo.scale = 16.0f;
		imgInfo.alpha = 1.5f;
		imgInfo.name = "Nunito-Bold.ttf";
		imgInfo.width = Color.WHITE;
		imgInfo.height = Color.BLACK;
		buttonLabelText = new com.ralrozo.an.commonlibrary.TextPainter(context,
				imgInfo.name, imgInfo.scale, imgInfo.width, imgInfo.alpha,
				imgInfo.height,
				1);

		unlockNoticeText = new com.ralrozo.an.game.BlinkingText(context, imgInfo.name,
				imgInfo.scale, Color.rgb(10, 200, 200), imgInfo.alpha,
				Color.argb(255, 91, 33, 158),
				1);
		unlockNoticeText.setBlinkConfig(Color.rgb(255, 255, 0),
				Color.rgb(255, 201, 58), 150);

		priceText = new com.ralrozo.an.commonlibrary.TextPainter(context,
				imgInfo.name, imgInfo.scale, imgInfo.width, imgInfo.alpha,
				imgInfo.height,
				1);

		lockedLabelText = new com.ralrozo.an.commonlibrary.TextPainter(
				context, imgInfo.name, 18.0f, Color.rgb(223, 74, 50),
				imgInfo.alpha, Color.argb(255, 255, 255, 255),
				1);

		imgInfo.scale = 28.0f;
		imgInfo.alpha = 2.0f;
		imgInfo.name = "Nunito-Bold.ttf";
		imgInfo.width = Color.rgb(16, 86, 37);

		imgInfo.height = Color.argb(255, 255, 255, 0);
		titleText = new com.ralrozo.an.commonlibrary.TextPainter(context,
				imgInfo.name, imgInfo.scale, imgInfo.width, imgInfo.alpha,
				imgInfo.height,
				1);

		imgInfo.scale = 20.0f;
		imgInfo.alpha = 1.0f;
		imgInfo.name = "Nunito-Bold.ttf";
		imgInfo.width = Color.rgb(255, 255, 255);
		imgInfo.height = Color.argb(0, 35, 43, 133);
		subtitleText = new com.ralrozo.an.commonlibrary.TextPainter(context,
				imgInfo.name, imgInfo.scale, imgInfo.width, imgInfo.alpha,
				imgInfo.height,
				1);
		subtitleText.setShadow(Color.rgb(16, 86, 37));

		imgInfo.scale = 26.0f;
		imgInfo.alpha = 2.5f;
		packNameText = new com.ralrozo.an.game.BlinkingText(context, imgInfo.name, imgInfo.scale,
				Color.rgb(10, 200, 200), imgInfo.alpha,
				Color.argb(255, 16, 86, 37),
				1);

		packNameText.setBlinkConfig(Color.rgb(255, 255, 0), Color.rgb(255, 201, 58),
				150);
		// Tips, reminder alarms and the sign-in decision are set up once per initialize() call.
		showTips();

		scheduleReminders(context);

		// set overlay visibility based on whether already signed in
		com.ralrozo.an.game.ScreenBase.overlayHelper.hide();
		// Signed-in players are never prompted. Otherwise the launch counter decides: counts 0 to
		// 4 are incremented without a prompt, and at 5 the prompt and overlay show and the count
		// goes back to 0. From a fresh count, the sixth launch without sign-in is therefore the
		// first to prompt.
		if (com.ralrozo.an.game.ScreenBase.getSignInHelper() != null
				&& com.ralrozo.an.game.ScreenBase.getSignInHelper().isSignedIn()) {
			showSignInPrompt = false;
		} else {
			// ask for sign-in on every fifth launch
			int cnt = com.ralrozo.an.game.PackSelectView.scorePrefs.getInt(
					gplusSignInAlertKey, 0);
			if (cnt < 5) {
				showSignInPrompt = false;
				com.ralrozo.an.game.ScreenBase.overlayHelper.hide();
				com.ralrozo.an.game.PackSelectView.scoreEditor
						.putInt(gplusSignInAlertKey, cnt + 1);
				com.ralrozo.an.game.PackSelectView.scoreEditor
						.commit();

			} else {
				showSignInPrompt = true;
				com.ralrozo.an.game.ScreenBase.overlayHelper.show();
				com.ralrozo.an.game.PackSelectView.scoreEditor
						.putInt(gplusSignInAlertKey, 0);
				com.ralrozo.an.game.PackSelectView.scoreEditor
						.commit();

			}
		}

		initializing = false;
		// These buttons are built after initializing is cleared, yet draw() and onTouchEvent() only
		// use them while a dialog is open.
		closeUnlockBtn = new com.ralrozo.an.sprite.Sprite(context, R.drawable.btn_close);
		closeUnlockBtn.setEnabled(true);
		closeUnlockBtn.setBounds(256, 143, 32, 32);
		closeUnlockBtn.enableZoom();
		closeUnlockBtn.setClickListener(new FlagResetCallback(this));
		singleUnlockBtn = new com.ralrozo.an.sprite.Sprite(context, R.drawable.btn_blank);
		singleUnlockBtn.setEnabled(true);
		singleUnlockBtn.setBounds(61, 260, 73, 35);
		singleUnlockBtn.setClickListener(new UnlockSingleCallback(this));
		allPacksBtn = new com.ralrozo.an.sprite.Sprite(context, R.drawable.btn_blank);
		allPacksBtn.setEnabled(true);
		allPacksBtn.setBounds(183, 260, 73, 35);
		allPacksBtn.setClickListener(new UnlockAllCallback(this));

		closeSingleBtn = new com.ralrozo.an.sprite.Sprite(context, R.drawable.btn_close);
		closeSingleBtn.setEnabled(true);
		closeSingleBtn.setBounds(276, 142, 32, 32);
		closeSingleBtn.enableZoom();
		closeSingleBtn.setClickListener(new FlagClearCallback(this));

		unlockAllBtn = new com.ralrozo.an.sprite.Sprite(context, R.drawable.btn_blank);
		unlockAllBtn.setEnabled(true);
		unlockAllBtn.setBounds(125, 275, 73, 35);
		unlockAllBtn.setClickListener(new RemoveAdCallback(this));

		closeCongratsBtn = new com.ralrozo.an.sprite.Sprite(context, R.drawable.btn_close);
		closeCongratsBtn.setEnabled(true);
		closeCongratsBtn.setBounds(275, 145, 32, 32);
		closeCongratsBtn.enableZoom();
		closeCongratsBtn.setClickListener(new ClearNotifyCallback(this));

		fireworkA = new com.ralrozo.an.game.MenuAnimator(context);
		fireworkB = new com.ralrozo.an.game.MenuAnimator(context);
		fireworkC = new com.ralrozo.an.game.MenuAnimator(context);
		fireworkD = new com.ralrozo.an.game.MenuAnimator(context);
		fireworkE = new com.ralrozo.an.game.MenuAnimator(context);
		fireworkF = new com.ralrozo.an.game.MenuAnimator(context);
		fireworkG = new com.ralrozo.an.game.MenuAnimator(context);
		// 1 is the pack index that the purchase poll in draw() appends to PURCHASE_ITEM101.
		pendingItemCode = 1;

	}

}
