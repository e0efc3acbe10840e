package com.ralrozo.an.adlibrary2;

import android.app.Activity;
import android.content.Context;
import android.widget.RelativeLayout;

import com.chartboost.sdk.Chartboost;
import com.google.android.gms.ads.AdView;
import com.ralrozo.ads.panel.PanelAdController;

/**
 * Static entry points for the ad code; each forwards to the banner or interstitial singleton only
 * when that object exists, so calling any of them before init does nothing.
 */
public class Ad_Handler {

	// This API must be called from the Activity's onBackPressed().
	public static boolean ad_all_onBackPressed() {
		if (IGT_Ad_IntsData.getIntsDataObj() != null) {
			// Chartboost gets first claim on the back press; if it consumed it, the panel check is
			// skipped and the activity must not handle the press itself.
			if (Chartboost.onBackPressed())
				return true;
			if (IGT_Ad_IntsData.getIntsDataObj().getPanelDataObj() != null
					&& IGT_Ad_IntsData.getIntsDataObj().getPanelDataObj().showing) {
				PanelAdController panelAdObj = IGT_Ad_IntsData.getIntsDataObj().getPanelDataObj();
				// Re-checks the flag on the fetched reference; returning true only here means a
				// panel that stopped showing lets the back press fall through to false.
				if (panelAdObj.showing) {
					panelAdObj.dismiss();
					return true;
				}
			}
		}
		return false;
	}

	// Call from Activity's onDestroy()
	public static void ad_all_onDestroy(Context con) {
		if (IGT_Ad_IntsData.getIntsDataObj() != null && IGT_Ad_IntsData.isOnOrAboveApi9()) {
			IGT_Ad_IntsData.getIntsDataObj().ad_Ints_Destroy(con);
		}
	}

	// Call from Activity's onPause()
	public static void ad_all_onPause(Context con) {
		if (IGT_Ad_BannerManger.getBannerObj() != null && IGT_Ad_IntsData.isOnOrAboveApi9()) {
			IGT_Ad_BannerManger.getBannerObj().onPause();
		}
		if (IGT_Ad_IntsData.getIntsDataObj() != null && IGT_Ad_IntsData.isOnOrAboveApi9()) {
			IGT_Ad_IntsData.getIntsDataObj().ad_Ints_OnPause(con);
		}
	}

	// Call from Activity's onResume()
	public static void ad_all_onResume(Context con) {
		if (IGT_Ad_BannerManger.getBannerObj() != null && IGT_Ad_IntsData.isOnOrAboveApi9()) {
			IGT_Ad_BannerManger.getBannerObj().onResume();
		}
		if (IGT_Ad_IntsData.getIntsDataObj() != null && IGT_Ad_IntsData.isOnOrAboveApi9()) {
			IGT_Ad_IntsData.getIntsDataObj().ad_Ints_OnResume(con);
		}
	}

	// Call from Activity's onStart()
	public static void ad_all_onStart(Context con) {
		if (IGT_Ad_IntsData.getIntsDataObj() != null && IGT_Ad_IntsData.isOnOrAboveApi9()) {
			IGT_Ad_IntsData.getIntsDataObj().ad_Ints_OnStart(con);
		}
	}

	// Call from Activity's onStop()
	public static void ad_all_onStop(Context con) {
		if (IGT_Ad_IntsData.getIntsDataObj() != null && IGT_Ad_IntsData.isOnOrAboveApi9()) {
			IGT_Ad_IntsData.getIntsDataObj().ad_Ints_OnStop(con);
		}
	}

	// hides all ad views once ads have been removed by an in-app purchase.
	public static void ad_all_InApp_Hide() {
		if (IGT_Ad_BannerManger.getBannerObj() != null && IGT_Ad_IntsData.isOnOrAboveApi9()) {
			IGT_Ad_BannerManger.getBannerObj().inApp_HideAllViews();
		}
	}

	/*********************************************************************************************************************/
	/************************************** Functions related to banner Ads *********************************************/
	/*********************************************************************************************************************/
	// call to initiate banner related obj. it must be called from root activity
	// of the application.
	public static void ad_ban_init(Activity con, String bannerAdUnitId, int screenWidth, int screenHeight) {
		if (IGT_Ad_IntsData.isOnOrAboveApi9()) {
			IGT_Ad_BannerManger.createBannerObj(con);
			IGT_Ad_BannerManger.getBannerObj().infoAdMobMediation(con, bannerAdUnitId, bannerAdUnitId, bannerAdUnitId, screenWidth, screenHeight);
		}
	}

	// call to display ad. it must be called from anywhere that is suitable.
	public static void ad_ban_displayAd() {
		if (IGT_Ad_BannerManger.getBannerObj() != null  && IGT_Ad_IntsData.isOnOrAboveApi9()) {
			IGT_Ad_BannerManger.getBannerObj().requestAd();
		}
	}

	// call to hide the banner ad view. it must be called from parent activity.
	public static void ad_ban_hideAdView() {
		if (IGT_Ad_BannerManger.getBannerObj() != null  && IGT_Ad_IntsData.isOnOrAboveApi9()) {
			IGT_Ad_BannerManger.getBannerObj().hideAd();
		}
	}

