/*
 * Runs the menu screens: the pack, level and quest board, the settings overlay, the level result
 * panel, the help pages and the lives panel, all driven by static state shared with
 * PackSelectView, AchievementsScreen, MainScreen and PowerHud. The constructor reads one layout
 * asset through a single reader that each component consumes in turn, and then builds the pack
 * data. update() loads the bitmaps those components draw, and unloadAssets() recycles part of them
 * by the same keys. Each frame, draw() paints by mode. onTouch() handles mode-1 tabs and list
 * scrolling itself and passes finger-down and finger-up to routeTouch() as action codes 6 and 5.
 */
package com.ralrozo.an.game;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.ralrozo.an.commonlibrary.BitmapCache;
import com.ralrozo.an.commonlibrary.NinePatchCache;
import com.ralrozo.an.commonlibrary.SoundPlayer;
import com.ralrozo.an.commonlibrary.TextPopup;
import com.ralrozo.an.sprite.ScrollAnimator;
import com.ralrozo.an.sprite.Sprite;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * Screen that dispatches drawing and touch input by the static currentMode. Modes 1, 5 and 6 go to
 * the pack board, 2 to the settings overlay on the board, 4 to the level result panel, and 7 and 8
 * to the help pages. Any other value draws nothing and ignores touches.
 */
public final class MainGameScreen extends ScreenBase {
	/**
	 * Read by draw(), onTouch() and routeTouch() on every call. The constructor sets it to 1
	 * directly, which skips the popup and overlay handling that setMode() does.
	 */
	public static int currentMode;
	/**
	 * Pack board. Modes 1, 2, 5, 6 and 7 draw it, and its settingsScreen supplies the mode-2
	 * items.
	 */
	PackSelectView board;
	/**
	 * Level result panel, drawn and touched in mode 4.
	 */
	AchievementsScreen levelScene;
	/**
	 * Help pages, used by modes 7 and 8.
	 */
	MainScreen helpPages;
	/**
	 * Lives HUD. It draws the counter in mode 1 and the lives panel while livesPanelShown is set.
	 */
	PowerHud hud;

	public MainGameScreen(Context context) {
		currentMode = 1;
		board = new PackSelectView(context);
		levelScene = new AchievementsScreen();
		helpPages = new MainScreen();
		hud = new PowerHud(context);
		try {
			// All loaders below share this one reader and each consumes its own block of lines, so
			// the call order must match the order of sections in the asset. Reordering a call
			// would hand a loader another component's data.
			InputStream inputStream = context.getAssets().open("mmInfo.txt");
			InputStreamReader isr = new InputStreamReader(inputStream);
			BufferedReader br = new BufferedReader(isr);
			// An IOException from any loader is swallowed. The loaders after it are skipped, but
			// the setup calls after the try block still run.
			board.loadLayout(br, context);
			board.loadHintLayout(br, context);
			helpPages.loadLayout(br, context);
			levelScene.loadLayout(br, context);
			board.loadRateLayout(br, context);
			board.loadSounds(br, context);
			hud.loadLayout(br, context);
			br.close();
		}	catch (IOException e){}
		// These steps run after the layout reads, whether or not reading succeeded.
		board.settingsScreen.layoutItems(context);
		PackSelectView.loadCategories();	
		PackSelectView.loadPacks(context);	
		PackSelectView.updateTicker();
		
		// Both flags are static, so a new screen clears any lock or open lives panel left by an
		// earlier instance.
		inputLocked = false;
		livesPanelShown = false;
	}

	/**
	 * Returns the static mode shared by all instances.
	 */
	public static int getMode() {
		return currentMode;
	}

	/**
	 * Only setSubMode() writes this.
	 */
	public static int subMode = 1;

	/**
	 * Switches the active mode and closes any visible text popup first. previousMode takes the
	 * same value, and overlayHelper is shown only when entering mode 1.
	 */
	public static void setMode(int mode) {
		if (TextPopup.isVisible())
			TextPopup.hide();	
		
		currentMode = mode;
		previousMode = mode;
		if (currentMode == 1)
			overlayHelper.show();
		else
			overlayHelper.hide();
	}
	
	/**
	 * Sets the board's packSubMode (1 for the pack list, 2 for the level list and 3 by the tab
	 * handlers), not a field of this class.
	 */
	public static void setLevelIndex (int ind)
	{
		PackSelectView.packSubMode = ind;
	}
	
	/**
	 * Written by setMode() together with currentMode.
	 */
	protected static int previousMode;

	public static void setSubMode(int mode) {
		subMode = mode;
	}
	
