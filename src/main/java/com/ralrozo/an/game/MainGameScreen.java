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
 * to the bonus scene. Any other value draws nothing and ignores touches.
 */
public final class MainGameScreen extends ScreenBase {
	public static int currentMode;
	PackSelectView board;
	AchievementsScreen levelScene;
	MainScreen bonusScene;
	PowerHud hud;

	public MainGameScreen(Context context) {
		currentMode = 1;
		board = new PackSelectView(context);
		levelScene = new AchievementsScreen();
		bonusScene = new MainScreen();
		hud = new PowerHud(context);
		// The loaders share one reader and each takes the next part of mmInfo.txt, so the call
		// order has to match the file's section order. Moving one call shifts every later section.
		try {
			InputStream inputStream = context.getAssets().open("mmInfo.txt");
			InputStreamReader isr = new InputStreamReader(inputStream);
			BufferedReader br = new BufferedReader(isr);
			board.loadLayout(br, context);
			board.loadHeaderLayout(br, context);
			bonusScene.loadLayout(br, context);
			levelScene.loadLayout(br, context);
			board.loadFooterLayout(br, context);
			board.loadResourceIds(br, context);
		}	catch (IOException e){}
		// This runs after the layout reads so that the settings items are placed using the loaded
		// layout values.
		board.gameState.layoutItems(context);
		PackSelectView.loadCategories();	
		PackSelectView.loadPackInfo(context);	
		PackSelectView.refreshQuestHud();
		
		inputLocked = false;
		tutorialShown = false;
	}

	public static int getMode() {
		return currentMode;
	}

	public static int subMode = 1;

	/**
	 * Hides any open text popup first so that it does not stay on top of the new mode. Entering
	 * mode 1 shows the overlay helper and every other mode hides it.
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
	
	public static void setLevelIndex (int ind)
	{
		PackSelectView.packSubMode = ind;
	}
	
	protected static int previousMode;

	public static void setSubMode(int mode) {
		subMode = mode;
	}
	
	/**
	 * Here x and y are raw event coordinates, not scaled ones. Action 6 stands for a press and 5
	 * for a release, as the calls in onTouch show.
	 */
	private void routeTouch(int x, int y, int action){
		switch (currentMode){
		case 1: 
			board.handleTouch(x,y,action);
			break;
		case 2:
			SettingsScreen gameState = board.gameState;
			{	
				if (2 == currentMode){
					for (int k = 0; k < SettingsScreen.menuItems.length; k++){
						if (SettingsScreen.menuItems[k].type == 0){
							// These items react only once, when the finger goes down
							if (action == 6){
								SettingsScreen.menuItems[k].button.onTouch(x,y,6);
								SettingsScreen.menuItems[k].button.onTouch(x,y,5);
							}
						} else {
							SettingsScreen.menuItems[k].button.onTouch(x,y,action);
						}
					}
					gameState.backButton.onTouch(x,y,action);
				}
			}			
			break;
		case 4:	
			AchievementsScreen menu = levelScene;
			// Without achievements the three navigation buttons take input. With them only the
			// zoom button does.
			if (!AchievementsScreen.hasAchievements){
				menu.topButton.onTouch(x,y,action);
				menu.rightButton.onTouch(x,y,action);
				menu.leftButton.onTouch(x,y,action);
			}
			if (AchievementsScreen.hasAchievements){
				menu.zoomButton.onTouch(x,y,action);
			}
			break;
		case 5: 
			board.handleTouch(x,y,action);
			break;	
		case 6: 
			board.handleTouch(x,y,action);
			break;		
		case 7:
			bonusScene.onTap(x, y, action);
			break;
		case 8:
			bonusScene.onTap(x, y, action);			
			break;
		default:
			break;
		}		
	}

	@Override
	public final void init(Context context) {}

