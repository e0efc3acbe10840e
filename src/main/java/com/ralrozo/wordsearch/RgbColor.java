/*
 * Stores red, green and blue components; the four-argument constructor also sets rawResId to one
 * fixed raw resource id.
 */
package com.ralrozo.wordsearch;

public final class RgbColor
{		
	int rawResId;
	int blue;
	int green;
	int red;
	public RgbColor(int red,int green,int blue){
		this.red=red;
		this.green=green;
		this.blue=blue;
	}
	public RgbColor(int red,int green,int blue,byte swipe){
		this.red=red;
		this.green=green;
		this.blue=blue;
		this.rawResId=R.raw.swipe_a_sud;
	}
}
