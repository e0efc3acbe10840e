package com.ralrozo.an.game;

import android.view.MotionEvent;

/**
 * Gets the ACTION_UP event of a gesture that TapDetector judged to be a tap.
 */
public interface TouchHandler
{
  public void onTap( MotionEvent event );
}
