/*
 * Timer task that ends the owning WordListRenderer's scroll animation by clearing its scrolling
 * flag when it runs.
 */
package com.ralrozo.wordsearch;

import java.util.TimerTask;

final class DelayedResetTask extends TimerTask {
	final WordListRenderer owner;

	DelayedResetTask(WordListRenderer wordListRenderer) {
		this.owner = wordListRenderer;
	}

	@Override
	public final void run() {
		owner.scrolling = false;
	}
}