		@Override
		public final void draw(Canvas g) {
			{
				switch (currentMode){
				case 1:			
					board.draw(g);
					if (PackSelectView.helpVisible){
						PowerHud powerElem = hud;
						// Seconds left until the next life comes back
						long remainSeconds = 0 ;
						// While lives are below capacity, the countdown is 30 minutes (1800000 ms)
						// from the time stored in score item 130. For example, 25 minutes after
						// that time it shows 300 s, drawn as 05:00.
						if (PowerHud.getPowerCount() != PowerHud.powerCapacity){
							remainSeconds = (1800000L - (long) (System.currentTimeMillis() - PowerHud.scoreInfo.getScoreItemDoubleValue(130))) / 1000L;
						}						
						// Clamped to zero so that an overdue refill never shows a negative time.
						if (remainSeconds < 0){remainSeconds = 0;}
	
						Paint pa = new Paint();
						pa.setColor(Color.WHITE);
						pa.setTextSize(26);
	
						powerElem.numberFont.drawString(g,""+PowerHud.getPowerCount(),161,28);
	
						if (PowerHud.getPowerCount() < PowerHud.powerCapacity){
							powerElem.textFont.drawString(g," "+String.format("%02d:%02d", remainSeconds/60, remainSeconds %60), 126,30);
						}
						else{
							powerElem.numberFont.drawString(g,"Lives",127,30);
						}
					}
					break;
					
				case 2:
					board.draw(g);
					board.drawOuter(g);
					g.drawColor(Color.argb(180, 0, 0, 0));	
					board.gameState.drawItems(g);
					break;
				case 4:
	        		AchievementsScreen menu = levelScene;
	        switch (AchievementsScreen.phase){
	        case 1:	  
	        	BitmapCache.drawImageFlag(g, menu.frameRect.image, menu.frameRect.x, menu.frameRect.y, menu.frameRect.width, menu.frameRect.height, true);
	        	BitmapCache.drawImageFlag(g,menu.zoomIcon.image,menu.zoomIcon.x,menu.zoomIcon.y,menu.zoomIcon.width,menu.zoomIcon.height,true);
	        	menu.titleFont.drawString(g, "Level Up", menu.panelX, menu.panelY);
	        	menu.nameFont.drawString(g, "Score", menu.rowPadding, menu.titleSpacing);
								
		        // Count the shown score up towards the final one
		        int diff = Math.round(AchievementsScreen.mode/ 2000.0f * ScrollAnimator.getFrameTime());
		        if (diff > 0)
		        	AchievementsScreen.modeFrame += diff; 
		        else
		        	AchievementsScreen.modeFrame += 1;
		        
		        // Clamp so that the last step never overshoots the final score.
		        if (AchievementsScreen.modeFrame >= AchievementsScreen.mode) AchievementsScreen.modeFrame = AchievementsScreen.mode;
		    	menu.subFont.drawString(g,""+ AchievementsScreen.modeFrame, menu.fadeSpeed, menu.scrollSpeed);	
	        	
		        
	            BitmapCache.drawRegion(g,PackSelectView.packBarSprite.image,  menu.rowSize.x, menu.rowSize.y,  
	            		PackSelectView.packBarSprite.width, PackSelectView.packBarSprite.height, 
	            		PackSelectView.barTextRect.left, PackSelectView.barTextRect.top,
	            		PackSelectView.barTextRect.right, PackSelectView.barTextRect.bottom);  

				// Fills the progress bar in thirds by star count. For example, 2 stars on a
				// 300-wide bar gives a 200-wide fill and two thirds of the source width.
				float rwidth = PackSelectView.packBarSprite.width/3.0f*
				PackSelectView.starsFor(AchievementsScreen.mode, 
											PackSelectView.packs[PackSelectView.getPackIndex()].maxScore);
				float barOff = 0;
				barOff+= (PackSelectView.barFillRect.right - PackSelectView.barFillRect.left)/3.0f*
				PackSelectView.starsFor(AchievementsScreen.mode, 
											PackSelectView.packs[PackSelectView.getPackIndex()].maxScore);	            
	            BitmapCache.drawRegion(g,PackSelectView.packBarSprite.image,  menu.rowSize.x, menu.rowSize.y,  
	            		rwidth, PackSelectView.packBarSprite.height, 
	            		0, PackSelectView.barFillRect.top,
	            		barOff, PackSelectView.barFillRect.bottom);
	            
	            menu.topButton.draw(g);
	            menu.rightButton.draw(g);
	            menu.leftButton.draw(g);

	            break;  
	        case 2:
	        	BitmapCache.drawImageFlag(g, menu.frameRect.image, menu.frameRect.x, menu.frameRect.y, menu.frameRect.width, menu.frameRect.height, true);	            	
	            menu.titleFont.drawString(g, "Level Failed", BitmapCache.getScreenWidth() / 2, BitmapCache.percentOfHeight(25.0f));            
	            menu.topButton.draw(g);
	            menu.rightButton.draw(g);
	            menu.leftButton.draw(g);
	            break;
	        default:
	        	break;
	        }
			if (AchievementsScreen.hasAchievements)	
				menu.draw(g);
			break;

				case 5:
					board.draw(g);
					g.drawColor(Color.argb(180, 0, 0, 0));
					board.drawOuter(g);
					break;
			
		case 6:	
			board.draw(g);
			g.drawColor(Color.argb(180, 0, 0, 0));
			board.drawOuter(g);			
			NinePatchCache.draw(g, PackSelectView.packHeaderSprite.image,
					PackSelectView.packHeaderSprite.x,
					PackSelectView.packHeaderSprite.y,
					PackSelectView.packHeaderSprite.width,
					PackSelectView.packHeaderSprite.height);	
			 board.firstIntroButton.draw(g);
	         board.secondIntroButton.draw(g);
	         board.thirdIntroButton.draw(g);			
			break;

		case 7:
		{
			board.draw(g);
			board.drawOuter(g);
			g.drawColor(Color.argb(180, 0, 0, 0));
			MainScreen bs = bonusScene;
			// Distance between the popup's centre and the pack header's centre
			float centerDy = (bs.popupSprite.y + bs.popupSprite.height) / 2 - (PackSelectView.packHeaderSprite.y + PackSelectView.packHeaderSprite.height) / 2;
			float centerDx = (bs.popupSprite.x + bs.popupSprite.width) / 2 - (PackSelectView.packHeaderSprite.width + PackSelectView.packHeaderSprite.x) / 2;
			float growY;
			float growX;
			// Once the animation has finished, the popup is drawn at its resting size.
			if (!bs.popupAnimator.finished) {
				growY = bs.popupAnimator.interpolate(centerDy);
				growX = bs.popupAnimator.interpolate(centerDx);
			} else {
				growY = 0.0f;
				growX = 0.0f;
			}
			NinePatchCache.draw(g, bs.popupSprite.image, bs.popupSprite.x - growX, bs.popupSprite.y - growY / 2.0f,
					bs.popupSprite.width + growX * 2.0f, bs.popupSprite.height + growY);
			bs.popupBounds.left = bs.popupSprite.x - growX;
			// The top and bottom bounds ignore the grow offset. Only the horizontal edges follow
			// the animation, and the right edge uses popupWidth rather than the sprite width.
			bs.popupBounds.top = bs.popupSprite.y;
			bs.popupBounds.right = bs.popupSprite.x - growX + bs.popupWidth + growX * 2.0f;
			bs.popupBounds.bottom = bs.popupSprite.y + bs.popupSprite.height;
			if (bs.popupAnimator.contentVisible) {
				// Scroll the ad image upwards and wrap it around inside the popup
				if (!bs.scrollPaused) {
					// Moves 0.03 px per ms of frame time. For example, a 16 ms frame moves it 0.48
					// px.
					bs.adScrollY = (float) (bs.adScrollY - ScrollAnimator.getFrameTime() * 0.03);
				}
				// When the image has fully passed above the popup, it restarts from the popup's
				// bottom edge.
				if (bs.adScrollY + MainScreen.adSprite.height < bs.popupBounds.top) {
					bs.adScrollY = bs.popupBounds.bottom;
				}
				float clipTop;
				if (bs.adScrollY > bs.popupBounds.top) {
					clipTop = 0.0f;
				} else {
					// clipTop and clipBottom are fractions from 0 to 1 of the image height, so
					// only the part inside the popup bounds is drawn. The drawn y is moved down by
					// the same amount that is clipped from the top.
					clipTop = (bs.popupBounds.top - bs.adScrollY) / MainScreen.adSprite.height;
				}
				float clipBottom;
				if (bs.adScrollY + MainScreen.adSprite.height < bs.popupBounds.bottom) {
					clipBottom = 1.0f;
				} else {
					clipBottom = (bs.popupBounds.bottom - bs.adScrollY) / MainScreen.adSprite.height;
				}
				float offsetY = bs.adScrollY > bs.popupBounds.top ? 0.0f : bs.popupBounds.top - bs.adScrollY;
				float visibleHeight = (clipBottom - clipTop) * MainScreen.adSprite.height;
				BitmapCache.drawRegion(g, MainScreen.adSprite.image, bs.adX, bs.adScrollY + offsetY, MainScreen.adSprite.width, visibleHeight, 0.0f, clipTop, 1.0f,
						clipBottom);
			}
			bs.closeButton.draw(g);
			break;
		}

		case 8:
		{
			MainScreen bs = bonusScene;
			BitmapCache.drawImageFlag(g, MainScreen.bgSprite.image, MainScreen.bgSprite.x, bs.bgY, MainScreen.bgSprite.width, MainScreen.bgSprite.height, true);
			BitmapCache.drawRegion(g, MainScreen.bgSprite.image, bs.leftPartSprite.x, bs.leftPartSprite.y, bs.leftPartSprite.width, bs.leftPartSprite.height,
					bs.leftPartRegion.left, bs.leftPartRegion.top, bs.leftPartRegion.right, bs.leftPartRegion.bottom);
			BitmapCache.drawRegion(g, MainScreen.bgSprite.image, bs.rightPartSprite.x, bs.rightPartSprite.y, bs.rightPartSprite.width, bs.rightPartSprite.height,
					bs.rightPartRegion.left, bs.rightPartRegion.top, bs.rightPartRegion.right, bs.rightPartRegion.bottom);
			bs.buttonBar.draw(g);
			break;
		}
		default:
			break;
		}
	}
	}
	
