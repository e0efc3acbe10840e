/*
 * Click handler that starts the unlock-all purchase: it sets purchaseMade, clears the owner's
 * allPacksUnlocked flag, logs a tracker event tagged BTN_REMOVE_AD, then asks the purchase helper
 * for the unlock-all item.
 */
package com.ralrozo.wordsearch;

import com.ralrozo.an.analytics.Tracker;
import com.ralrozo.an.sprite.ClickListener;
import com.ralrozo.an.sprite.Sprite;

final class RemoveAdCallback implements ClickListener {
	final WordSearchView owner;

	RemoveAdCallback(WordSearchView wordSearchView) {
		this.owner = wordSearchView;
	}

	@Override
	public final void onClick(Sprite image){
		WordSearchView.purchaseMade = true;
		owner.allPacksUnlocked = false;
		Tracker.trackEvent(owner.closeUnlockBtn.context, "INAPP_STATUS", "ALL_PACKS_CLICKED", "BTN_REMOVE_AD");
		WordSearchActivity.inappPurchase.PurchaseItem("com.ralrozo.an.wordsearch.unlockall", WordSearchActivity.powerItem);
	}
}
