/*
 * Resumes play from the achievements screen. With lives enabled it opens the lives panel when
 * PowerHud has no power left, or else calls consumePower and switches MainGameScreen to sub-mode
 * 2, then mode 3. Without lives it switches modes directly. Each path clears achieved quests only
 * when play resumes, and always clears AchievementsScreen.loaded.
 */
package com.ralrozo.an.game;

import com.ralrozo.an.sprite.ClickListener;
import com.ralrozo.an.sprite.Sprite;

final class ResumeLevelListener implements ClickListener {

    final AchievementsScreen owner;
    ResumeLevelListener(AchievementsScreen owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(Sprite s) {

        if(PackSelectView.livesEnabled) {
            if (PowerHud.getPowerCount() <= 0) {
                PowerHud.returnMode = MainGameScreen.currentMode;
                PowerHud.resetParticles();
                MainGameScreen.inputLocked = true;
                MainGameScreen.livesPanelShown = true;
            } else {
                PowerHud.consumePower();
                MainGameScreen.setSubMode(2);
                PackSelectView.achievedQuests.clear();
                MainGameScreen.setMode(3);
            }
        } else {
            MainGameScreen.setSubMode(2);
            PackSelectView.achievedQuests.clear();
            MainGameScreen.setMode(3);
        }
        AchievementsScreen.loaded = false;
    }
}
