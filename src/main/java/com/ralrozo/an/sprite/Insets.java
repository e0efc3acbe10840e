/*
 * Plain holder of four int edge offsets plus a radius.
 */
package com.ralrozo.an.sprite;

public final class Insets {
	
	public int left;
	public int top;
	public int right;
	public int bottom;
	public int radius;
	
}
