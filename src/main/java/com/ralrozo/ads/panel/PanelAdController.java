package com.ralrozo.ads.panel;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.view.Display;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.google.ads.mediation.customevent.CustomEventInterstitialListener;

import java.util.List;

/**
 * Class providing support for a top and bottom panel ad in your app.  
 */
 
public final class PanelAdController {

	private String baseUrl = "https://ads.panel-host.example/mobileads/panelads/panelads.php?";
	private String topUrl;
	private String bottomUrl;
	Context context;
	final WebView topWebView;
	final WebView bottomWebView;
	RelativeLayout container;
	private int screenWidth;
	private int screenHeight;
	private RelativeLayout topLayout;
	private RelativeLayout topContent;
	private RelativeLayout bottomLayout;
	private RelativeLayout bottomContent;
	
	private Button topCloseButton;
	private Button bottomCloseButton;

	
	private final int stateNone = 0;
	private final int stateTop = 1;
	private final int stateBottom = 2;
	private int activeType = stateNone;
	
	public boolean showing = false;
	public boolean topShowing = false;
	public boolean bottomShowing = false;
	
	private BottomTimePrefs bottomTimer;
	private TopTimePrefs topTimer;
	
	//installedApps is a tilde delimited list of installed package names
	String installedApps;
	
	CustomEventInterstitialListener listener;
	
	/**
	 * The context must be an Activity, since the cast below is unchecked. Both webviews start
	 * loading here, so the ads are ready before show() is called.
	 */
	public PanelAdController(Context context, int closeImageId, RelativeLayout container, String url) {
		Display theDisplay = ((Activity)context).getWindowManager().getDefaultDisplay();
		screenHeight = theDisplay.getHeight();
		screenWidth = theDisplay.getWidth();
	
		this.container = container;
		
		if (url != null) {
			baseUrl = url;
		}

		this.context = context;
		
		//Layout for the panel
		topLayout = new RelativeLayout(context);
		topLayout.bringToFront();
		
		//Layout for the top ad webview
		topContent = new RelativeLayout(context);
		
		//Layout for the panel
		bottomLayout = new RelativeLayout(context);
		bottomLayout.bringToFront();
		
		//Layout for the bottom ad webview
		bottomContent = new RelativeLayout(context);
		
		//Setup the close image for closing the top ad
		int closeSize = Math.round(screenWidth * .08125f);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(closeSize, closeSize);
		// Places the close button in the top right corner of the panel.
		params.leftMargin = screenWidth - closeSize;
		params.topMargin = 0;
		topCloseButton = new Button(context);
		topCloseButton.setBackgroundResource(closeImageId);
		topCloseButton.setOnClickListener(new TopCloseListener(this));
		
		//Setup the close image for closing the bottom ad
		bottomCloseButton = new Button(context);
		bottomCloseButton.setBackgroundResource(closeImageId);
		bottomCloseButton.setOnClickListener(new BottomCloseListener(this));
		
		//Build a string listing of the installed app package names that is sent to the ad server
		PackageManager pm = context.getPackageManager();
		List<ApplicationInfo> packages = pm.getInstalledApplications(PackageManager.GET_META_DATA); 
		installedApps = "";
		
		// Only package names containing "ralrozo" or "igt" are listed, with their prefix
		// removed. Each name is followed by "~", so a non-empty list always ends with a trailing
		// tilde.
		for (ApplicationInfo packageInfo : packages) { 
			String pn = packageInfo.packageName;
			if (pn.contains("ralrozo")) {
				pn = pn.replace("com.ralrozo.an.", "");
				installedApps = installedApps + pn + "~";
			} else if (pn.contains("igt")) {
				pn = pn.replace("igt.", "");
				installedApps = installedApps + pn + "~";
			}
		} 

		//Setup the layouts
		RelativeLayout.LayoutParams contentParams = new RelativeLayout.LayoutParams(screenWidth, screenHeight);
		contentParams.leftMargin = 0;
		contentParams.topMargin = 0;
		
		topLayout.setLayoutParams(new RelativeLayout.LayoutParams(screenWidth, screenHeight));
		topContent.setBackgroundColor(Color.argb(255, 0, 0, 0));

		topWebView = new WebView(context);
		bottomWebView = new WebView(context);

		String srcName;
		
			if (context.getPackageName().equalsIgnoreCase("igt.fruited")) {
				srcName = context.getPackageName().replace("igt.", "");
			} else {
				srcName = context.getPackageName().replace("com.ralrozo.an.", "");
			}
		
		
		//Setup URLs to the server which hosts the ads
		baseUrl = baseUrl + "src=" + srcName + "&insts=" + installedApps + "&w=" + screenWidth;
		topUrl = baseUrl + "&type=top";
		topWebView.loadUrl(topUrl);
		topWebView.setWebViewClient(new TopWebViewClient(this));
		bottomUrl = baseUrl + "&type=bottom";
		bottomWebView.loadUrl(bottomUrl);
		bottomWebView.setWebViewClient(new BottomWebViewClient(this));		

		//Setup the top ad webview layout
		RelativeLayout.LayoutParams webViewParams = new RelativeLayout.LayoutParams(screenWidth, screenHeight);
		webViewParams.leftMargin = 0;
		webViewParams.topMargin = 0;
		
		topContent.addView(topWebView, webViewParams);
		topLayout.addView(topContent, contentParams);
		topLayout.addView(topCloseButton, params);
		
		
		
		//Setup the bottom ad webview layout
		bottomContent.addView(bottomWebView, webViewParams);
		bottomLayout.addView(bottomContent, contentParams);
		bottomLayout.addView(bottomCloseButton, params);

		
		topTimer = new TopTimePrefs(this.context);
		bottomTimer = new BottomTimePrefs(this.context);
		
	}

