/*
 * Turns raw MotionEvents into onTap callbacks, keeping the down position and time from ACTION_DOWN
 * until ACTION_UP. The screen size is read once in the constructor, which needs the context to be
 * an Activity.
 */
package com.ralrozo.an.game;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.MotionEvent;

// Reports a tap when a touch is released quickly and close to where it started.
public final class TapDetector {
  float downX, downY;
  long downTime;

  float screenHeight;
  float screenWidth;

  TouchHandler listener;

  public TapDetector(Context context, TouchHandler listener) {
    DisplayMetrics metrics = new DisplayMetrics();
    ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(metrics);
    screenHeight = metrics.heightPixels;
    screenWidth = metrics.widthPixels;
    this.listener = listener;
  }

  public void onTouchEvent(MotionEvent event) {
    switch (event.getAction()) {
      case MotionEvent.ACTION_DOWN:
        downX = event.getX();
        downY = event.getY();
        downTime = System.currentTimeMillis();
        break;

      case MotionEvent.ACTION_UP:
        long elapsedTime = System.currentTimeMillis() - downTime;
        if (elapsedTime <= 1000L) {
          float distX = event.getX() - downX;
          float distY = event.getY() - downY;
          // Tolerance scales 25 pixels per 320 pixels of screen: on a 1920-tall, 1080-wide screen
          // the horizontal limit is 25*1920/320 = 150 and the vertical limit about 84.4.
          // Horizontal scales with height and vertical with width.
          if (Math.abs(distX) <= 25 * screenHeight / 320.0F && Math.abs(distY) <= 25 * screenWidth / 320.0F) {
            listener.onTap(event);
          }
        }
        break;

      default:
        break;
    }
  }

}
