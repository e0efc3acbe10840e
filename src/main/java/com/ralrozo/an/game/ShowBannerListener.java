/*
 * On click, asks ScreenBase's ad helper to show the banner; the owning view is stored but not
 * read.
 */
package com.ralrozo.an.game;

import com.ralrozo.an.sprite.ClickListener;
import com.ralrozo.an.sprite.Sprite;

final class ShowBannerListener implements ClickListener {
    final PackSelectView owner;
    ShowBannerListener(PackSelectView owner) {
        this.owner = owner;
    }
    @Override
    public void onClick(Sprite sprite) {
        ScreenBase.getAdHelper().showBanner();
    }
}
