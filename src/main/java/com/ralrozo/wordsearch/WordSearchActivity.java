package com.ralrozo.wordsearch;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdView;
import com.ralrozo.an.adlibrary2.Ad_Handler;
import com.ralrozo.an.analytics.Tracker;
import com.ralrozo.an.commonlibrary.BitmapCache;
import com.ralrozo.an.commonlibrary.MoreGamesOverlay;
import com.ralrozo.an.commonlibrary.SoundPlayer;
import com.ralrozo.an.game.MainGameScreen;
import com.ralrozo.an.game.PowerHud;
import com.ralrozo.an.game.ScreenBase;
import com.talrolin.slib.IGT_PowerItem;
import com.talrolin.slib.IGT_ScoreInfo;
import com.talrolin.slib.IGT_InAppPurchase;

/**
 * The program's start: sets up the engine, the services and the ads, then shows the WordSearchView
 * inside a RelativeLayout that also holds the banner.
 */
public class WordSearchActivity extends Activity {
	// ad unit ids and the ad-interval address handed to the banner and interstitial setup, and the
	// analytics tracking id
	static final String BANNER_AD_ID = "wordsearch-banner";
	static final String INTERSTITIAL_AD_ID = "wordsearch-interstitial";
	static final String CHARTBOOST_APP_ID = "wordsearch-chartboost";
	static final String CHARTBOOST_APP_SIGNATURE = "wordsearch-chartboost-signature";
	static final String AD_INTERVAL_URL = "http://ads.example/mobileads/adinterval/wordsearch.php";
	static final String TRACKING_ID = "wordsearch-tracking";

	public static float screenWidth;
	public static float screenHeight;
	/**
	 * Receives message 5 from the draw thread once the first splash frame is up, and then runs
	 * the view's deferred setup on the UI thread.
	 */
	public static Handler handler;
	static DialogMessageHandler gameHandler;
	public static ProgressDialog progressDialog;
	public static IGT_InAppPurchase inappPurchase;
	public static IGT_PowerItem powerItem;
	/**
	 * The root layout: it holds the game view and the banner, and keeps the screen on in play.
	 */
	RelativeLayout rootLayout;
	WordSearchView gameView;

	public static Handler getGameHandler() {
		return gameHandler;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The sizes are set before the view is made: its splash and cross-promo read them.
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		screenWidth = metrics.widthPixels;
		screenHeight = metrics.heightPixels;
		BitmapCache.init(this, (int) screenWidth, (int) screenHeight);
		SoundPlayer.init();

		PowerHud.scoreInfo = new IGT_ScoreInfo();
		PowerHud.scoreInfo.init(this);
		powerItem = new IGT_PowerItem(PowerHud.scoreInfo);
		PowerHud.powerItem = powerItem;
		inappPurchase = new IGT_InAppPurchase(this);

		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage("Loading...");
		progressDialog.setCancelable(false);
		gameHandler = new DialogMessageHandler(this);
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				if (msg.what == 5) {
					gameView.initialize(WordSearchActivity.this);
				}
			}
		};

		ScreenBase.initAds(this, ScreenBase.statusMessage);
		Tracker.setTrackingId(TRACKING_ID);
		Ad_Handler.ad_ban_init(this, BANNER_AD_ID, (int) screenWidth, (int) screenHeight);
		Ad_Handler.ad_ints_init(this, INTERSTITIAL_AD_ID, CHARTBOOST_APP_ID,
				CHARTBOOST_APP_SIGNATURE, AD_INTERVAL_URL);

		rootLayout = new RelativeLayout(this);
		gameView = new WordSearchView(this);
		rootLayout.addView(gameView, new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		// The splash waits for a start-up interstitial while one is due; the view's ad callbacks
		// end the wait.
		SplashView.sAdPending = Ad_Handler.ad_ints_skip_getStartUpAdStatus();
		Ad_Handler.ad_ints_skip_setIgtAdListener(gameView);
		if (SplashView.sAdPending)
			Ad_Handler.ad_ints_displayAd();
		AdView banner = Ad_Handler.ad_ban_getAdView();
		RelativeLayout.LayoutParams bannerParams = Ad_Handler.ad_ban_getAdParams();
		if (banner != null && bannerParams != null) {
			rootLayout.addView(banner, bannerParams);
			Ad_Handler.ad_ban_displayAd();
		}
		MoreGamesOverlay.init(this, (int) screenWidth, (int) screenHeight, rootLayout);
		setContentView(rootLayout);
		// The sign-in overlay goes onto the content shown: setContentView drops views added before it.
		ScreenBase.initOverlay(this, (int) screenWidth, (int) screenHeight);
	}

	@Override
	protected void onStart() {
		super.onStart();
		Ad_Handler.ad_all_onStart(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		Ad_Handler.ad_all_onResume(this);
	}

	@Override
	protected void onPause() {
		Ad_Handler.ad_all_onPause(this);
		super.onPause();
	}

	@Override
	protected void onStop() {
		Ad_Handler.ad_all_onStop(this);
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		Ad_Handler.ad_all_onDestroy(this);
		// The draw thread stops with its activity, so that a later launch in the same process
		// starts its own.
		gameView.renderThread.setRunning(false);
		super.onDestroy();
	}

	/**
	 * An ad that is showing takes Back first; in the menu Back opens the exit screen, whose buttons
	 * exit or cancel.
	 */
	@Override
	public void onBackPressed() {
		if (Ad_Handler.ad_all_onBackPressed())
			return;
		if (MainGameScreen.getMode() == 1)
			CrossPromo.setExitShowing(true);
	}
}