	/**
	 * Forwards a press or release to the buttons of the current mode. onTouch() calls it with 6 on
	 * ACTION_DOWN and 5 on ACTION_UP, using the raw event coordinates. Mode 3 and any unlisted
	 * mode ignore the touch.
	 */
	private void routeTouch(int x, int y, int action){
		switch (currentMode){
		case 1: 
			board.onTouch(action,x,y);
			break;
		// Settings overlay: every menu item and the back button get the touch.
		case 2:
			SettingsScreen gameState = board.settingsScreen;
			{	
				if (2 == currentMode){
					for (int k = 0; k < SettingsScreen.menuItems.length; k++){
						if (SettingsScreen.menuItems[k].buttonId == 0){
							// These items react only once, when the finger goes down
							if (action == 6){
								SettingsScreen.menuItems[k].sprite.handleTouch(x,y,6);
								SettingsScreen.menuItems[k].sprite.handleTouch(x,y,5);
							}
						} else {
							SettingsScreen.menuItems[k].sprite.handleTouch(x,y,action);
						}
					}
					gameState.backButton.handleTouch(x,y,action);
				}
			}			
			break;
		// Result panel: the three navigation buttons take touches only when there are no
		// achievements, and the zoom button only when there are.
		case 4:	
			AchievementsScreen menu = levelScene;
			if (!AchievementsScreen.hasAchievements){
				menu.topButton.handleTouch(x,y,action);
				menu.rightButton.handleTouch(x,y,action);
				menu.leftButton.handleTouch(x,y,action);
			}
			if (AchievementsScreen.hasAchievements){
				menu.zoomButton.handleTouch(x,y,action);
			}
			break;
		// Modes 5 and 6 send button touches to the board, as mode 1 does.
		case 5: 
			board.onTouch(action,x,y);
			break;	
		case 6: 
			board.onTouch(action,x,y);
			break;		
		// Both help modes let helpPages handle the tap.
		case 7:
			helpPages.onTap(x, y, action);
			break;
		case 8:
			helpPages.onTap(x, y, action);			
			break;
		default:
			break;
		}		
	}

	/**
	 * Nothing is loaded here; update() loads the images.
	 */
	@Override
	public final void load(Context context) {}

