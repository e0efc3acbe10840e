/*
 * Data holder for a palette: two int image fields, ten RgbColor fields and an RgbColor array.
 */
package com.ralrozo.wordsearch;

public final class ColorPalette
{
	int backgroundImage;
	int progressBarImage;
 	RgbColor color1;
	RgbColor color2;
	RgbColor color3;
	RgbColor color4;
	RgbColor color5;
	RgbColor color6;
	RgbColor color7;
	RgbColor color8;
	RgbColor color9;
	RgbColor color10;
	
	RgbColor[] colors;

}