	// call to show the ad view after it has been hidden. it must be called from
	// parent activity.
	public static void ad_ban_showAdView() {
		if (IGT_Ad_BannerManger.getBannerObj() != null && IGT_Ad_IntsData.isOnOrAboveApi9()) {
			IGT_Ad_BannerManger.getBannerObj().showAd();
		}
	}

	// call to get ad params. it must be called from parent activity.
	public static RelativeLayout.LayoutParams ad_ban_getAdParams() {
		// Returns null once ads are removed by purchase or before banner init, so callers must
		// check before adding the params to a layout.
		if (IGT_Ad_BannerManger.bShowBannerAd && IGT_Ad_IntsData.isOnOrAboveApi9()) {
			if (IGT_Ad_BannerManger.getBannerObj() != null
					&& IGT_Ad_BannerManger.getBannerObj().getAdParams() != null) {
				return IGT_Ad_BannerManger.getBannerObj().getAdParams();
			}
		}
		return null;
	}

	// call to get ad view. it must be called from parent activity.
	public static AdView ad_ban_getAdView() {
		// Null under the same conditions as the params, including below API 9.
		if (IGT_Ad_BannerManger.bShowBannerAd && IGT_Ad_IntsData.isOnOrAboveApi9()) {
			if (IGT_Ad_BannerManger.getBannerObj() != null
					&& IGT_Ad_BannerManger.getBannerObj().getAdView() != null) {
				return IGT_Ad_BannerManger.getBannerObj().getAdView();
			}
		}
		return null;
	}

	/*********************************************************************************************************************/
	/********************************************* Functions related to Interstitial Ads *********************************/
	/**********************************************************************************************************************/
	// call to initiate interstitial related obj. it must be called from root activity
	// of the application.
	public static void ad_ints_init(Context con, String interstitialAdUnitId, String chartboostAppId, String chartboostAppSignature,
			String adIntervalUrl) {
		// The interval URL is stored before the interstitial object is created, so it is already in
		// place when creation and setup run.
		IGT_Ad_IntsDataHelper.adIntervalUrl = adIntervalUrl;
		// The object is created even below API 9; only the mediation setup is gated, so lifecycle
		// calls still see a non-null object.
		IGT_Ad_IntsData.createIntsDataObj(con);
		if (IGT_Ad_IntsData.isOnOrAboveApi9()) {
			IGT_Ad_IntsData.getIntsDataObj().infoAdMobMedInts(con, interstitialAdUnitId, chartboostAppId, chartboostAppSignature);
		}
	}

	// call to display ad. it must be called from anywhere that is suitable.
	public static void ad_ints_displayAd() {
		// While a panel ad is on screen no interstitial is shown or loaded; the empty branch
		// exists only to block the else path.
		if (IGT_Ad_IntsData.getIntsDataObj() != null // first ensure an obj exist.
				&& IGT_Ad_IntsData.getIntsDataObj().getPanelDataObj() != null
				&& IGT_Ad_IntsData.getIntsDataObj().getPanelDataObj().showing) {
			// There is a panel ad currently presented
		} else if (IGT_Ad_IntsData.getIntsDataObj() != null && IGT_Ad_IntsData.isOnOrAboveApi9()) {
			IGT_Ad_IntsData.getIntsDataObj().showOrLoadIntsByHandler();
		}
	}

	// call to set startUp ad Skip status.
	public static void ad_ints_skip_butClicked(boolean bSkipped) {
		if (IGT_Ad_IntsData.getIntsDataObj() != null) {
			// Repeats the outer null check; the skip state is passed through unchanged either way.
			if (IGT_Ad_IntsData.getIntsDataObj() != null) {
				if (bSkipped)
					IGT_Ad_IntsData.getIntsDataObj().IntsSkipButClicked(true);
				else
					IGT_Ad_IntsData.getIntsDataObj().IntsSkipButClicked(false);
			}
		}
	}

	// call to get startUp ad status.
	public static boolean ad_ints_skip_getStartUpAdStatus() {
		if (IGT_Ad_IntsData.getIntsDataObj() != null && IGT_Ad_IntsData.isOnOrAboveApi9())
			return IGT_Ad_IntsData.getIntsDataObj().getStartUpAdStatus();
		else
			return false;
	}

	// call to set the interstitial ad listener.
	public static void ad_ints_skip_setIgtAdListener(IGT_Ad_IntsDataHelper.IGT_IntsAdListener listnr) {
		IGT_Ad_IntsDataHelper.setIgtAdListener(listnr);
	}

	/*********************************************************************************************************************/
	/************************************** Functions related to PanelAds ************************************************/
	/*********************************************************************************************************************/
	// call to create the panel ad obj inside the given layout.
	public static void ad_panelints_init(Context con, int closeImageId, RelativeLayout container, String panelAdsUrl) {
		// Assumes ad_ints_init ran first; unlike the other calls there is no null check, so
		// calling it earlier throws.
		IGT_Ad_IntsData.getIntsDataObj().createPanelobj(con, closeImageId, container, panelAdsUrl);
	}


}