	public static boolean inputLocked;
	public static boolean tutorialShown;	
	
	// Takes in user input from the touch screen.
	@Override
	public final void onTouch(MotionEvent event) {
		// The mode is captured before the handlers run, since a handler may change currentMode.
		// The later routing and the mode-5 check use the mode the event started in.
		final int screenMode = currentMode;
		PackSelectView.flagY = false;
		switch (screenMode) {
		case 1:
		{
			if (!inputLocked){
				PackSelectView packSel = board;	
				if (!PackSelectView.achievementOpen){
					int x = (int) BitmapCache.scaleX(event.getX());
					int y = (int) BitmapCache.scaleY(event.getY());
		
					// The guard avoids indexing past the packs array when packIndex is out of
					// range.
					if (PackSelectView.packIndex < PackSelectView.packs.length)
					{
						// The lowest allowed scroll is 395 minus the list height. The level list
						// counts one extra row beyond levelCount plus extraLevelCount.
						PackSelectView.levelScrollMin = 395 - (PackSelectView.packs[PackSelectView.packIndex].levelCount + 1 + PackSelectView.extraLevelCount) * PackSelectView.levelRowHeight;
					}
		
					PackSelectView.packScrollMin = 395 - PackSelectView.packs.length * PackSelectView.packRowHeight;
		
					PackSelectView.questScrollMin = 395 - PackSelectView.quests.length * PackSelectView.questRowHeight;
		
					// The detector and scroller are created lazily on the first mode-1 touch. Mode
					// 5 below uses them without a null check, so it depends on a mode-1 touch
					// having happened first.
					if (packSel.gestureDetector == null){
						packSel.gestureDetector = new GestureDetector(new ScrollGestureListener(packSel));	        	
					}
					if (packSel.touchHandler == null){
						Context context = packSel.firstIntroButton.context;
						packSel.touchHandler = new Scroller2(context, new TouchListener(packSel));
					}
					packSel.gestureDetector.onTouchEvent(event);
					packSel.touchHandler.onTouchEvent(event);		
					// When flagZ is set, the gesture handlers above still see the event, but tab
					// presses and manual dragging are skipped.
					if (!PackSelectView.flagZ){
						switch (event.getAction()) {
						case MotionEvent.ACTION_DOWN:						
							if (packSel.packTabRect.contains(x, y)) {	
								if (TextPopup.isVisible()) {
									TextPopup.hide();
								}
								// The three tab flags gate each other, so a tab responds only when
								// the previous tab press allowed it. This stops a repeated tap on
								// the same tab from switching again.
								if (packSel.packTabEnabled) {
									PackSelectView.screenMode = 1;
									PackSelectView.packSubMode = 1;
									SoundPlayer.play(Sprite.clickSoundId, 2);
									packSel.firstFrame = true;
									packSel.introFlag = true;
									packSel.packTabEnabled = false;
								}
							}
		
							if (packSel.questTabRect.contains(x, y)) { 
								if (TextPopup.isVisible()) {
									TextPopup.hide();
								}
								if (packSel.firstFrame){						
									PackSelectView.screenMode = 2;	            	
									PackSelectView.packSubMode = 3;
									SoundPlayer.play(Sprite.clickSoundId, 2);
									packSel.introFlag = true;
									packSel.packTabEnabled = true;
								}
							}
		
							if (packSel.thirdTabRect.contains(x, y)) {						
								if (TextPopup.isVisible()) {
									TextPopup.hide();
								}
								if (packSel.introFlag){			    				
									packSel.thirdTabView.setActive(false);
									PackSelectView.screenMode = 3;
									PackSelectView.packSubMode = 3;
									SoundPlayer.play(Sprite.clickSoundId, 2);
									packSel.firstFrame = true;
									packSel.introFlag = false;
									packSel.packTabEnabled = true;
								}
							}
		
							if (PackSelectView.packSubMode == 1)packSel.packTouchY = y;
							if (PackSelectView.packSubMode == 2){
								packSel.levelTouchY = y;
							}
							if (PackSelectView.screenMode == 2)
								packSel.questTouchY = y;
							break;
						case MotionEvent.ACTION_UP:			
							// Snap the lists back inside their bounds
							if (PackSelectView.packSubMode == 1){
								int packListBottom = PackSelectView.packArea.bottom - PackSelectView.packs.length * PackSelectView.packRowHeight;
								if (PackSelectView.packScrollY > packSel.packScrollMax) {
									PackSelectView.packScroller.startScroll(0, PackSelectView.packScrollY, 0,
											packSel.packScrollMax - PackSelectView.packScrollY, 500);
								}
								if (PackSelectView.packScrollY < PackSelectView.packScrollMin) {
									if (packListBottom > PackSelectView.packArea.top) {
										PackSelectView.packScroller.startScroll(0, PackSelectView.packScrollY, 0,
												PackSelectView.packArea.top - PackSelectView.packScrollY, 500);
										// This break leaves the whole ACTION_UP case, so the level
										// and quest lists are not snapped on this release.
										break;
									}
									PackSelectView.packScroller.startScroll(0, PackSelectView.packScrollY, 0,
											PackSelectView.packScrollMin - PackSelectView.packScrollY, 500);
								}
							}
		
							if (PackSelectView.packSubMode == 2) {
								int levelListBottom = PackSelectView.levelArea.bottom - (PackSelectView.packs[PackSelectView.packIndex].levelCount + PackSelectView.extraLevelCount) * PackSelectView.levelRowHeight;
								if (PackSelectView.levelScrollY > packSel.levelScrollMax) {
									PackSelectView.levelScroller.startScroll(0, PackSelectView.levelScrollY, 0,
											packSel.levelScrollMax - PackSelectView.levelScrollY, 500);
									// Exiting here also skips the quest snap on this release.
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
							if (PackSelectView.screenMode == 2) {
								int questListBottom = PackSelectView.packArea.bottom - PackSelectView.quests.length * PackSelectView.questRowHeight;
								if (PackSelectView.questScrollY > packSel.questScrollMax) {
									PackSelectView.questScroller.startScroll(0, PackSelectView.questScrollY, 0,
											packSel.questScrollMax - PackSelectView.questScrollY, 500);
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
						case MotionEvent.ACTION_MOVE:
							if (PackSelectView.packSubMode == 1)
								if (PackSelectView.packArea.contains(x, y)) {
									// Drags by the finger's movement since the last event, and
									// only while the finger stays inside the list area.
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
		case 7:
		{
			bonusScene.onTouchEvent(event);
			break;
		}
		case 8:
		{
			bonusScene.onTouchEvent(event);
			break;
		}
		default:
			break;
		}
		
		// Routing happens after mode handling, for every mode, so a screen switched to during this
		// event also receives the press or release.
		if (event.getAction() == MotionEvent.ACTION_DOWN){
			routeTouch((int)(event.getX()),(int)(event.getY()), 6);
		}
		if (event.getAction() == MotionEvent.ACTION_UP){
			routeTouch((int)(event.getX()),(int)(event.getY()), 5);
		}
		
		// Mode 5 reuses the board's detector and scroller, which exist only once a mode-1 touch
		// has created them.
		if (screenMode == 5){
			board.gestureDetector.onTouchEvent(event);	
			board.touchHandler.onTouchEvent(event);
			
		}		
	}
	
	/**
	 * Releases the bitmaps that update() loads. Some images loaded there are not released here,
	 * for example the frame and scroll sprites and everything belonging to the level and bonus
	 * scenes.
	 */
	public final void unloadAssets (){
		PackSelectView ps = board;
		BitmapCache.recycle2(PackSelectView.headerSprite.image);
		BitmapCache.recycle2(ps.backgroundSprite.image);
		BitmapCache.recycle2(ps.panelSprite.image);
		BitmapCache.recycle2(ps.tabBarSprite.image);
		BitmapCache.recycle2(ps.packTabSprite.image);
		BitmapCache.recycle2(ps.questTabSprite.image);
		BitmapCache.recycle2(ps.titleSprite.image);
		BitmapCache.recycle2(ps.lockSprite.image);	
		BitmapCache.recycle2(ps.starSprite.image);
		BitmapCache.recycle2(PackSelectView.packBarSprite.image);
		
		BitmapCache.recycle2(ps.levelFrameSprite.image);
		BitmapCache.recycle2(ps.levelLockSprite.image);
		
		BitmapCache.recycle2(ps.livesSprite.image);
		BitmapCache.recycle2(ps.scoreSprite.image);
		
		BitmapCache.recycle2(ps.packIconSprite.image);
		BitmapCache.recycle2(ps.levelIconSprite.image);
		
		BitmapCache.recycle2(ps.questLockSprite.image);
		BitmapCache.recycle2(ps.buttonSprite.image);
		
		BitmapCache.recycle2(ps.backButtonSprite.image);
		BitmapCache.recycle2(ps.buttonPressedSprite.image);
		
		BitmapCache.recycle2(ps.playButtonSprite.image);		
		
		BitmapCache.recycle2(ps.shadowSprite.image);
		BitmapCache.recycle2(ps.dividerSprite.image);
		BitmapCache.recycle2(ps.highlightSprite.image);		
		
		BitmapCache.recycle2(ps.settingsSprite.image);
		BitmapCache.recycle2(ps.soundOnSprite.image);
		BitmapCache.recycle2(ps.soundOffSprite.image);
		BitmapCache.recycle2(ps.musicOnSprite.image);
		BitmapCache.recycle2(ps.musicOffSprite.image);
		BitmapCache.recycle2(ps.helpSprite.image);
		BitmapCache.recycle2(ps.infoSprite.image);
		BitmapCache.recycle2(ps.panelOverlaySprite.image);
		
		for (int i = 0; i < PackSelectView.quests.length; i++){
			BitmapCache.recycle2(PackSelectView.quests[i].iconImage);
			BitmapCache.recycle2(PackSelectView.quests[i].iconDoneImage);
		}
	}

	// Loads the images used by the menu screens.
	@Override
	public final void update(){			
		PackSelectView ps = board;
		BitmapCache.load(PackSelectView.headerSprite.image,  PackSelectView.headerSprite.width, PackSelectView.headerSprite.height, false);
		BitmapCache.loadBitmap(ps.backgroundSprite.image,  ps.backgroundSprite.width, ps.backgroundSprite.height, false, true);
		BitmapCache.loadBitmap(ps.panelSprite.image,  ps.panelSprite.width, ps.panelSprite.height, false, true);
		BitmapCache.load(ps.tabBarSprite.image,  ps.tabBarSprite.width, ps.tabBarSprite.height, false);
		BitmapCache.load(ps.packTabSprite.image,  ps.packTabSprite.width, ps.packTabSprite.height, false);
		BitmapCache.load(ps.questTabSprite.image,  ps.questTabSprite.width, ps.questTabSprite.height, false);
		BitmapCache.load(ps.titleSprite.image,  ps.titleSprite.width, ps.titleSprite.height, false);
		BitmapCache.load(ps.lockSprite.image,  ps.lockSprite.width, ps.lockSprite.height, false);	
		BitmapCache.load(ps.starSprite.image,  ps.starSprite.width, ps.starSprite.height, false);
		
		BitmapCache.load(ps.packFrameSprite.image,  ps.packFrameSprite.width, ps.packFrameSprite.height, false);
		BitmapCache.load(ps.levelFrameSprite.image,  ps.levelFrameSprite.width, ps.levelFrameSprite.height, false);
		BitmapCache.load(ps.levelLockSprite.image,  ps.levelLockSprite.width, ps.levelLockSprite.height, false);		
		
		BitmapCache.load(ps.scrollUpSprite.image,  ps.scrollUpSprite.width, ps.scrollUpSprite.height, false);
		BitmapCache.load(ps.scrollDownSprite.image,  ps.scrollDownSprite.width, ps.scrollDownSprite.height, false);
		
		BitmapCache.load(ps.packIconSprite.image,  ps.packIconSprite.width, ps.packIconSprite.height, false);
		BitmapCache.load(ps.levelIconSprite.image,  ps.levelIconSprite.width, ps.levelIconSprite.height, false);
		
		BitmapCache.load(ps.questFrameSprite.image,  ps.questFrameSprite.width, ps.questFrameSprite.height, false);
		BitmapCache.load(ps.questDoneSprite.image,  ps.questDoneSprite.width, ps.questDoneSprite.height, false);
		
		BitmapCache.load(ps.buttonSprite.image,  ps.buttonSprite.width, ps.buttonSprite.height, false);
		BitmapCache.load(ps.backButtonSprite.image,  ps.backButtonSprite.width, ps.backButtonSprite.height, false);
		
		BitmapCache.load(ps.buttonPressedSprite.image,  ps.buttonPressedSprite.width, ps.buttonPressedSprite.height, false);
		BitmapCache.load(ps.playButtonSprite.image,  ps.playButtonSprite.width, ps.playButtonSprite.height, false);		
		
		BitmapCache.load(ps.shadowSprite.image,  ps.shadowSprite.width, ps.shadowSprite.height, false);			
		BitmapCache.load(ps.dividerSprite.image,  ps.dividerSprite.width, ps.dividerSprite.height, false);
		BitmapCache.load(ps.highlightSprite.image,  ps.highlightSprite.width, ps.highlightSprite.height, false);		
		
		BitmapCache.load(ps.settingsSprite.image,  ps.settingsSprite.width, ps.settingsSprite.height, false);
		BitmapCache.load(ps.soundOnSprite.image,  ps.soundOnSprite.width, ps.soundOnSprite.height, false);
		BitmapCache.load(ps.soundOffSprite.image,  ps.soundOffSprite.width, ps.soundOffSprite.height, false);
		
		BitmapCache.load(ps.musicOnSprite.image,  ps.musicOnSprite.width, ps.musicOnSprite.height, false);
		BitmapCache.load(ps.musicOffSprite.image,  ps.musicOffSprite.width, ps.musicOffSprite.height, false);	
		BitmapCache.load(ps.helpSprite.image,  ps.helpSprite.width, ps.helpSprite.height, false);	
		BitmapCache.load(ps.infoSprite.image,  ps.infoSprite.width, ps.infoSprite.height, false);	
		// The overlay is loaded at the panel's size rather than its own.
		BitmapCache.load(ps.panelOverlaySprite.image,  ps.panelSprite.width, ps.panelSprite.height, false);		
		
		// The same bar image is loaded twice, once for each region: fill and text.
		BitmapCache.loadSized(PackSelectView.packBarSprite.image,  
				PackSelectView.packBarSprite.width, PackSelectView.packBarSprite.height, 
				PackSelectView.barFillRect.left, PackSelectView.barFillRect.top, 
				PackSelectView.barFillRect.right, PackSelectView.barFillRect.bottom);	
		BitmapCache.loadSized(PackSelectView.packBarSprite.image,  
				PackSelectView.packBarSprite.width, PackSelectView.packBarSprite.height, 
				PackSelectView.barTextRect.left, PackSelectView.barTextRect.top, 
				PackSelectView.barTextRect.right, PackSelectView.barTextRect.bottom);


		BitmapCache.loadSized(ps.scoreSprite.image,  
				ps.scoreSprite.width, ps.scoreSprite.height, 
				ps.scoreRegion.left, ps.scoreRegion.top, 
				ps.scoreRegion.right, ps.scoreRegion.bottom);	
		BitmapCache.loadSized(ps.livesSprite.image,  
				ps.livesSprite.width, ps.livesSprite.height, 
				ps.livesRegion.left, ps.livesRegion.top, 
				ps.livesRegion.right, ps.livesRegion.bottom);
		
		for (int i = 0; i < PackSelectView.quests.length; i++){		
			BitmapCache.loadSized(PackSelectView.quests[i].iconImage,  
					ps.questImageWidth, ps.questImageHeight,
					PackSelectView.quests[i].iconRegion.left, PackSelectView.quests[i].iconRegion.top, 
					PackSelectView.quests[i].iconRegion.right, PackSelectView.quests[i].iconRegion.bottom);
			BitmapCache.loadSized(PackSelectView.quests[i].iconDoneImage,  
					ps.questImageWidth, ps.questImageHeight,
					PackSelectView.quests[i].iconDoneRegion.left, PackSelectView.quests[i].iconDoneRegion.top, 
					PackSelectView.quests[i].iconDoneRegion.right, PackSelectView.quests[i].iconDoneRegion.bottom);
		}


		AchievementsScreen ls = levelScene;
		BitmapCache.load(ls.frameRect.image,  ls.frameRect.width, ls.frameRect.height, false);		
		BitmapCache.load(ls.rightArrow.image,  ls.rightArrow.width, ls.rightArrow.height, false);
		BitmapCache.load(ls.topArrow.image,  ls.topArrow.width,  ls.topArrow.height, false);
		BitmapCache.load(ls.leftArrow.image,  ls.leftArrow.width,  ls.leftArrow.height, false);
		
		// Position fields are passed as the size for this image and for the row image below.
		BitmapCache.load(ls.titleImage.image,  ls.titleImage.x,  ls.titleImage.y, false);		
		BitmapCache.load(ls.closeRect.image,  ls.closeRect.width,  ls.closeRect.height, false);
		BitmapCache.load(ls.rowHighlight.image,  ls.rowHighlight.width,  ls.rowHighlight.height, false);
		BitmapCache.load(ls.zoomIcon.image,  ls.zoomIcon.width,  ls.zoomIcon.height, false);		
		
		BitmapCache.load(ls.rowSize.image,  ls.rowSize.x,  ls.rowSize.y, true);


		MainScreen bs = bonusScene;
		
		BitmapCache.load(MainScreen.bgSprite.image,  MainScreen.bgSprite.width, MainScreen.bgSprite.height, false);
		BitmapCache.load(bs.startButtonSprite.image,  bs.startButtonSprite.width,  bs.startButtonSprite.height, false);
		BitmapCache.load(bs.retryButtonSprite.image,  bs.retryButtonSprite.width,  bs.retryButtonSprite.height, false);
		
		BitmapCache.load(MainScreen.adSprite.image,  MainScreen.adSprite.width,  MainScreen.adSprite.height, false);
		
		PowerHud ph = hud;
		// Loaded at a fixed 240x80 instead of the sprite's own size.
		BitmapCache.load(ph.barSprite.image,  240, 80, false);
		BitmapCache.load(ph.backgroundSprite.image,  ph.backgroundSprite.width,  ph.backgroundSprite.height, false);		
	}	
}
