/*
 * Runs the pack, level, quest and info menus of the word game. It loads pack, quest, category and
 * difficulty text files and keeps per-pack and per-level scores, stars and lock flags in
 * SharedPreferences. It also draws and routes touches for whichever list screenMode and
 * packSubMode select. Most state is static, so the loaders and save methods called from other
 * screens share the same packs and quests arrays, indexes and scroll positions with the per-frame
 * draw. Setup has an order: the constructor loads quests and opens the preference files,
 * loadLayout must run before loadHintLayout and loadRateLayout, and loadCategories must fill
 * categoryNames before loadPacks can resolve pack names. After each saved score, saveScore reloads
 * scores, recomputes totals and rebuilds the ticker text that draw scrolls across the screen every
 * frame.
 */
package com.ralrozo.an.game;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.Scroller;

import com.ralrozo.an.commonlibrary.BitmapCache;
import com.ralrozo.an.commonlibrary.NinePatchCache;
import com.ralrozo.an.commonlibrary.SoundPlayer;
import com.ralrozo.an.commonlibrary.TextPainter;
import com.ralrozo.an.commonlibrary.TextPopup;
import com.ralrozo.an.sprite.FloatRect;
import com.ralrozo.an.sprite.ImageInfo;
import com.ralrozo.an.sprite.ScrollAnimator;
import com.ralrozo.an.sprite.Insets;
import com.ralrozo.an.sprite.Sprite;
import com.ralrozo.an.sprite.SlideDirection;
import com.ralrozo.wordsearch.PackFileGenerator;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@SuppressLint({"DefaultLocale", "SdCardPath"})
public final class PackSelectView {
	// Number of placeholder rows shown after a pack's real levels, always drawn locked. It is set
	// from the layout's extra-levels record and stays 0 when that record's flag is false.
	// drawLevels draws these rows only when Settings reports extra levels, and onLevelTouched
	// answers taps on them with the unlock popup.
	public static int extraLevelCount;
	static Sprite backButton;
	// Quests in quest.txt order. A quest's index here is the number used in its QUEST_ACHIEVED
	// preference key and the value passed to achieveQuest, so reordering the file moves saved
	// flags to other quests.
	public static Quest[] quests;
	// Packs in pack info file order. A pack's position, not its number field, is used as packIndex
	// and in every score, lock and purchase preference key. The number field is used only in the
	// generated pack file name.
	public static PackInfo[] packs;
	// Scrollers for the three lists. While one runs, its draw method copies the current y into
	// packScrollY, levelScrollY or questScrollY before drawing rows.
	static Scroller packScroller;
	public static Scroller levelScroller;
	public static Scroller questScroller;
	// Visible bands of the pack list and the level list, in layout units. The quest list reuses
	// packArea. Rows lying wholly outside a band are skipped when drawing.
	static Rect packArea;
	static Rect levelArea;
	// bannerAnimA times the more-games icon at the top right in draw, and bannerAnimB times the
	// corner menu slide in drawCornerMenu.
	public static MenuAnimator bannerAnimA;
	public static MenuAnimator bannerAnimB;
	static TextPainter tickerLabel;
	// packLockPref holds pack and level lock flags. scorePref holds level scores, failure counts
	// and the rate-prompt and more-games timestamps. questPref holds quest flags, and
	// packPurchaseDetails holds purchase flags. Keys that vary with the language start with
	// SettingsScreen.getSelectedText().
	public static SharedPreferences.Editor packLockEditor;
	public static SharedPreferences.Editor scoreEditor;
	public static SharedPreferences questPrefs;
	public static SharedPreferences.Editor questEditor;
	static SharedPreferences packLockPrefs;
	public static SharedPreferences scorePrefs;
	static SharedPreferences packPurchasePrefs;
	static SharedPreferences.Editor packPurchaseEditor;
	static Context appContext;
	// Maps a category key to its display name. loadCategories fills it and readPacks reads it for
	// each pack's categoryName. A key missing here gives a null name, since HashMap.get returns
	// null.
	public static HashMap categoryNames;
	// Maps a difficulty number to its name, rebuilt by loadDifficulties each time categories are
	// loaded.
	static HashMap difficultyNames;
	// Maps a quest key to its description, filled as quest.txt is read.
	static HashMap questNames;
	// Indexes passed to achieveQuest, in call order. Repeated calls add repeated entries.
	static List achievedQuests;
	// Lowest scroll positions, computed by resetScroll as 385 minus the list's full height.
	static int questScrollMin;
	static int packScrollMin;
	// Selected level and pack as indexes into packs and its levels. Score and unlock methods use
	// the pair to build their preference keys.
	static int levelIndex;
	static int totalScore;
	static int totalStars;
	static int completedLevels;
	static int levelScrollMin;
	static int packIndex;
	// Y of the first pack row. Rows are drawn at packScrollY + i * packRowHeight, and
	// onPackTouched inverts that to find the tapped row.
	static int packScrollY;
	// Row pitch of each list in layout units, read from the layout. Both touch mapping and drawing
	// depend on it.
	static int packRowHeight;
	static int levelRowHeight;
	static int questRowHeight;
	static int levelScrollY;
	// Y of the selected pack's header, which is drawn above its level list.
	static int packHeaderY;
	static int levelScrollTop;
	static int questScrollTop;
	static int questScrollY;
	// Set to 1 while the corner menu is open or opening and to 2 while it is closed. draw and
	// drawCornerMenu pick their ease curve from it, and resetScroll puts it back to 2.
	static int cornerMenuState;
	static int rateItCount;
	public static int unfinishedQuests;
	// Selects what draw shows: 1 for the pack and level lists, 2 for the quest list and 3 for the
	// info panel.
	public static int screenMode;
	public static int categoryCount;
	// Within screen 1, selects 1 for the pack list and 2 for the level list of the selected pack.
	public static int packSubMode;
	// Read while packScroller runs. When it is true and the scroll ends on an unlocked selected
	// pack, draw opens the level list. scrollToCurrentLevel clears it.
	static boolean scrollingToPack;
	// Static flags shared with the other game screens.
	public static boolean busy;
	public static boolean livesEnabled;
	public static boolean cornerIconEnabled;
	public static boolean unlockRequested;
	public static boolean rateBannerVisible;
	public static boolean removeAdsDialogVisible;
	static boolean rateTapped;
	static boolean moreGamesOpened;
	// Ticker string and the x of its two copies, which draw moves left and leapfrogs. tickerGap is
	// the space kept between the copies.
	static String tickerText;
	public static String languageOnOpen;
	static float tickerX;
	static float tickerX2;
	static float tickerGap;
	static boolean idle;
	static boolean cornerMenuOpen;
	// Each Insets record holds what the loaders read: a drawable id in left, a position in top and
	// right, and a size in bottom and radius. Some records fill only part of this.
	public static Insets dividerSrc = new Insets();
	static Insets popupSrc = new Insets();
	static Insets starBarSrc = new Insets();
	// Texture coordinates of the filled and empty strips of the star bar image. drawLevels and the
	// pack list crop the filled strip to a share of its width.
	static FloatRect starFillUv = new FloatRect();
	static FloatRect starEmptyUv = new FloatRect();
	// Formats average stars for the ticker. initButtons limits it to one decimal.
	static DecimalFormat starFormat = new DecimalFormat();
	GestureDetector gestureDetector;
	TapDetector tapDetector;
	boolean packTabEnabled;
	boolean questScrollPending;
	boolean outerAnimActive;
	Rect backArea;
	Rect rateArea;
	ScrollGestureListener gestureListener;
	TextPainter packNameText;
	TextPainter levelLabelText;
	TextPainter packHintText;
	TextPainter scoreLabelText;
	TextPainter scoreValueText;
	TextPainter levelNumberText;
	Sprite settingsButton;
	Sprite moreGamesButton;
	Sprite helpButton;
	Sprite packButton;
	Sprite packButtonAlt;
	Sprite starButton;
	Sprite helpPageOneButton;
	Sprite helpPageTwoButton;
	Sprite helpCloseButton;
	Sprite rateNowButton;
	Sprite rateLaterButton;
	Sprite rateButton;
	ColorMatrix grayMatrix;
	ColorMatrixColorFilter grayFilter;
	int musicResId;
	int packTouchY;
	int levelTouchY;
	int questTouchY;
	int levelAreaTop;
	int packX;
	int packWidth;
	int packHeight;
	int levelX;
	int levelWidth;
	int levelHeight;
	int questWidth;
	int questHeight;
	int questX;
	int questCheckX;
	int questCheckOffset;
	int levelLabelX;
	int levelLabelY;
	int scoreValueX;
	int scoreValueY;
	int levelNumX;
	int levelNumY;
	int scoreLabelX;
	int scoreLabelY;
	TextPainter lifeText;
	TextPainter packCountText;
	TextPainter questTitleDimmedText;
	// Hint painters for the first locked pack after an unlocked one. unlockHintCenter draws at x
	// 160 and unlockHint at unlockHintX.
	BlinkingText unlockHintCenter;
	BlinkingText unlockHint;
	BlinkingText questPendingText;
	TextPainter questTitleText;
	BlinkingText questDoneText;
	int unlockHintYOffset;
	// Time stamp from scorePref that the more-games glow counts moreGamesDays from.
	long moreGamesLastSeen;
	int questTextX;
	int questRectLeft;
	int packNameX;
	int packNameY;
	int packHintX;
	int packHintY;
	int starCountX;
	int starCountY;
	int questIconWidth;
	int questIconHeight;
	int questIconX;
	int questIconY;
	int questAreaTop;
	int packAreaTop;
	int questTextY;
	int questRectTopOffset;
	int questRectRight;
	int animTargetY;
	int tickerY;
	int lockedAlpha;
	// Layout values for the more-games glow: the number of days before it shows, and how much
	// wider and taller it grows at the peak of its pulse.
	int moreGamesDays;
	int moreGamesWidthDelta;
	int moreGamesHeightDelta;
	// Growth of the corner menu glow at the peak of its pulse, read from the layout.
	int glowWidthDelta;
	int glowHeightDelta;
	int unlockHintX;
	// Alpha for locked pack rows and their texts. It is read from the layout and applied to
	// packPaint in initButtons.
	private int packAlpha;
	// Alpha for locked level rows and their texts, applied to lockedLevelPaint.
	private int lockedLevelAlpha;
	long cornerIconTime;
	// Pivot in pixels and angle passed to MenuAnimator.applySway around the star button on the
	// info screen.
	float swingPivotX;
	float swingPivotY;
	float swingAngle;
	float glowWidth;
	float glowHeight;
	// Angle in degrees that drives both glow pulses. draw and drawCornerMenu advance the same
	// value, so they pulse together.
	float pulseAngle;
	// True once moreGamesDays have passed since MORE_GAMES_LAST_SEEN. Decided once in initButtons.
	boolean moreGamesDue;
	boolean menuGlowEnabled;
	boolean outerAnimSeen;
	boolean hidePackHint;
	boolean unlockHintEnabled;
	// Extra width and height given to the life icon. It grows every frame and wraps past 5.
	float lifePulse = 0.0F;
	// Progress from 0 to 1 along the curve the moving life icon follows.
	private float lifeAnimProgress = 0.0F;
	Leaderboard leaderboard = new Leaderboard();
	Insets settingsButtonSrc = new Insets();
	Insets helpButtonSrc = new Insets();
	Insets moreGamesButtonSrc = new Insets();
	Insets menuGlowSrc = new Insets();
	Insets moreGamesGlowSrc = new Insets();
	Insets levelStarBarSrc = new Insets();
	Insets titleBounds = new Insets();
	Insets cornerMenuSrc = new Insets();
	Insets moreGamesSrc = new Insets();
	Insets frameSrc = new Insets();
	Insets frame2Src = new Insets();
	Insets buttonASrc = new Insets();
	Insets buttonBSrc = new Insets();
	Insets backgroundSrc = new Insets();
	Insets packSrc = new Insets();
	Insets lockSrc = new Insets();
	Insets levelSrc = new Insets();
	Insets questSrc = new Insets();
	Insets questCheckSrc = new Insets();
	Insets backSrc = new Insets();
	Insets packTitleSrc = new Insets();
	Insets questTitleSrc = new Insets();
	Insets infoTitleSrc = new Insets();
	Insets packButtonSrc = new Insets();
	Insets packButtonAltSrc = new Insets();
	Insets panelSrc = new Insets();
	Insets panel2Src = new Insets();
	Insets swingSrc = new Insets();
	Insets starButtonSrc = new Insets();
	Insets helpPageOneButtonSrc = new Insets();
	Insets helpPageTwoButtonSrc = new Insets();
	Insets helpCloseButtonSrc = new Insets();
	Insets spareSrc = new Insets();
	Insets livesBarSrc = new Insets();
	Insets livesOverlaySrc = new Insets();
	Insets lifeIconSrc = new Insets();
	Insets cornerIconSrc = new Insets();
	Insets rateBannerSrc = new Insets();
	Insets rateNowSrc = new Insets();
	Insets rateLaterSrc = new Insets();
	Insets rateCheckSrc = new Insets();
	Insets rateSrc = new Insets();
	Insets starBadgeSrc = new Insets();
	Insets packIconSrc = new Insets();
	Insets levelListEndSrc = new Insets();
	FloatRect frameUv = new FloatRect();
	FloatRect frame2Uv = new FloatRect();
	FloatRect buttonAUv = new FloatRect();
	FloatRect buttonBUv = new FloatRect();
	FloatRect panelUv = new FloatRect();
	FloatRect panel2Uv = new FloatRect();
	WordPicker tickerMessages = new WordPicker();
	float scrollOffset;
	// packPaint and lockedLevelPaint carry layout alphas. lockedQuestPaint uses lockedAlpha, and
	// grayscalePaint desaturates the icons of quests not yet achieved.
	Paint packPaint;
	Paint lockedLevelPaint;
	Paint lockedQuestPaint;
	Paint grayscalePaint;
	// Slides the rate banner in from the right. draw reads only its x.
	Scroller rateBannerScroller;
	SettingsScreen settingsScreen;
	MenuAnimator cornerAnimA;
	MenuAnimator cornerAnimB;
	Rect packTitleArea;
	Rect questTitleArea;
	Rect infoTitleArea;
	Rect moreGamesArea;
	Rect questTextRect;
	RectF livesArea;
	RectF cornerIconArea;
	RectF packHeaderArea;
	// Times of the last restart of the more-games icon and the corner icon animations.
	long lastBannerAnimTime;
	boolean firstFrame;
	boolean introFlag;
	boolean unlockHintToggle;
	PowerHud powerHud;
	// Set while a life icon is moving. draw ends the animation and clears the flag.
	boolean lifeAnimating;
	boolean lifeAnimDone;
	// Time of the last rate prompt, or of first launch before any prompt.
	long rateItShownTime;
	boolean rateItClicked;
	boolean rateChecked;
	boolean ratePromptShown;
	// Start of the current phase of the unlock hint's show-and-pause cycle.
	long unlockHintTime;

	PackSelectView(Context context) {
		// questNames must exist before loadQuests runs, because it puts each quest's key into the
		// map.
		questNames = new HashMap<>();
		loadQuests(context);
		appContext = context;
		categoryNames = new HashMap<>();
		// Mode 0 is Context.MODE_PRIVATE. The editors are kept in static fields so the static save
		// methods can commit through them.
		packLockEditor = (packLockPrefs = context.getSharedPreferences("packLockPref", 0)).edit();
		achievedQuests = new ArrayList<>();
		scoreEditor = (scorePrefs = context.getSharedPreferences("scorePref", 0)).edit();
		questEditor = (questPrefs = context.getSharedPreferences("questPref", 0)).edit();
		packPurchaseEditor = (packPurchasePrefs = context.getSharedPreferences("packPurchaseDetails", 0)).edit();
		// Starts on the pack list of the packs screen, at the first pack.
		screenMode = 1;
		packSubMode = 1;
		scrollOffset = 0.0F;
		packIndex = 0;
		scrollingToPack = false;
		packPaint = new Paint();
		lockedLevelPaint = new Paint();
		lockedQuestPaint = new Paint();
		grayscalePaint = new Paint();
		packScroller = new Scroller(context);
		levelScroller = new Scroller(context);
		questScroller = new Scroller(context);
		rateBannerScroller = new Scroller(context);
		cornerMenuOpen = false;
		settingsScreen = new SettingsScreen();
		bannerAnimA = new MenuAnimator(context);
		bannerAnimB = new MenuAnimator(context);
		cornerAnimA = new MenuAnimator(context);
		cornerAnimB = new MenuAnimator(context);
		levelArea = new Rect();
		packArea = new Rect();
		packTitleArea = new Rect();
		questTitleArea = new Rect();
		infoTitleArea = new Rect();
		moreGamesArea = new Rect();
		questTextRect = new Rect();
		livesArea = new RectF();
		cornerIconArea = new RectF();
		packHeaderArea = new RectF();
		cornerMenuOpen = false;
		// The corner menu starts closed, and bannerAnimA starts at once. draw restarts it every 5
		// s after that.
		cornerMenuState = 2;
		rateItCount = 0;
		bannerAnimA.restart(true);
		lastBannerAnimTime = System.currentTimeMillis();
		firstFrame = true;
		lifeAnimProgress = 0.0F;
		introFlag = true;
		busy = false;
		unlockHintToggle = false;
		powerHud = new PowerHud(context);
		lifeAnimating = false;
		lifeAnimDone = false;
		unlockRequested = false;
		// getLong returns 0 when the key is absent. On first run RATE_IT_SHOWN is stamped with the
		// current time, so the first rate prompt waits the full first interval from first launch.
		rateItShownTime = scorePrefs.getLong("RATE_IT_SHOWN", 0L);
		if (rateItShownTime == 0L) {
			rateItShownTime = System.currentTimeMillis();
			scoreEditor.putLong("RATE_IT_SHOWN", System.currentTimeMillis());
			scoreEditor.commit();
		}
		// Number of prompts shown so far and whether rate was tapped. onPackTouched uses both to
		// choose the interval or skip the prompt.
		rateItCount = scorePrefs.getInt("RATE_IT_COUNT", 0);
		rateItClicked = scorePrefs.getBoolean("RATE_IT_CLICKED", false);
		rateChecked = false;
		ratePromptShown = false;
		// Starts the unlock hint's show-and-pause cycle.
		unlockHintTime = System.currentTimeMillis();
	}

	// Maps a score to 0 to 3 stars. At least thresholds[1] gives 3, at least thresholds[0] gives
	// 2, any positive score gives 1, and anything else gives 0. With thresholds {100, 200}, 250
	// gives 3, 150 gives 2, 40 gives 1 and 0 gives 0. The array must have two entries.
	public static float starsForScore(int score, int[] thresholds) {
		return score >= thresholds[1] ? 3.0F : score >= thresholds[0] ? 2.0F : score > 0 ? 1.0F : 0.0F;
	}

	public static int getPackIndex() {
		return packIndex;
	}

	// Adds the scores of every level in the array. An empty array gives 0.
	private static int sumScores(LevelInfo[] levels) {
		int total = 0;
		for (int i = 0; i < levels.length; i++) {
			total += levels[i].score;
		}
		return total;
	}

	public static void setPackIndex(int index) {
		packIndex = index;
	}

