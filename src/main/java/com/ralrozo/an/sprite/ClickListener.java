/*
 * Callback a Sprite calls with itself when a release completes a click.
 */
package com.ralrozo.an.sprite;

public interface ClickListener{
	public void onClick(Sprite button);
	
}
