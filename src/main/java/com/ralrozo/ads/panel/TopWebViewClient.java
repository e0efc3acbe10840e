package com.ralrozo.ads.panel;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class TopWebViewClient extends WebViewClient {
	final PanelAdController panel;
	
	TopWebViewClient(PanelAdController panel) {
		this.panel = panel;
	}

	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
	}

	public void onReceivedError(WebView view, int errorCode,
			String description, String failingUrl) {
		super.onReceivedError(view, errorCode, description, failingUrl);
	}

	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		if (url.contains("play.google")) {
			// Removes everything up to and including "?id=", so ".../details?id=com.example.game"
			// yields "com.example.game".
			String appId = url.replace(url.substring(0, url.indexOf("?id=") + 4), "");
			String target = "market://details?id=" + appId;
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(target));
			try {
				panel.context.startActivity(intent);
				panel.notifyLeaveApp();
			} catch (ActivityNotFoundException e) {
				// no app handles the market scheme: the tap stays in the ad
			}
		} 
		// Returning true for every URL stops the WebView from navigating away from the loaded ad
		// page.
		return true;
	}

}
