/*
 * Builds a full-screen dimmed overlay holding a title image, a nine-patch framed WebView and a
 * close button, each sized as a fraction of the screen, and attaches it to a host layout when
 * asked. init must run first: it stores the parent layout and context in static fields, builds the
 * views and loads a web page whose query lists matching installed package names. show and hide
 * then add or remove the overlay from that parent and keep the flag that isShowing reports. The
 * close listener and the web client also read these statics.
 */
package com.ralrozo.an.commonlibrary;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.NinePatchDrawable;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ralrozo.wordsearch.R;

import java.util.List;

public final class MoreGamesOverlay {
	private static boolean visible;
	private static RelativeLayout overlayLayout;
	private static RelativeLayout frameLayout;
	private static ImageView titleImage;
	private static Button closeButton;
	static RelativeLayout parentLayout;
	
	static String installedAppsList;
	static Context context;
	static final String moreGamesBaseUrl = "http://moregames.example/mobileads/moregames/an/an_moregames.php?";
	static String moreGamesUrl;
	
	static float panelWidthRatio = 0.84f;
	static float panelMarginRatio = 0.08f;
	static float webViewWidthRatio = 0.99f;
	static float panelPaddingRatio = 0.005f;
	
	/**
	 * Needs init to have run, and should not be called while already showing, since Android throws
	 * when adding a view that already has a parent.
	 */
	public static void show(){
		parentLayout.addView(overlayLayout);
		overlayLayout.setVisibility(View.VISIBLE);
		visible = true;
	}
	public static void init(Context c,int screenWidth,int screenHeight,RelativeLayout parent){
		parentLayout = parent;
		
		// For a 480x800 screen: panel 403x672 (480*0.84=403.2, 800*0.84), margins 38 and 64.
		int panelWidth = Math.round((float)screenWidth * panelWidthRatio);
		int panelHeight = Math.round((float)screenHeight  * panelWidthRatio);
		int panelMarginX = Math.round((float)screenWidth * panelMarginRatio);
		int panelMarginY = Math.round((float)screenHeight * panelMarginRatio);
		RelativeLayout.LayoutParams lParams;
		context = c;
		
		overlayLayout = new RelativeLayout(c);
		frameLayout = new RelativeLayout(c);
		titleImage = new ImageView(c);
		closeButton = new Button(c);
		
		// 480*0.109375=52.5 rounds to 53.
		int closeButtonWidth = Math.round((float)screenWidth * 0.109375f);
		int closeButtonHeight = closeButtonWidth;// Make it a square
		closeButton.setBackgroundResource(R.drawable.btn_close);
		lParams = new RelativeLayout.LayoutParams(closeButtonWidth,closeButtonHeight);
		// Centres the button on the panel's top-right corner: left 38+403-26=415, top 64-26=38.
		lParams.leftMargin = panelMarginX + panelWidth - closeButtonWidth/2;
		lParams.topMargin = panelMarginY - closeButtonHeight/2;
		closeButton.setOnClickListener(new OverlayCloseListener());
		
		List<ApplicationInfo> packages;
		PackageManager pm;
		pm = c.getPackageManager();
		packages = pm.getInstalledApplications(PackageManager.GET_META_DATA);
		installedAppsList = new String();
		// Parse installed apps and prepare for url passing
		for(ApplicationInfo packageInfo : packages){
			String packageName = packageInfo.packageName;
			// Only names containing either substring are kept, with the shared prefix stripped and
			// each followed by "~", so the list has a trailing "~" and stays empty when nothing
			// matches.
			if(packageName.contains("ralrozo") || packageName.contains("igt")){
				packageName = packageName.replace("com.ralrozo.an.", "");
				installedAppsList += packageName + "~";
			}
		}
		
		RelativeLayout.LayoutParams overlayParams = new RelativeLayout.LayoutParams(screenWidth,screenHeight);
		overlayLayout.setLayoutParams(overlayParams);
		// Translucent black at alpha 180 of 255 dims everything behind the panel.
		overlayLayout.setBackgroundColor(Color.argb(180,0,0,0));
		
		// Panel frame position and size
		RelativeLayout.LayoutParams frameParams = new RelativeLayout.LayoutParams(panelWidth,panelHeight);
		frameParams.leftMargin = panelMarginX;
		frameParams.topMargin = panelMarginY;
		
		// Resize title image
		titleImage.setImageResource(R.drawable.moregame_title);
		int titleImageWidth = Math.round((float)screenWidth * 0.509375f);
		int titleImageHeight = Math.round((float)screenHeight * 0.072916667f);
		// Centres the title within the panel, and the top margin below puts its bottom edge on the
		// panel's top edge.
		int titleImageMarginLeft = panelWidth/2 - titleImageWidth/2;
		RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(titleImageWidth,titleImageHeight);
		titleParams.leftMargin = panelMarginX + titleImageMarginLeft;
		titleParams.topMargin = panelMarginY - titleImageHeight;
		
		// The cast requires this resource to be a nine-patch; its padding later sizes the WebView.
		NinePatchDrawable d = (NinePatchDrawable) c.getResources().getDrawable(R.drawable.more_games_nine_patch);
		frameLayout.setBackgroundDrawable(d);
		WebView wV = new WebView(c);
		
		String source = c.getPackageName().replace("com.ralrozo.an.", "");
		// The web client reads context and moreGamesUrl, both assigned before the client is
		// attached.
		moreGamesUrl = moreGamesBaseUrl + "src=" + source + "&insts=" + installedAppsList + "&w=" + String.valueOf(screenWidth);
		wV.loadUrl(moreGamesUrl);
		wV.setWebViewClient(new MoreGamesWebViewClient(wV));
		
		Rect paddingRect = new Rect();
		d.getPadding(paddingRect);
		// Only the left padding is read; it is used for both sides and for top and bottom.
		float paddingSpace = paddingRect.left;
		
		float webViewFrameWidth = panelWidth - 2*paddingSpace; 
		// With padding 10: frame width 403-20=383, WebView width round(0.99*383)=379.
		int webViewWidth = Math.round(webViewWidthRatio * webViewFrameWidth);
		
		// Recomputes the ratio actually reached after rounding (379/383) so the height shrinks by
		// the same factor: round(652*0.9896)=645, margin round(1.915)=2.
		float webViewWidthRatio = ((float)webViewWidth)/webViewFrameWidth;
		int webViewHeight = Math.round((panelHeight - 2*paddingSpace)*webViewWidthRatio);
		int webViewMargin = Math.round(panelPaddingRatio * webViewFrameWidth);
		
		RelativeLayout.LayoutParams webViewParams = new RelativeLayout.LayoutParams(webViewWidth,webViewHeight + webViewMargin);
		webViewParams.leftMargin = webViewMargin;
		webViewParams.topMargin = webViewMargin;
		
		frameLayout.addView(wV, webViewParams);
		
		// Adding order sets drawing order, so the close button, added last, sits above the frame
		// it overlaps.
		overlayLayout.addView(titleImage,titleParams);
		overlayLayout.addView(frameLayout,frameParams);
		overlayLayout.addView(closeButton,lParams);
		
		// Starts hidden because the overlay is not yet attached to the parent.
		visible = false;
	}
	/**
	 * Hides overlays by removing the Relative layout from view
	 */
	public static void hide(){
		parentLayout.removeView(overlayLayout);
		overlayLayout.setVisibility(View.INVISIBLE);
		visible = false;
	}
	public static boolean isShowing(){
		return visible;
	}
}
