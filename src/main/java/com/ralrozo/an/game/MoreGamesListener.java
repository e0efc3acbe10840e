/*
 * On click, marks the outer animation as seen and stamps the time in both the shared
 * PackSelectView state and its scoreEditor, then opens the more-games overlay.
 */
package com.ralrozo.an.game;

import com.ralrozo.an.commonlibrary.MoreGamesOverlay;
import com.ralrozo.an.sprite.ClickListener;
import com.ralrozo.an.sprite.Sprite;

final class MoreGamesListener implements ClickListener
{
  final PackSelectView screen;

  @Override
  public final void onClick( Sprite sprite )
  {
    PackSelectView.moreGamesOpened = true;
    this.screen.outerAnimSeen = true;
    this.screen.moreGamesLastSeen = System.currentTimeMillis();

    PackSelectView.scoreEditor.putBoolean( "OUTER_ANIM_SEEN", this.screen.outerAnimSeen );
    PackSelectView.scoreEditor.putLong( "MORE_GAMES_LAST_SEEN", this.screen.moreGamesLastSeen );
    // The flag and timestamp are committed before the overlay is shown.
    PackSelectView.scoreEditor.commit();
    MoreGamesOverlay.show();
  }

  MoreGamesListener( PackSelectView screen )
  {
    this.screen = screen;
  }
}
