/*
 * On click, sets MainGameScreen to mode 1 with level index 2, scrolls the pack list to the current
 * level, clears achieved quests, calls Ad_Handler.ad_ints_displayAd and marks the achievements
 * screen not loaded.
 */
package com.ralrozo.an.game;

import com.ralrozo.an.adlibrary2.Ad_Handler;
import com.ralrozo.an.sprite.ClickListener;
import com.ralrozo.an.sprite.Sprite;

final class RestartLevelListener implements ClickListener {

    final AchievementsScreen owner;
    RestartLevelListener(AchievementsScreen owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(Sprite s) {

        MainGameScreen.setMode(1);
        MainGameScreen.setLevelIndex(2);
        PackSelectView.scrollToCurrentLevel();
        PackSelectView.achievedQuests.clear();
        Ad_Handler.ad_ints_displayAd();
        AchievementsScreen.loaded = false;
    }
}
