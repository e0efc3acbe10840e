// Stand-in for Google Play services (client library, not on Maven Central): PlusShare.Builder. It builds a plain
// send intent: the text followed by the content link, with the call-to-action and deep link as extras.
package com.google.android.gms.plus;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public final class r {
	private final Intent intent = new Intent(Intent.ACTION_SEND);
	private CharSequence text = "";
	private Uri contentUrl;

	public r(Activity activity) {
	}

	/** setType. */
	public r a(String type) {
		intent.setType(type);
		return this;
	}

	/** setText. */
	public r a(CharSequence text) {
		this.text = text;
		return this;
	}

	/** setContentUrl. */
	public r a(Uri contentUrl) {
		this.contentUrl = contentUrl;
		return this;
	}

	/** addCallToAction. */
	public r a(String label, Uri url, String deepLinkId) {
		intent.putExtra("call_to_action_label", label);
		intent.putExtra("call_to_action_url", url);
		intent.putExtra("call_to_action_deep_link_id", deepLinkId);
		return this;
	}

	/** setContentDeepLinkId. */
	public r b(String deepLinkId) {
		intent.putExtra("deep_link_id", deepLinkId);
		return this;
	}

	/** getIntent. */
	public Intent a() {
		intent.putExtra(Intent.EXTRA_TEXT, contentUrl == null ? text.toString() : text + " " + contentUrl);
		return intent;
	}
}
