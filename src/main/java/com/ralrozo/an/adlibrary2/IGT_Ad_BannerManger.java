/*
 * Keeps one banner ad view for the app, sized to the screen width, and sends hide, show, request
 * and in-app removal through a Handler so the view changes happen on that Handler's thread.
 * createBannerObj must run before getBannerObj returns anything but null, and infoAdMobMediation
 * must run before any of these requests take effect, because until it creates viewHandler the
 * public methods drop their messages. The static bShowBannerAd flag is shared across instances;
 * once the removal message clears it, later show, hide and request calls do nothing.
 */
package com.ralrozo.an.adlibrary2;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.c;

public class IGT_Ad_BannerManger {
	// member variables
	public AdView adView 	= null;
	Context context;
	float fDpScaleFact 	 		= 1.5f;
	float fScreenHeight	 		= 480.0f;
	
	// public flags, used sometimes in the code.
	public static boolean bShowBannerAd = true;			
	public boolean bHideViewCalledOnce	= false;
	
	// for handling ad
	Handler viewHandler;
	public RelativeLayout.LayoutParams adParams;		// Params to display the AdMod ads in the App
	
	private final byte MSG_INAPP_ADREMOVAL 		    = 0x00;
	private final byte MSG_TEMP_SHOW_AD 		    = 0x01;
	private final byte MSG_TEMP_HIDE_AD 		    = 0x02;
	private final byte MSG_TEMP_REQUEST_AD 		    = 0x03;
	static IGT_Ad_BannerManger bannerAdManager 		= null;
	
	private IGT_Ad_BannerManger() {
		
	}
	
	/**
	 * Each call replaces the stored instance, so any setup done on an earlier instance is lost.
	 */
	public static void createBannerObj(Context con){
		bannerAdManager = new IGT_Ad_BannerManger();
	}
	
	// return the banner ad manger.
	public static IGT_Ad_BannerManger getBannerObj(){		
		return bannerAdManager;
    }

	private float getActualPixelFromDip(int dips){
		return dips*fDpScaleFact;
	}
	
	/**
	 * Places the banner near the bottom: for a screen height of 800, the top margin is (int)(800 -
	 * 800*50/480) = 716, leaving 50/480 of the height below it.
	 */
	private void setAdParams(){
		// Initialize any members or parameters of the ad
        // in particular the position of the ad inside the screen
        final int MARGIN_UP = (int)(fScreenHeight - (fScreenHeight*50/480.0f));
        final int MARGIN_LEFT = 0;
        adParams.leftMargin 	= MARGIN_LEFT;		//pixel of margin from left of screen
        adParams.topMargin 		= MARGIN_UP;		//pixel of margin from upper of screen
        adParams.height			= RelativeLayout.LayoutParams.WRAP_CONTENT;
        adParams.width  		= RelativeLayout.LayoutParams.MATCH_PARENT;
	}
	
	//return RelativeLayout.LayoutParams
	public RelativeLayout.LayoutParams getAdParams(){
		return this.adParams;
	}
	
	public AdView getAdView(){
		return this.adView;
	}
	
	public void hideAd(){
		Message temp = new Message();
		temp.what = MSG_TEMP_HIDE_AD;
		if(viewHandler != null)
			viewHandler.sendMessage(temp);
	}	
	
	public void inApp_HideAllViews(){
		if(bShowBannerAd && !bHideViewCalledOnce){
			Message temp = new Message();
			temp.what = MSG_INAPP_ADREMOVAL;
			if(viewHandler != null)
				viewHandler.sendMessage(temp);			
		}
	}
	
