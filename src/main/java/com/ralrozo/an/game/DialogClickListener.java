package com.ralrozo.an.game;

import android.content.DialogInterface;

/**
 * Applies a choice from a menu-item dialog; index selects the entry in the static
 * SettingsScreen.menuItems array and must be valid there.
 */
final class DialogClickListener implements DialogInterface.OnClickListener
{
  private final int index;

  @Override
  final public void onClick(DialogInterface dialog, int which) {
    // The choice is stored before the callback runs, so setSelectedIndex already sees the new
    // selectedIndex.
    SettingsScreen.menuItems[ index ].selectedIndex = which;
    SettingsScreen.menuItems[ index ].setSelectedIndex( index, which );
  }

  DialogClickListener(int index) {
    this.index = index;
  }
}