	/**
	 * show is used to turn on a webview panel ad of the type selected by canShow().
	 */
	public final void show() {
		//prevent multiple instance of show
		if (!showing) {
			showing = true;
			if (activeType == stateTop) {
				//show the top ad
				topShowing = true;
				container.addView(topLayout);
				topLayout.setVisibility(View.VISIBLE);

				//Record the shown count and time so canShow() can enforce
				//the max count and the minimum time between shows
				
				topTimer.shownCount++;
				topTimer.editor.putInt(topTimer.countKey, topTimer.shownCount);
				topTimer.lastShownTime = System.currentTimeMillis();
				topTimer.editor.putLong(topTimer.lastShownKey, topTimer.lastShownTime);
				topTimer.editor.commit();
			} else if (activeType == stateBottom) {
				//show the bottom ad
				bottomShowing = true;
				container.addView(bottomLayout);
				bottomLayout.setVisibility(View.VISIBLE);

				//Record the shown count and time so canShow() can enforce
				//the max count and the minimum time between shows
				bottomTimer.shownCount++;
				bottomTimer.editor.putInt(bottomTimer.countKey, bottomTimer.shownCount);
				bottomTimer.lastShownTime = System.currentTimeMillis();
				bottomTimer.editor.putLong(bottomTimer.lastShownKey, bottomTimer.lastShownTime);
				bottomTimer.editor.commit();

			}
		}

	}
	
	/**
	 * setConfig is used to store max count and min time between views
	 * @param type 1 for the top ad, 2 for the bottom ad
	 * @param patternString interval in minutes and max count, separated by "~"
	 */
	public final void setConfig(int type, String patternString) {
		if (type == stateTop) {
			if (!topTimer.loaded) {
				//Preset maximum shown count and timing interval between shows
				String[] result = patternString.split("~");
				int index = 0;
				
				if (result.length >= 2) {
				    topTimer.intervalMinutes = Integer.parseInt(result[index++]);
				    topTimer.maxCount = Integer.parseInt(result[index++]);
				} else {
					//not a valid pattern, so reset interval and max count
				    topTimer.intervalMinutes = 0;
				    topTimer.maxCount = 0;
				}
				topTimer.loaded = true;
			}
		} else if (type == stateBottom) {	
			if (!bottomTimer.loaded) {
				//Preset maximum shown count and timing interval between shows
				String[] result = patternString.split("~");
				int index = 0;
				
				if (result.length >= 2) {
				    bottomTimer.intervalMinutes = Integer.parseInt(result[index++]);
				    bottomTimer.maxCount = Integer.parseInt(result[index++]);
				} else {
					//not a valid pattern, so reset interval and max count
				    bottomTimer.intervalMinutes = 0;
				    bottomTimer.maxCount = 0;
				}
				bottomTimer.loaded = true;
			}
		}

	}
	
	/**
	 * Sets the mediation listener that is notified of the ad's events.
	 * @param listener the listener, may be null
	 */
	public final void setListener(CustomEventInterstitialListener listener) {
		this.listener = listener;
	}

