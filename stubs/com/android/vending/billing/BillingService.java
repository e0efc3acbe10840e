/*
 * Stand-in for the app store's in-app billing service, which can't be had here: nobody pays, so
 * every purchase is answered unpaid. Only a test's own call to setPaid records a payment for a
 * sku; the next purchase of that sku then answers paid, once for each payment.
 */
package com.android.vending.billing;

import java.util.ArrayList;
import java.util.List;

public final class BillingService {

	private static final List<String> payments = new ArrayList<String>();

	private BillingService() {
	}

	/** For tests only: records that the user has paid for sku once. */
	public static synchronized void setPaid(String sku) {
		payments.add(sku);
	}

	/** Runs the purchase of sku: true if a payment for it was made, which is then used up. */
	public static synchronized boolean purchase(String sku) {
		return payments.remove(sku);
	}
}
