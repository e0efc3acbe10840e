package com.ralrozo.wordsearch;

/**
 * One line of the level word file, with the letter-sharing score that generatePuzzle gives it.
 */
public final class WordInfo {
	String text;
	float score;
}
