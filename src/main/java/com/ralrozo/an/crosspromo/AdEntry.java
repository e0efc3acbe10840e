/*
 * Holds one cross-promotion ad: its weight, link, image source and bytes, target package and
 * decoded bitmap, as parsed from the server or read back from the database.
 */
package com.ralrozo.an.crosspromo;

import android.graphics.Bitmap;

final class AdEntry {
	final CrossPromo owner;
	int percentage;
	byte[] imageBytes;
	String link;
	String imageUrl;
	String packageName;
	Bitmap bitmap;
	
	AdEntry(CrossPromo owner) {
		this.owner = owner;
	}

	AdEntry(CrossPromo owner, String link, String imageUrl,
			int percentage, String packageName) {
		this.owner = owner;
		this.link = link;
		this.imageBytes = null;
		this.percentage = percentage;
		this.packageName = packageName;
		this.imageUrl = imageUrl;
	}
}