		/**
		 * Paints one frame for the current mode, then the lives panel over it when open. Modes 2,
		 * 5, 6 and 7 dim the board with a black layer at alpha 180, and the order of that layer
		 * against drawCornerMenu decides whether the corner menu is dimmed.
		 */
		@Override
		public final void draw(Canvas g) {
			{
				switch (currentMode){
				case 1:			
					board.draw(g);
					// The lives counter and timer appear only when lives are enabled.
					if (PackSelectView.livesEnabled){
						PowerHud powerElem = hud;
						// Seconds left until the next life comes back
						long remainSeconds = powerElem.secondsToNextLife();
	
						Paint pa = new Paint();
						pa.setColor(Color.WHITE);
						pa.setTextSize(26);
	
						// The current count is drawn at a fixed position. The text beside it shows
						// the refill timer or the word "Lives".
						powerElem.largeText.drawText(g,""+PowerHud.getPowerCount(),161,28);
	
						if (PowerHud.getPowerCount() < PowerHud.powerCapacity){
							// Formats as minutes:seconds. For example 125 seconds gives 125/60 = 2
							// and 125%60 = 5, shown as "02:05".
							powerElem.mediumText.drawText(g," "+String.format("%02d:%02d", remainSeconds/60, remainSeconds %60), 126,30);
						}
						else{
							powerElem.largeText.drawText(g,"Lives",127,30);
						}
					}
					break;
					
				// The corner menu is drawn before the dim layer, so it is dimmed along with the
				// board; the settings items come after it and stay bright.
				case 2:
					board.draw(g);
					board.drawCornerMenu(g);
					g.drawColor(Color.argb(180, 0, 0, 0));	
					board.settingsScreen.drawItems(g);
					break;
				case 4:
	        		AchievementsScreen menu = levelScene;
	        // Phase 1 is the "Level Up" result and phase 2 the "Level Failed" result. Any other
	        // phase draws no panel, though achievements may still be drawn below.
	        switch (AchievementsScreen.phase){
	        case 1:	  
	        	BitmapCache.drawImageFlag(g, menu.frameRect.left, menu.frameRect.top, menu.frameRect.right, menu.frameRect.bottom, menu.frameRect.radius, true);
	        	BitmapCache.drawImageFlag(g,menu.zoomIcon.left,menu.zoomIcon.top,menu.zoomIcon.right,menu.zoomIcon.bottom,menu.zoomIcon.radius,true);
	        	menu.titleFont.drawText(g, "Level Up", menu.titleX, menu.titleY);
	        	menu.nameFont.drawText(g, "Score", menu.scoreLabelX, menu.scoreLabelY);
								
		        // Count the shown score up towards the final one
		        int diff = Math.round(AchievementsScreen.score/ 2000.0f * ScrollAnimator.getFrameTime());
		        // The step is the share of the score for this frame's time, so the count takes
		        // about 2000 time units. For example, a score of 4000 and a frame time of 16 give
		        // round(2 × 16) = 32 per frame. A step of 0 still adds 1, so the count always
		        // advances.
		        if (diff > 0)
		        	AchievementsScreen.shownScore += diff; 
		        else
		        	AchievementsScreen.shownScore += 1;
		        
		        // Clamps so the last step cannot overshoot the final score.
		        if (AchievementsScreen.shownScore >= AchievementsScreen.score) AchievementsScreen.shownScore = AchievementsScreen.score;
		    	menu.subFont.drawText(g,""+ AchievementsScreen.shownScore, menu.scoreValueX, menu.scoreValueY);	
	        	
		        
	            // First the whole bar is drawn from the empty-star source region.
	            BitmapCache.drawRegion(g,PackSelectView.starBarSrc.left,  menu.rowSize.top, menu.rowSize.right,  
	            		PackSelectView.starBarSrc.bottom, PackSelectView.starBarSrc.radius, 
	            		PackSelectView.starEmptyUv.left, PackSelectView.starEmptyUv.top,
	            		PackSelectView.starEmptyUv.right, PackSelectView.starEmptyUv.bottom);  

				// Each star earned adds a third of the bar width, so with a bar width of 300, two
				// stars give 200.
				float rwidth = PackSelectView.starBarSrc.bottom/3.0f*
				PackSelectView.starsForScore(AchievementsScreen.score, 
											PackSelectView.packs[PackSelectView.getPackIndex()].scoreThresholds);
				float barOff = 0;
				// The source width of the filled region is scaled the same way, so only the earned
				// part of the fill image is copied.
				barOff+= (PackSelectView.starFillUv.right - PackSelectView.starFillUv.left)/3.0f*
				PackSelectView.starsForScore(AchievementsScreen.score, 
											PackSelectView.packs[PackSelectView.getPackIndex()].scoreThresholds);	            
	            // The filled part is drawn over the empty bar from the left, over the computed
	            // width.
	            BitmapCache.drawRegion(g,PackSelectView.starBarSrc.left,  menu.rowSize.top, menu.rowSize.right,  
	            		rwidth, PackSelectView.starBarSrc.radius, 
	            		0, PackSelectView.starFillUv.top,
	            		barOff, PackSelectView.starFillUv.bottom);
	            
	            menu.topButton.draw(g);
	            menu.rightButton.draw(g);
	            menu.leftButton.draw(g);

	            break;  
	        case 2:
	        	BitmapCache.drawImageFlag(g, menu.frameRect.left, menu.frameRect.top, menu.frameRect.right, menu.frameRect.bottom, menu.frameRect.radius, true);	            	
	            // Centred horizontally at a quarter of the screen height.
	            menu.titleFont.drawTextRaw(g, "Level Failed", BitmapCache.getScreenWidth() / 2, BitmapCache.percentOfHeight(25.0f));            
	            menu.topButton.draw(g);
	            menu.rightButton.draw(g);
	            menu.leftButton.draw(g);
	            break;
	        default:
	        	break;
	        }
			// Achievements are drawn over either phase's panel.
			if (AchievementsScreen.hasAchievements)	
				menu.draw(g);
			break;

				case 5:
					board.draw(g);
					// The dim layer comes before the corner menu, so the menu stays bright.
					g.drawColor(Color.argb(180, 0, 0, 0));
					board.drawCornerMenu(g);
					break;
			
		// Same as mode 5, plus a popup frame and its two page buttons and close button on top.
		case 6:	
			board.draw(g);
			g.drawColor(Color.argb(180, 0, 0, 0));
			board.drawCornerMenu(g);			
			NinePatchCache.draw(g, PackSelectView.popupSrc.left,
					PackSelectView.popupSrc.top,
					PackSelectView.popupSrc.right,
					PackSelectView.popupSrc.bottom,
					PackSelectView.popupSrc.radius);	
			 board.helpPageOneButton.draw(g);
	         board.helpPageTwoButton.draw(g);
	         board.helpCloseButton.draw(g);			
			break;

		// Help page one: the popup grows from the pack header towards its own box while the
		// emitter runs. After that, the page image scrolls inside it.
		case 7:
		{
			board.draw(g);
			board.drawCornerMenu(g);
			g.drawColor(Color.argb(180, 0, 0, 0));
			MainScreen bs = helpPages;
			// Distance between the popup's centre and the pack header's centre
			float centerDy = (bs.logoSprite.right + bs.logoSprite.radius / 2.0f) - (PackSelectView.popupSrc.right + PackSelectView.popupSrc.radius / 2.0f);
			// Despite their names, centerDy is applied to the width and centerDx to the vertical
			// position and height.
			float centerDx = (bs.logoSprite.top + bs.logoSprite.bottom / 2.0f) - (PackSelectView.popupSrc.top + PackSelectView.popupSrc.bottom / 2.0f);
			float growY;
			float growX;
			// Each frame while the animation runs, scaleStep turns the centre distances into grow
			// offsets. After it finishes, the offsets are 0 and the box keeps its laid-out size.
			if (!bs.emitter.finished) {
				growY = bs.emitter.scaleStep(centerDy);
				growX = bs.emitter.scaleStep(centerDx);
			} else {
				growY = 0.0f;
				growX = 0.0f;
			}
			// Draws the nine-patch box enlarged by the offsets, growing upwards by growX and
			// taller by twice growX.
			NinePatchCache.draw(g, bs.logoSprite.left, bs.logoSprite.top - growX, bs.logoSprite.right - growY / 2.0f,
					bs.logoSprite.bottom + growX * 2.0f, bs.logoSprite.radius + growY);
			// screenBounds is the clipping area that the scrolling page image below uses.
			bs.screenBounds.left = bs.logoSprite.top - growX;
			// The top and bottom bounds ignore the grow offset. Only the horizontal edges follow
			// the animation, and the right edge uses buttonWidth rather than the sprite width.
			bs.screenBounds.top = bs.logoSprite.right;
			// The right edge is the left edge plus buttonWidth, because the grow terms cancel out.
			bs.screenBounds.right = bs.logoSprite.top - growX + bs.buttonWidth + growX * 2.0f;
			bs.screenBounds.bottom = bs.logoSprite.right + bs.logoSprite.radius;
			if (bs.emitter.finished) {
				// Scroll the page-one image upwards and wrap it around inside the popup
				if (!bs.touchDown) {
					// Moves up by 0.03 per unit of frame time; it stops while a finger is down so
					// the user can drag it.
					bs.dragOffset = (float) (bs.dragOffset - ScrollAnimator.getFrameTime() * 0.03);
				}
				// Once the image's bottom edge passes above the area's top, it restarts from the
				// area's bottom.
				if (bs.dragOffset + MainScreen.pageOneSprite.radius < bs.screenBounds.top) {
					bs.dragOffset = bs.screenBounds.bottom;
				}
				float clipTop;
				// clipTop and clipBottom are fractions of the image height. For example, with top
				// 100, bottom 300, dragOffset 60 and height 400, clipTop is (100 − 60)/400 = 0.1.
				if (bs.dragOffset > bs.screenBounds.top) {
					clipTop = 0.0f;
				} else {
					clipTop = (bs.screenBounds.top - bs.dragOffset) / MainScreen.pageOneSprite.radius;
				}
				float clipBottom;
				// With the same numbers, the image ends at 460, below 300, so clipBottom is (300 −
				// 60)/400 = 0.6.
				if (bs.dragOffset + MainScreen.pageOneSprite.radius < bs.screenBounds.bottom) {
					clipBottom = 1.0f;
				} else {
					clipBottom = (bs.screenBounds.bottom - bs.dragOffset) / MainScreen.pageOneSprite.radius;
				}
				// offsetY pushes the drawing down to the area's top when the image starts above it
				// (40 in the example, so it is drawn at 100).
				float offsetY = bs.dragOffset > bs.screenBounds.top ? 0.0f : bs.screenBounds.top - bs.dragOffset;
				// Height of the drawn slice: (0.6 − 0.1) × 400 = 200, which exactly fills 100 to
				// 300.
				float visibleHeight = (clipBottom - clipTop) * MainScreen.pageOneSprite.radius;
				BitmapCache.drawRegion(g, MainScreen.pageOneSprite.left, bs.buttonX, bs.dragOffset + offsetY, MainScreen.pageOneSprite.bottom, visibleHeight, 0.0f, clipTop, 1.0f,
						clipBottom);
			}
			bs.retryButton.draw(g);
			break;
		}

		// Help page two: background, header and score regions, and the start button; the board is
		// not drawn behind it.
		case 8:
		{
			MainScreen bs = helpPages;
			BitmapCache.drawImageFlag(g, MainScreen.bgSprite.left, MainScreen.bgSprite.top, bs.scrollY, MainScreen.bgSprite.bottom, MainScreen.bgSprite.radius, true);
			BitmapCache.drawRegion(g, MainScreen.bgSprite.left, bs.headerSprite.top, bs.headerSprite.right, bs.headerSprite.bottom, bs.headerSprite.radius,
					bs.titleBounds.left, bs.titleBounds.top, bs.titleBounds.right, bs.titleBounds.bottom);
			BitmapCache.drawRegion(g, MainScreen.bgSprite.left, bs.scoreSprite.top, bs.scoreSprite.right, bs.scoreSprite.bottom, bs.scoreSprite.radius,
					bs.subtitleBounds.left, bs.subtitleBounds.top, bs.subtitleBounds.right, bs.subtitleBounds.bottom);
			bs.startButton.draw(g);
			break;
		}
		default:
			break;
		}
		// The lives panel, opened by a listener, is drawn over whatever the mode drew
		if (livesPanelShown)
			hud.draw(g);
	}
	}
	
