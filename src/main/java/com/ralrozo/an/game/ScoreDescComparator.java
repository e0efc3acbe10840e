/*
 * Orders WeightedWord objects by weight, highest first, by comparing the second argument's weight
 * with the first's.
 */
package com.ralrozo.an.game;

import java.util.Comparator;

final class ScoreDescComparator implements Comparator {
	@Override
	public final int compare(Object obj1, Object obj2) {
		final WeightedWord t1 = (WeightedWord) obj1;
		final WeightedWord t2 =(WeightedWord) obj2;
		return Float.valueOf(t2.weight).compareTo(t1.weight);
	}
}
