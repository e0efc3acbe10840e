/*
 * Exit button handler: finishes the activity held as CrossPromo's context, which must be a
 * WordSearchActivity for the cast to succeed.
 */
package com.ralrozo.wordsearch;

import com.ralrozo.an.sprite.ClickListener;
import com.ralrozo.an.sprite.Sprite;

final class ExitButtonListener implements ClickListener {

	@Override
	public final void onClick(Sprite s) {
		((WordSearchActivity) CrossPromo.context).finish();
	}

}