	public void infoAdMobMediation(Activity act, String a_strBanAdsIdSmall, String a_strBanAdsIdMedium, String a_strBanAdsIdLarge, int screenWidth, int screenHeight){		
		// Reset on every setup so a new instance can be hidden again by inApp_HideAllViews.
		bHideViewCalledOnce = false;
		if(bShowBannerAd){
			// initialization of the variables
			fScreenHeight = screenHeight;	
			this.context = act;
			fDpScaleFact = context.getResources().getDisplayMetrics().density;				
			adParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,  RelativeLayout.LayoutParams.WRAP_CONTENT );
					
			// Ad widths in dp are turned into pixels with the display density; at density 2.0, 728
			// dp is 1456 px and 468 dp is 936 px, so a 1080 px wide screen gets FULL_BANNER.
			if(screenWidth >= getActualPixelFromDip(728)){			// large ad view width
				adView = new AdView(act);
				adView.setAdSize(AdSize.LEADERBOARD);
				adView.setAdUnitId(a_strBanAdsIdLarge);
				setAdParams();
				
			}else if((screenWidth >= getActualPixelFromDip(468)) && (screenWidth < getActualPixelFromDip(728))){  	// medium ad view width
				adView = new AdView(act);
				adView.setAdSize(AdSize.FULL_BANNER);
				adView.setAdUnitId(a_strBanAdsIdMedium);
				setAdParams();
				
			} else {													// small ad view width
				adView = new AdView(act);
				adView.setAdSize(AdSize.BANNER);
				adView.setAdUnitId(a_strBanAdsIdSmall);
				setAdParams();
			}
			
			adView.setAdListener(new AdListener() {
				@Override
				public void onAdFailedToLoad(int errorCode) {		
				}
				
				@Override
				public void onAdLoaded() {
				}
			});
			
			// From Honeycomb on, the ad view is drawn with a software layer instead of hardware
			// acceleration.
			if(isOnOrAboveHoneycomb())
				adView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		}
		
		//create handler
		viewHandler = new Handler() {
			@Override
			public void handleMessage(Message msg){
				// The Handler is built with no Looper argument, so it runs on the Looper of the
				// thread that called infoAdMobMediation, usually the main thread.
				switch(msg.what){
					case MSG_INAPP_ADREMOVAL:					
						handlerInAppRemoveAd();
						break;
					case MSG_TEMP_HIDE_AD:	
						handleHideAd();
						break;
					case MSG_TEMP_SHOW_AD:
						handlerShowAd();
						break;
					case MSG_TEMP_REQUEST_AD:
						requestAd(true);	
						break;						
				}
			}
		};		
	}
	
	public void onPause(){
		if(adView != null){
			adView.pause();
		}
	}
	
	public void onResume(){
		if(adView != null){
			adView.resume();
		}
	}
	
	public void requestAd(){
		Message temp = new Message();
		temp.what = MSG_TEMP_REQUEST_AD;
		if(viewHandler != null)
			viewHandler.sendMessage(temp);
	}

	/**
	 * Does the real load when the queued MSG_TEMP_REQUEST_AD message is handled; it skips the load
	 * once ads are removed or before the view exists.
	 */
	public void requestAd(boolean bHandler){
		if(bShowBannerAd && adView != null){
			AdRequest adRequest = (new c())
	  				   .a(2)
	  				   .a();

			// request the load of the ad
			adView.loadAd(adRequest);
		}
	}
	
		
	/**
	 * Clears both the banner flag and the interstitial flag even when no view exists, so ads stay
	 * off for the rest of the process.
	 */
	final void handlerInAppRemoveAd(){
		if(adView != null){		
			if(adView.getVisibility() != View.GONE){
				adView.setVisibility(View.GONE);
				// Set only when the view actually changes, which makes later inApp_HideAllViews
				// calls on this instance post nothing.
				bHideViewCalledOnce = true;
			}
		}
		bShowBannerAd = false;
		IGT_Ad_IntsData.bShowIntsAd	  = false;
	}
	
	/**
	 * The view is paused when hidden and resumed in handlerShowAd, so a hidden banner does not
	 * keep refreshing.
	 */
	final void handleHideAd(){
		if(bShowBannerAd && adView != null){
			if(adView.getVisibility() == View.VISIBLE){
				adView.setVisibility(View.GONE);
				adView.pause();
			}
		}
	}
	
	final void handlerShowAd(){
		if(bShowBannerAd && adView != null){
			if(adView.getVisibility() == View.GONE){
				adView.resume();
				adView.setVisibility(View.VISIBLE);	
			}
		}
	}

	public void showAd(){
		Message temp = new Message();
		temp.what = MSG_TEMP_SHOW_AD;
		if(viewHandler != null)
			viewHandler.sendMessage(temp);
	}
	
	//get version
	private boolean isOnOrAboveHoneycomb(){
		if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB){
			return true;
		} else {
			return false;
		}
	}
}
