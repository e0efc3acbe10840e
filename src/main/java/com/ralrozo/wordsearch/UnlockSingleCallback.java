/*
 * Click handler that starts the single-pack purchase: it sets purchaseMade, clears the owner's
 * singlePackUnlocked flag, logs a tracker event and requests the unlock-single item.
 */
package com.ralrozo.wordsearch;

import com.ralrozo.an.analytics.Tracker;
import com.ralrozo.an.game.PackSelectView;
import com.ralrozo.an.sprite.ClickListener;
import com.ralrozo.an.sprite.Sprite;

final class UnlockSingleCallback implements ClickListener {
	final WordSearchView owner;

	UnlockSingleCallback(WordSearchView wordSearchView) {
		this.owner = wordSearchView;
	}

	@Override
	public final void onClick(Sprite image){
		WordSearchView.purchaseMade = true;
		owner.singlePackUnlocked = false;
		// Captures the selected pack index at click time, before the purchase request is made.
		WordSearchView.pendingItemCode = PackSelectView.getPackIndex();
		Tracker.trackEvent(owner.closeUnlockBtn.context, "INAPP_STATUS", "SINGLE_PACK_CLICKED", "NONE");
		WordSearchActivity.inappPurchase.PurchaseItem("com.ralrozo.an.wordsearch.unlocksingle", WordSearchActivity.powerItem);
	}

}
