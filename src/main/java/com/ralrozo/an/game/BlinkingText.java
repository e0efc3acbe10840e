/*
 * Draws text with the paints inherited from TextPainter in two ways: one line of words clipped to
 * a rectangle and ended with an ellipsis, and text at scaled coordinates whose fill colour
 * alternates between two colours over time. The blink phase lives in blinkOn and lastToggleTime,
 * which drawBlinkingText advances on each call, so the blink only moves while the caller keeps
 * redrawing. setBlinkConfig should run before the first blinking draw; until then both colours and
 * the period are 0.
 */
package com.ralrozo.an.game;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;

import com.ralrozo.an.commonlibrary.BitmapCache;
import com.ralrozo.an.commonlibrary.TextPainter;

public final class BlinkingText extends TextPainter
{
  int                      colorA, colorB;
  /**
   * Starts at construction, so without setBlinkConfig the first phase is timed from creation.
   */
  long                     lastToggleTime = System.currentTimeMillis();
  /**
   * Milliseconds each colour lasts before drawBlinkingText switches to the other.
   */
  long                     blinkPeriod;
  boolean                  blinkOn;

  public BlinkingText( Context context, String textDisplay, float textSize, int textColor, float strokeWidth, int strokeColor, int shadowRadius )
  {
    super( context, textDisplay, textSize, textColor, strokeWidth, strokeColor, shadowRadius );
  }

  /**
   * Restarts the cycle in the colorA phase with a fresh timestamp, so a new config always begins
   * with a full colorA period.
   */
  final public void setBlinkConfig( int colorA, int colorB, long p )
  {
    this.colorA = colorA;
    this.colorB = colorB;
    this.blinkPeriod = p;
    blinkOn = false;
    lastToggleTime = System.currentTimeMillis();
  }

  /**
   * Draws at the rectangle's horizontal midpoint with its top edge as the baseline; a null text
   * draws nothing.
   */
  final public void drawWrappedText( Canvas canvas, Rect buttonDimensions, String text )
  {
    if ( text != null )
    {
      // split this string into words.
      String[] words = text.split( " " );
      float curLength = buttonDimensions.left + BitmapCache.toPixelX( 5 ), 
        buttonBottomX = buttonDimensions.top,
        buttonRightX = buttonDimensions.right - BitmapCache.toPixelX( 5 );
      int lineCount = 0;

      for ( int i = 0 ; i < words.length ; i++ )
      {
        float currentLength = strokePaint.measureText( words[ i ] + " " );
        if ( curLength + currentLength > buttonRightX )
        {
          curLength = buttonDimensions.left;
          lineCount++;
          if ( lineCount == 2 )
            break;
        }
        curLength += currentLength;
      } 

      // keep the words that fit on one line and end with an ellipsis if any are cut off
      curLength = buttonDimensions.left;
      buttonBottomX = buttonDimensions.top;
      // The second pass starts at the bare left edge, and each kept word carries its trailing
      // space, so the result ends in a space unless it ends in the ellipsis.
      String t = "";
      // Example: with left 0, right 100 and a 10-pixel margin the limit is 90; words measuring 40,
      // 30 and 30 reach 40 and then 70, but the third would reach 100, so it and any words after
      // it become "...".
      for ( int i = 0 ; i < words.length ; i++ )
      {
        float currentLength = strokePaint.measureText( words[ i ] + " " );
        if ( curLength + currentLength > buttonRightX )
        {
          t += "...";
          break;
        }
        else
          t += words[ i ] + " ";
        curLength += currentLength;
      }

      // The stroke is painted first so the fill lies on top of it.
      if ( hasStroke )
        canvas.drawText( t, buttonDimensions.left + buttonDimensions.width() / 2, buttonBottomX, strokePaint );
      canvas.drawText( t, buttonDimensions.left + buttonDimensions.width() / 2, buttonBottomX, fillPaint );
    }
  }

  final public void drawWrappedTextAlpha( Canvas canvas, Rect buttonDimensions, String text, int alpha )
  {
    if ( text != null )
    {
      // The alpha is set on both paints and not restored, so it carries into later draws made with
      // this object.
      this.fillPaint.setAlpha( alpha );
      this.strokePaint.setAlpha( alpha );

      // split this string into words.
      String[] words = text.split( " " );
      float curLength = buttonDimensions.left + BitmapCache.toPixelX( 5 ), 
        buttonBottomX = buttonDimensions.top,
        buttonRightX = buttonDimensions.right - BitmapCache.toPixelX( 5 );
      int lineCount = 0;

      for ( int i = 0 ; i < words.length ; i++ )
      {
        float currentLength = strokePaint.measureText( words[ i ] + " " );
        if ( curLength + currentLength > buttonRightX )
        {
          curLength = buttonDimensions.left;
          lineCount++;
          if ( lineCount == 2 )
            break;
        }
        curLength += currentLength;
      } 

      // keep the words that fit on one line and end with an ellipsis if any are cut off
      curLength = buttonDimensions.left;
      buttonBottomX = buttonDimensions.top;
      String t = "";
      for ( int i = 0 ; i < words.length ; i++ )
      {
        float currentLength = strokePaint.measureText( words[ i ] + " " );
        if ( curLength + currentLength > buttonRightX )
        {
          t += "...";
          break;
        }
        else
          t += words[ i ] + " ";
        curLength += currentLength;
      }

      if ( hasStroke )
        canvas.drawText( t, buttonDimensions.left + buttonDimensions.width() / 2, buttonBottomX, strokePaint );
      canvas.drawText( t, buttonDimensions.left + buttonDimensions.width() / 2, buttonBottomX, fillPaint );
    }
  }

  final public void drawBlinkingText( Canvas canvas, String text, float x, float y )
  {
    float transformedX = BitmapCache.toPixelX( x );
    float transformedY = BitmapCache.toPixelY( y );

    // Turning off needs strictly more than blinkPeriod, while turning on needs at least
    // blinkPeriod: with a period of 500, a call exactly 500 ms after the last toggle switches on
    // but would not switch off. Only one flip happens per call, so after a long pause the phase
    // changes once and timing restarts from now.
    if ( blinkOn && ( System.currentTimeMillis() - lastToggleTime > blinkPeriod ) )
    {
      blinkOn = false;
      lastToggleTime = System.currentTimeMillis();
    }
    else if ( !blinkOn && ( System.currentTimeMillis() - lastToggleTime >= blinkPeriod ) )
    {
      blinkOn = true;
      lastToggleTime = System.currentTimeMillis();
    }

    // The chosen colour stays on fillPaint, so the wrapped-text draws that follow use it too.
    if ( blinkOn )
      fillPaint.setColor( colorB );
    else
      fillPaint.setColor( colorA );

    if ( hasStroke )
      canvas.drawText( text, transformedX, transformedY, strokePaint );
    canvas.drawText( text, transformedX, transformedY, fillPaint );  
  }

}
