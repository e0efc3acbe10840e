/*
 * A word with its start and end grid cells and a found flag.
 */
package com.ralrozo.wordsearch;

public final class LevelInfo
{
	static boolean hintsEnabled=false;
	int rowStart,colStart,rowEnd,colEnd;
	String word;
	
	boolean found;
	static boolean active;
}