	/**
	 * While set, mode-1 touches skip tab and list handling, though routeTouch still gets down and
	 * up events.
	 */
	public static boolean inputLocked;
	/**
	 * While set, draw() adds the HUD panel and onTouch() sends every touch to it alone.
	 */
	public static boolean livesPanelShown;	
	
	// Takes in user input from the touch screen.
	@Override
	public final void onTouch(MotionEvent event) {
		// Captured once, so the mode-5 detector step at the end uses the mode the event started
		// in. routeTouch reads currentMode live, so a mode changed during handling routes the down
		// or up event to the new mode.
		final int screenMode = currentMode;
		// The flag is cleared on every touch, before any handler runs.
		PackSelectView.busy = false;
		// While the lives panel is open, it alone takes the touches
		if (livesPanelShown) {
			hud.onTouch(event);
			return;
		}
		switch (screenMode) {
		case 1:
		{
			// Mode 1 ignores touches while input is locked or the rate banner is up.
			if (!inputLocked){
				PackSelectView packSel = board;	
				if (!PackSelectView.rateBannerVisible){
					// Coordinates are mapped through BitmapCache before the hit tests and drags
					// below.
					int x = (int) BitmapCache.scaleX(event.getX());
					int y = (int) BitmapCache.scaleY(event.getY());
		
					// The guard keeps packs[packIndex] in range when packIndex points past the
					// last pack.
					if (PackSelectView.packIndex < PackSelectView.packs.length)
					{
						// Each list's lowest scroll position lets its last row end at 395. For
						// example, 5 rows of 100 give 395 − 500 = −105. The level list counts one
						// extra row plus extraLevelCount.
						PackSelectView.levelScrollMin = 395 - (PackSelectView.packs[PackSelectView.packIndex].levelCount + 1 + PackSelectView.extraLevelCount) * PackSelectView.levelRowHeight;
					}
		
					PackSelectView.packScrollMin = 395 - PackSelectView.packs.length * PackSelectView.packRowHeight;
		
					PackSelectView.questScrollMin = 395 - PackSelectView.quests.length * PackSelectView.questRowHeight;
		
					// The gesture and tap detectors are created lazily on the first mode-1 touch. Mode
					// 5 below uses them without a null check, so it depends on a mode-1 touch
					// having happened first.
					if (packSel.gestureDetector == null){
						packSel.gestureDetector = new GestureDetector(new ScrollGestureListener(packSel));	        	
					}
					if (packSel.tapDetector == null){
						Context context = packSel.helpPageOneButton.context;
						packSel.tapDetector = new TapDetector(context, new TouchListener(packSel));
					}
					packSel.gestureDetector.onTouchEvent(event);
					packSel.tapDetector.onTouchEvent(event);		
					// When cornerMenuOpen is set, the gesture handlers above still see the event, but tab
					// presses and manual dragging are skipped.
					if (!PackSelectView.cornerMenuOpen){
						// Dragging and snapping below change the static scroll fields directly.
						switch (event.getAction()) {
						case MotionEvent.ACTION_DOWN:						
							// The three tab flags form a rotation in which a press on one tab
							// disables that tab and enables the other two. The pack tab needs
							// packTabEnabled, the quest tab firstFrame and the info tab introFlag.
							if (packSel.packTitleArea.contains(x, y)) {	
								if (TextPopup.isVisible()) {
									TextPopup.hide();
								}
								// After this press, firstFrame and introFlag are true and
								// packTabEnabled is false, so only the quest and info tabs
								// respond.
								if (packSel.packTabEnabled) {
									PackSelectView.screenMode = 1;
									PackSelectView.packSubMode = 1;
									SoundPlayer.play(Sprite.clickSoundId, 2);
									packSel.firstFrame = true;
									packSel.introFlag = true;
									packSel.packTabEnabled = false;
								}
							}
		
							if (packSel.questTitleArea.contains(x, y)) { 
								if (TextPopup.isVisible()) {
									TextPopup.hide();
								}
								// After this press, only the pack and info tabs respond.
								if (packSel.firstFrame){						
									PackSelectView.screenMode = 2;	            	
									PackSelectView.packSubMode = 3;
									SoundPlayer.play(Sprite.clickSoundId, 2);
									packSel.firstFrame = false;
									packSel.introFlag = true;
									packSel.packTabEnabled = true;
								}
							}
		
							if (packSel.infoTitleArea.contains(x, y)) {						
								if (TextPopup.isVisible()) {
									TextPopup.hide();
								}
								// The corner animation restarts before switching to screen 3.
								// After this press, only the pack and quest tabs respond.
								if (packSel.introFlag){			    				
									packSel.cornerAnimA.restart(false);
									PackSelectView.screenMode = 3;
									PackSelectView.packSubMode = 3;
									SoundPlayer.play(Sprite.clickSoundId, 2);
									packSel.firstFrame = true;
									packSel.introFlag = false;
									packSel.packTabEnabled = true;
								}
							}
		
							// Records where the drag starts for each visible list, so the first
							// move adds the offset from the touch-down point.
							if (PackSelectView.packSubMode == 1)packSel.packTouchY = y;
							if (PackSelectView.packSubMode == 2){
								packSel.levelTouchY = y;
							}
							if (PackSelectView.screenMode == 2)
								packSel.questTouchY = y;
							break;
						// Snaps any list dragged past its bounds back into range with a scroll
						// animation taking 500 as its duration argument.
						case MotionEvent.ACTION_UP:			
							// Snap the lists back inside their bounds
							if (PackSelectView.packSubMode == 1){
								// packListBottom is above packArea.top when the rows overflow the
								// area. When it is below, the list is shorter than the area and
								// snaps back to the area's top instead of to packScrollMin.
								int packListBottom = PackSelectView.packArea.bottom - PackSelectView.packs.length * PackSelectView.packRowHeight;
								if (PackSelectView.packScrollY > packSel.packAreaTop) {
									PackSelectView.packScroller.startScroll(0, PackSelectView.packScrollY, 0,
											packSel.packAreaTop - PackSelectView.packScrollY, 500);
								}
								if (PackSelectView.packScrollY < PackSelectView.packScrollMin) {
									if (packListBottom > PackSelectView.packArea.top) {
										PackSelectView.packScroller.startScroll(0, PackSelectView.packScrollY, 0,
												PackSelectView.packArea.top - PackSelectView.packScrollY, 500);
										// This break ends the whole ACTION_UP case, so the level
										// and quest checks below are not run for this release.
										break;
									}
									PackSelectView.packScroller.startScroll(0, PackSelectView.packScrollY, 0,
											PackSelectView.packScrollMin - PackSelectView.packScrollY, 500);
								}
							}
		
							if (PackSelectView.packSubMode == 2) {
								int levelListBottom = PackSelectView.levelArea.bottom - (PackSelectView.packs[PackSelectView.packIndex].levelCount + PackSelectView.extraLevelCount) * PackSelectView.levelRowHeight;
								// Unlike the pack list, snapping back to the top also ends the UP
								// case here.
								if (PackSelectView.levelScrollY > packSel.levelAreaTop) {
									PackSelectView.levelScroller.startScroll(0, PackSelectView.levelScrollY, 0,
											packSel.levelAreaTop - PackSelectView.levelScrollY, 500);
									break;
								}
								if (PackSelectView.levelScrollY < PackSelectView.levelScrollMin) {
									if (levelListBottom > PackSelectView.levelArea.top) {
										PackSelectView.levelScroller.startScroll(0, PackSelectView.levelScrollY, 0,
												PackSelectView.levelArea.top - PackSelectView.levelScrollY, 500);
										break;
									}
									PackSelectView.levelScroller.startScroll(0, PackSelectView.levelScrollY, 0,
											PackSelectView.levelScrollMin - PackSelectView.levelScrollY, 500);
								}
							}
							// The quest list scrolls within packArea, the same area the pack list
							// uses.
							if (PackSelectView.screenMode == 2) {
								int questListBottom = PackSelectView.packArea.bottom - PackSelectView.quests.length * PackSelectView.questRowHeight;
								if (PackSelectView.questScrollY > packSel.questAreaTop) {
									PackSelectView.questScroller.startScroll(0, PackSelectView.questScrollY, 0,
											packSel.questAreaTop - PackSelectView.questScrollY, 500);
								}
								if (PackSelectView.questScrollY < PackSelectView.questScrollMin) {
									if (questListBottom > PackSelectView.packArea.top) {
										PackSelectView.questScroller.startScroll(0, PackSelectView.questScrollY, 0,
												PackSelectView.packArea.top - PackSelectView.questScrollY, 500);
										break;
									}
									PackSelectView.questScroller.startScroll(0, PackSelectView.questScrollY, 0,
											PackSelectView.questScrollMin - PackSelectView.questScrollY, 500);
								}
							}
							break;
						// Each move adds the finger's change in y since the last event. For
						// example, a last y of 200, a new y of 230 and a scroll of −50 give −20.
						// Moves outside the list's area are ignored and do not update the start
						// point.
						case MotionEvent.ACTION_MOVE:
							if (PackSelectView.packSubMode == 1)
								if (PackSelectView.packArea.contains(x, y)) {
									PackSelectView.packScrollY = y - packSel.packTouchY + PackSelectView.packScrollY;	            	
									packSel.packTouchY = y;
								}	
							if (PackSelectView.packSubMode == 2)
								if (PackSelectView.levelArea.contains(x, y)) {
									PackSelectView.levelScrollY = y - packSel.levelTouchY + PackSelectView.levelScrollY;	            	
									packSel.levelTouchY = y;
								}
							if (PackSelectView.screenMode == 2)
								if (PackSelectView.packArea.contains(x, y)) {
									PackSelectView.questScrollY = y - packSel.questTouchY + PackSelectView.questScrollY;
									packSel.questTouchY = y;
								}
							break;
						default:
							break;
						}
					}	
				}
			}
			break;
		}
		// The help modes pass the whole event to helpPages. Their buttons also get the down and up
		// events from routeTouch below.
		case 7:
		{
			helpPages.onTouchEvent(event);
			break;
		}
		case 8:
		{
			helpPages.onTouchEvent(event);
			break;
		}
		default:
			break;
		}
		
		// Only finger-down and finger-up reach routeTouch; move events do not.
		if (event.getAction() == MotionEvent.ACTION_DOWN){
			routeTouch((int)(event.getX()),(int)(event.getY()), 6);
		}
		if (event.getAction() == MotionEvent.ACTION_UP){
			routeTouch((int)(event.getX()),(int)(event.getY()), 5);
		}
		
		// Mode 5 reuses the board's gesture and tap detectors, which exist only once a mode-1 touch
		// has created them.
		if (screenMode == 5){
			board.gestureDetector.onTouchEvent(event);	
			board.tapDetector.onTouchEvent(event);
			
		}		
	}
	
