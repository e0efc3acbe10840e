/*
 * Start sides Sprite.draw uses for a slide; ZOOM_IN grows from the center instead.
 */
package com.ralrozo.an.sprite;

public enum SlideDirection {
  LEFT_IN, RIGHT_IN, TOP_IN, BOTTOM_IN, ZOOM_IN  
}
