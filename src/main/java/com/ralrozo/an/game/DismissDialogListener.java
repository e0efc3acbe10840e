/*
 * Clears the static AchievementsScreen.hasAchievements flag and resets the owning screen's panel
 * when clicked.
 */
package com.ralrozo.an.game;

import com.ralrozo.an.sprite.ClickListener;
import com.ralrozo.an.sprite.Sprite;

final class DismissDialogListener implements ClickListener {

    final AchievementsScreen owner;
    DismissDialogListener(AchievementsScreen owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(Sprite s) {

        AchievementsScreen.hasAchievements = false;
        owner.panel.reset();
    }
}