	/**
	 * Releases the bitmaps that update() loads. Some images loaded there are not released here,
	 * for example the pack frame, the swing and everything belonging to the level and help
	 * screens.
	 */
	public final void unloadAssets (){
		// Each key is the first field of a source record, the same field that update() passes to
		// BitmapCache when loading.
		PackSelectView ps = board;
		BitmapCache.recycle(PackSelectView.dividerSrc.left);
		BitmapCache.recycle(ps.backgroundSrc.left);
		BitmapCache.recycle(ps.panelSrc.left);
		BitmapCache.recycle(ps.packButtonSrc.left);
		BitmapCache.recycle(ps.packTitleSrc.left);
		BitmapCache.recycle(ps.questTitleSrc.left);
		BitmapCache.recycle(ps.infoTitleSrc.left);
		BitmapCache.recycle(ps.lockSrc.left);	
		BitmapCache.recycle(ps.starBadgeSrc.left);
		BitmapCache.recycle(PackSelectView.starBarSrc.left);
		
		BitmapCache.recycle(ps.levelSrc.left);
		BitmapCache.recycle(ps.levelListEndSrc.left);
		
		BitmapCache.recycle(ps.levelStarBarSrc.left);
		// levelStarBarSrc is recycled twice, once for each of its two loadSized calls in update().
		BitmapCache.recycle(ps.levelStarBarSrc.left);
		
		BitmapCache.recycle(ps.packIconSrc.left);
		BitmapCache.recycle(ps.packButtonAltSrc.left);
		
		BitmapCache.recycle(ps.questSrc.left);
		BitmapCache.recycle(ps.moreGamesSrc.left);
		
		BitmapCache.recycle(ps.backSrc.left);
		BitmapCache.recycle(ps.moreGamesGlowSrc.left);
		
		BitmapCache.recycle(ps.menuGlowSrc.left);		
		
		BitmapCache.recycle(ps.cornerIconSrc.left);
		BitmapCache.recycle(ps.livesBarSrc.left);
		BitmapCache.recycle(ps.lifeIconSrc.left);		
		
		BitmapCache.recycle(ps.livesOverlaySrc.left);
		BitmapCache.recycle(ps.rateBannerSrc.left);
		BitmapCache.recycle(ps.rateCheckSrc.left);
		BitmapCache.recycle(ps.helpPageOneButtonSrc.left);
		BitmapCache.recycle(ps.helpPageTwoButtonSrc.left);
		BitmapCache.recycle(ps.helpCloseButtonSrc.left);
		BitmapCache.recycle(ps.starButtonSrc.left);
		BitmapCache.recycle(ps.panel2Src.left);
		
		// Quest icons are likewise recycled twice each, matching the two loads per quest in
		// update().
		for (int i = 0; i < PackSelectView.quests.length; i++){
			BitmapCache.recycle(PackSelectView.quests[i].iconRes);
			BitmapCache.recycle(PackSelectView.quests[i].iconRes);
		}
	}