	/**
	 * Used to manage max count and timing between shows
	 * @param type 1 for the top ad, 2 for the bottom ad
	 * @return true if the ad may be shown now
	 */
	public final boolean canShow(int type) {
		boolean res = false;
		
		//first set activeType which distinguishes whether the ad is top or bottom
		activeType = stateNone;
		
		if (type == stateTop) {

			activeType = stateTop;
			//use shared prefs to prevent showing more than certain max number of times in 24h or minimum
			//time between shows
			
			if ((System.currentTimeMillis()) < topTimer.prefs.getLong(topTimer.timeKey, 0)) {
				//clock was earlier then previous stored time so reset to 0
				topTimer.windowStart = 0;
			}
			
			// Opening a window discards the show count and time restored from preferences, but
			// only in memory until the next show() commits them.
			if (topTimer.windowStart == 0) {
				//at window start... reset count
				topTimer.shownCount = 0;
				topTimer.lastShownTime = 0;
				//set current time as window start 
				topTimer.windowStart = System.currentTimeMillis();
				//store it
				topTimer.editor.putLong(topTimer.timeKey, System.currentTimeMillis());
				topTimer.editor.commit();
			} else if ((System.currentTimeMillis() - topTimer.prefs.getLong(topTimer.timeKey, 0)) >= 1000 * 60 * 60 * 24) {
				//reset daily count if past window
				topTimer.shownCount = 0;
				topTimer.lastShownTime = 0;
				//store current time as window start
				topTimer.editor.putLong(topTimer.timeKey, System.currentTimeMillis());
				topTimer.editor.commit();
			} 
			
			//determine if we can show by testing window and count as well as time interval
			res = true;
			if (topTimer.shownCount < topTimer.maxCount) {
				// intervalMinutes * 60 * 1000 is int arithmetic, so it overflows once the interval
				// exceeds about 35791 minutes.
				if (System.currentTimeMillis() - topTimer.lastShownTime >= (topTimer.intervalMinutes * 60 * 1000)) {
					res = true;
				} else {
					res = false;
				}
			} else {
				res = false;
			}

		}
		else if (type == stateBottom) {
			
			activeType = stateBottom;
			//use shared prefs to prevent showing more than certain max number of times in 24h or minimum
			//time between shows
			
			if ((System.currentTimeMillis()) < bottomTimer.prefs.getLong(bottomTimer.timeKey, 0)) {
				//clock was earlier then previous stored time so reset to 0
				bottomTimer.windowStart = 0;
			}
			
			// Opening a window discards the show count and time restored from preferences, but
			// only in memory until the next show() commits them.
			if (bottomTimer.windowStart == 0) {
				//at window start... reset count
				bottomTimer.shownCount = 0;
				bottomTimer.lastShownTime = 0;
				//set current time as window start 
				bottomTimer.windowStart = System.currentTimeMillis();
				//store it
				bottomTimer.editor.putLong(bottomTimer.timeKey, System.currentTimeMillis());
				bottomTimer.editor.commit();
			} else if ((System.currentTimeMillis() - bottomTimer.prefs.getLong(bottomTimer.timeKey, 0)) >= 1000 * 60 * 60 * 24) {
				//reset daily count if past window
				bottomTimer.shownCount = 0;
				bottomTimer.lastShownTime = 0;
				//store current time as window start
				bottomTimer.editor.putLong(bottomTimer.timeKey, System.currentTimeMillis());
				bottomTimer.editor.commit();
			} 
			
			//determine if we can show by testing window and count as well as time interval
			res = true;
			if (bottomTimer.shownCount < bottomTimer.maxCount) {
				// intervalMinutes * 60 * 1000 is int arithmetic, so it overflows once the interval
				// exceeds about 35791 minutes.
				if (System.currentTimeMillis() - bottomTimer.lastShownTime >= (bottomTimer.intervalMinutes * 60 * 1000)) {
					res = true;
				} else {
					res = false;
				}
			} else {
				res = false;
			}
			
		}
		
		return res;
	}
	
	/**
	 * Dismiss the ad if showing and notify the listener.
	 */
	public final void dismiss() {
		if (showing) {
			showing = false;
			if (topShowing) {
				topWebView.loadUrl(topUrl);
				topShowing = false;
				container.removeView(topLayout);
				topLayout.setVisibility(View.INVISIBLE);
			} else {
				if (bottomShowing) {
					bottomWebView.loadUrl(bottomUrl);
					bottomShowing = false;
					container.removeView(bottomLayout);
					bottomLayout.setVisibility(View.INVISIBLE);
				}
			}
			
			//notify the listener if dismissed.
			if (listener != null)
				listener.onDismissScreen();
		}
	}
	
	public final void notifyPresent() {
		if (listener != null)
			listener.onPresentScreen();
	}
	
	public final void notifyLeaveApp() {
		if (listener != null)
			listener.onLeaveApplication();
	}

	public final void notifyReceived() {
		if (listener != null)
			listener.onReceivedAd();
	}
	
	public final void notifyFailed() {
		if (listener != null)
			listener.onFailedToReceiveAd();
	}
	
}