	// Loads the pack list for the current language from the copy under packinfofiles in the app's
	// data directory, copying it from assets first when absent. It then builds the level arrays
	// and fills scores, totals, locks and purchases in that order. Localized files are prefixed L
	// plus the language menu index.
	public static void loadPacks(Context context) {
		String path;
		if (!Settings.isLocalized()) {
			path = "/data/data/" + context.getPackageName() + "/packinfofiles/packinfo.txt";
		} else {
			path = "/data/data/" + context.getPackageName() + "/packinfofiles/L"
					+ SettingsScreen.menuItems[Settings.languageItem].selectedIndex + "_packinfo.txt";
		}
		if (!new File(path).exists()) {
			copyPackInfo(context);
		}
		// packs is built in the finally block, so even when the file cannot be opened it becomes
		// an array of whatever was read, possibly empty.
		ArrayList list = new ArrayList<>();
		try {
			File file = new File(path);
			FileInputStream stream = new FileInputStream(file);
			DataInputStream dataStream = new DataInputStream(stream);
			BufferedReader reader = new BufferedReader(new InputStreamReader(dataStream));
			readPacks(reader, list);
			reader.close();
		} catch (IOException e) {} finally {
			packs = new PackInfo[list.size()];
			list.toArray(packs);
		}
		// createLevels must come first, since every later step indexes each pack's levels array.
		// loadScores and computeTotals also set totalScore, averageStars and clearedLevels.
		createLevels();
		loadScores();
		computeTotals();
		loadLocks();
		loadPurchases();
	}

