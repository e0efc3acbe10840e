/*
 * Orders ads by descending percentage, so sorting puts the heaviest-weighted ad first; equal
 * percentages compare as equal.
 */
package com.ralrozo.an.crosspromo;

import java.util.Comparator;

final class PercentComparator implements Comparator {
	final CrossPromo owner;
	
	PercentComparator(CrossPromo owner) {
		this.owner = owner;
	}

	@Override
	public final int compare(Object object1, Object object2) {
		AdEntry ad1 = (AdEntry) object1;
		AdEntry ad2 = (AdEntry) object2;

		Integer percent1 = ad1.percentage;
		Integer percent2 = ad2.percentage;

		return percent2.compareTo(percent1);
	}
}
