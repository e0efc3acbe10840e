package com.talrolin.slib;

import android.content.Context;
import android.content.SharedPreferences;

import com.android.vending.billing.BillingService;

/**
 * In-app purchases over the store's billing service. A paid sku is credited to the power items:
 * one single-pack credit (item 101) for a sku ending in "unlocksingle", the all-packs unlock
 * (item 102) for one ending in "unlockall". Whether anything was ever bought is kept, so that
 * ads stay removed after a restart.
 */
public class IGT_InAppPurchase {

	static final int SINGLE_PACK_ITEM = 101;
	static final int ALL_PACKS_ITEM = 102;

	private SharedPreferences purchasePrefs;
	private volatile boolean bAnyPurchaseMade;

	public IGT_InAppPurchase(Context context) {
		purchasePrefs = context.getSharedPreferences("inappPurchasePref", Context.MODE_PRIVATE);
		bAnyPurchaseMade = purchasePrefs.getBoolean("ANY_PURCHASE_MADE", false);
	}

	/**
	 * Buys sku through the billing service and, once it is paid, credits its item to powerItem.
	 * An unpaid purchase credits nothing.
	 */
	public void PurchaseItem(String sku, IGT_PowerItem powerItem) {
		// An unpaid or failed purchase returns here, so no item is credited and the flag is not
		// written.
		if (!BillingService.purchase(sku)) {
			return;
		}
		// A sku ending in neither suffix credits no item but still marks a purchase as made.
		if (sku.endsWith("unlocksingle")) {
			powerItem.addPowerCount(SINGLE_PACK_ITEM, 1);
		} else if (sku.endsWith("unlockall")) {
			powerItem.addPowerCount(ALL_PACKS_ITEM, 1);
		}
		bAnyPurchaseMade = true;
		// Written with commit(), so the flag is stored before this returns and ads stay removed
		// even if the app dies right after.
		purchasePrefs.edit().putBoolean("ANY_PURCHASE_MADE", true).commit();
	}

	/** True once any purchase has been paid, on this run or an earlier one. */
	public boolean getisAnyPurchaseMade() {
		return bAnyPurchaseMade;
	}
}
