/*
 * Empty type; Sprite keeps one as scrollTarget.
 */
package com.ralrozo.an.sprite;

public interface ScrollHost {
}
