/*
 * Grid cell holding one letter plus three integer counters.
 */
package com.ralrozo.wordsearch;

public final class LetterCell {
	char letter;
	int[] counts = new int[3];
}