	// Loads the images used by the menu screens.
	@Override
	public final void update(){			
		// Loads bitmaps for the board, result panel, help pages and lives HUD. Most calls pass the
		// source record's first field as the key and two further fields as sizes.
		PackSelectView ps = board;
		// The divider and star bar records are static on PackSelectView, while the other board
		// records belong to the instance.
		BitmapCache.load(PackSelectView.dividerSrc.left,  PackSelectView.dividerSrc.bottom, PackSelectView.dividerSrc.radius, false);
		BitmapCache.loadBitmap(ps.backgroundSrc.left,  ps.backgroundSrc.bottom, ps.backgroundSrc.radius, false, true);
		BitmapCache.loadBitmap(ps.panelSrc.left,  ps.panelSrc.bottom, ps.panelSrc.radius, false, true);
		BitmapCache.load(ps.packButtonSrc.left,  ps.packButtonSrc.bottom, ps.packButtonSrc.radius, false);
		BitmapCache.load(ps.packTitleSrc.left,  ps.packTitleSrc.bottom, ps.packTitleSrc.radius, false);
		BitmapCache.load(ps.questTitleSrc.left,  ps.questTitleSrc.bottom, ps.questTitleSrc.radius, false);
		BitmapCache.load(ps.infoTitleSrc.left,  ps.infoTitleSrc.bottom, ps.infoTitleSrc.radius, false);
		BitmapCache.load(ps.lockSrc.left,  ps.lockSrc.bottom, ps.lockSrc.radius, false);	
		BitmapCache.load(ps.starBadgeSrc.left,  ps.starBadgeSrc.bottom, ps.starBadgeSrc.radius, false);
		
		BitmapCache.load(ps.packSrc.left,  ps.packSrc.bottom, ps.packSrc.radius, false);
		BitmapCache.load(ps.levelSrc.left,  ps.levelSrc.bottom, ps.levelSrc.radius, false);
		// The list-end image is loaded with the level image's size fields, not its own; panel2Src
		// below likewise uses panelSrc's.
		BitmapCache.load(ps.levelListEndSrc.left,  ps.levelSrc.bottom, ps.levelSrc.radius, false);		
		
		BitmapCache.load(ps.swingSrc.left,  ps.swingSrc.bottom, ps.swingSrc.radius, false);
		BitmapCache.load(ps.cornerMenuSrc.left,  ps.cornerMenuSrc.bottom, ps.cornerMenuSrc.radius, false);
		
		BitmapCache.load(ps.packIconSrc.left,  ps.packIconSrc.bottom, ps.packIconSrc.radius, false);
		BitmapCache.load(ps.packButtonAltSrc.left,  ps.packButtonAltSrc.bottom, ps.packButtonAltSrc.radius, false);
		
		BitmapCache.load(ps.questSrc.left,  ps.questSrc.bottom, ps.questSrc.radius, false);
		BitmapCache.load(ps.questCheckSrc.left,  ps.questCheckSrc.bottom, ps.questCheckSrc.radius, false);
		
		BitmapCache.load(ps.moreGamesSrc.left,  ps.moreGamesSrc.bottom, ps.moreGamesSrc.radius, false);
		BitmapCache.load(ps.backSrc.left,  ps.backSrc.bottom, ps.backSrc.radius, false);
		
		BitmapCache.load(ps.moreGamesGlowSrc.left,  ps.moreGamesGlowSrc.bottom, ps.moreGamesGlowSrc.radius, false);
		BitmapCache.load(ps.menuGlowSrc.left,  ps.menuGlowSrc.bottom, ps.menuGlowSrc.radius, false);		
		
		BitmapCache.load(ps.cornerIconSrc.left,  ps.cornerIconSrc.bottom, ps.cornerIconSrc.radius, false);			
		BitmapCache.load(ps.livesBarSrc.left,  ps.livesBarSrc.bottom, ps.livesBarSrc.radius, false);
		BitmapCache.load(ps.lifeIconSrc.left,  ps.lifeIconSrc.bottom, ps.lifeIconSrc.radius, false);		
		
		BitmapCache.load(ps.livesOverlaySrc.left,  ps.livesOverlaySrc.bottom, ps.livesOverlaySrc.radius, false);
		BitmapCache.load(ps.rateBannerSrc.left,  ps.rateBannerSrc.bottom, ps.rateBannerSrc.radius, false);
		BitmapCache.load(ps.rateCheckSrc.left,  ps.rateCheckSrc.bottom, ps.rateCheckSrc.radius, false);
		
		BitmapCache.load(ps.helpPageOneButtonSrc.left,  ps.helpPageOneButtonSrc.bottom, ps.helpPageOneButtonSrc.radius, false);
		BitmapCache.load(ps.helpPageTwoButtonSrc.left,  ps.helpPageTwoButtonSrc.bottom, ps.helpPageTwoButtonSrc.radius, false);	
		BitmapCache.load(ps.helpCloseButtonSrc.left,  ps.helpCloseButtonSrc.bottom, ps.helpCloseButtonSrc.radius, false);	
		BitmapCache.load(ps.starButtonSrc.left,  ps.starButtonSrc.bottom, ps.starButtonSrc.radius, false);	
		BitmapCache.load(ps.panel2Src.left,  ps.panelSrc.bottom, ps.panelSrc.radius, false);		
		
		// The star bar is loaded under one key twice, once per source region, with the fill and
		// empty regions that draw() copies from in mode 4.
		BitmapCache.loadSized(PackSelectView.starBarSrc.left,  
				PackSelectView.starBarSrc.bottom, PackSelectView.starBarSrc.radius, 
				PackSelectView.starFillUv.left, PackSelectView.starFillUv.top, 
				PackSelectView.starFillUv.right, PackSelectView.starFillUv.bottom);	
		BitmapCache.loadSized(PackSelectView.starBarSrc.left,  
				PackSelectView.starBarSrc.bottom, PackSelectView.starBarSrc.radius, 
				PackSelectView.starEmptyUv.left, PackSelectView.starEmptyUv.top, 
				PackSelectView.starEmptyUv.right, PackSelectView.starEmptyUv.bottom);


		BitmapCache.loadSized(ps.levelStarBarSrc.left,  
				ps.levelStarBarSrc.bottom, ps.levelStarBarSrc.radius, 
				PackSelectView.starEmptyUv.left, PackSelectView.starEmptyUv.top, 
				PackSelectView.starEmptyUv.right, PackSelectView.starEmptyUv.bottom);	
		BitmapCache.loadSized(ps.levelStarBarSrc.left,  
				ps.levelStarBarSrc.bottom, ps.levelStarBarSrc.radius, 
				PackSelectView.starFillUv.left, PackSelectView.starFillUv.top, 
				PackSelectView.starFillUv.right, PackSelectView.starFillUv.bottom);
		
		// Every quest icon is loaded at the shared questIconWidth and questIconHeight, cropped to
		// that quest's own region.
		for (int i = 0; i < PackSelectView.quests.length; i++){		
			BitmapCache.loadSized(PackSelectView.quests[i].iconRes,  
					ps.questIconWidth, ps.questIconHeight,
					PackSelectView.quests[i].iconUv.left, PackSelectView.quests[i].iconUv.top, 
					PackSelectView.quests[i].iconUv.right, PackSelectView.quests[i].iconUv.bottom);
			BitmapCache.loadSized(PackSelectView.quests[i].iconRes,  
					ps.questIconWidth, ps.questIconHeight,
					PackSelectView.quests[i].iconUv.left, PackSelectView.quests[i].iconUv.top, 
					PackSelectView.quests[i].iconUv.right, PackSelectView.quests[i].iconUv.bottom);
		}


		// Images for the result panel shown in mode 4.
		AchievementsScreen ls = levelScene;
		BitmapCache.load(ls.frameRect.left,  ls.frameRect.bottom, ls.frameRect.radius, false);		
		BitmapCache.load(ls.rightArrow.left,  ls.rightArrow.bottom, ls.rightArrow.radius, false);
		BitmapCache.load(ls.topArrow.left,  ls.topArrow.bottom,  ls.topArrow.radius, false);
		BitmapCache.load(ls.leftArrow.left,  ls.leftArrow.bottom,  ls.leftArrow.radius, false);
		
		// titleImage passes its top and right fields as sizes, and rowSize below passes top and
		// right with true as the last argument.
		BitmapCache.load(ls.titleImage.left,  ls.titleImage.top,  ls.titleImage.right, false);		
		BitmapCache.load(ls.closeRect.left,  ls.closeRect.bottom,  ls.closeRect.radius, false);
		BitmapCache.load(ls.rowHighlight.left,  ls.rowHighlight.bottom,  ls.rowHighlight.radius, false);
		BitmapCache.load(ls.zoomIcon.left,  ls.zoomIcon.bottom,  ls.zoomIcon.radius, false);		
		
		BitmapCache.load(ls.rowSize.left,  ls.rowSize.top,  ls.rowSize.right, true);
		// The result screen's images are loaded again on each return to the menus; its listeners
		// clear the flag when they leave it.
		AchievementsScreen.loaded = true;


		// Images for the help pages in modes 7 and 8.
		MainScreen bs = helpPages;
		
		BitmapCache.load(MainScreen.bgSprite.left,  MainScreen.bgSprite.bottom, MainScreen.bgSprite.radius, false);
		BitmapCache.load(bs.startButtonSprite.left,  bs.startButtonSprite.bottom,  bs.startButtonSprite.radius, false);
		BitmapCache.load(bs.retryButtonSprite.left,  bs.retryButtonSprite.bottom,  bs.retryButtonSprite.radius, false);
		
		BitmapCache.load(MainScreen.pageOneSprite.left,  MainScreen.pageOneSprite.bottom,  MainScreen.pageOneSprite.radius, false);
		
		PowerHud ph = hud;
		// The HUD bar is loaded at a fixed 240 by 80 instead of sizes from its record.
		BitmapCache.load(ph.barSprite.left,  240, 80, false);
		BitmapCache.load(ph.backgroundSprite.left,  ph.backgroundSprite.bottom,  ph.backgroundSprite.radius, false);		
		BitmapCache.load(ph.iconSprite.left,  ph.iconSprite.bottom,  ph.iconSprite.radius, false);
		BitmapCache.load(ph.glowSprite.left,  ph.glowSprite.bottom,  ph.glowSprite.radius, false);
		BitmapCache.load(ph.frameSprite.left,  ph.frameSprite.bottom,  ph.frameSprite.radius, false);
	}	
}
