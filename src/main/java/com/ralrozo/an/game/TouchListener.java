package com.ralrozo.an.game;

import android.view.MotionEvent;

import com.ralrozo.an.commonlibrary.BitmapCache;
import com.ralrozo.an.commonlibrary.SoundPlayer;
import com.ralrozo.an.commonlibrary.TextPopup;
import com.ralrozo.an.sprite.Sprite;

/**
 * Handles taps on the pack select screen; nothing happens while flagY is set, and a tap while
 * flagZ is set only closes that state.
 */
final class TouchListener implements TouchHandler {
	
	final PackSelectView screen;
	
	TouchListener(PackSelectView value) {
		screen = value;
	}	

	@Override
	public final void onTouch(MotionEvent event) {
		int xpos = (int) BitmapCache.scaleX(event.getX());
		int ypos = (int) BitmapCache.scaleY(event.getY());
		int locy;
		
		if (!PackSelectView.flagY) {
			if (PackSelectView.flagZ) {
				PackSelectView.flagZ = false;
				screen.settingsAnimActive = false;
				screen.outerAnimActive = true;
				PackSelectView.hintState = 2;
				PackSelectView.swipeHintA.setEnabled(true);
				PackSelectView.swipeHintB.setEnabled(true);
				MainGameScreen.setMode(1);
			} else if (screen.settingsArea.contains(xpos, ypos)) {
				PackSelectView.flagZ = true;
				screen.settingsAnimActive = true;
				screen.outerAnimActive = false;
				PackSelectView.hintState = 1;
				PackSelectView.swipeHintA.setEnabled(false);
				PackSelectView.swipeHintB.setEnabled(false);
				MainGameScreen.setMode(5);
				SoundPlayer.play(Sprite.clickSoundId, 2);
			} else {
				if (screen.questArea.contains(xpos, ypos) && screen.questScrollPending) {
					// Starts the list shifted up by its full height and scrolls it back to
					// questListTop over 1500, so it slides into view once.
					locy = PackSelectView.questListTop - PackSelectView.quests.length 
							* PackSelectView.questRowHeight;
					PackSelectView.questScroller.startScroll(
							0, locy, 
							0, PackSelectView.questListTop - locy, 1500);
					screen.questScrollPending = false;
				}
				if (screen.powerArea.contains(xpos, ypos)) {
					PowerHud.resetParticles();
					MainGameScreen.inputLocked = true;
					MainGameScreen.tutorialShown = true;
				}
				
				if (screen.bonusArea.contains(xpos, ypos)) {
					PackSelectView.screenMode = 3;
					MainGameScreen.setLevelIndex(3);
					screen.questScrollPending = true;
				}
				if (PackSelectView.rateBannerVisible && screen.rateArea.contains(xpos, ypos)) {
					ScreenBase.overlayHelper.show();
					PackSelectView.flagB = true;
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
						TextPopup.show(PackSelectView.quests[row].completedText);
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
					if (!PackSelectView.isTapAllowed(screen, event)) {
						return;
					}
					// Distance from the current scroll to the selected pack's row; scrolling by
					// its negative brings that row to packListTop.
					locy = PackSelectView.packScrollY + PackSelectView.getPackIndex() 
							* PackSelectView.packRowHeight - PackSelectView.packListTop;
					if (!PackSelectView.packScroller.isFinished()) {
						PackSelectView.packScroller.forceFinished(true);
					}
					PackSelectView.packScroller.startScroll(0, PackSelectView.packScrollY,
							0, locy * -1, 1000); 
					PackSelectView.scrollingToPack = true;
					return;
					
				case 2:
					if (PackSelectView.helpVisible) {
						// While help is shown, a level tap spends one power to place the marker;
						// with no power left input is locked and the tutorial flagged instead.
						if (screen.powerMarkerActive
								|| !PackSelectView.levelArea.contains(xpos, ypos) 
								|| !PackSelectView.isTapAllowed(event)) {
							return;
						}
						if (PowerHud.getPowerCount() <= 0) {
							MainGameScreen.inputLocked = true;
							MainGameScreen.tutorialShown = true;
							return;
						}
						PowerHud.consumePower();
						screen.powerMarkerY = ypos - screen.powerMarker.radius / 2;
						screen.powerMarkerActive = true;
						return;
					} 
					if (PackSelectView.levelArea.contains(xpos, ypos)) {
						if (!PackSelectView.isTapAllowed(event)) {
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
