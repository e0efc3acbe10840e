package com.ralrozo.an.game;

import android.view.MotionEvent;

import com.ralrozo.an.commonlibrary.BitmapCache;
import com.ralrozo.an.commonlibrary.SoundPlayer;
import com.ralrozo.an.commonlibrary.TextPopup;
import com.ralrozo.an.sprite.Sprite;

/**
 * Handles taps on the pack select screen; nothing happens while busy is set, and a tap while
 * cornerMenuOpen is set only closes that state.
 */
final class TouchListener implements TouchHandler {
	
	final PackSelectView screen;
	
	TouchListener(PackSelectView value) {
		screen = value;
	}	

	@Override
	public final void onTap(MotionEvent event) {
		int xpos = (int) BitmapCache.scaleX(event.getX());
		int ypos = (int) BitmapCache.scaleY(event.getY());
		int locy;
		
		if (!PackSelectView.busy) {
			if (PackSelectView.cornerMenuOpen) {
				PackSelectView.cornerMenuOpen = false;
				screen.menuGlowEnabled = false;
				screen.outerAnimActive = true;
				PackSelectView.cornerMenuState = 2;
				PackSelectView.backButton.setEnabled(true);
				screen.starButton.setEnabled(true);
				MainGameScreen.setMode(1);
			} else if (screen.moreGamesArea.contains(xpos, ypos)) {
				PackSelectView.cornerMenuOpen = true;
				screen.menuGlowEnabled = true;
				screen.outerAnimActive = false;
				PackSelectView.cornerMenuState = 1;
				// The menu slides in again each time it opens.
				PackSelectView.bannerAnimB.restart(false);
				PackSelectView.backButton.setEnabled(false);
				screen.starButton.setEnabled(false);
				MainGameScreen.setMode(5);
				SoundPlayer.play(Sprite.clickSoundId, 2);
			} else {
				if (screen.questTitleArea.contains(xpos, ypos) && screen.questScrollPending) {
					// Starts the list shifted up by its full height and scrolls it back to
					// questScrollTop over 1500, so it slides into view once.
					locy = PackSelectView.questScrollTop - PackSelectView.quests.length 
							* PackSelectView.questRowHeight;
					PackSelectView.questScroller.startScroll(
							0, locy, 
							0, PackSelectView.questScrollTop - locy, 1500);
					screen.questScrollPending = false;
				}
				if (screen.livesArea.contains(xpos, ypos)) {
					PowerHud.returnMode = MainGameScreen.currentMode;
					PowerHud.resetParticles();
					MainGameScreen.inputLocked = true;
					MainGameScreen.livesPanelShown = true;
				}
				
				if (screen.infoTitleArea.contains(xpos, ypos)) {
					PackSelectView.screenMode = 3;
					MainGameScreen.setLevelIndex(3);
					screen.questScrollPending = true;
				}
				if (PackSelectView.rateBannerVisible && screen.rateArea.contains(xpos, ypos)) {
					ScreenBase.overlayHelper.show();
					PackSelectView.rateTapped = true;
					SoundPlayer.play(Sprite.clickSoundId, 2);
				}
				// The remove-ads icon in the top left corner opens the dialog WordSearchView draws.
				if (PackSelectView.cornerIconEnabled && screen.cornerIconArea.contains(xpos, ypos)) {
					PackSelectView.removeAdsDialogVisible = true;
					SoundPlayer.play(Sprite.clickSoundId, 2);
				}
				
				if (PackSelectView.screenMode == 2 && PackSelectView.packArea.contains(xpos, ypos)) {
					if (PackSelectView.quests.length == 0) {
						return;
					}
					// Converts the tap to a quest row; e.g. ypos 250, questScrollY 100, row height
					// 50 gives row 2. Out-of-range rows are ignored.
					int row = (ypos - PackSelectView.questScrollY) / PackSelectView.questRowHeight;
					if (row > PackSelectView.quests.length - 1 || row < 0) {
						return;
					}
					if (PackSelectView.quests[row].achieved) {
						TextPopup.show(PackSelectView.quests[row].achievedText);
					} else {
						TextPopup.show(PackSelectView.quests[row].description);
					}
				}
				
				switch (PackSelectView.packSubMode) {
				default:
					return;
				
				case 1:
					if (!PackSelectView.packArea.contains(xpos, ypos)) {
						return;
					}
					if (!PackSelectView.onPackTouched(screen, event)) {
						return;
					}
					// Distance from the current scroll to the selected pack's row; scrolling by
					// its negative brings that row to packHeaderY.
					locy = PackSelectView.packScrollY + PackSelectView.getPackIndex() 
							* PackSelectView.packRowHeight - PackSelectView.packHeaderY;
					if (!PackSelectView.packScroller.isFinished()) {
						PackSelectView.packScroller.forceFinished(true);
					}
					PackSelectView.packScroller.startScroll(0, PackSelectView.packScrollY,
							0, locy * -1, 1000); 
					PackSelectView.scrollingToPack = true;
					return;
					
				case 2:
					if (PackSelectView.livesEnabled) {
						// While help is shown, a level tap spends one power to place the marker;
						// with no power left the lives panel opens instead.
						if (screen.lifeAnimating
								|| !PackSelectView.levelArea.contains(xpos, ypos) 
								|| !PackSelectView.onLevelTouched(event)) {
							return;
						}
						if (PowerHud.getPowerCount() <= 0) {
							PowerHud.returnMode = MainGameScreen.currentMode;
							PowerHud.resetParticles();
							MainGameScreen.inputLocked = true;
							MainGameScreen.livesPanelShown = true;
							return;
						}
						PowerHud.consumePower();
						screen.animTargetY = ypos - screen.lifeIconSrc.radius / 2;
						screen.lifeAnimating = true;
						return;
					} 
					if (PackSelectView.levelArea.contains(xpos, ypos)) {
						if (!PackSelectView.onLevelTouched(event)) {
							return;
						}
						MainGameScreen.subMode = 2;
						MainGameScreen.setMode(3);
						SoundPlayer.play(Sprite.clickSoundId, 2);
					} else if (screen.backArea.contains(xpos, ypos)) {
						PackSelectView.screenMode = 1;
						PackSelectView.packSubMode = 1;
						SoundPlayer.play(Sprite.clickSoundId, 2);
					}
					return;
				}
			}
		}
	}
	
}
