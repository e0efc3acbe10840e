/*
 * Plain mutable rectangle with public edge fields and no behavior.
 */
package com.ralrozo.an.sprite;

public final class FloatRect {
	public float top;
	public float left;
	public float right;
	public float bottom;
	
}
