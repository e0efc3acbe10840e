package com.ralrozo.wordsearch;

import java.util.Comparator;

/**
 * Orders placed words alphabetically, so each row of the word list reads from A to Z.
 */
public final class AlphabeticalComparator implements Comparator {

	@Override
	public final int compare(Object entry1, Object entry2) {
		// Case-sensitive String order, so uppercase sorts before lowercase.
		return ((LevelInfo) entry1).word.compareTo(((LevelInfo) entry2).word);
	}

}