	// Parses lines of the form
	// packN~categoryKey~levelCount~tier~description~low~high~lockedByDefault, with a ninth
	// productId field. Blank lines and lines starting with // are skipped, and the loop ends when
	// readLine returns null. The pack number is the first field with "pack" removed, so pack7
	// gives 7.
	private static void readPacks(BufferedReader reader, ArrayList list) {
		String separator = new String("~");
		try {
			while (true) {
				String line = reader.readLine();
				// A blank or comment line is skipped before the null check. That order is fine
				// because the test itself guards against null.
				if (line != null && (line.trim().length() == 0 || line.startsWith("//"))) {
					continue;
				}
				if (line == null) {
					return;
				}
				String[] parts = line.split(separator);
				PackInfo pack = new PackInfo();
				pack.number = Integer.parseInt(parts[0].replace("pack", ""));
				pack.categoryKey = parts[1];
				pack.categoryName = (String) categoryNames.get(pack.categoryKey);
				pack.levelCount = Integer.parseInt(parts[2]);
				pack.tier = Integer.parseInt(parts[3]);
				pack.description = new String(parts[4]);
				// The two score thresholds are fields 5 and 6. After the loop, column is 7, which
				// holds the lock flag, and next is 8, which holds the product id.
				pack.scoreThresholds = new int[2];
				int column = 5;
				int i = 0;
				while (i < pack.scoreThresholds.length) {
					pack.scoreThresholds[i] = Integer.parseInt(parts[column]);
					i++;
					column++;
				}
				int next = column + 1;
				pack.lockedByDefault = Boolean.parseBoolean(parts[column]);
				// Only packs locked by default read a product id. For other packs productId is
				// left as it was.
				if (pack.lockedByDefault) {
					pack.productId = parts[next];
				}
				list.add(pack);
			}
		} catch (NumberFormatException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	// Maps a tap to a level row of the selected pack and stores the row in levelIndex when that
	// level is unlocked, returning true only then. The row is (touchY - levelScrollY) /
	// levelRowHeight, with touchY scaled to layout units. For example, with levelScrollY 100 and
	// row height 60, a tap at y 250 gives row 2, the third level. Locked levels and up to
	// extraLevelCount rows past the real levels show the unlock popup. Any other row does nothing.
	static boolean onLevelTouched(MotionEvent event) {
		boolean selected = false;
		int touchY = (int) BitmapCache.scaleY(event.getY());
		if (packs[packIndex].levels.length != 0) {
			int row = (touchY - levelScrollY) / levelRowHeight;
			// The upper bound counts the placeholder rows. With 20 levels and 5 extra, rows 20 to
			// 24 get the popup and row 25 gets nothing.
			if (row > packs[packIndex].levelCount - 1 && row < packs[packIndex].levelCount + extraLevelCount) {
				TextPopup.show("Complete the previous level to unlock this level");
			} else if (row <= packs[packIndex].levelCount - 1 && row >= 0) {
				if (packs[packIndex].levels[row].locked) {
					TextPopup.show("Complete the previous level to unlock this level");
				} else {
					levelIndex = row;
					selected = true;
				}
			}
		}
		return selected;
	}

	// Selects the tapped pack row and plays the click. For a locked pack it flags an unlock
	// request. For an unlocked pack it returns true and may start the rate banner. The row is
	// (touchY - packScrollY) / packRowHeight. Rows outside 0 to packs.length - 1 are ignored and
	// leave packIndex unchanged.
	static boolean onPackTouched(PackSelectView view, MotionEvent event) {
		int firstPromptDays = 2;
		boolean selected = false;
		int touchY = (int) BitmapCache.scaleY(event.getY());
		if (packs.length != 0) {
			int row = (touchY - packScrollY) / packRowHeight;
			if (row <= packs.length - 1 && row >= 0) {
				packIndex = row;
				SoundPlayer.play(Sprite.clickSoundId, 2);
				if (packs[row].locked) {
					// The request is only flagged here. Other screens read unlockRequested and act
					// on it.
					unlockRequested = true;
					ScreenBase.overlayHelper.hide();
				} else {
					int showRatePrompt;
					// Once rate has been tapped, the prompt never shows again.
					if (!view.rateItClicked) {
						// The first prompt waits 2 days and later prompts wait 7, measured from
						// RATE_IT_SHOWN. 86400000 ms is one day, and multiplying by a long keeps
						// the result long: 7 days is 604800000 ms.
						int promptDays = rateItCount > 0 ? 7 : firstPromptDays;
						view.rateItShownTime = scorePrefs.getLong("RATE_IT_SHOWN", 0L);
						if (System.currentTimeMillis() - view.rateItShownTime >= promptDays * 86400000L) {
							// The count and time of this prompt are committed at once, so the next
							// interval starts now even if the banner is dismissed.
							rateItCount++;
							scoreEditor.putLong("RATE_IT_SHOWN", System.currentTimeMillis());
							scoreEditor.putInt("RATE_IT_COUNT", rateItCount);
							scoreEditor.commit();
							showRatePrompt = 1;
						} else {
							showRatePrompt = 0;
						}
					} else {
						showRatePrompt = 0;
					}
					if (showRatePrompt != 0) {
						rateBannerVisible = true;
						// Slides the banner x from 320 to 0 over 800 ms. The start y is passed but
						// not read.
						view.rateBannerScroller.startScroll(320, 171, -320, 0, 800);
						ScreenBase.overlayHelper.hide();
					}
					// An unlocked pack counts as selected whether or not the prompt shows.
					selected = true;
				}
			}
		}
		return selected;
	}

	public static int getLevelIndex() {
		return levelIndex;
	}

	public static void setLevelIndex(int index) {
		levelIndex = index;
	}

	// Writes the in-memory packs back to the language's pack info file, in the format readPacks
	// parses, replacing the old file. Each line is preceded by a newline, so the file starts with
	// a blank line that readPacks skips. The eighth field is the pack's current locked flag, which
	// readPacks reads back as lockedByDefault. The ninth is productId as StringBuilder appends it.
	public static void savePacks(Context context) {
		int line = 0;
		ArrayList list = new ArrayList<>();
		for (int i = 0; i < packs.length; i++) {
			PackInfo pack = packs[i];
			String withNumber = new StringBuilder(String.valueOf("")).append("pack").append(pack.number).toString();
			String withCategory = new StringBuilder(String.valueOf(withNumber)).append("~").append(pack.categoryKey).toString();
			String withCount = new StringBuilder(String.valueOf(withCategory)).append("~").append(pack.levelCount).toString();
			String withTier = new StringBuilder(String.valueOf(withCount)).append("~").append(pack.tier).toString();
			String withDescription = new StringBuilder(String.valueOf(withTier)).append("~").append(pack.description).toString();
			String withLow = new StringBuilder(String.valueOf(withDescription)).append("~").append(pack.scoreThresholds[0]).toString();
			String withHigh = new StringBuilder(String.valueOf(withLow)).append("~").append(pack.scoreThresholds[1]).toString();
			String withLocked = new StringBuilder(String.valueOf(withHigh)).append("~").append(pack.locked).toString();
			list.add(new StringBuilder(String.valueOf(withLocked)).append("~").append(pack.productId).toString());
		}
		String path;
		if (!Settings.isLocalized()) {
			path = "/data/data/" + context.getPackageName() + "/packinfofiles/packinfo.txt";
		} else {
			path = "/data/data/" + context.getPackageName() + "/packinfofiles/L"
					+ SettingsScreen.menuItems[Settings.languageItem].selectedIndex + "_packinfo.txt";
		}
		File file = new File(path);
		// The old file is deleted first, and FileWriter then creates it anew.
		if (file.exists()) {
			file.delete();
		}
		try {
			FileWriter writer = new FileWriter(path);
			BufferedWriter buffered = new BufferedWriter(writer);
			for (; line < list.size(); line++) {
				buffered.newLine();
				buffered.write((String) list.get(line));
			}
			buffered.close();
			writer.close();
			return;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static int getTotalStars() {
		return totalStars;
	}

	// Clears a pack's lock in packLockPref, under the language-prefixed packLock key that
	// loadLocks reads, and in memory. The argument is an index into packs.
	public static void unlockPack(int pack) {
		packLockEditor.putBoolean(new StringBuilder(String.valueOf(SettingsScreen.getSelectedText())).append("packLock").append(pack).toString(), false);
		packLockEditor.commit();
		packs[pack].locked = false;
	}

	// Builds the menu, back, info-screen and rate-banner buttons from their Insets records, puts
	// every list at the top of its area, reads quest flags, configures the paints and decides
	// whether the more-games glow is due. It reads values from both loadLayout and loadRateLayout,
	// so it runs at the end of loadRateLayout. Each button gets its drawable from the record's
	// left field and its bounds from the other four fields.
	private void initButtons(Context context) {
		moreGamesButton = new Sprite(context, moreGamesButtonSrc.left);
		moreGamesButton.setEnabled(true);
		moreGamesButton.setBounds(moreGamesButtonSrc.top, moreGamesButtonSrc.right, moreGamesButtonSrc.bottom, moreGamesButtonSrc.radius);
		moreGamesButton.startScroll(SlideDirection.ZOOM_IN);
		moreGamesButton.setClickListener(new MoreGamesListener(this));
		settingsButton = new Sprite(context, settingsButtonSrc.left);
		settingsButton.setEnabled(true);
		settingsButton.setBounds(settingsButtonSrc.top, settingsButtonSrc.right, settingsButtonSrc.bottom, settingsButtonSrc.radius);
		settingsButton.startScroll(SlideDirection.ZOOM_IN);
		settingsButton.setClickListener(new OpenSettingsListener(this));
		helpButton = new Sprite(context, helpButtonSrc.left);
		helpButton.setEnabled(true);
		helpButton.setBounds(helpButtonSrc.top, helpButtonSrc.right, helpButtonSrc.bottom, helpButtonSrc.radius);
		helpButton.startScroll(SlideDirection.ZOOM_IN);
		helpButton.setClickListener(new ShowHelpListener(this));
		(backButton = new Sprite(context, backSrc.left)).setEnabled(true);
		backButton.setBounds(backSrc.top, backSrc.right, backSrc.bottom, backSrc.radius);
		backButton.startScroll(SlideDirection.LEFT_IN);
		backButton.setClickListener(new ScrollToContentListener(this));
		packButton = new Sprite(context, packButtonSrc.left);
		packButton.setEnabled(true);
		packButton.setBounds(packButtonSrc.top, packButtonSrc.right, packButtonSrc.bottom, packButtonSrc.radius);
		packButton.startScroll(SlideDirection.ZOOM_IN);
		packButton.setClickListener(new HideBannerListener(this));
		packButtonAlt = new Sprite(context, packButtonAltSrc.left);
		packButtonAlt.setEnabled(true);
		packButtonAlt.setBounds(packButtonAltSrc.top, packButtonAltSrc.right, packButtonAltSrc.bottom, packButtonAltSrc.radius);
		packButtonAlt.startScroll(SlideDirection.ZOOM_IN);
		packButtonAlt.setClickListener(new ShowBannerListener(this));
		starButton = new Sprite(context, starButtonSrc.left);
		starButton.setEnabled(true);
		starButton.setBounds(starButtonSrc.top, starButtonSrc.right, starButtonSrc.bottom, starButtonSrc.radius);
		starButton.setClickListener(new ShowAdWithActivityListener(this));
		rateNowButton = new Sprite(context, rateNowSrc.left);
		rateNowButton.setEnabled(true);
		rateNowButton.setBounds(rateNowSrc.top, rateNowSrc.right, rateNowSrc.bottom, rateNowSrc.radius);
		rateNowButton.startScroll(SlideDirection.LEFT_IN);
		rateNowButton.setClickListener(new RateNowListener(this));
		rateLaterButton = new Sprite(context, rateLaterSrc.left);
		rateLaterButton.setEnabled(true);
		rateLaterButton.setBounds(rateLaterSrc.top, rateLaterSrc.right, rateLaterSrc.bottom, rateLaterSrc.radius);
		rateLaterButton.startScroll(SlideDirection.RIGHT_IN);
		rateLaterButton.setClickListener(new RateLaterListener(this));
		rateButton = new Sprite(context, rateSrc.left);
		rateButton.setEnabled(true);
		rateButton.setBounds(rateSrc.top, rateSrc.right, rateSrc.bottom, rateSrc.radius);
		rateButton.startScroll(SlideDirection.ZOOM_IN);
		rateButton.setClickListener(new RateButtonListener(this));
		// Every list starts scrolled to the top of its area. The quest list shares the pack area.
		packHeaderY = packArea.top;
		packAreaTop = packArea.top;
		packScrollY = packArea.top;
		levelScrollTop = levelArea.top;
		levelAreaTop = levelArea.top;
		levelScrollY = levelArea.top;
		questScrollTop = packArea.top;
		questAreaTop = packArea.top;
		questScrollY = packArea.top;
		questHeight = questSrc.radius;
		questWidth = questSrc.bottom;
		// Space in layout units between the two ticker copies.
		tickerGap = 60.0F;
		starFormat.setMaximumFractionDigits(1);
		// Quest flags come from questPref, so achieved quests survive restarts. The quests array
		// must already be loaded, which the constructor ensures.
		for (int i = 0; i < quests.length; i++) {
			quests[i].achieved = questPrefs.getBoolean("QUEST_ACHIEVED" + i, false);
		}
		// Alphas read by loadLayout. Nearest-pixel filtering is used for locked levels and quests,
		// and bilinear filtering for packs.
		packPaint.setAlpha(packAlpha);
		packPaint.setFilterBitmap(true);
		lockedLevelPaint.setAlpha(lockedLevelAlpha);
		lockedLevelPaint.setFilterBitmap(false);
		lockedQuestPaint.setAlpha(lockedAlpha);
		lockedQuestPaint.setFilterBitmap(false);
		// Zero saturation turns every color to gray. grayscalePaint draws the icons of quests not
		// yet achieved.
		grayMatrix = new ColorMatrix();
		grayMatrix.setSaturation(0.0F);
		grayFilter = new ColorMatrixColorFilter(grayMatrix);
		grayscalePaint.setColorFilter(grayFilter);
		grayscalePaint.setFilterBitmap(true);
		packWidth = packSrc.bottom;
		packHeight = packSrc.radius;
		// The list and title areas are replaced with new Rect objects holding the same bounds.
		levelArea = new Rect(levelArea.left, levelArea.top, levelArea.right, levelArea.bottom);
		packArea = new Rect(packArea.left, packArea.top, packArea.right, packArea.bottom);
		packTitleArea = new Rect(packTitleArea.left, packTitleArea.top, packTitleArea.right, packTitleArea.bottom);
		questTitleArea = new Rect(questTitleArea.left, questTitleArea.top, questTitleArea.right, questTitleArea.bottom);
		infoTitleArea = new Rect(infoTitleArea.left, infoTitleArea.top, infoTitleArea.right, infoTitleArea.bottom);
		// These hit areas come from records giving x, y, width and height, so right is x plus
		// width and bottom is y plus height.
		moreGamesArea = new Rect(moreGamesSrc.top, moreGamesSrc.right, moreGamesSrc.top + moreGamesSrc.bottom, moreGamesSrc.right + moreGamesSrc.radius);
		backArea = new Rect(backSrc.top, backSrc.right, backSrc.top + backSrc.bottom, backSrc.right + backSrc.radius);
		rateArea = new Rect(rateSrc.top, rateSrc.right, rateSrc.top + rateSrc.bottom, rateSrc.right + rateSrc.radius);
		packHeaderArea = new RectF(packX, packHeaderY, packX + packWidth, packHeaderY + packHeight);
		// On first run MORE_GAMES_LAST_SEEN is stamped with the current time, so the glow waits
		// moreGamesDays from then.
		moreGamesLastSeen = scorePrefs.getLong("MORE_GAMES_LAST_SEEN", 0L);
		if (moreGamesLastSeen == 0L) {
			moreGamesLastSeen = System.currentTimeMillis();
			scoreEditor.putLong("MORE_GAMES_LAST_SEEN", moreGamesLastSeen);
			scoreEditor.commit();
		}
		long sinceLastSeen = System.currentTimeMillis() - moreGamesLastSeen;
		outerAnimSeen = scorePrefs.getBoolean("OUTER_ANIM_SEEN", true);
		// With moreGamesDays 3, the glow becomes due after 259200000 ms. It also forces
		// outerAnimSeen false, so the glow conditions in draw and drawCornerMenu can pass.
		if (86400000L * moreGamesDays <= sinceLastSeen) {
			moreGamesDue = true;
			outerAnimSeen = false;
		} else {
			moreGamesDue = false;
		}
	}

	// Draws two uv regions of the background image. It is called after the pack and quest lists
	// and the info panel, so these regions paint over any rows beneath them.
	private void drawFrames(Canvas canvas) {
		BitmapCache.drawRegion(canvas, backgroundSrc.left, frameSrc.top, frameSrc.right, frameSrc.bottom, frameSrc.radius, frameUv.left, frameUv.top, frameUv.right, frameUv.bottom);
		BitmapCache.drawRegion(canvas, backgroundSrc.left, frame2Src.top, frame2Src.right, frame2Src.bottom, frame2Src.radius, frame2Uv.left, frame2Uv.top, frame2Uv.right, frame2Uv.bottom);
	}

	public static int getTotalScore() {
		return totalScore;
	}

	// Marks a pack as bought, both in memory and under a language-specific key in
	// packPurchaseDetails that loadPurchases reads.
	public static void markPackPurchased(int pack) {
		packPurchaseEditor.putBoolean("SINGLE_PACK_PURCHASED_" + SettingsScreen.getSelectedText() + "pack" + pack, true);
		packs[pack].purchased = true;
	}

	// Preloads the popup nine-patch, builds the three help buttons from the hint records and
	// builds the first ticker text. tickerLabel must already exist, so loadLayout has to run
	// first.
	private void initHintButtons(Context context) {
		NinePatchCache.preload(popupSrc.left);
		helpPageOneButton = new Sprite(context, helpPageOneButtonSrc.left);
		helpPageOneButton.setEnabled(true);
		helpPageOneButton.setBounds(helpPageOneButtonSrc.top, helpPageOneButtonSrc.right, helpPageOneButtonSrc.bottom, helpPageOneButtonSrc.radius);
		helpPageOneButton.setClickListener(new ShowHelpPageOneListener(this));
		helpCloseButton = new Sprite(context, helpCloseButtonSrc.left);
		helpCloseButton.setEnabled(true);
		helpCloseButton.setBounds(helpCloseButtonSrc.top, helpCloseButtonSrc.right, helpCloseButtonSrc.bottom, helpCloseButtonSrc.radius);
		helpCloseButton.setClickListener(new CloseHelpListener(this));
		helpPageTwoButton = new Sprite(context, helpPageTwoButtonSrc.left);
		helpPageTwoButton.setEnabled(true);
		helpPageTwoButton.setBounds(helpPageTwoButtonSrc.top, helpPageTwoButtonSrc.right, helpPageTwoButtonSrc.bottom, helpPageTwoButtonSrc.radius);
		helpPageTwoButton.setClickListener(new ShowHelpPageTwoListener(this));
		buildTickerText();
	}

	// Draws the quest rows downward from questScrollY inside packArea. An achieved quest is drawn
	// in full color with a check mark and its achieved text. Any other quest is dimmed to
	// lockedAlpha, with a gray icon and its description.
	private void drawQuests(Canvas canvas) {
		if (questScroller.computeScrollOffset()) {
			questScrollY = questScroller.getCurrY();
		}
		float rowY = questScrollY;
		int questIconY = this.questIconY;
		int i = 0;
		while (i < quests.length) {
			// Skips rows entirely below packArea or above it. For example, with row height 80 and
			// packArea.top 60, a row at y -30 is skipped because -30 + 80 < 60.
			if (!(rowY > packArea.bottom) && !(questRowHeight + rowY < packArea.top)) {
				// The wrap box is in pixels. Left and right were converted when read, and the top
				// is the row y plus the offset, converted here.
				questTextRect.left = questRectLeft;
				questTextRect.top = BitmapCache.toPixelY(rowY) + BitmapCache.toPixelY(questRectTopOffset);
				questTextRect.right = questRectRight;
				questTextRect.bottom = BitmapCache.toPixelY(questHeight);
				if (quests[i].achieved) {
					BitmapCache.drawImageFlag(canvas, questSrc.left, questX, rowY, questSrc.bottom, questSrc.radius, false);
					BitmapCache.drawImageFlag(canvas, questCheckSrc.left, questCheckX, rowY + questCheckOffset, questCheckSrc.bottom, questCheckSrc.radius, true);
					// The icon is drawn by its center, half its width and height in from
					// questIconX and questIconY + rowY.
					BitmapCache.drawCenteredRegion(canvas, quests[i].iconRes, questIconX + questIconWidth / 2, questIconY + rowY + questIconHeight / 2, questIconWidth, questIconHeight,
							quests[i].iconUv.left, quests[i].iconUv.top, quests[i].iconUv.right, quests[i].iconUv.bottom);
					questTitleText.drawText(canvas, quests[i].title, questTextX, questTextY + rowY);
					questDoneText.drawWrappedText(canvas, questTextRect, quests[i].achievedText);
				} else {
					BitmapCache.drawImageWithPaint(canvas, questSrc.left, questX, rowY, questSrc.bottom, questSrc.radius, lockedQuestPaint);
					BitmapCache.drawCenteredRegionWithPaint(canvas, quests[i].iconRes, questIconX + questIconWidth / 2, questIconY + rowY + questIconHeight / 2, questIconWidth, questIconHeight,
							quests[i].iconUv.left, quests[i].iconUv.top, quests[i].iconUv.right, quests[i].iconUv.bottom, grayscalePaint);
					questTitleDimmedText.drawTextAlpha(canvas, quests[i].title, questTextX, rowY + questTextY, lockedAlpha);
					questPendingText.drawWrappedTextAlpha(canvas, questTextRect, quests[i].description, lockedAlpha);
				}
			}
			i++;
			// rowY advances even for skipped rows, so positions stay tied to quest order.
			rowY += questRowHeight;
		}
	}

	public static int getCompletedLevels() {
		return completedLevels;
	}

	// Reports the score to the result screen and the leaderboard. It stores the score for the
	// current pack and level only when it beats the saved one, then reloads all scores and
	// refreshes the totals and the ticker. The preference key is the selected text, then pack,
	// packIndex, level and levelIndex.
	public static void saveScore(int score) {
		// The level result screen counts up to this score and shows its stars.
		AchievementsScreen.setScore(score);
		Leaderboard.submitScore(score);
		// A lower or equal score leaves preferences unchanged, so the best score is kept. With 300
		// saved, a new 250 is not written.
		if (score > scorePrefs.getInt(new StringBuilder(String.valueOf(SettingsScreen.getSelectedText())).append("pack").append(packIndex).append("level").append(levelIndex)
				.toString(), 0)) {
			packs[packIndex].levels[levelIndex].score = score;
			packs[packIndex].totalScore = sumScores(packs[packIndex].levels);
			scoreEditor.putInt(new StringBuilder(String.valueOf(SettingsScreen.getSelectedText())).append("pack").append(packIndex).append("level").append(levelIndex)
					.toString(), score);
			scoreEditor.commit();
		}
		// loadScores rereads every level and recomputes stars, so totals and ticker reflect the
		// stored best scores.
		loadScores();
		computeTotals();
		updateTicker();
	}

	// Reads quest.txt from assets. Each quest is a text line key~title~description~achievedText
	// followed by an icon line file~u0~v0~u1~v1, and blank and // lines are skipped before either.
	// The icon file name is cut at its first '.' (character 46) and looked up as a drawable. The
	// finally block builds quests from what was read, even after an IOException.
	private static void loadQuests(Context context) {
		String separator = new String("~");
		ArrayList list = new ArrayList<>();
		AssetManager assets = context.getAssets();
		try {
			InputStream stream = assets.open("quest.txt");
			InputStreamReader streamReader = new InputStreamReader(stream);
			BufferedReader reader = new BufferedReader(streamReader);
			while (true) {
				String line = reader.readLine();
				if (line != null && (line.trim().length() == 0 || line.startsWith("//"))) {
					continue;
				}
				if (line == null) {
					return;
				}
				String[] parts = line.split(separator);
				Quest quest = new Quest();
				quest.key = parts[0];
				quest.title = parts[1];
				quest.description = parts[2];
				quest.achievedText = parts[3];
				questNames.put(quest.key, quest.description);
				String iconLine;
				// The icon line is the next non-comment line after each text line, so the two must
				// stay paired in the file.
				do {
					iconLine = reader.readLine();
				} while (iconLine != null && (iconLine.trim().length() == 0 || iconLine.startsWith("//")));
				String[] iconParts = iconLine.split(separator);
				quest.iconRes = context.getResources()
						.getIdentifier(iconParts[0].substring(0, iconParts[0].indexOf(46)), "drawable", context.getPackageName());
				quest.iconUv.left = Float.parseFloat(iconParts[1]);
				quest.iconUv.top = Float.parseFloat(iconParts[2]);
				quest.iconUv.right = Float.parseFloat(iconParts[3]);
				quest.iconUv.bottom = Float.parseFloat(iconParts[4]);
				list.add(quest);
			}
		} catch (IOException e) {
			e.printStackTrace();
			return;
		} finally {
			quests = new Quest[list.size()];
			list.toArray(quests);
		}
	}

	// Draws the selected pack's level rows downward from levelScrollY, then any placeholder rows,
	// then the list-end image right below the last row, then the back button. A locked level uses
	// lockedLevelAlpha for its image and texts and shows only an empty star bar. An unlocked level
	// is drawn opaque, with its stars filled.
	private void drawLevels(Canvas canvas) {
		if (levelScroller.computeScrollOffset()) {
			levelScrollY = levelScroller.getCurrY();
		}
		int rowY = levelScrollY;
		// Row size is reread from the level record each frame.
		levelWidth = levelSrc.bottom;
		levelHeight = levelSrc.radius;
		int i = 0;
		while (i < packs[packIndex].levelCount) {
			// A row is drawn only if it overlaps levelArea. Rows before the visible band still
			// advance rowY.
			if (rowY <= levelArea.bottom && levelRowHeight + rowY >= levelArea.top) {
				if (packs[packIndex].levels[i].locked) {
					BitmapCache.drawImageWithPaint(canvas, levelSrc.left, levelX, rowY, levelWidth, levelHeight, lockedLevelPaint);
					levelLabelText.drawTextAlpha(canvas, "LEVEL", levelLabelX, levelLabelY + rowY, lockedLevelAlpha);
					levelNumberText.drawTextAlpha(canvas, "" + (i + 1), levelNumX, levelNumY + rowY, lockedLevelAlpha);
					scoreLabelText.drawTextAlpha(canvas, "SCORE", scoreLabelX, scoreLabelY + rowY, lockedLevelAlpha);
					scoreValueText.drawTextAlpha(canvas, new StringBuilder(String.valueOf(packs[packIndex].levels[i].score)).toString(), scoreValueX, scoreValueY + rowY, lockedLevelAlpha);
					BitmapCache.drawRegionWithPaint(canvas, levelStarBarSrc.left, levelX + levelStarBarSrc.top, levelStarBarSrc.right + rowY, levelStarBarSrc.bottom, levelStarBarSrc.radius, starEmptyUv.left, starEmptyUv.top, starEmptyUv.right,
							starEmptyUv.bottom, lockedLevelPaint);
				} else {
					BitmapCache.drawImageFlag(canvas, levelSrc.left, levelX, rowY, levelWidth, levelHeight, true);
					BitmapCache.drawRegion(canvas, levelStarBarSrc.left, levelX + levelStarBarSrc.top, levelStarBarSrc.right + rowY, levelStarBarSrc.bottom, levelStarBarSrc.radius, starEmptyUv.left, starEmptyUv.top, starEmptyUv.right,
							starEmptyUv.bottom);
					// The filled part of the star bar is cropped to the level's star count out of three
					float filledWidth = levelStarBarSrc.bottom / 3.0F * packs[packIndex].levels[i].stars;
					// The uv width is cut to the same share as the drawn width, starting from u 0.
					// With a 90-wide bar and 2 stars, 60 units are drawn, using two thirds of the
					// strip's uv width.
					float filledUvWidth = 0.0F + (starFillUv.right - starFillUv.left) / 3.0F * packs[packIndex].levels[i].stars;
					BitmapCache.drawRegion(canvas, levelStarBarSrc.left, levelX + levelStarBarSrc.top, levelStarBarSrc.right + rowY, filledWidth, levelStarBarSrc.radius, 0.0F, starFillUv.top, filledUvWidth, starFillUv.bottom);
					levelLabelText.drawTextAlpha(canvas, "LEVEL", levelLabelX, levelLabelY + rowY, 255);
					levelNumberText.drawTextAlpha(canvas, "" + (i + 1), levelNumX, levelNumY + rowY, 255);
					scoreLabelText.drawTextAlpha(canvas, "SCORE", scoreLabelX, scoreLabelY + rowY, 255);
					scoreValueText.drawTextAlpha(canvas, new StringBuilder(String.valueOf(packs[packIndex].levels[i].score)).toString(), scoreValueX, scoreValueY + rowY, 255);
				}
			}
			i++;
			rowY = levelRowHeight + rowY;
		}
		// Placeholder rows continue the real level numbers. With 20 levels and 5 extra they read
		// 21 to 25, all locked, with score 0.
		if (Settings.hasExtraLevels()) {
			int extra = 1;
			while (extra < extraLevelCount + 1) {
				if (rowY <= levelArea.bottom && levelRowHeight + rowY >= levelArea.top) {
					BitmapCache.drawImageWithPaint(canvas, levelSrc.left, levelX, rowY, levelWidth, levelHeight, lockedLevelPaint);
					BitmapCache.drawRegionWithPaint(canvas, levelStarBarSrc.left, levelX + levelStarBarSrc.top, levelStarBarSrc.right + rowY, levelStarBarSrc.bottom, levelStarBarSrc.radius, starEmptyUv.left, starEmptyUv.top, starEmptyUv.right,
							starEmptyUv.bottom, lockedLevelPaint);
					levelLabelText.drawTextAlpha(canvas, "LEVEL", levelLabelX, levelLabelY + rowY, lockedLevelAlpha);
					levelNumberText.drawTextAlpha(canvas, "" + (packs[packIndex].levelCount + extra), levelNumX, levelNumY + rowY, lockedLevelAlpha);
					scoreLabelText.drawTextAlpha(canvas, "SCORE", scoreLabelX, scoreLabelY + rowY, lockedLevelAlpha);
					scoreValueText.drawTextAlpha(canvas, "0", scoreValueX, scoreValueY + rowY, lockedLevelAlpha);
				}
				extra++;
				rowY += levelRowHeight;
			}
		}
		// The list-end image sits at the y after the last drawn row, so it scrolls with the list.
		BitmapCache.drawImageFlag(canvas, levelListEndSrc.left, levelX, rowY, levelWidth, levelHeight, true);
		backButton.draw(canvas);
	}

	public static int getUnfinishedQuests() {
		return unfinishedQuests;
	}

	// Marks a quest achieved and commits its flag under QUEST_ACHIEVED plus the index. The index
	// must be within quests.
	public static void achieveQuest(int quest) {
		achievedQuests.add(Integer.valueOf(quest));
		quests[quest].achieved = true;
		questEditor.putBoolean("QUEST_ACHIEVED" + quest, quests[quest].achieved);
		questEditor.commit();
	}

	// Copies the language's pack info file from assets into packinfofiles under the app's data
	// directory, line by line, each line preceded by a newline. It reads assets through
	// appContext, which the constructor sets. If the asset cannot be read, the list stays empty
	// and an empty file is written, so loadPacks then finds no packs.
	private static void copyPackInfo(Context context) {
		// mkdir creates only the last folder and returns false when it already exists. The write
		// below runs either way.
		new File("/data/data/" + context.getPackageName() + "/packinfofiles").mkdir();
		ArrayList list = new ArrayList<>();
		try {
			AssetManager assets = appContext.getAssets();
			InputStream stream;
			if (!Settings.isLocalized()) {
				stream = assets.open("packinfofiles/packinfo.txt");
			} else {
				stream = assets.open("packinfofiles/L" + SettingsScreen.menuItems[Settings.languageItem].selectedIndex + "_packinfo.txt");
			}
			InputStreamReader streamReader = new InputStreamReader(stream);
			BufferedReader reader = new BufferedReader(streamReader);
			for (String line = reader.readLine(); line != null; line = reader.readLine()) {
				list.add(line);
			}
			reader.close();
			streamReader.close();
			stream.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		try {
			String path = !Settings.isLocalized() ? "/data/data/" + context.getPackageName() + "/packinfofiles/packinfo.txt"
					: "/data/data/" + context.getPackageName() + "/packinfofiles/L" + SettingsScreen.menuItems[Settings.languageItem].selectedIndex + "_packinfo.txt";
			FileWriter writer = new FileWriter(path);
			BufferedWriter buffered = new BufferedWriter(writer);
			for (int i = 0; i < list.size(); i++) {
				buffered.newLine();
				buffered.write((String) list.get(i));
			}
			buffered.close();
			writer.close();
			return;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// Counts achieved quests into unfinishedQuests and fills the ticker slots. Slot 0 gets the
	// current pack's score and average stars, slot 1 quest progress and slot 2 a fixed line. It
	// then rebuilds tickerText. packs must be loaded and packIndex valid.
	public static void updateTicker() {
		int achieved = 0;
		for (int i = 0; i < quests.length; i++) {
			if (quests[i].achieved) {
				achieved++;
			}
		}
		unfinishedQuests = quests.length - achieved;
		String scoreMessage = "You have scored " + packs[packIndex].totalScore + " and " + starFormat.format(packs[packIndex].averageStars) + " star in current playing pack";
		String questMessage = "You have completed " + achieved + " Quests and " + unfinishedQuests + " are waiting";
		// Until the current pack has a score, slot 0 is not set here and keeps what it held
		// before.
		if (packs[packIndex].totalScore > 0) {
			WordPicker.setWord(WordPicker.SLOT_0, scoreMessage, 20.0F);
		}
		WordPicker.setWord(WordPicker.SLOT_1, questMessage, 20.0F);
		WordPicker.setWord(WordPicker.SLOT_2, "Compete with your friends in Social Leaderboards", 20.0F);
		buildTickerText();
	}

	// Sets each level's stars from its score and the pack's thresholds, and sets averageStars over
	// scored levels only. For example, with thresholds {100, 200}, scores 0, 150 and 250 give 0, 2
	// and 3 stars and an average of 2.5, because the unplayed level is left out.
	private static void computeStars(int pack) {
		float starSum = 0.0F;
		int played = 0;
		for (int i = 0; i < packs[pack].levels.length; i++) {
			packs[pack].levels[i].stars = starsForScore(packs[pack].levels[i].score, packs[pack].scoreThresholds);
			if (packs[pack].levels[i].score > 0) {
				starSum += packs[pack].levels[i].stars;
				played++;
			}
		}
		// When no level has a score, averageStars keeps its previous value.
		if (played != 0) {
			packs[pack].averageStars = starSum / played;
		}
	}

	// Joins the picked words, each as " * word" followed by ten spaces, skipping null words. It
	// restarts both copies at the right edge, x 320, with the second copy placed text width plus
	// tickerGap behind. With a 400-unit text, tickerX is 320 and tickerX2 is 780. A null pick
	// leaves the text and positions unchanged.
	public static void buildTickerText() {
		String text = "";
		List messages = WordPicker.pickWords();
		if (messages != null) {
			for (int i = 0; i < messages.size(); i++) {
				text = ((WeightedWord) messages.get(i)).word != null
						? new StringBuilder(String.valueOf(text)).append(" * ").append(((WeightedWord) messages.get(i)).word)
						.append("          ").toString() : text;
			}
			tickerText = text;
			tickerX = 320.0F;
			tickerX2 = 320.0F + BitmapCache.scaleX(tickerLabel.measureWidth(text)) + tickerGap;
		}
	}

	// Returns to pack 0, level 0 and menu mode 1. It rereads categories and difficulties for the
	// current language, takes packIndex from backButton's tag and puts every list at its top. draw
	// calls it when SettingsScreen.needsRefresh is set, so backButton must already exist.
	public static void reset() {
		packIndex = 0;
		levelIndex = 0;
		MainGameScreen.setSubMode(1);
		MainGameScreen.setMode(1);
		MainGameScreen.previousMode = 1;
		loadCategories();
		// This overrides the packIndex of 0 set just above.
		setPackIndex(backButton.tag);
		resetScroll();
	}

	// Recomputes the three scroll minimums, closes the corner menu, stops any pack scroll and puts
	// every list at the top of its area. Before packs is loaded it does nothing. For example, with
	// 10 levels of height 60, levelScrollMin is 385 - 600 = -215.
	public static void resetScroll() {
		if (packs != null) {
			// levelScrollMin is skipped when packIndex is past the end, as after a switch to a
			// language with fewer packs.
			if (packIndex < packs.length) {
				levelScrollMin = 385 - packs[packIndex].levelCount * levelRowHeight;
			}
			packScrollMin = 385 - packs.length * packRowHeight;
			questScrollMin = 385 - quests.length * questRowHeight;
			cornerMenuState = 2;
			bannerAnimA.restart(true);
			cornerMenuOpen = false;
			if (!packScroller.isFinished()) {
				packScroller.forceFinished(true);
			}
			packHeaderY = packArea.top;
			packScrollY = packArea.top;
			levelScrollTop = levelArea.top;
			levelScrollY = levelArea.top;
			questScrollTop = packArea.top;
			questScrollY = packArea.top;
		}
	}

	// Unlocks the level after levelIndex in the current pack, both in packLockPref and in memory.
	// On the pack's last level nothing changes.
	public static void unlockNextLevel() {
		if (levelIndex < packs[packIndex].levelCount - 1) {
			packLockEditor.putBoolean(new StringBuilder(String.valueOf(SettingsScreen.getSelectedText())).append("lockpack").append(packIndex).append("level")
					.append(levelIndex + 1).toString(), false);
			packLockEditor.commit();
			packs[packIndex].levels[levelIndex + 1].locked = false;
		}
	}

	// Unlocks every pack for the current language, committing after each key.
	public static void unlockAllPacks() {
		for (int i = 0; i < packs.length; i++) {
			packs[i].locked = false;
			packLockEditor.putBoolean(new StringBuilder(String.valueOf(SettingsScreen.getSelectedText())).append("packLock").append(i).toString(), false);
			packLockEditor.commit();
		}
	}

	// Reads the language's category file from assets. The first field of the first non-comment
	// line is the count, then that many key~name lines fill categoryNames. An IOException leaves
	// the map as far as it got. Difficulties are reloaded afterwards in either case.
	public static void loadCategories() {
		int i = 0;
		String separator = new String("~");
		try {
			InputStream stream = appContext.getAssets()
					.open(!Settings.isLocalized() ? "Categories/catinfo.txt" : "Categories/L" + SettingsScreen.menuItems[Settings.languageItem].selectedIndex + "_catInfo.txt");
			InputStreamReader streamReader = new InputStreamReader(stream);
			BufferedReader reader = new BufferedReader(streamReader);
			String countLine;
			do {
				countLine = reader.readLine();
			} while (countLine != null && (countLine.trim().length() == 0 || countLine.startsWith("//")));
			categoryCount = Integer.parseInt(countLine.split(separator)[0]);
			// The map is cleared only after the count is read, so an unreadable file keeps the
			// previous names.
			categoryNames.clear();
			for (; i < categoryCount; i++) {
				String entryLine;
				do {
					entryLine = reader.readLine();
				} while (entryLine != null && (entryLine.trim().length() == 0 || entryLine.startsWith("//")));
				String[] parts = entryLine.split(separator);
				String key = parts[0];
				String name = parts[1];
				categoryNames.put(key, name);
			}
		} catch (IOException e) {}
		loadDifficulties();
	}

	// Animates the level list over 2000 ms from one full list height below the top up to a
	// position that leaves the next level to play as the third row. For example, with
	// levelScrollTop 100, 20 levels, row height 50 and 6 cleared levels, the list starts at -900,
	// row 4 lands at the top, the final y is -100 and the distance is 800. With fewer than 2
	// cleared levels it ends at the top.
	public static void scrollToCurrentLevel() {
		int startY = levelScrollTop - packs[packIndex].levelCount * levelRowHeight;
		int targetRow = packs[packIndex].clearedLevels - 2;
		int row = targetRow < 0 ? 0 : targetRow;
		int distance = levelScrollTop - row * levelRowHeight - startY;
		levelScroller.startScroll(0, startY, 0, distance, 2000);
		scrollingToPack = false;
	}

	// Gives each pack a fresh LevelInfo per level, which drops earlier scores and lock flags, and
	// loads each level's failure count from scorePref.
	private static void createLevels() {
		for (int i = 0; i < packs.length; i++) {
			packs[i].levels = new LevelInfo[packs[i].levelCount];
			for (int level = 0; level < packs[i].levels.length; level++) {
				packs[i].levels[level] = new LevelInfo();
				packs[i].levels[level].failedCount = scorePrefs.getInt("LEVEL_FAILED_COUNT" + i + level, 0);
			}
		}
	}

	// Reads every level's score under its language-specific key, then sets each pack's totalScore
	// and stars. A missing key reads as 0.
	private static void loadScores() {
		for (int i = 0; i < packs.length; i++) {
			for (int level = 0; level < packs[i].levels.length; level++) {
				packs[i].levels[level].score = scorePrefs.getInt(new StringBuilder(String.valueOf(SettingsScreen.getSelectedText())).append("pack").append(i)
						.append("level").append(level).toString(), 0);
			}
			packs[i].totalScore = sumScores(packs[i].levels);
			computeStars(i);
		}
		// Walks each pack's levels up to the first locked one. If the walk reaches the last level
		// and that level has a score, the pack is marked completed. completed is only set here,
		// never cleared.
		for (int i = 0; i < packs.length; i++) {
			for (int level = 0; level < packs[i].levels.length && !packs[i].levels[level].locked; level++) {
				if (level == packs[i].levels.length - 1 && packs[i].levels[level].score > 0) {
					packs[i].completed = true;
				}
			}
		}
	}

	// Reads each pack's purchased flag for the current language, false when absent.
	private static void loadPurchases() {
		for (int i = 0; i < packs.length; i++) {
			packs[i].purchased = packPurchasePrefs.getBoolean("SINGLE_PACK_PURCHASED_" + SettingsScreen.getSelectedText() + "pack" + i, false);
		}
	}

	// Sums totalScore over unlocked packs. For each pack it counts the leading run of levels
	// scoring more than 1 as clearedLevels, adding their stars to totalStars and their count to
	// completedLevels. For example, scores 120, 80, 0, 300 give 2 cleared levels, because the run
	// stops at the 0.
	private static void computeTotals() {
		int completed = 0;
		int stars = 0;
		int score = 0;
		for (int i = 0; i < packs.length; i++) {
			if (!packs[i].locked) {
				score += packs[i].totalScore;
			}
			int level = 0;
			int cleared = 0;
			while (level < packs[i].levels.length && packs[i].levels[level].score > 1) {
				cleared++;
				stars += (int) packs[i].levels[level].stars;
				level++;
				completed++;
			}
			packs[i].clearedLevels = cleared;
		}
		totalScore = score;
		totalStars = stars;
		completedLevels = completed;
	}

	// Reads pack locks with the file's lockedByDefault as fallback. Level 0 defaults to unlocked
	// and every later level to locked, so a pack with no saved keys opens with only its first
	// level playable.
	private static void loadLocks() {
		for (int i = 0; i < packs.length; i++) {
			packs[i].locked = packLockPrefs.getBoolean(new StringBuilder(String.valueOf(SettingsScreen.getSelectedText())).append("packLock").append(i).toString(),
					packs[i].lockedByDefault);
			for (int level = 0; level < packs[i].levels.length; level++) {
				if (level != 0) {
					packs[i].levels[level].locked = packLockPrefs.getBoolean(new StringBuilder(String.valueOf(SettingsScreen.getSelectedText())).append("lockpack")
							.append(i).append("level").append(level).toString(), true);
				} else {
					packs[i].levels[level].locked = packLockPrefs.getBoolean(new StringBuilder(String.valueOf(SettingsScreen.getSelectedText())).append("lockpack")
							.append(i).append("level").append(level).toString(), false);
				}
			}
		}
	}

	// Reads lines of the form number~name into difficultyNames, from difficulty.txt or, when
	// localized, from the folder named by the language option. The map is rebuilt on every call,
	// and an IOException leaves it as far as it got.
	@SuppressLint("UseSparseArrays")
	private static void loadDifficulties() {
		(difficultyNames = new HashMap<>()).clear();
		try {
			AssetManager assets = appContext.getAssets();
			InputStream stream = !Settings.isLocalized() ? assets.open("difficulty.txt")
					: assets.open(new StringBuilder(String.valueOf(SettingsScreen.menuItems[Settings.languageItem].getSelectedOption())).append("/difficulty.txt").toString());
			InputStreamReader streamReader = new InputStreamReader(stream);
			BufferedReader reader = new BufferedReader(streamReader);
			String separator = new String("~");
			while (true) {
				String line = reader.readLine();
				if (line != null && (line.trim().length() == 0 || line.startsWith("//"))) {
					continue;
				}
				if (line == null) {
					return;
				}
				String[] parts = line.split(separator);
				int difficulty = Integer.parseInt(parts[0]);
				String name = parts[1];
				difficultyNames.put(difficulty, name);
			}
		} catch (IOException e) {}
	}

	// Passes a touch to the buttons visible in the current state. The corner menu buttons get it
	// while the menu is open in game mode 5, and the back button on the level list while the menu
	// is closed. The info buttons get it on screen 3 in mode 1, the help buttons in mode 6, and
	// the rate buttons while the banner shows in mode 1. These groups can overlap, so one touch
	// can reach several.
	public final void onTouch(int action, int x, int y) {
		if (cornerMenuOpen && MainGameScreen.currentMode == 5) {
			settingsButton.handleTouch(x, y, action);
			moreGamesButton.handleTouch(x, y, action);
			helpButton.handleTouch(x, y, action);
		}
		if (packSubMode == 2 && !cornerMenuOpen) {
			backButton.handleTouch(x, y, action);
		}
		if (screenMode == 3 && MainGameScreen.currentMode == 1) {
			packButton.handleTouch(x, y, action);
			packButtonAlt.handleTouch(x, y, action);
			starButton.handleTouch(x, y, action);
		}
		if (MainGameScreen.currentMode == 6) {
			helpPageOneButton.handleTouch(x, y, action);
			helpPageTwoButton.handleTouch(x, y, action);
			helpCloseButton.handleTouch(x, y, action);
		}
		if (MainGameScreen.getMode() == 1 && rateBannerVisible) {
			rateNowButton.handleTouch(x, y, action);
			rateLaterButton.handleTouch(x, y, action);
			rateButton.handleTouch(x, y, action);
		}
	}

	// Draws one frame: the background, the list or panel chosen by screenMode and packSubMode, the
	// corner icons, ticker, divider, lives bar and its animation, the more-games glow, and the
	// rate banner on top. It also advances animations by frame time and can change modes, so it
	// must be called every frame.
	public final void draw(Canvas canvas) {
		BitmapCache.drawImageFlag(canvas, backgroundSrc.left, backgroundSrc.top, backgroundSrc.right, backgroundSrc.bottom, backgroundSrc.radius, false);
		int showBackButton = 0;
		switch (screenMode) {
			case 1:
				switch (packSubMode) {
					case 1:
						packList: {
							// When the scroll to a tapped unlocked pack lands, the level list
							// opens and this frame skips the pack rows. Breaking out of packList
							// still draws the frames and the title.
							if (packScroller.computeScrollOffset()) {
								packScrollY = packScroller.getCurrY();
								if (scrollingToPack && packScrollY == packScroller.getFinalY() && !packs[packIndex].locked) {
									packSubMode = 2;
									// The opened pack gets the levels made from its category's word list, once
									// for each pack and language: after that its last level is a made file.
									if (!new File("/data/data/" + appContext.getPackageName() + "/packfiles/LANG" + SettingsScreen.menuItems[Settings.languageItem].selectedIndex
											+ "_P" + packs[packIndex].number + "_L" + (packs[packIndex].levels.length - 1) + ".txt").exists()) {
										PackFileGenerator.generatePackFiles(appContext);
									}
									// The level list then scrolls up from below to the current
									// level.
									scrollToCurrentLevel();
									break packList;
								}
							}
							int rowY = packScrollY;
							int i = 0;
							while (i < packs.length) {
								String categoryName = packs[i].categoryName;
								// Same overlap test against packArea as the other lists.
								if (rowY <= packArea.bottom && packRowHeight + rowY >= packArea.top) {
									if (packs[i].locked) {
										BitmapCache.drawImageWithPaint(canvas, packSrc.left, packX, rowY, packWidth, packHeight, packPaint);
										if (!hidePackHint) {
											packHintText.drawTextAlpha(canvas, packs[i].description.toUpperCase(), packHintX, packHintY + rowY, packAlpha);
										}
										// Only the first locked pack after an unlocked one gets
										// the hint. Its name moves up 5 units to make room.
										if (unlockHintEnabled && i > 0 && !packs[i - 1].locked) {
											packNameText.drawTextAlpha(canvas, categoryName, packNameX, packNameY + rowY - 5, packAlpha);
											int hintY = rowY + unlockHintYOffset;
											String hintText = "* To unlock this pack...";
											String requirementText = "Complete 50 levels in " + packs[i - 1].categoryName;
											// Alternates between the two hint lines, with a short blank pause after each
											long elapsed = System.currentTimeMillis() - unlockHintTime;
											// For 3000 ms the current text is drawn, from 3000 to
											// 3500 ms nothing is drawn, then the toggle flips and
											// the clock restarts. The toggle picks both the text
											// and the painter.
											if (elapsed < 3000L) {
												if (!unlockHintToggle) {
													hintText = requirementText;
												}
												if (unlockHintToggle) {
													unlockHintCenter.drawBlinkingText(canvas, hintText, 160.0F, hintY);
												} else {
													unlockHint.drawBlinkingText(canvas, hintText, unlockHintX, hintY);
												}
											} else if (elapsed > 3500L) {
												unlockHintToggle = !unlockHintToggle;
												unlockHintTime = System.currentTimeMillis();
											}
										} else {
											packNameText.drawTextAlpha(canvas, categoryName, packNameX, packNameY + rowY, packAlpha);
										}
										BitmapCache.drawCenteredWithPaint(canvas, packIconSrc.left, packX + packIconSrc.top + packIconSrc.bottom / 2,
												packIconSrc.right + rowY + packIconSrc.radius / 2, packIconSrc.bottom, packIconSrc.radius, packPaint);
										// The lock image's x comes from the record. Only its y
										// follows the row.
										BitmapCache.drawImageFlag(canvas, lockSrc.left, lockSrc.top, lockSrc.right + rowY, lockSrc.bottom, lockSrc.radius, true);
									} else {
										BitmapCache.drawImageFlag(canvas, packSrc.left, packX, rowY, packWidth, packHeight, false);
										BitmapCache.drawRegion(canvas, starBarSrc.left, packX + starBarSrc.top, starBarSrc.right + rowY, starBarSrc.bottom, starBarSrc.radius,
												starEmptyUv.left, starEmptyUv.top, starEmptyUv.right, starEmptyUv.bottom);
										// Average stars can be fractional: 2.5 on a 90-wide bar
										// fills 75 units.
										float filledWidth = starBarSrc.bottom / 3.0F * packs[i].averageStars;
										float filledUvWidth = 0.0F + (starFillUv.right - starFillUv.left) / 3.0F * packs[i].averageStars;
										BitmapCache.drawRegion(canvas, starBarSrc.left, packX + starBarSrc.top, starBarSrc.right + rowY, filledWidth, starBarSrc.radius,
												0.0F, starFillUv.top, filledUvWidth, starFillUv.bottom);
										packNameText.drawTextAlpha(canvas, categoryName, packNameX, packNameY + rowY, 255);
										if (!hidePackHint) {
											packHintText.drawTextAlpha(canvas, packs[i].description.toUpperCase(), packHintX, packHintY + rowY, 255);
										}
										// A pack with no score shows its icon. Once scored, it
										// shows a badge with its cleared level count.
										if (packs[i].totalScore == 0) {
											BitmapCache.drawCentered(canvas, packIconSrc.left, packX + packIconSrc.top + packIconSrc.bottom / 2,
													packIconSrc.right + rowY + packIconSrc.radius / 2, packIconSrc.bottom, packIconSrc.radius);
										} else {
											BitmapCache.drawCentered(canvas, starBadgeSrc.left, packX + starBadgeSrc.top + starBadgeSrc.bottom / 2,
													starBadgeSrc.right + rowY + starBadgeSrc.radius / 2, starBadgeSrc.bottom, starBadgeSrc.radius);
											packCountText.drawTextAlpha(canvas, new StringBuilder(String.valueOf(packs[i].clearedLevels)).toString(), starCountX,
													starCountY + rowY, 255);
										}
									}
									// During the scroll to the selected pack, rows after it are
									// not drawn.
									if (scrollingToPack && i == packIndex && !packs[packIndex].locked) {
										break;
									}
								}
								i++;
								rowY = packRowHeight + rowY;
							}
						}
						drawFrames(canvas);
						BitmapCache.drawImageFlag(canvas, packTitleSrc.left, titleBounds.top, titleBounds.right, titleBounds.bottom, titleBounds.radius, true);
						break;
					case 2:
						// The level rows are drawn first, so the two button regions and the header
						// cover rows scrolling under them.
						drawLevels(canvas);
						BitmapCache.drawRegion(canvas, backgroundSrc.left, buttonASrc.top, buttonASrc.right, buttonASrc.bottom, buttonASrc.radius, buttonAUv.left, buttonAUv.top, buttonAUv.right, buttonAUv.bottom);
						BitmapCache.drawRegion(canvas, backgroundSrc.left, buttonBSrc.top, buttonBSrc.right, buttonBSrc.bottom, buttonBSrc.radius, buttonBUv.left, buttonBUv.top, buttonBUv.right, buttonBUv.bottom);
						BitmapCache.drawImageFlag(canvas, packSrc.left, packX, packHeaderY, packWidth, packHeight, true);
						packNameText.drawTextAlpha(canvas, packs[packIndex].categoryName, packNameX, packHeaderY + packNameY, 255);
						if (!hidePackHint) {
							packHintText.drawTextAlpha(canvas, packs[packIndex].description.toUpperCase(), packHintX, packHeaderY + packHintY, 255);
						}
						BitmapCache.drawImageFlag(canvas, packTitleSrc.left, titleBounds.top, titleBounds.right, titleBounds.bottom, titleBounds.radius, true);
						// The back button is drawn again after the overlays further down.
						showBackButton = 1;
						break;
					default:
						showBackButton = 0;
						break;
				}
				break;
			case 2:
				drawQuests(canvas);
				drawFrames(canvas);
				BitmapCache.drawImageFlag(canvas, questTitleSrc.left, titleBounds.top, titleBounds.right, titleBounds.bottom, titleBounds.radius, true);
				break;
			case 3:
				{
					// Info screen: two panel regions, two pack buttons, the frames and the info
					// title, then the swing and star button.
					BitmapCache.drawRegion(canvas, panelSrc.left, panelSrc.top, panelSrc.right, panelSrc.bottom, panelSrc.radius, panelUv.left, panelUv.top, panelUv.right, panelUv.bottom);
					BitmapCache.drawRegion(canvas, panel2Src.left, panel2Src.top, panel2Src.right, panel2Src.bottom, panel2Src.radius, panel2Uv.left, panel2Uv.top, panel2Uv.right, panel2Uv.bottom);
					packButton.draw(canvas);
					packButtonAlt.draw(canvas);
					drawFrames(canvas);
					BitmapCache.drawImageFlag(canvas, infoTitleSrc.left, titleBounds.top, titleBounds.right, titleBounds.bottom, titleBounds.radius, true);
					float swingY = 0.0F;
					float starY;
					// While the slide runs, the swing and the star button drop in from y 0. After
					// it ends, they rest where the layout puts them.
					if (!cornerAnimA.finished) {
						swingY = cornerAnimA.easeBounce(0.0F, swingSrc.right, 5.0F);
						starY = cornerAnimA.easeBounce(0.0F, starButtonSrc.right, 5.0F);
					} else {
						swingY = swingSrc.right;
						starY = starButtonSrc.right;
					}
					BitmapCache.drawImageFlag(canvas, swingSrc.left, swingSrc.top, swingY, swingSrc.bottom, swingSrc.radius, true);
					// The star button follows the same drop as the swing.
					starButton.setPosition(starButtonSrc.top, (int) starY);
					// applySway is called just before the star button and canvas.restore() just
					// after, bracketing that one draw.
					MenuAnimator.applySway(canvas, swingPivotX, swingPivotY, swingAngle);
					starButton.draw(canvas);
					canvas.restore();
					break;
				}
			default:
				break;
		}
		float bannerOffset = 0.0F;
		// Every 5 s the more-games icon animation restarts, unless the corner menu is open. The
		// clock resets either way.
		if (System.currentTimeMillis() - lastBannerAnimTime > 5000L) {
			if (!cornerMenuOpen) {
				bannerAnimA.restart(true);
			}
			lastBannerAnimTime = System.currentTimeMillis();
		}
		// The corner icon animation restarts every 6 s, with no condition.
		if (System.currentTimeMillis() - cornerIconTime > 6000L) {
			cornerAnimB.restart(true);
			cornerIconTime = System.currentTimeMillis();
		}
		// While the menu opens, the icon eases out up to 52 units. Once closed, it bounces back
		// from 52 to 0. At offset 52 the 52-wide icon sits at x 322, y -52, past the top-right
		// corner.
		if (!bannerAnimA.finished && cornerMenuState == 1) {
			bannerOffset = bannerAnimA.easeBackOut(52.0F);
		} else if (bannerAnimA.finished && cornerMenuState == 2) {
			bannerOffset = bannerAnimA.easeBounce(52.0F, 0.0F, 3.0F);
		}
		float iconOffset;
		if (!cornerAnimB.finished) {
			iconOffset = cornerAnimB.easeBackOut(52.0F);
		} else if (cornerAnimB.finished) {
			iconOffset = cornerAnimB.easeBounce(52.0F, 0.0F, 3.0F);
		} else {
			iconOffset = 0.0F;
		}
		// The size uses toPixelX for both sides, so the icon stays square.
		BitmapCache.drawImage(canvas, moreGamesSrc.left, BitmapCache.toPixelX(270.0F + bannerOffset),
				BitmapCache.toPixelY(0.0F - bannerOffset), BitmapCache.toPixelX(52.0F),
				BitmapCache.toPixelX(52.0F));
		if (cornerIconEnabled) {
			// The corner icon moves diagonally up and left by the same offset.
			BitmapCache.drawImage(canvas, cornerIconSrc.left, BitmapCache.toPixelX(0.0F - iconOffset),
					BitmapCache.toPixelY(0.0F - iconOffset), BitmapCache.toPixelX(52.0F),
					BitmapCache.toPixelX(52.0F));
		}
		if (tickerText != null) {
			float textWidth = BitmapCache.scaleX(tickerLabel.measureWidth(tickerText));
			if (tickerText != null && tickerText.length() != 0) {
				// Two copies of the ticker text scroll left and leapfrog each other
				tickerX -= ScrollAnimator.getFrameTime() * 0.03F;
				tickerX2 -= ScrollAnimator.getFrameTime() * 0.03F;
				// A copy fully past the left edge restarts at 320 if the other copy's end is
				// already on screen, or else just behind the other with the gap. For example, with
				// width 400, gap 60 and tickerX2 at 100, the leaving copy is set to 100 + 400 + 60
				// = 560.
				if (tickerX < 0.0F - textWidth) {
					if (tickerX2 + textWidth < 320.0F) {
						tickerX = 320.0F;
					} else {
						tickerX = tickerX2 + textWidth + tickerGap;
					}
				}
				if (tickerX2 < 0.0F - textWidth) {
					if (tickerX + textWidth < 320.0F) {
						tickerX2 = 320.0F;
					} else {
						tickerX2 = textWidth + tickerX + tickerGap;
					}
				}
				tickerLabel.drawText(canvas, tickerText, tickerX, tickerY);
				tickerLabel.drawText(canvas, tickerText, tickerX2, tickerY);
			}
		}
		if (showBackButton != 0) {
			backButton.draw(canvas);
		}
		// A settings change reloads categories and resets indexes and scroll, then the flag is
		// cleared.
		if (SettingsScreen.needsRefresh) {
			reset();
			SettingsScreen.needsRefresh = false;
		}
		BitmapCache.drawImageFlag(canvas, dividerSrc.left, dividerSrc.top, dividerSrc.right, dividerSrc.bottom, dividerSrc.radius, true);
		if (livesEnabled) {
			// lifePulse grows by frame time / 100 each frame, about 0.16 at 16 ms frames, and
			// wraps past 5, roughly every half second.
			float pulseStep = ScrollAnimator.getFrameTime() / 100.0F;
			BitmapCache.drawImageFlag(canvas, livesBarSrc.left, livesBarSrc.top, livesBarSrc.right, livesBarSrc.bottom, livesBarSrc.radius, true);
			int iconRes = lifeIconSrc.left;
			float iconX = lifeIconSrc.top;
			float iconCenterX = lifeIconSrc.bottom / 2.0F + iconX;
			float iconY = lifeIconSrc.right;
			float iconCenterY = lifeIconSrc.radius / 2.0F + iconY;
			float iconWidth = lifeIconSrc.bottom;
			float pulsedWidth = lifePulse + iconWidth;
			float iconHeight = lifeIconSrc.radius;
			BitmapCache.drawCentered(canvas, iconRes, iconCenterX, iconCenterY, pulsedWidth, lifePulse + iconHeight);
			BitmapCache.drawImageFlag(canvas, livesOverlaySrc.left, livesOverlaySrc.top, livesOverlaySrc.right, livesOverlaySrc.bottom, livesOverlaySrc.radius, true);
			lifePulse += pulseStep;
			if (lifePulse > 5.0F) {
				lifePulse = 0.0F;
			}
			// On the level list, the icon flies along the curve for about one second, then the
			// game switches to mode 3 with subMode 2. Anywhere else, PowerHud.consumePower runs at
			// once with no flight.
			if (lifeAnimating) {
				if (packSubMode == 2) {
					float step = ScrollAnimator.getFrameTime() / 1000.0F;
					// Quadratic Bezier path from the lives icon towards the target
					float lifeX = (1.0F - lifeAnimProgress) * (1.0F - lifeAnimProgress) * lifeIconSrc.top + 2.0F * (1.0F - lifeAnimProgress) * lifeAnimProgress * 280.0F + lifeAnimProgress * lifeAnimProgress * 142.0F;
					float lifeY = (1.0F - lifeAnimProgress) * (1.0F - lifeAnimProgress) * lifeIconSrc.right + 2.0F * (1.0F - lifeAnimProgress) * lifeAnimProgress * 140.0F + lifeAnimProgress * lifeAnimProgress * animTargetY;
					System.out.println("X=" + lifeX + "//y=" + lifeY + "//anim=" + animTargetY);
					BitmapCache.drawImageFlag(canvas, lifeIconSrc.left, lifeX, lifeY, lifeIconSrc.bottom, lifeIconSrc.radius, true);
					lifeText.drawText(canvas, "-1", lifeX + lifeIconSrc.bottom / 2 - 1.0F, lifeY + lifeIconSrc.radius / 2 + 2.0F);
					lifeAnimProgress += step;
					if (lifeAnimProgress >= 1.0F) {
						lifeAnimProgress = 0.0F;
						lifeAnimating = false;
						MainGameScreen.subMode = 2;
						MainGameScreen.setMode(3);
					}
				} else {
					PowerHud.consumePower();
					lifeAnimProgress = 0.0F;
					lifeAnimating = false;
				}
			}
		}
		// Glow size is the base size plus |sin(angle)| times the delta, so it peaks at 90 degrees.
		// At 180 degrees per 1200 ms there is one pulse every 1.2 s.
		if (moreGamesDue && !outerAnimSeen) {
			pulseAngle %= 360.0F;
			glowWidth = (float) (moreGamesGlowSrc.bottom + Math.abs(Math.sin(Math.toRadians(pulseAngle))) * moreGamesWidthDelta);
			glowHeight = (float) (moreGamesGlowSrc.radius + Math.abs(Math.sin(Math.toRadians(pulseAngle))) * moreGamesHeightDelta);
			BitmapCache.drawCentered(canvas, moreGamesGlowSrc.left, moreGamesGlowSrc.top, moreGamesGlowSrc.right, glowWidth, glowHeight);
			pulseAngle += 180.0F * ScrollAnimator.getFrameTime() / 1200.0F;
		}
		if (rateBannerVisible) {
			// Black at alpha 200 dims everything drawn so far under the banner.
			canvas.drawColor(Color.argb(200, 0, 0, 0));
			// The banner x follows the slide. The second computeScrollOffset below is false once
			// the slide is done, so the buttons appear only after it ends.
			if (rateBannerScroller.computeScrollOffset()) {
				rateBannerSrc.top = rateBannerScroller.getCurrX();
			}
			BitmapCache.drawImageFlag(canvas, rateBannerSrc.left, rateBannerSrc.top, rateBannerSrc.right, rateBannerSrc.bottom, rateBannerSrc.radius, true);
			if (!rateBannerScroller.computeScrollOffset()) {
				rateNowButton.draw(canvas);
				rateLaterButton.draw(canvas);
				rateButton.draw(canvas);
				if (rateChecked) {
					BitmapCache.drawImageFlag(canvas, rateCheckSrc.left, rateCheckSrc.top, rateCheckSrc.right, rateCheckSrc.bottom, rateCheckSrc.radius, true);
				}
			}
		}
	}

	// Reads the menu layout records from the reader in a fixed order. Each record is the next line
	// that is neither blank nor starting with //, split on ~. Image fields hold a file name whose
	// part before the first '.' is looked up as a drawable. Only IOException is caught, so a
	// record missing at end of stream or a field that is not a number ends the load with an
	// unchecked exception.
	public final void loadLayout(BufferedReader reader, Context context) {
		String separator = new String("~");
		try {
			String backgroundLine;
			do {
				backgroundLine = reader.readLine();
			} while (backgroundLine != null && (backgroundLine.trim().length() == 0 || backgroundLine.startsWith("//")));
			// Background record: file~x~y~width~height. The background's drawable also supplies
			// the frame and button regions.
			String[] backgroundParts = backgroundLine.split(separator);
			backgroundSrc.left = context.getResources()
					.getIdentifier(backgroundParts[0].substring(0, backgroundParts[0].indexOf(46)), "drawable", context.getPackageName());
			// The divider record follows with the same five fields.
			backgroundSrc.top = Integer.parseInt(backgroundParts[1]);
			backgroundSrc.right = Integer.parseInt(backgroundParts[2]);
			backgroundSrc.bottom = Integer.parseInt(backgroundParts[3]);
			backgroundSrc.radius = Integer.parseInt(backgroundParts[4]);
			String dividerLine;
			do {
				dividerLine = reader.readLine();
			} while (dividerLine != null && (dividerLine.trim().length() == 0 || dividerLine.startsWith("//")));
			String[] dividerParts = dividerLine.split(separator);
			dividerSrc.left = context.getResources()
					.getIdentifier(dividerParts[0].substring(0, dividerParts[0].indexOf(46)), "drawable", context.getPackageName());
			dividerSrc.top = Integer.parseInt(dividerParts[1]);
			dividerSrc.right = Integer.parseInt(dividerParts[2]);
			dividerSrc.bottom = Integer.parseInt(dividerParts[3]);
			dividerSrc.radius = Integer.parseInt(dividerParts[4]);
			String localeLine;
			do {
				localeLine = reader.readLine();
			} while (localeLine != null && (localeLine.trim().length() == 0 || localeLine.startsWith("//")));
			String[] localeParts = localeLine.split(separator);
			// A localized layout also gives the language menu index. Otherwise the language
			// settings are left as they were.
			boolean localized = Boolean.parseBoolean(localeParts[0]);
			if (localized) {
				Settings.languageItem = Integer.parseInt(localeParts[1]);
				Settings.setLocalized(localized);
			}
			String extraLevelsLine;
			do {
				extraLevelsLine = reader.readLine();
			} while (extraLevelsLine != null && (extraLevelsLine.trim().length() == 0 || extraLevelsLine.startsWith("//")));
			String[] extraLevelsParts = extraLevelsLine.split(separator);
			// When enabled, the second field is the number of placeholder level rows.
			if (Boolean.parseBoolean(extraLevelsParts[0])) {
				Settings.enableExtraLevels();
				extraLevelCount = Integer.parseInt(extraLevelsParts[1]);
			}
			String titleLine;
			do {
				titleLine = reader.readLine();
			} while (titleLine != null && (titleLine.trim().length() == 0 || titleLine.startsWith("//")));
			// Title bounds, x~y~width~height, shared by the pack, quest and info titles.
			String[] titleParts = titleLine.split(separator);
			titleBounds.top = Integer.parseInt(titleParts[0]);
			titleBounds.right = Integer.parseInt(titleParts[1]);
			titleBounds.bottom = Integer.parseInt(titleParts[2]);
			titleBounds.radius = Integer.parseInt(titleParts[3]);
			String frameLine;
			do {
				frameLine = reader.readLine();
			} while (frameLine != null && (frameLine.trim().length() == 0 || frameLine.startsWith("//")));
			// Frame and button records: x~y~width~height, then four uv floats into the background
			// image.
			String[] frameParts = frameLine.split(separator);
			frameSrc.top = Integer.parseInt(frameParts[0]);
			frameSrc.right = Integer.parseInt(frameParts[1]);
			frameSrc.bottom = Integer.parseInt(frameParts[2]);
			frameSrc.radius = Integer.parseInt(frameParts[3]);
			frameUv.left = Float.parseFloat(frameParts[4]);
			frameUv.top = Float.parseFloat(frameParts[5]);
			frameUv.right = Float.parseFloat(frameParts[6]);
			frameUv.bottom = Float.parseFloat(frameParts[7]);
			String frame2Line;
			do {
				frame2Line = reader.readLine();
			} while (frame2Line != null && (frame2Line.trim().length() == 0 || frame2Line.startsWith("//")));
			String[] frame2Parts = frame2Line.split(separator);
			frame2Src.top = Integer.parseInt(frame2Parts[0]);
			frame2Src.right = Integer.parseInt(frame2Parts[1]);
			frame2Src.bottom = Integer.parseInt(frame2Parts[2]);
			frame2Src.radius = Integer.parseInt(frame2Parts[3]);
			frame2Uv.left = Float.parseFloat(frame2Parts[4]);
			frame2Uv.top = Float.parseFloat(frame2Parts[5]);
			frame2Uv.right = Float.parseFloat(frame2Parts[6]);
			frame2Uv.bottom = Float.parseFloat(frame2Parts[7]);
			String buttonALine;
			do {
				buttonALine = reader.readLine();
			} while (buttonALine != null && (buttonALine.trim().length() == 0 || buttonALine.startsWith("//")));
			String[] buttonAParts = buttonALine.split(separator);
			buttonASrc.top = Integer.parseInt(buttonAParts[0]);
			buttonASrc.right = Integer.parseInt(buttonAParts[1]);
			buttonASrc.bottom = Integer.parseInt(buttonAParts[2]);
			buttonASrc.radius = Integer.parseInt(buttonAParts[3]);
			buttonAUv.left = Float.parseFloat(buttonAParts[4]);
			buttonAUv.top = Float.parseFloat(buttonAParts[5]);
			buttonAUv.right = Float.parseFloat(buttonAParts[6]);
			buttonAUv.bottom = Float.parseFloat(buttonAParts[7]);
			String buttonBLine;
			do {
				buttonBLine = reader.readLine();
			} while (buttonBLine != null && (buttonBLine.trim().length() == 0 || buttonBLine.startsWith("//")));
			String[] buttonBParts = buttonBLine.split(separator);
			buttonBSrc.top = Integer.parseInt(buttonBParts[0]);
			buttonBSrc.right = Integer.parseInt(buttonBParts[1]);
			buttonBSrc.bottom = Integer.parseInt(buttonBParts[2]);
			buttonBSrc.radius = Integer.parseInt(buttonBParts[3]);
			buttonBUv.left = Float.parseFloat(buttonBParts[4]);
			buttonBUv.top = Float.parseFloat(buttonBParts[5]);
			buttonBUv.right = Float.parseFloat(buttonBParts[6]);
			buttonBUv.bottom = Float.parseFloat(buttonBParts[7]);
			String livesLine;
			do {
				livesLine = reader.readLine();
			} while (livesLine != null && (livesLine.trim().length() == 0 || livesLine.startsWith("//")));
			String[] livesParts = livesLine.split(separator);
			// Lives record: a flag and the lives area, then the bar, life icon and overlay, each
			// as file~x~y~width~height. The other fields are read only when the flag is true.
			if (livesEnabled = Boolean.parseBoolean(livesParts[0])) {
				livesArea.left = Integer.parseInt(livesParts[1]);
				livesArea.top = Integer.parseInt(livesParts[2]);
				livesArea.right = Integer.parseInt(livesParts[3]);
				livesArea.bottom = Integer.parseInt(livesParts[4]);
				livesBarSrc.left = context.getResources()
						.getIdentifier(livesParts[5].substring(0, livesParts[5].indexOf(46)), "drawable", context.getPackageName());
				livesBarSrc.top = Integer.parseInt(livesParts[6]);
				livesBarSrc.right = Integer.parseInt(livesParts[7]);
				livesBarSrc.bottom = Integer.parseInt(livesParts[8]);
				livesBarSrc.radius = Integer.parseInt(livesParts[9]);
				lifeIconSrc.left = context.getResources()
						.getIdentifier(livesParts[10].substring(0, livesParts[10].indexOf(46)), "drawable", context.getPackageName());
				lifeIconSrc.top = Integer.parseInt(livesParts[11]);
				lifeIconSrc.right = Integer.parseInt(livesParts[12]);
				lifeIconSrc.bottom = Integer.parseInt(livesParts[13]);
				lifeIconSrc.radius = Integer.parseInt(livesParts[14]);
				livesOverlaySrc.left = context.getResources()
						.getIdentifier(livesParts[15].substring(0, livesParts[15].indexOf(46)), "drawable", context.getPackageName());
				livesOverlaySrc.top = Integer.parseInt(livesParts[16]);
				livesOverlaySrc.right = Integer.parseInt(livesParts[17]);
				livesOverlaySrc.bottom = Integer.parseInt(livesParts[18]);
				livesOverlaySrc.radius = Integer.parseInt(livesParts[19]);
			}
			String lifeFontLine;
			do {
				lifeFontLine = reader.readLine();
			} while (lifeFontLine != null && (lifeFontLine.trim().length() == 0 || lifeFontLine.startsWith("//")));
			String[] lifeFontParts = lifeFontLine.split(separator);
			// livesEnabled is assigned again from this line's flag, and this value is the one draw
			// uses.
			if (livesEnabled = Boolean.parseBoolean(lifeFontParts[0])) {
				ImageInfo lifeFont = new ImageInfo();
				lifeFont.name = lifeFontParts[1];
				lifeFont.scale = Integer.parseInt(lifeFontParts[2]);
				// Font records: name, integer size, RGB fill, a float and an ARGB stroke color,
				// carried here in ImageInfo's width, scale, alpha and height fields. A stroke
				// color with alpha 0 disables the stroke.
				lifeFont.width = Color.rgb(Integer.parseInt(lifeFontParts[3]), Integer.parseInt(lifeFontParts[4]), Integer.parseInt(lifeFontParts[5]));
				lifeFont.alpha = Float.parseFloat(lifeFontParts[6]);
				lifeFont.height = Color.argb(Integer.parseInt(lifeFontParts[7]), Integer.parseInt(lifeFontParts[8]), Integer.parseInt(lifeFontParts[9]),
						Integer.parseInt(lifeFontParts[10]));
				lifeText = new TextPainter(context, lifeFont.name, lifeFont.scale, lifeFont.width, lifeFont.alpha, lifeFont.height, 0);
				if (Color.alpha(lifeFont.height) == 0) {
					lifeText.disableStroke();
				}
			}
			String cornerIconLine;
			do {
				cornerIconLine = reader.readLine();
			} while (cornerIconLine != null && (cornerIconLine.trim().length() == 0 || cornerIconLine.startsWith("//")));
			String[] cornerIconParts = cornerIconLine.split(separator);
			// Corner icon record: flag, area, then file~x~y~width~height, read only when the flag
			// is true.
			if (cornerIconEnabled = Boolean.parseBoolean(cornerIconParts[0])) {
				cornerIconArea.left = Integer.parseInt(cornerIconParts[1]);
				cornerIconArea.top = Integer.parseInt(cornerIconParts[2]);
				cornerIconArea.right = Integer.parseInt(cornerIconParts[3]);
				cornerIconArea.bottom = Integer.parseInt(cornerIconParts[4]);
				cornerIconSrc.left = context.getResources()
						.getIdentifier(cornerIconParts[5].substring(0, cornerIconParts[5].indexOf(46)), "drawable", context.getPackageName());
				cornerIconSrc.top = Integer.parseInt(cornerIconParts[6]);
				cornerIconSrc.right = Integer.parseInt(cornerIconParts[7]);
				cornerIconSrc.bottom = Integer.parseInt(cornerIconParts[8]);
				cornerIconSrc.radius = Integer.parseInt(cornerIconParts[9]);
			}
			String hideHintLine;
			do {
				hideHintLine = reader.readLine();
			} while (hideHintLine != null && (hideHintLine.trim().length() == 0 || hideHintLine.startsWith("//")));
			// When true, pack descriptions are not drawn on pack rows or the pack header.
			hidePackHint = Boolean.parseBoolean(hideHintLine.split(separator)[0]);
			String unlockHintLine;
			do {
				unlockHintLine = reader.readLine();
			} while (unlockHintLine != null && (unlockHintLine.trim().length() == 0 || unlockHintLine.startsWith("//")));
			String[] unlockHintParts = unlockHintLine.split(separator);
			// Unlock hint record: flag, x, y offset from the row, then a font record. Both hint
			// painters use that font, with different last constructor arguments.
			unlockHintEnabled = Boolean.parseBoolean(unlockHintParts[0]);
			if (unlockHintEnabled) {
				unlockHintX = Integer.parseInt(unlockHintParts[1]);
				unlockHintYOffset = Integer.parseInt(unlockHintParts[2]);
				ImageInfo hintFont = new ImageInfo();
				hintFont.name = unlockHintParts[3];
				hintFont.scale = Integer.parseInt(unlockHintParts[4]);
				hintFont.width = Color.rgb(Integer.parseInt(unlockHintParts[5]), Integer.parseInt(unlockHintParts[6]), Integer.parseInt(unlockHintParts[7]));
				hintFont.alpha = Float.parseFloat(unlockHintParts[8]);
				hintFont.height = Color.argb(Integer.parseInt(unlockHintParts[9]), Integer.parseInt(unlockHintParts[10]), Integer.parseInt(unlockHintParts[11]),
						Integer.parseInt(unlockHintParts[12]));
				unlockHintCenter = new BlinkingText(context, hintFont.name, hintFont.scale, hintFont.width, hintFont.alpha, hintFont.height, 1);
				unlockHint = new BlinkingText(context, hintFont.name, hintFont.scale, hintFont.width, hintFont.alpha, hintFont.height, 2);
				if (Color.alpha(hintFont.height) == 0) {
					unlockHintCenter.disableStroke();
				}
				// Both hint painters get the same blink colors and 250 ms setting.
				unlockHintCenter.setBlinkConfig(Color.rgb(113, 213, 255), -256, 250L);
				if (Color.alpha(hintFont.height) == 0) {
					unlockHint.disableStroke();
				}
				unlockHint.setBlinkConfig(Color.rgb(113, 213, 255), -256, 250L);
			}
			String backLine;
			do {
				backLine = reader.readLine();
			} while (backLine != null && (backLine.trim().length() == 0 || backLine.startsWith("//")));
			String[] backParts = backLine.split(separator);
			backSrc.left = context.getResources()
					.getIdentifier(backParts[0].substring(0, backParts[0].indexOf(46)), "drawable", context.getPackageName());
			backSrc.top = Integer.parseInt(backParts[1]);
			backSrc.right = Integer.parseInt(backParts[2]);
			backSrc.bottom = Integer.parseInt(backParts[3]);
			backSrc.radius = Integer.parseInt(backParts[4]);
			String tickerYLine;
			do {
				tickerYLine = reader.readLine();
			} while (tickerYLine != null && (tickerYLine.trim().length() == 0 || tickerYLine.startsWith("//")));
			// Baseline y of the ticker text.
			tickerY = Integer.parseInt(tickerYLine.split(separator)[0]);
			String packTitleLine;
			do {
				packTitleLine = reader.readLine();
			} while (packTitleLine != null && (packTitleLine.trim().length() == 0 || packTitleLine.startsWith("//")));
			String[] packTitleParts = packTitleLine.split(separator);
			packTitleSrc.left = context.getResources()
					.getIdentifier(packTitleParts[0].substring(0, packTitleParts[0].indexOf(46)), "drawable", context.getPackageName());
			packTitleArea.left = Integer.parseInt(packTitleParts[1]);
			packTitleArea.top = Integer.parseInt(packTitleParts[2]);
			packTitleArea.right = Integer.parseInt(packTitleParts[3]);
			packTitleArea.bottom = Integer.parseInt(packTitleParts[4]);
			// The title images take their width and height from the title bounds.
			packTitleSrc.bottom = titleBounds.bottom;
			packTitleSrc.radius = titleBounds.radius;
			String packLine;
			do {
				packLine = reader.readLine();
			} while (packLine != null && (packLine.trim().length() == 0 || packLine.startsWith("//")));
			String[] packParts = packLine.split(separator);
			packSrc.left = context.getResources()
					.getIdentifier(packParts[0].substring(0, packParts[0].indexOf(46)), "drawable", context.getPackageName());
			// Pack row record: file~width~height~x. The row's y comes from the scroll.
			packSrc.bottom = Integer.parseInt(packParts[1]);
			packSrc.radius = Integer.parseInt(packParts[2]);
			packX = Integer.parseInt(packParts[3]);
			String starBadgeLine;
			do {
				starBadgeLine = reader.readLine();
			} while (starBadgeLine != null && (starBadgeLine.trim().length() == 0 || starBadgeLine.startsWith("//")));
			String[] starBadgeParts = starBadgeLine.split(separator);
			starBadgeSrc.left = context.getResources()
					.getIdentifier(starBadgeParts[0].substring(0, starBadgeParts[0].indexOf(46)), "drawable", context.getPackageName());
			// Badge and pack icon positions are offsets from packX and the row y.
			starBadgeSrc.top = Integer.parseInt(starBadgeParts[1]);
			starBadgeSrc.right = Integer.parseInt(starBadgeParts[2]);
			starBadgeSrc.bottom = Integer.parseInt(starBadgeParts[3]);
			starBadgeSrc.radius = Integer.parseInt(starBadgeParts[4]);
			String packIconLine;
			do {
				packIconLine = reader.readLine();
			} while (packIconLine != null && (packIconLine.trim().length() == 0 || packIconLine.startsWith("//")));
			String[] packIconParts = packIconLine.split(separator);
			packIconSrc.left = context.getResources()
					.getIdentifier(packIconParts[0].substring(0, packIconParts[0].indexOf(46)), "drawable", context.getPackageName());
			packIconSrc.top = Integer.parseInt(packIconParts[1]);
			packIconSrc.right = Integer.parseInt(packIconParts[2]);
			packIconSrc.bottom = Integer.parseInt(packIconParts[3]);
			packIconSrc.radius = Integer.parseInt(packIconParts[4]);
			String lockLine;
			do {
				lockLine = reader.readLine();
			} while (lockLine != null && (lockLine.trim().length() == 0 || lockLine.startsWith("//")));
			String[] lockParts = lockLine.split(separator);
			lockSrc.left = context.getResources()
					.getIdentifier(lockParts[0].substring(0, lockParts[0].indexOf(46)), "drawable", context.getPackageName());
			lockSrc.top = Integer.parseInt(lockParts[1]);
			lockSrc.right = Integer.parseInt(lockParts[2]);
			lockSrc.bottom = Integer.parseInt(lockParts[3]);
			lockSrc.radius = Integer.parseInt(lockParts[4]);
			String packTextLine;
			do {
				packTextLine = reader.readLine();
			} while (packTextLine != null && (packTextLine.trim().length() == 0 || packTextLine.startsWith("//")));
			String[] packTextParts = packTextLine.split(separator);
			// Pack text offsets are relative to packX and the row top: name, description and
			// cleared count, each as x and y.
			packNameX = Integer.parseInt(packTextParts[0]);
			packNameY = Integer.parseInt(packTextParts[1]);
			packHintX = Integer.parseInt(packTextParts[2]);
			packHintY = Integer.parseInt(packTextParts[3]);
			starCountX = Integer.parseInt(packTextParts[4]);
			starCountY = Integer.parseInt(packTextParts[5]);
			String starBarLine;
			do {
				starBarLine = reader.readLine();
			} while (starBarLine != null && (starBarLine.trim().length() == 0 || starBarLine.startsWith("//")));
			String[] starBarParts = starBarLine.split(separator);
			starBarSrc.left = context.getResources()
					.getIdentifier(starBarParts[0].substring(0, starBarParts[0].indexOf(46)), "drawable", context.getPackageName());
			starBarSrc.top = Integer.parseInt(starBarParts[1]);
			starBarSrc.right = Integer.parseInt(starBarParts[2]);
			starBarSrc.bottom = Integer.parseInt(starBarParts[3]);
			starBarSrc.radius = Integer.parseInt(starBarParts[4]);
			String starFillLine;
			do {
				starFillLine = reader.readLine();
			} while (starFillLine != null && (starFillLine.trim().length() == 0 || starFillLine.startsWith("//")));
			String[] starFillParts = starFillLine.split(separator);
			starFillUv.left = Float.parseFloat(starFillParts[0]);
			starFillUv.top = Float.parseFloat(starFillParts[1]);
			starFillUv.right = Float.parseFloat(starFillParts[2]);
			starFillUv.bottom = Float.parseFloat(starFillParts[3]);
			String starEmptyLine;
			do {
				starEmptyLine = reader.readLine();
			} while (starEmptyLine != null && (starEmptyLine.trim().length() == 0 || starEmptyLine.startsWith("//")));
			String[] starEmptyParts = starEmptyLine.split(separator);
			starEmptyUv.left = Float.parseFloat(starEmptyParts[0]);
			starEmptyUv.top = Float.parseFloat(starEmptyParts[1]);
			starEmptyUv.right = Float.parseFloat(starEmptyParts[2]);
			starEmptyUv.bottom = Float.parseFloat(starEmptyParts[3]);
			String packAlphaLine;
			do {
				packAlphaLine = reader.readLine();
			} while (packAlphaLine != null && (packAlphaLine.trim().length() == 0 || packAlphaLine.startsWith("//")));
			// Alpha for locked pack rows.
			packAlpha = Integer.parseInt(packAlphaLine.split(separator)[0]);
			String packAreaLine;
			do {
				packAreaLine = reader.readLine();
			} while (packAreaLine != null && (packAreaLine.trim().length() == 0 || packAreaLine.startsWith("//")));
			String[] packAreaParts = packAreaLine.split(separator);
			// Visible band of the pack and quest lists, then the pack row pitch.
			packArea.left = Integer.parseInt(packAreaParts[0]);
			packArea.top = Integer.parseInt(packAreaParts[1]);
			packArea.right = Integer.parseInt(packAreaParts[2]);
			packArea.bottom = Integer.parseInt(packAreaParts[3]);
			String packRowLine;
			do {
				packRowLine = reader.readLine();
			} while (packRowLine != null && (packRowLine.trim().length() == 0 || packRowLine.startsWith("//")));
			packRowHeight = Integer.parseInt(packRowLine.split(separator)[0]);
			String levelLine;
			do {
				levelLine = reader.readLine();
			} while (levelLine != null && (levelLine.trim().length() == 0 || levelLine.startsWith("//")));
			String[] levelParts = levelLine.split(separator);
			levelSrc.left = context.getResources()
					.getIdentifier(levelParts[0].substring(0, levelParts[0].indexOf(46)), "drawable", context.getPackageName());
			// Level row record: file~width~height~x.
			levelSrc.bottom = Integer.parseInt(levelParts[1]);
			levelSrc.radius = Integer.parseInt(levelParts[2]);
			levelX = Integer.parseInt(levelParts[3]);
			String levelAlphaLine;
			do {
				levelAlphaLine = reader.readLine();
			} while (levelAlphaLine != null && (levelAlphaLine.trim().length() == 0 || levelAlphaLine.startsWith("//")));
			lockedLevelAlpha = Integer.parseInt(levelAlphaLine.split(separator)[0]);
			String levelTextLine;
			do {
				levelTextLine = reader.readLine();
			} while (levelTextLine != null && (levelTextLine.trim().length() == 0 || levelTextLine.startsWith("//")));
			String[] levelTextParts = levelTextLine.split(separator);
			// Level text offsets are relative to the row top: the LEVEL label and number, then the
			// SCORE label and value.
			levelLabelX = Integer.parseInt(levelTextParts[0]);
			levelLabelY = Integer.parseInt(levelTextParts[1]);
			levelNumX = Integer.parseInt(levelTextParts[2]);
			levelNumY = Integer.parseInt(levelTextParts[3]);
			String scoreTextLine;
			do {
				scoreTextLine = reader.readLine();
			} while (scoreTextLine != null && (scoreTextLine.trim().length() == 0 || scoreTextLine.startsWith("//")));
			String[] scoreTextParts = scoreTextLine.split(separator);
			scoreLabelX = Integer.parseInt(scoreTextParts[0]);
			scoreLabelY = Integer.parseInt(scoreTextParts[1]);
			scoreValueX = Integer.parseInt(scoreTextParts[2]);
			scoreValueY = Integer.parseInt(scoreTextParts[3]);
			String levelStarBarLine;
			do {
				levelStarBarLine = reader.readLine();
			} while (levelStarBarLine != null && (levelStarBarLine.trim().length() == 0 || levelStarBarLine.startsWith("//")));
			String[] levelStarBarParts = levelStarBarLine.split(separator);
			levelStarBarSrc.left = context.getResources()
					.getIdentifier(levelStarBarParts[0].substring(0, levelStarBarParts[0].indexOf(46)), "drawable", context.getPackageName());
			// The star bar's x is an offset from levelX, and its y an offset from the row.
			levelStarBarSrc.top = Integer.parseInt(levelStarBarParts[1]);
			levelStarBarSrc.right = Integer.parseInt(levelStarBarParts[2]);
			levelStarBarSrc.bottom = Integer.parseInt(levelStarBarParts[3]);
			levelStarBarSrc.radius = Integer.parseInt(levelStarBarParts[4]);
			String levelListEndLine;
			do {
				levelListEndLine = reader.readLine();
			} while (levelListEndLine != null && (levelListEndLine.trim().length() == 0 || levelListEndLine.startsWith("//")));
			String[] levelListEndParts = levelListEndLine.split(separator);
			levelListEndSrc.left = context.getResources()
					.getIdentifier(levelListEndParts[0].substring(0, levelListEndParts[0].indexOf(46)), "drawable", context.getPackageName());
			String levelRowLine;
			do {
				levelRowLine = reader.readLine();
			} while (levelRowLine != null && (levelRowLine.trim().length() == 0 || levelRowLine.startsWith("//")));
			// Level row pitch, then the visible band of the level list.
			levelRowHeight = Integer.parseInt(levelRowLine.split(separator)[0]);
			String levelAreaLine;
			do {
				levelAreaLine = reader.readLine();
			} while (levelAreaLine != null && (levelAreaLine.trim().length() == 0 || levelAreaLine.startsWith("//")));
			String[] levelAreaParts = levelAreaLine.split(separator);
			levelArea.left = Integer.parseInt(levelAreaParts[0]);
			levelArea.top = Integer.parseInt(levelAreaParts[1]);
			levelArea.right = Integer.parseInt(levelAreaParts[2]);
			levelArea.bottom = Integer.parseInt(levelAreaParts[3]);
			String questTitleLine;
			do {
				questTitleLine = reader.readLine();
			} while (questTitleLine != null && (questTitleLine.trim().length() == 0 || questTitleLine.startsWith("//")));
			String[] questTitleParts = questTitleLine.split(separator);
			questTitleSrc.left = context.getResources()
					.getIdentifier(questTitleParts[0].substring(0, questTitleParts[0].indexOf(46)), "drawable", context.getPackageName());
			questTitleArea.left = Integer.parseInt(questTitleParts[1]);
			questTitleArea.top = Integer.parseInt(questTitleParts[2]);
			questTitleArea.right = Integer.parseInt(questTitleParts[3]);
			questTitleArea.bottom = Integer.parseInt(questTitleParts[4]);
			questTitleSrc.bottom = titleBounds.bottom;
			// The quest and info title heights are taken from the pack title area.
			questTitleSrc.radius = packTitleArea.height();
			String questLine;
			do {
				questLine = reader.readLine();
			} while (questLine != null && (questLine.trim().length() == 0 || questLine.startsWith("//")));
			String[] questParts = questLine.split(separator);
			questSrc.left = context.getResources()
					.getIdentifier(questParts[0].substring(0, questParts[0].indexOf(46)), "drawable", context.getPackageName());
			// Quest row record: file~width~height~x. The check mark adds its x and a y offset
			// within the row.
			questSrc.bottom = Integer.parseInt(questParts[1]);
			questSrc.radius = Integer.parseInt(questParts[2]);
			questX = Integer.parseInt(questParts[3]);
			String questCheckLine;
			do {
				questCheckLine = reader.readLine();
			} while (questCheckLine != null && (questCheckLine.trim().length() == 0 || questCheckLine.startsWith("//")));
			String[] questCheckParts = questCheckLine.split(separator);
			questCheckSrc.left = context.getResources()
					.getIdentifier(questCheckParts[0].substring(0, questCheckParts[0].indexOf(46)), "drawable", context.getPackageName());
			questCheckSrc.bottom = Integer.parseInt(questCheckParts[1]);
			questCheckSrc.radius = Integer.parseInt(questCheckParts[2]);
			questCheckX = Integer.parseInt(questCheckParts[3]);
			questCheckOffset = Integer.parseInt(questCheckParts[4]);
			String questRowLine;
			do {
				questRowLine = reader.readLine();
			} while (questRowLine != null && (questRowLine.trim().length() == 0 || questRowLine.startsWith("//")));
			String[] questRowParts = questRowLine.split(separator);
			// Quest row pitch, title y within the row and top offset of the description box.
			questRowHeight = Integer.parseInt(questRowParts[0]);
			questTextY = Integer.parseInt(questRowParts[1]);
			questRectTopOffset = Integer.parseInt(questRowParts[2]);
			String questTextLine;
			do {
				questTextLine = reader.readLine();
			} while (questTextLine != null && (questTextLine.trim().length() == 0 || questTextLine.startsWith("//")));
			String[] questTextParts = questTextLine.split(separator);
			questTextX = Integer.parseInt(questTextParts[0]);
			// These are converted to pixels here, since drawQuests writes them into a pixel Rect.
			// Field 1 is the right edge and field 2 the left.
			questRectRight = BitmapCache.toPixelX(Integer.parseInt(questTextParts[1]));
			questRectLeft = BitmapCache.toPixelX(Integer.parseInt(questTextParts[2]));
			String questIconLine;
			do {
				questIconLine = reader.readLine();
			} while (questIconLine != null && (questIconLine.trim().length() == 0 || questIconLine.startsWith("//")));
			String[] questIconParts = questIconLine.split(separator);
			// Quest icon size and its offset within the row.
			questIconWidth = Integer.parseInt(questIconParts[0]);
			questIconHeight = Integer.parseInt(questIconParts[1]);
			questIconX = Integer.parseInt(questIconParts[2]);
			questIconY = Integer.parseInt(questIconParts[3]);
			String lockedAlphaLine;
			do {
				lockedAlphaLine = reader.readLine();
			} while (lockedAlphaLine != null && (lockedAlphaLine.trim().length() == 0 || lockedAlphaLine.startsWith("//")));
			// Alpha for quests not yet achieved, also applied to their texts.
			lockedAlpha = Integer.parseInt(lockedAlphaLine.split(separator)[0]);
			String infoTitleLine;
			do {
				infoTitleLine = reader.readLine();
			} while (infoTitleLine != null && (infoTitleLine.trim().length() == 0 || infoTitleLine.startsWith("//")));
			String[] infoTitleParts = infoTitleLine.split(separator);
			infoTitleSrc.left = context.getResources()
					.getIdentifier(infoTitleParts[0].substring(0, infoTitleParts[0].indexOf(46)), "drawable", context.getPackageName());
			infoTitleArea.left = Integer.parseInt(infoTitleParts[1]);
			infoTitleArea.top = Integer.parseInt(infoTitleParts[2]);
			infoTitleArea.right = Integer.parseInt(infoTitleParts[3]);
			infoTitleArea.bottom = Integer.parseInt(infoTitleParts[4]);
			infoTitleSrc.bottom = titleBounds.bottom;
			infoTitleSrc.radius = packTitleArea.height();
			String swingLine;
			do {
				swingLine = reader.readLine();
			} while (swingLine != null && (swingLine.trim().length() == 0 || swingLine.startsWith("//")));
			String[] swingParts = swingLine.split(separator);
			swingSrc.left = context.getResources()
					.getIdentifier(swingParts[0].substring(0, swingParts[0].indexOf(46)), "drawable", context.getPackageName());
			swingSrc.top = Integer.parseInt(swingParts[1]);
			swingSrc.right = Integer.parseInt(swingParts[2]);
			swingSrc.bottom = Integer.parseInt(swingParts[3]);
			swingSrc.radius = Integer.parseInt(swingParts[4]);
			String starButtonLine;
			do {
				starButtonLine = reader.readLine();
			} while (starButtonLine != null && (starButtonLine.trim().length() == 0 || starButtonLine.startsWith("//")));
			String[] starButtonParts = starButtonLine.split(separator);
			starButtonSrc.left = context.getResources()
					.getIdentifier(starButtonParts[0].substring(0, starButtonParts[0].indexOf(46)), "drawable", context.getPackageName());
			starButtonSrc.top = Integer.parseInt(starButtonParts[1]);
			starButtonSrc.right = Integer.parseInt(starButtonParts[2]);
			starButtonSrc.bottom = Integer.parseInt(starButtonParts[3]);
			starButtonSrc.radius = Integer.parseInt(starButtonParts[4]);
			// The star button record adds the sway pivot, converted to pixels, and the sway angle.
			swingPivotX = BitmapCache.toPixelX(Float.parseFloat(starButtonParts[5]));
			swingPivotY = BitmapCache.toPixelY(Float.parseFloat(starButtonParts[6]));
			swingAngle = Float.parseFloat(starButtonParts[7]);
			String packButtonAltLine;
			do {
				packButtonAltLine = reader.readLine();
			} while (packButtonAltLine != null && (packButtonAltLine.trim().length() == 0 || packButtonAltLine.startsWith("//")));
			String[] packButtonAltParts = packButtonAltLine.split(separator);
			packButtonAltSrc.left = context.getResources()
					.getIdentifier(packButtonAltParts[0].substring(0, packButtonAltParts[0].indexOf(46)), "drawable", context.getPackageName());
			packButtonAltSrc.top = Integer.parseInt(packButtonAltParts[1]);
			packButtonAltSrc.right = Integer.parseInt(packButtonAltParts[2]);
			packButtonAltSrc.bottom = Integer.parseInt(packButtonAltParts[3]);
			packButtonAltSrc.radius = Integer.parseInt(packButtonAltParts[4]);
			String packButtonLine;
			do {
				packButtonLine = reader.readLine();
			} while (packButtonLine != null && (packButtonLine.trim().length() == 0 || packButtonLine.startsWith("//")));
			String[] packButtonParts = packButtonLine.split(separator);
			packButtonSrc.left = context.getResources()
					.getIdentifier(packButtonParts[0].substring(0, packButtonParts[0].indexOf(46)), "drawable", context.getPackageName());
			packButtonSrc.top = Integer.parseInt(packButtonParts[1]);
			packButtonSrc.right = Integer.parseInt(packButtonParts[2]);
			packButtonSrc.bottom = Integer.parseInt(packButtonParts[3]);
			packButtonSrc.radius = Integer.parseInt(packButtonParts[4]);
			String panelLine;
			do {
				panelLine = reader.readLine();
			} while (panelLine != null && (panelLine.trim().length() == 0 || panelLine.startsWith("//")));
			String[] panelParts = panelLine.split(separator);
			panelSrc.left = context.getResources()
					.getIdentifier(panelParts[0].substring(0, panelParts[0].indexOf(46)), "drawable", context.getPackageName());
			panelSrc.top = Integer.parseInt(panelParts[1]);
			panelSrc.right = Integer.parseInt(panelParts[2]);
			panelSrc.bottom = Integer.parseInt(panelParts[3]);
			panelSrc.radius = Integer.parseInt(panelParts[4]);
			panelUv.left = Float.parseFloat(panelParts[5]);
			panelUv.top = Float.parseFloat(panelParts[6]);
			panelUv.right = Float.parseFloat(panelParts[7]);
			panelUv.bottom = Float.parseFloat(panelParts[8]);
			String panel2Line;
			do {
				panel2Line = reader.readLine();
			} while (panel2Line != null && (panel2Line.trim().length() == 0 || panel2Line.startsWith("//")));
			String[] panel2Parts = panel2Line.split(separator);
			panel2Src.left = context.getResources()
					.getIdentifier(panel2Parts[0].substring(0, panel2Parts[0].indexOf(46)), "drawable", context.getPackageName());
			panel2Src.top = Integer.parseInt(panel2Parts[1]);
			panel2Src.right = Integer.parseInt(panel2Parts[2]);
			panel2Src.bottom = Integer.parseInt(panel2Parts[3]);
			panel2Src.radius = Integer.parseInt(panel2Parts[4]);
			panel2Uv.left = Float.parseFloat(panel2Parts[5]);
			panel2Uv.top = Float.parseFloat(panel2Parts[6]);
			panel2Uv.right = Float.parseFloat(panel2Parts[7]);
			panel2Uv.bottom = Float.parseFloat(panel2Parts[8]);
			String moreGamesLine;
			do {
				moreGamesLine = reader.readLine();
			} while (moreGamesLine != null && (moreGamesLine.trim().length() == 0 || moreGamesLine.startsWith("//")));
			String[] moreGamesParts = moreGamesLine.split(separator);
			moreGamesSrc.left = context.getResources()
					.getIdentifier(moreGamesParts[0].substring(0, moreGamesParts[0].indexOf(46)), "drawable", context.getPackageName());
			moreGamesSrc.top = Integer.parseInt(moreGamesParts[1]);
			moreGamesSrc.right = Integer.parseInt(moreGamesParts[2]);
			moreGamesSrc.bottom = Integer.parseInt(moreGamesParts[3]);
			moreGamesSrc.radius = Integer.parseInt(moreGamesParts[4]);
			String moreGamesGlowLine;
			do {
				moreGamesGlowLine = reader.readLine();
			} while (moreGamesGlowLine != null && (moreGamesGlowLine.trim().length() == 0 || moreGamesGlowLine.startsWith("//")));
			String[] moreGamesGlowParts = moreGamesGlowLine.split(separator);
			moreGamesGlowSrc.left = context.getResources()
					.getIdentifier(moreGamesGlowParts[0].substring(0, moreGamesGlowParts[0].indexOf(46)), "drawable", context.getPackageName());
			moreGamesGlowSrc.top = Integer.parseInt(moreGamesGlowParts[1]);
			moreGamesGlowSrc.right = Integer.parseInt(moreGamesGlowParts[2]);
			moreGamesGlowSrc.bottom = Integer.parseInt(moreGamesGlowParts[3]);
			moreGamesGlowSrc.radius = Integer.parseInt(moreGamesGlowParts[4]);
			// The more-games glow record adds the days before it shows and the growth in width and
			// height at the peak of its pulse.
			moreGamesDays = Integer.parseInt(moreGamesGlowParts[5]);
			moreGamesWidthDelta = Integer.parseInt(moreGamesGlowParts[6]);
			moreGamesHeightDelta = Integer.parseInt(moreGamesGlowParts[7]);
			String cornerMenuLine;
			do {
				cornerMenuLine = reader.readLine();
			} while (cornerMenuLine != null && (cornerMenuLine.trim().length() == 0 || cornerMenuLine.startsWith("//")));
			String[] cornerMenuParts = cornerMenuLine.split(separator);
			cornerMenuSrc.left = context.getResources()
					.getIdentifier(cornerMenuParts[0].substring(0, cornerMenuParts[0].indexOf(46)), "drawable", context.getPackageName());
			// Only the file, width and height of the corner menu record are used. Fields 1 and 2
			// are not read.
			cornerMenuSrc.bottom = Integer.parseInt(cornerMenuParts[3]);
			cornerMenuSrc.radius = Integer.parseInt(cornerMenuParts[4]);
			String moreGamesButtonLine;
			do {
				moreGamesButtonLine = reader.readLine();
			} while (moreGamesButtonLine != null && (moreGamesButtonLine.trim().length() == 0 || moreGamesButtonLine.startsWith("//")));
			String[] moreGamesButtonParts = moreGamesButtonLine.split(separator);
			moreGamesButtonSrc.left = context.getResources()
					.getIdentifier(moreGamesButtonParts[0].substring(0, moreGamesButtonParts[0].indexOf(46)), "drawable", context.getPackageName());
			moreGamesButtonSrc.top = Integer.parseInt(moreGamesButtonParts[1]);
			moreGamesButtonSrc.right = Integer.parseInt(moreGamesButtonParts[2]);
			moreGamesButtonSrc.bottom = Integer.parseInt(moreGamesButtonParts[3]);
			moreGamesButtonSrc.radius = Integer.parseInt(moreGamesButtonParts[4]);
			String settingsButtonLine;
			do {
				settingsButtonLine = reader.readLine();
			} while (settingsButtonLine != null && (settingsButtonLine.trim().length() == 0 || settingsButtonLine.startsWith("//")));
			String[] settingsButtonParts = settingsButtonLine.split(separator);
			settingsButtonSrc.left = context.getResources()
					.getIdentifier(settingsButtonParts[0].substring(0, settingsButtonParts[0].indexOf(46)), "drawable", context.getPackageName());
			settingsButtonSrc.top = Integer.parseInt(settingsButtonParts[1]);
			settingsButtonSrc.right = Integer.parseInt(settingsButtonParts[2]);
			settingsButtonSrc.bottom = Integer.parseInt(settingsButtonParts[3]);
			settingsButtonSrc.radius = Integer.parseInt(settingsButtonParts[4]);
			String helpButtonLine;
			do {
				helpButtonLine = reader.readLine();
			} while (helpButtonLine != null && (helpButtonLine.trim().length() == 0 || helpButtonLine.startsWith("//")));
			String[] helpButtonParts = helpButtonLine.split(separator);
			helpButtonSrc.left = context.getResources()
					.getIdentifier(helpButtonParts[0].substring(0, helpButtonParts[0].indexOf(46)), "drawable", context.getPackageName());
			helpButtonSrc.top = Integer.parseInt(helpButtonParts[1]);
			helpButtonSrc.right = Integer.parseInt(helpButtonParts[2]);
			helpButtonSrc.bottom = Integer.parseInt(helpButtonParts[3]);
			helpButtonSrc.radius = Integer.parseInt(helpButtonParts[4]);
			String menuGlowLine;
			do {
				menuGlowLine = reader.readLine();
			} while (menuGlowLine != null && (menuGlowLine.trim().length() == 0 || menuGlowLine.startsWith("//")));
			String[] menuGlowParts = menuGlowLine.split(separator);
			menuGlowSrc.left = context.getResources()
					.getIdentifier(menuGlowParts[0].substring(0, menuGlowParts[0].indexOf(46)), "drawable", context.getPackageName());
			menuGlowSrc.top = Integer.parseInt(menuGlowParts[1]);
			menuGlowSrc.right = Integer.parseInt(menuGlowParts[2]);
			menuGlowSrc.bottom = Integer.parseInt(menuGlowParts[3]);
			menuGlowSrc.radius = Integer.parseInt(menuGlowParts[4]);
			// The corner menu glow record adds its peak growth in width and height.
			glowWidthDelta = Integer.parseInt(menuGlowParts[5]);
			glowHeightDelta = Integer.parseInt(menuGlowParts[6]);
			String tickerFontLine;
			do {
				tickerFontLine = reader.readLine();
			} while (tickerFontLine != null && (tickerFontLine.trim().length() == 0 || tickerFontLine.startsWith("//")));
			String[] tickerFontParts = tickerFontLine.split(separator);
			ImageInfo tickerFont = new ImageInfo();
			tickerFont.name = tickerFontParts[0];
			tickerFont.scale = Integer.parseInt(tickerFontParts[1]);
			tickerFont.width = Color.rgb(Integer.parseInt(tickerFontParts[2]), Integer.parseInt(tickerFontParts[3]), Integer.parseInt(tickerFontParts[4]));
			tickerFont.alpha = Float.parseFloat(tickerFontParts[5]);
			tickerFont.height = Color.argb(Integer.parseInt(tickerFontParts[6]), Integer.parseInt(tickerFontParts[7]), Integer.parseInt(tickerFontParts[8]),
					Integer.parseInt(tickerFontParts[9]));
			// The ticker font is read unconditionally. buildTickerText needs tickerLabel to
			// measure its text.
			tickerLabel = new TextPainter(context, tickerFont.name, tickerFont.scale, tickerFont.width, tickerFont.alpha, tickerFont.height, 0);
			if (Color.alpha(tickerFont.height) == 0) {
				tickerLabel.disableStroke();
			}
			String packNameFontLine;
			do {
				packNameFontLine = reader.readLine();
			} while (packNameFontLine != null && (packNameFontLine.trim().length() == 0 || packNameFontLine.startsWith("//")));
			String[] packNameFontParts = packNameFontLine.split(separator);
			ImageInfo packNameFont = new ImageInfo();
			packNameFont.name = packNameFontParts[0];
			packNameFont.scale = Integer.parseInt(packNameFontParts[1]);
			packNameFont.width = Color.rgb(Integer.parseInt(packNameFontParts[2]), Integer.parseInt(packNameFontParts[3]), Integer.parseInt(packNameFontParts[4]));
			packNameFont.alpha = Float.parseFloat(packNameFontParts[5]);
			packNameFont.height = Color.argb(Integer.parseInt(packNameFontParts[6]), Integer.parseInt(packNameFontParts[7]), Integer.parseInt(packNameFontParts[8]),
					Integer.parseInt(packNameFontParts[9]));
			packNameText = new TextPainter(context, packNameFont.name, packNameFont.scale, packNameFont.width, packNameFont.alpha, packNameFont.height, 1);
			if (Color.alpha(packNameFont.height) == 0) {
				packNameText.disableStroke();
			}
			String packCountFontLine;
			do {
				packCountFontLine = reader.readLine();
			} while (packCountFontLine != null && (packCountFontLine.trim().length() == 0 || packCountFontLine.startsWith("//")));
			String[] packCountFontParts = packCountFontLine.split(separator);
			ImageInfo packCountFont = new ImageInfo();
			packCountFont.name = packCountFontParts[0];
			packCountFont.scale = Integer.parseInt(packCountFontParts[1]);
			packCountFont.width = Color.rgb(Integer.parseInt(packCountFontParts[2]), Integer.parseInt(packCountFontParts[3]), Integer.parseInt(packCountFontParts[4]));
			packCountFont.alpha = Float.parseFloat(packCountFontParts[5]);
			packCountFont.height = Color.argb(Integer.parseInt(packCountFontParts[6]), Integer.parseInt(packCountFontParts[7]), Integer.parseInt(packCountFontParts[8]),
					Integer.parseInt(packCountFontParts[9]));
			packCountText = new TextPainter(context, packCountFont.name, packCountFont.scale, packCountFont.width, packCountFont.alpha, packCountFont.height, 1);
			if (Color.alpha(packCountFont.height) == 0) {
				packCountText.disableStroke();
			}
			String packHintFontLine;
			do {
				packHintFontLine = reader.readLine();
			} while (packHintFontLine != null && (packHintFontLine.trim().length() == 0 || packHintFontLine.startsWith("//")));
			String[] packHintFontParts = packHintFontLine.split(separator);
			ImageInfo packHintFont = new ImageInfo();
			packHintFont.name = packHintFontParts[0];
			packHintFont.scale = Integer.parseInt(packHintFontParts[1]);
			packHintFont.width = Color.rgb(Integer.parseInt(packHintFontParts[2]), Integer.parseInt(packHintFontParts[3]), Integer.parseInt(packHintFontParts[4]));
			packHintFont.alpha = Float.parseFloat(packHintFontParts[5]);
			packHintFont.height = Color.argb(Integer.parseInt(packHintFontParts[6]), Integer.parseInt(packHintFontParts[7]), Integer.parseInt(packHintFontParts[8]),
					Integer.parseInt(packHintFontParts[9]));
			packHintText = new TextPainter(context, packHintFont.name, packHintFont.scale, packHintFont.width, packHintFont.alpha, packHintFont.height, 1);
			if (Color.alpha(packHintFont.height) == 0) {
				packHintText.disableStroke();
			}
			String levelLabelFontLine;
			do {
				levelLabelFontLine = reader.readLine();
			} while (levelLabelFontLine != null && (levelLabelFontLine.trim().length() == 0 || levelLabelFontLine.startsWith("//")));
			String[] levelLabelFontParts = levelLabelFontLine.split(separator);
			ImageInfo levelLabelFont = new ImageInfo();
			levelLabelFont.name = levelLabelFontParts[0];
			levelLabelFont.scale = Integer.parseInt(levelLabelFontParts[1]);
			levelLabelFont.width = Color.rgb(Integer.parseInt(levelLabelFontParts[2]), Integer.parseInt(levelLabelFontParts[3]), Integer.parseInt(levelLabelFontParts[4]));
			levelLabelFont.alpha = Float.parseFloat(levelLabelFontParts[5]);
			levelLabelFont.height = Color.argb(Integer.parseInt(levelLabelFontParts[6]), Integer.parseInt(levelLabelFontParts[7]), Integer.parseInt(levelLabelFontParts[8]),
					Integer.parseInt(levelLabelFontParts[9]));
			levelLabelText = new TextPainter(context, levelLabelFont.name, levelLabelFont.scale, levelLabelFont.width, levelLabelFont.alpha, levelLabelFont.height, 0);
			if (Color.alpha(levelLabelFont.height) == 0) {
				levelLabelText.disableStroke();
			}
			String levelNumberFontLine;
			do {
				levelNumberFontLine = reader.readLine();
			} while (levelNumberFontLine != null && (levelNumberFontLine.trim().length() == 0 || levelNumberFontLine.startsWith("//")));
			String[] levelNumberFontParts = levelNumberFontLine.split(separator);
			ImageInfo levelNumberFont = new ImageInfo();
			levelNumberFont.name = levelNumberFontParts[0];
			levelNumberFont.scale = Integer.parseInt(levelNumberFontParts[1]);
			levelNumberFont.width = Color.rgb(Integer.parseInt(levelNumberFontParts[2]), Integer.parseInt(levelNumberFontParts[3]), Integer.parseInt(levelNumberFontParts[4]));
			levelNumberFont.alpha = Float.parseFloat(levelNumberFontParts[5]);
			levelNumberFont.height = Color.argb(Integer.parseInt(levelNumberFontParts[6]), Integer.parseInt(levelNumberFontParts[7]), Integer.parseInt(levelNumberFontParts[8]),
					Integer.parseInt(levelNumberFontParts[9]));
			levelNumberText = new TextPainter(context, levelNumberFont.name, levelNumberFont.scale, levelNumberFont.width, levelNumberFont.alpha, levelNumberFont.height, 1);
			if (Color.alpha(levelNumberFont.height) == 0) {
				levelNumberText.disableStroke();
			}
			String scoreLabelFontLine;
			do {
				scoreLabelFontLine = reader.readLine();
			} while (scoreLabelFontLine != null && (scoreLabelFontLine.trim().length() == 0 || scoreLabelFontLine.startsWith("//")));
			String[] scoreLabelFontParts = scoreLabelFontLine.split(separator);
			ImageInfo scoreLabelFont = new ImageInfo();
			scoreLabelFont.name = scoreLabelFontParts[0];
			scoreLabelFont.scale = Integer.parseInt(scoreLabelFontParts[1]);
			scoreLabelFont.width = Color.rgb(Integer.parseInt(scoreLabelFontParts[2]), Integer.parseInt(scoreLabelFontParts[3]), Integer.parseInt(scoreLabelFontParts[4]));
			scoreLabelFont.alpha = Float.parseFloat(scoreLabelFontParts[5]);
			scoreLabelFont.height = Color.argb(Integer.parseInt(scoreLabelFontParts[6]), Integer.parseInt(scoreLabelFontParts[7]), Integer.parseInt(scoreLabelFontParts[8]),
					Integer.parseInt(scoreLabelFontParts[9]));
			scoreLabelText = new TextPainter(context, scoreLabelFont.name, scoreLabelFont.scale, scoreLabelFont.width, scoreLabelFont.alpha, scoreLabelFont.height, 1);
			if (Color.alpha(scoreLabelFont.height) == 0) {
				scoreLabelText.disableStroke();
			}
			String scoreValueFontLine;
			do {
				scoreValueFontLine = reader.readLine();
			} while (scoreValueFontLine != null && (scoreValueFontLine.trim().length() == 0 || scoreValueFontLine.startsWith("//")));
			String[] scoreValueFontParts = scoreValueFontLine.split(separator);
			ImageInfo scoreValueFont = new ImageInfo();
			scoreValueFont.name = scoreValueFontParts[0];
			scoreValueFont.scale = Integer.parseInt(scoreValueFontParts[1]);
			scoreValueFont.width = Color.rgb(Integer.parseInt(scoreValueFontParts[2]), Integer.parseInt(scoreValueFontParts[3]), Integer.parseInt(scoreValueFontParts[4]));
			scoreValueFont.alpha = Float.parseFloat(scoreValueFontParts[5]);
			scoreValueFont.height = Color.argb(Integer.parseInt(scoreValueFontParts[6]), Integer.parseInt(scoreValueFontParts[7]), Integer.parseInt(scoreValueFontParts[8]),
					Integer.parseInt(scoreValueFontParts[9]));
			scoreValueText = new TextPainter(context, scoreValueFont.name, scoreValueFont.scale, scoreValueFont.width, scoreValueFont.alpha, scoreValueFont.height, 1);
			if (Color.alpha(scoreValueFont.height) == 0) {
				scoreValueText.disableStroke();
			}
			String questTitleFontLine;
			do {
				questTitleFontLine = reader.readLine();
			} while (questTitleFontLine != null && (questTitleFontLine.trim().length() == 0 || questTitleFontLine.startsWith("//")));
			String[] questTitleFontParts = questTitleFontLine.split(separator);
			ImageInfo questTitleFont = new ImageInfo();
			questTitleFont.name = questTitleFontParts[0];
			questTitleFont.scale = Integer.parseInt(questTitleFontParts[1]);
			questTitleFont.width = Color.rgb(Integer.parseInt(questTitleFontParts[2]), Integer.parseInt(questTitleFontParts[3]), Integer.parseInt(questTitleFontParts[4]));
			questTitleFont.alpha = Float.parseFloat(questTitleFontParts[5]);
			questTitleFont.height = Color.argb(Integer.parseInt(questTitleFontParts[6]), Integer.parseInt(questTitleFontParts[7]), Integer.parseInt(questTitleFontParts[8]),
					Integer.parseInt(questTitleFontParts[9]));
			questTitleText = new TextPainter(context, questTitleFont.name, questTitleFont.scale, questTitleFont.width, questTitleFont.alpha, questTitleFont.height, 1);
			if (Color.alpha(questTitleFont.height) == 0) {
				questTitleText.disableStroke();
			}
			String questDoneFontLine;
			do {
				questDoneFontLine = reader.readLine();
			} while (questDoneFontLine != null && (questDoneFontLine.trim().length() == 0 || questDoneFontLine.startsWith("//")));
			String[] questDoneFontParts = questDoneFontLine.split(separator);
			ImageInfo questDoneFont = new ImageInfo();
			questDoneFont.name = questDoneFontParts[0];
			questDoneFont.scale = Integer.parseInt(questDoneFontParts[1]);
			questDoneFont.width = Color.rgb(Integer.parseInt(questDoneFontParts[2]), Integer.parseInt(questDoneFontParts[3]), Integer.parseInt(questDoneFontParts[4]));
			questDoneFont.alpha = Float.parseFloat(questDoneFontParts[5]);
			questDoneFont.height = Color.argb(Integer.parseInt(questDoneFontParts[6]), Integer.parseInt(questDoneFontParts[7]), Integer.parseInt(questDoneFontParts[8]),
					Integer.parseInt(questDoneFontParts[9]));
			questDoneText = new BlinkingText(context, questDoneFont.name, questDoneFont.scale, questDoneFont.width, questDoneFont.alpha, questDoneFont.height, 1);
			if (Color.alpha(questDoneFont.height) == 0) {
				questDoneText.disableStroke();
			}
			String questTitleDimmedFontLine;
			do {
				questTitleDimmedFontLine = reader.readLine();
			} while (questTitleDimmedFontLine != null && (questTitleDimmedFontLine.trim().length() == 0 || questTitleDimmedFontLine.startsWith("//")));
			String[] questTitleDimmedFontParts = questTitleDimmedFontLine.split(separator);
			ImageInfo questTitleDimmedFont = new ImageInfo();
			questTitleDimmedFont.name = questTitleDimmedFontParts[0];
			questTitleDimmedFont.scale = Integer.parseInt(questTitleDimmedFontParts[1]);
			questTitleDimmedFont.width = Color.rgb(Integer.parseInt(questTitleDimmedFontParts[2]), Integer.parseInt(questTitleDimmedFontParts[3]), Integer.parseInt(questTitleDimmedFontParts[4]));
			questTitleDimmedFont.alpha = Float.parseFloat(questTitleDimmedFontParts[5]);
			questTitleDimmedFont.height = Color.argb(Integer.parseInt(questTitleDimmedFontParts[6]), Integer.parseInt(questTitleDimmedFontParts[7]), Integer.parseInt(questTitleDimmedFontParts[8]),
					Integer.parseInt(questTitleDimmedFontParts[9]));
			questTitleDimmedText = new TextPainter(context, questTitleDimmedFont.name, questTitleDimmedFont.scale, questTitleDimmedFont.width, questTitleDimmedFont.alpha, questTitleDimmedFont.height, 1);
			if (Color.alpha(questTitleDimmedFont.height) == 0) {
				questTitleDimmedText.disableStroke();
			}
			String questPendingFontLine;
			do {
				questPendingFontLine = reader.readLine();
			} while (questPendingFontLine != null && (questPendingFontLine.trim().length() == 0 || questPendingFontLine.startsWith("//")));
			String[] questPendingFontParts = questPendingFontLine.split(separator);
			ImageInfo questPendingFont = new ImageInfo();
			questPendingFont.name = questPendingFontParts[0];
			questPendingFont.scale = Integer.parseInt(questPendingFontParts[1]);
			questPendingFont.width = Color.rgb(Integer.parseInt(questPendingFontParts[2]), Integer.parseInt(questPendingFontParts[3]), Integer.parseInt(questPendingFontParts[4]));
			questPendingFont.alpha = Float.parseFloat(questPendingFontParts[5]);
			questPendingFont.height = Color.argb(Integer.parseInt(questPendingFontParts[6]), Integer.parseInt(questPendingFontParts[7]), Integer.parseInt(questPendingFontParts[8]),
					Integer.parseInt(questPendingFontParts[9]));
			questPendingText = new BlinkingText(context, questPendingFont.name, questPendingFont.scale, questPendingFont.width, questPendingFont.alpha, questPendingFont.height, 1);
			if (Color.alpha(questPendingFont.height) == 0) {
				questPendingText.disableStroke();
			}
			// The same reader continues into the settings screen's records, so the records here
			// must match that order exactly.
			settingsScreen.loadItems(reader, context);
			return;
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	// Draws the 128-unit corner menu image while cornerMenuState is 1, sliding by the offset. Once
	// bannerAnimB reports opened, it also draws the settings, help and more-games buttons and the
	// pulsing glow. The image sits at 210 + offset, -offset, so an offset of 128 puts it at x 338,
	// y -128, and 0 puts it at x 210, y 0.
	public final void drawCornerMenu(Canvas canvas) {
		float offset;
		if (!bannerAnimB.finished && cornerMenuState == 1) {
			offset = bannerAnimB.easeBounce(128.0F, 0.0F, 3.0F);
		} else if (bannerAnimB.finished && cornerMenuState == 2) {
			offset = bannerAnimB.easeBackOut(128.0F);
		} else {
			offset = 0.0F;
		}
		// An open menu stays drawn once its slide has finished, at the rest offset 0 above.
		if (cornerMenuState == 1) {
			BitmapCache.drawImageFlag(canvas, cornerMenuSrc.left, 210.0F + offset, 0.0F - offset, 128.0F, 128.0F, true);
			if (bannerAnimB.opened) {
				settingsButton.draw(canvas);
				helpButton.draw(canvas);
				moreGamesButton.draw(canvas);
				// The glow also needs menuGlowEnabled and, like the draw glow, grows by |sin| of
				// the shared angle.
				if (menuGlowEnabled && !outerAnimSeen) {
					pulseAngle %= 360.0F;
					glowWidth = (float) (menuGlowSrc.bottom + Math.abs(Math.sin(Math.toRadians(pulseAngle))) * glowWidthDelta);
					glowHeight = (float) (menuGlowSrc.radius + Math.abs(Math.sin(Math.toRadians(pulseAngle))) * glowHeightDelta);
					BitmapCache.drawCentered(canvas, menuGlowSrc.left, menuGlowSrc.top, menuGlowSrc.right, glowWidth, glowHeight);
				}
				// The angle advances only while the buttons show. It shares pulseAngle with the
				// more-games glow in draw.
				pulseAngle += 180.0F * ScrollAnimator.getFrameTime() / 1200.0F;
			}
		}
	}

	// Reads the popup record, then the help page one, close and page two records in that order,
	// then builds the help buttons and the ticker text. An IOException is swallowed, and the
	// buttons are then not built.
	public final void loadHintLayout(BufferedReader reader, Context context) {
		String separator = new String("~");
		try {
			String popupLine;
			do {
				popupLine = reader.readLine();
			} while (popupLine != null && (popupLine.trim().length() == 0 || popupLine.startsWith("//")));
			String[] popupParts = popupLine.split(separator);
			popupSrc.left = context.getResources()
					.getIdentifier(popupParts[0].substring(0, popupParts[0].indexOf(46)), "drawable", context.getPackageName());
			popupSrc.top = Integer.parseInt(popupParts[1]);
			popupSrc.right = Integer.parseInt(popupParts[2]);
			popupSrc.bottom = Integer.parseInt(popupParts[3]);
			popupSrc.radius = Integer.parseInt(popupParts[4]);
			String hintALine;
			do {
				hintALine = reader.readLine();
			} while (hintALine != null && (hintALine.trim().length() == 0 || hintALine.startsWith("//")));
			String[] hintAParts = hintALine.split(separator);
			helpPageOneButtonSrc.left = context.getResources()
					.getIdentifier(hintAParts[0].substring(0, hintAParts[0].indexOf(46)), "drawable", context.getPackageName());
			helpPageOneButtonSrc.top = Integer.parseInt(hintAParts[1]);
			helpPageOneButtonSrc.right = Integer.parseInt(hintAParts[2]);
			helpPageOneButtonSrc.bottom = Integer.parseInt(hintAParts[3]);
			helpPageOneButtonSrc.radius = Integer.parseInt(hintAParts[4]);
			String hintCLine;
			do {
				hintCLine = reader.readLine();
			} while (hintCLine != null && (hintCLine.trim().length() == 0 || hintCLine.startsWith("//")));
			String[] hintCParts = hintCLine.split(separator);
			helpCloseButtonSrc.left = context.getResources()
					.getIdentifier(hintCParts[0].substring(0, hintCParts[0].indexOf(46)), "drawable", context.getPackageName());
			helpCloseButtonSrc.top = Integer.parseInt(hintCParts[1]);
			helpCloseButtonSrc.right = Integer.parseInt(hintCParts[2]);
			helpCloseButtonSrc.bottom = Integer.parseInt(hintCParts[3]);
			helpCloseButtonSrc.radius = Integer.parseInt(hintCParts[4]);
			String hintBLine;
			do {
				hintBLine = reader.readLine();
			} while (hintBLine != null && (hintBLine.trim().length() == 0 || hintBLine.startsWith("//")));
			String[] hintBParts = hintBLine.split(separator);
			helpPageTwoButtonSrc.left = context.getResources()
					.getIdentifier(hintBParts[0].substring(0, hintBParts[0].indexOf(46)), "drawable", context.getPackageName());
			helpPageTwoButtonSrc.top = Integer.parseInt(hintBParts[1]);
			helpPageTwoButtonSrc.right = Integer.parseInt(hintBParts[2]);
			helpPageTwoButtonSrc.bottom = Integer.parseInt(hintBParts[3]);
			helpPageTwoButtonSrc.radius = Integer.parseInt(hintBParts[4]);
			initHintButtons(context);
			return;
		} catch (IOException e) {}
	}

	// Reads the music and click sound file names, resolves them as raw resources and loads both
	// into SoundPlayer. The click id goes to Sprite.clickSoundId, which onPackTouched plays.
	public final void loadSounds(BufferedReader reader, Context context) {
		String separator = new String("~");
		try {
			String musicLine;
			do {
				musicLine = reader.readLine();
			} while (musicLine != null && (musicLine.trim().length() == 0 || musicLine.startsWith("//")));
			String[] musicParts = musicLine.split(separator);
			musicResId = context.getResources()
					.getIdentifier(musicParts[0].substring(0, musicParts[0].indexOf(46)), "raw", context.getPackageName());
			String clickLine;
			do {
				clickLine = reader.readLine();
			} while (clickLine != null && (clickLine.trim().length() == 0 || clickLine.startsWith("//")));
			String[] clickParts = clickLine.split(separator);
			Sprite.clickSoundId = context.getResources()
					.getIdentifier(clickParts[0].substring(0, clickParts[0].indexOf(46)), "raw", context.getPackageName());
			SoundPlayer.load(musicResId, context);
			SoundPlayer.load(Sprite.clickSoundId, context);
			return;
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	// Reads the rate banner record, its three buttons and the check mark, then calls initButtons,
	// which builds every other menu button too. It must run after loadLayout.
	public final void loadRateLayout(BufferedReader reader, Context context) {
		String separator = new String("~");
		try {
			String bannerLine;
			do {
				bannerLine = reader.readLine();
			} while (bannerLine != null && (bannerLine.trim().length() == 0 || bannerLine.startsWith("//")));
			String[] bannerParts = bannerLine.split(separator);
			rateBannerSrc.left = context.getResources()
					.getIdentifier(bannerParts[0].substring(0, bannerParts[0].indexOf(46)), "drawable", context.getPackageName());
			// The banner's x is overwritten by rateBannerScroller while it slides in.
			rateBannerSrc.top = Integer.parseInt(bannerParts[1]);
			rateBannerSrc.right = Integer.parseInt(bannerParts[2]);
			rateBannerSrc.bottom = Integer.parseInt(bannerParts[3]);
			rateBannerSrc.radius = Integer.parseInt(bannerParts[4]);
			String rateNowLine;
			do {
				rateNowLine = reader.readLine();
			} while (rateNowLine != null && (rateNowLine.trim().length() == 0 || rateNowLine.startsWith("//")));
			String[] rateNowParts = rateNowLine.split(separator);
			rateNowSrc.left = context.getResources()
					.getIdentifier(rateNowParts[0].substring(0, rateNowParts[0].indexOf(46)), "drawable", context.getPackageName());
			rateNowSrc.top = Integer.parseInt(rateNowParts[1]);
			rateNowSrc.right = Integer.parseInt(rateNowParts[2]);
			rateNowSrc.bottom = Integer.parseInt(rateNowParts[3]);
			rateNowSrc.radius = Integer.parseInt(rateNowParts[4]);
			String rateLaterLine;
			do {
				rateLaterLine = reader.readLine();
			} while (rateLaterLine != null && (rateLaterLine.trim().length() == 0 || rateLaterLine.startsWith("//")));
			String[] rateLaterParts = rateLaterLine.split(separator);
			rateLaterSrc.left = context.getResources()
					.getIdentifier(rateLaterParts[0].substring(0, rateLaterParts[0].indexOf(46)), "drawable", context.getPackageName());
			rateLaterSrc.top = Integer.parseInt(rateLaterParts[1]);
			rateLaterSrc.right = Integer.parseInt(rateLaterParts[2]);
			rateLaterSrc.bottom = Integer.parseInt(rateLaterParts[3]);
			rateLaterSrc.radius = Integer.parseInt(rateLaterParts[4]);
			String rateLine;
			do {
				rateLine = reader.readLine();
			} while (rateLine != null && (rateLine.trim().length() == 0 || rateLine.startsWith("//")));
			String[] rateParts = rateLine.split(separator);
			rateSrc.left = context.getResources()
					.getIdentifier(rateParts[0].substring(0, rateParts[0].indexOf(46)), "drawable", context.getPackageName());
			rateSrc.top = Integer.parseInt(rateParts[1]);
			rateSrc.right = Integer.parseInt(rateParts[2]);
			rateSrc.bottom = Integer.parseInt(rateParts[3]);
			rateSrc.radius = Integer.parseInt(rateParts[4]);
			String rateCheckLine;
			do {
				rateCheckLine = reader.readLine();
			} while (rateCheckLine != null && (rateCheckLine.trim().length() == 0 || rateCheckLine.startsWith("//")));
			String[] rateCheckParts = rateCheckLine.split(separator);
			rateCheckSrc.left = context.getResources()
					.getIdentifier(rateCheckParts[0].substring(0, rateCheckParts[0].indexOf(46)), "drawable", context.getPackageName());
			rateCheckSrc.top = Integer.parseInt(rateCheckParts[1]);
			rateCheckSrc.right = Integer.parseInt(rateCheckParts[2]);
			rateCheckSrc.bottom = Integer.parseInt(rateCheckParts[3]);
			rateCheckSrc.radius = Integer.parseInt(rateCheckParts[4]);
			// initButtons runs only when every record above was read without an IOException.
			initButtons(context);
			return;
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
