/*
 * Orders LevelInfo entries by their found flag, unfound first, since Boolean.compareTo ranks false
 * below true.
 */
package com.ralrozo.wordsearch;

import java.util.Comparator;

public final class FoundComparator implements Comparator {

	@Override
	public final int compare(Object entry1, Object entry2) {
		return new Boolean(((LevelInfo)entry1).found).compareTo(new Boolean(((LevelInfo)entry2).found));			
	}

}
