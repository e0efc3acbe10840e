/*
 * Passes if an anonymous subclass's no-argument method runs without throwing.
 */
package com.google.android.gms.games.internal.b;

import org.junit.Test;

public class aTest {

	@Test
	public void readingAndClearingTheCountersOfANewCacheWorks() {
		new a() {}.a();
	}
}
