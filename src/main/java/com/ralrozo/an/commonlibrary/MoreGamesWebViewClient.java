package com.ralrozo.an.commonlibrary;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Sends store links to the market app and then returns the view to the more-games page.
 */
final class MoreGamesWebViewClient extends WebViewClient{
	private final WebView webView;
	MoreGamesWebViewClient(WebView view){
		super();
		webView = view;
	}
	@Override
	public final void onPageFinished(WebView view,String url){
	}
	
	@Override
	public final void onPageStarted(WebView view, String url,Bitmap favicon){
		// Drops everything up to and including "?id=" and everything from the first "&" on. E.g.
		// "...details?id=a.b&hl=en" gives "a.b".
		if(url.contains("play.google")){
			// Extract the package id from the store link and open it in the market app
			url = url.replace(url.substring(0, url.indexOf("?id=") + 4), "");
			if(url.contains("&"))
				url = url.replace(url.substring(url.indexOf("&"), url.length()), "");
			url = "market://details?id=" + url;
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
			try{
				MoreGamesOverlay.context.startActivity(intent);
			}catch(ActivityNotFoundException e){
				// No market app: the store's own web page stays in the view
				return;
			}
			// Runs only after the market app has started.
			webView.loadUrl(MoreGamesOverlay.moreGamesUrl);
		}
	}
	
	@Override
	public final boolean shouldOverrideUrlLoading(WebView view,String url){
		return false;
	}
}
