/*
 * Switches PackSelectView to screen mode 1, pack sub-mode 1, then starts a 500-duration scroll
 * that brings the pack list back inside its limits when it sits past either end, and finally calls
 * Ad_Handler.ad_ints_displayAd. All scroll state is static on PackSelectView except packAreaTop,
 * which is read from the owner.
 */
package com.ralrozo.an.game;

import com.ralrozo.an.adlibrary2.Ad_Handler;
import com.ralrozo.an.commonlibrary.BitmapCache;
import com.ralrozo.an.sprite.ClickListener;
import com.ralrozo.an.sprite.Sprite;

final class ScrollToContentListener implements ClickListener {

    final PackSelectView owner;
    ScrollToContentListener(PackSelectView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(Sprite s) {

        PackSelectView.screenMode = 1;
        PackSelectView.packSubMode = 1;
        // min is where the list top would sit if all pack rows ended at packArea.bottom. For
        // example, bottom 800 with 3 rows of 100 px gives 500.
        final int min = PackSelectView.packArea.bottom - PackSelectView.packs.length *
                BitmapCache.toPixelY(PackSelectView.packRowHeight);
        // The list is below its resting top, so it scrolls up by the gap back to packAreaTop.
        if (PackSelectView.packScrollY > owner.packAreaTop) {

            int distance = owner.packAreaTop - PackSelectView.packScrollY;
            PackSelectView.packScroller.startScroll(0, PackSelectView.packScrollY, 0, distance,
                    500);
        }

        if (PackSelectView.packScrollY < PackSelectView.packScrollMin) {

            // When all rows fit (min below packArea.top), the list snaps to packArea.top and
            // returns early, so this path skips the ad call.
            if(min > PackSelectView.packArea.top) {
                int distance = PackSelectView.packArea.top - PackSelectView.packScrollY;
                PackSelectView.packScroller.startScroll(0, PackSelectView.packScrollY, 0, distance, 500);
                return;
            } else {
                int distance = PackSelectView.packScrollMin - PackSelectView.packScrollY;
                PackSelectView.packScroller.startScroll(0, PackSelectView.packScrollY, 0, distance, 500);
            }
        }
        Ad_Handler.ad_ints_displayAd();
    }
}
