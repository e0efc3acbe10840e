/*
 * Handles a click on the achievements screen that moves play forward from the current level. With
 * lives enabled it first checks PowerHud's power count and opens the lives panel when none is
 * left. Otherwise it picks one of four cases in order: the first level of the next pack, the same
 * level when no later pack exists, a popup when the next level is locked, or the next level in
 * this pack. Each case that starts a level clears PackSelectView.achievedQuests and switches
 * MainGameScreen to mode 3, sub-mode 2.
 */
package com.ralrozo.an.game;

import com.ralrozo.an.commonlibrary.TextPopup;
import com.ralrozo.an.sprite.ClickListener;
import com.ralrozo.an.sprite.Sprite;

final class AdvanceLevelListener implements ClickListener {

    /**
     * Stored by the constructor but never read by onClick; all state used here is static.
     */
    final AchievementsScreen owner;
    AdvanceLevelListener(AchievementsScreen owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(Sprite s) {

        // Only this branch spends power; the else branch repeats the same four cases with no power
        // check.
        if(PackSelectView.livesEnabled)
        {
            // Out of power: the lives panel opens over this screen, and no level starts.
            if(PowerHud.getPowerCount() <= 0)
            {
                // The current mode is recorded in PowerHud.returnMode before the panel flags are
                // raised and input is locked.
                PowerHud.returnMode = MainGameScreen.currentMode;
                PowerHud.resetParticles();
                MainGameScreen.inputLocked = true;
                MainGameScreen.livesPanelShown = true;
                AchievementsScreen.loaded = false;
            }
            else
            {
                // Taken on the last level of a pack when another pack follows. For example,
                // levelCount 10, levelIndex 9, packIndex 0 of 3 packs moves to pack 1, level 0.
                if(PackSelectView.getLevelIndex() == PackSelectView.packs[PackSelectView.getPackIndex()].levelCount - 1 &&
                        (PackSelectView.getPackIndex() + 1) < PackSelectView.packs.length)
                {
                    PackSelectView.setPackIndex(PackSelectView.getPackIndex() + 1);
                    PackSelectView.setLevelIndex(0);
                    MainGameScreen.setMode(3);
                    MainGameScreen.setSubMode(2);
                    PowerHud.consumePower();
                    PackSelectView.achievedQuests.clear();
                }
                else if(PackSelectView.getLevelIndex() >= PackSelectView.packs[PackSelectView.getPackIndex()].levelCount - 1)
                {
                    PackSelectView.setLevelIndex(PackSelectView.getLevelIndex());
                    MainGameScreen.setMode(3);
                    MainGameScreen.setSubMode(2);
                    PackSelectView.achievedQuests.clear();
                }
                else if (PackSelectView.packs[PackSelectView.getPackIndex()].levels[PackSelectView.getLevelIndex() + 1].locked)
                {
                    // Mode, power and achieved quests are left unchanged, so the player stays on
                    // this screen.
                    TextPopup.show("Complete the current level to play next level");
                }
                else
                {
                    PackSelectView.setLevelIndex(PackSelectView.getLevelIndex() + 1);
                    MainGameScreen.setMode(3);
                    MainGameScreen.setSubMode(2);
                    PowerHud.consumePower();
                    PackSelectView.achievedQuests.clear();
                }
            }
        }
        else
        {
            // Same order of cases as the lives branch, with no power check or consumption.
            if(PackSelectView.getLevelIndex() == PackSelectView.packs[PackSelectView.getPackIndex()].levelCount - 1 &&
                    (PackSelectView.getPackIndex() + 1) < PackSelectView.packs.length)
            {
                PackSelectView.setPackIndex(PackSelectView.getPackIndex() + 1);
                PackSelectView.setLevelIndex(0);
                MainGameScreen.setMode(3);
                MainGameScreen.setSubMode(2);
                PackSelectView.achievedQuests.clear();
            }
            else if(PackSelectView.getLevelIndex() >= PackSelectView.packs[PackSelectView.getPackIndex()].levelCount - 1)
            {
                PackSelectView.setLevelIndex(PackSelectView.getLevelIndex());
                MainGameScreen.setMode(3);
                MainGameScreen.setSubMode(2);
                PackSelectView.achievedQuests.clear();
            }
            else if (PackSelectView.packs[PackSelectView.getPackIndex()].levels[PackSelectView.getLevelIndex() + 1].locked)
            {
                TextPopup.show("Complete the current level to play next level");
            }
            else
            {
                PackSelectView.setLevelIndex(PackSelectView.getLevelIndex() + 1);
                MainGameScreen.setMode(3);
                MainGameScreen.setSubMode(2);
                PackSelectView.achievedQuests.clear();
            }
        }
    }
}
