/*
 * Keeps one shared object that decides when to load and show AdMob interstitials, with Chartboost
 * results relayed through its delegate, and reports ad events to the static IGT_IntsAdListener
 * from IGT_Ad_IntsDataHelper. createIntsDataObj builds it: it reads the stored startup flag and
 * interval, starts a background fetch of new values and sets the first due time. infoAdMobMedInts
 * must then run with an Activity to start Chartboost and build the InterstitialAd, AdRequest and
 * Handler. Callers post requests through showOrLoadIntsByHandler and loadIntsByHandler, and the
 * Handler runs showOrLoadAdMobMedInts or loadAdmobMedInts. The due time timeToShowNextAdInSecs,
 * the last shown time in LASTAD_PREF and the startup flags decide whether a loaded ad is shown.
 */
package com.ralrozo.an.adlibrary2;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.RelativeLayout;

import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.ChartboostDelegate;
import com.chartboost.sdk.Model.CBError;
import com.google.ads.mediation.customevent.CustomEventInterstitialListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.ralrozo.ads.panel.PanelAdController;

//This is the main Public Class for Accessing Interstitial Ad

public class IGT_Ad_IntsData extends IGT_Ad_IntsDataHelper {

    /**
     * Stays null until createIntsDataObj runs, and each later call replaces it with a new object.
     */
    public static IGT_Ad_IntsData intsData = null;

    /**
     * Each call repeats the preference reads and starts another HTTP fetch, because the
     * constructor does both.
     */
    public static void createIntsDataObj(Context gameActivityContext) {
        intsData = new IGT_Ad_IntsData(gameActivityContext);
    }

    public static IGT_Ad_IntsData getIntsDataObj() {
        return intsData;
    }

    /**
     * Static, so clearing it in infoAdMobMedInts turns ads off for the whole process.
     * updateValuesFromPref reads it during construction, so it must be set before
     * createIntsDataObj to suppress the startup ad.
     */
    public static boolean bShowIntsAd = true;//flag to determine whether Ad should be shown or not
    public boolean isAdObjInstantiated = false;//whether ad objects were instantiated correctly
    /**
     * Epoch seconds after which isTimeToShowAd returns true. Each show sets it to now plus the
     * interval in seconds, so an interval of 7 gives now+420.
     */
    public long timeToShowNextAdInSecs = System.currentTimeMillis() / 1000;

    protected boolean isTimeToShowAd() {
        // The ad is due once the stored second is at or before now. For example, due 1000 and now
        // 1000 gives 0, which returns true.
        if ((timeToShowNextAdInSecs - System.currentTimeMillis() / 1000) <= 0) {//i.e. timeToShowNext is negative or 0 then say time to load ad is true
            return true;
        } else {
            return false;
        }
    }

    Context gameActivityContext;

    /**
     * initPreference must run before updateValuesFromPref, which reads adMonthPref. The HTTP fetch
     * runs on its own thread, so its startup flag only takes effect at a later launch, though it
     * can change the live interval during this run.
     */
    private IGT_Ad_IntsData(Context gameActivityContext) {
        this.gameActivityContext = gameActivityContext;

        currentAppLaunchTime = System.currentTimeMillis() / 1000;
        initPreference(gameActivityContext);
        updateValuesFromPref();
        getAdInfoFromHttp(gameActivityContext);
        SharedPreferences lastAdPref = gameActivityContext.getSharedPreferences("LASTAD_PREF", Context.MODE_PRIVATE);
        // With nothing stored, the default is three minutes before now, so a first launch computes
        // 180 seconds since the last ad.
        lastAdShownMS = lastAdPref.getLong(key_lastAdMS, System.currentTimeMillis() - 3 * 60 * 1000);
        bShowFirstAdOnOpenTriggered = false;
        bSkipButClicked = false;//we can safely assume that skip but was not yet clicked as it is th first init
        if (bShowStartUpAd) {
            // Both values are in seconds. If an ad was shown 20 seconds ago, 20 < 30, so the
            // startup ad is dropped and the next ad is pushed 180 seconds out.
            long timeSinceLastShown = System.currentTimeMillis() / 1000 - lastAdShownMS / 1000;
            if (timeSinceLastShown < 30) {//in this case don't display again for 3 mins
                timeToShowNextAdInSecs = addWithCurrentTime(3 * 60);
                bShowStartUpAd = false;//will not be used further
                bShowFirstAdOnAppOpen = false;

            } else {
                // Setting the due time five minutes in the past makes isTimeToShowAd already true.
                timeToShowNextAdInSecs = addWithCurrentTime(-5 * 60);//make it so that ad is ready to show immediately
            }
        } else {
            // Without a startup ad, the first ad waits a full interval, for example 7 minutes,
            // which is 420 seconds.
            timeToShowNextAdInSecs = addWithCurrentTime(nTimeIntervalMinForNextAd * 60);
        }
        setAdBgScreenStatus(false);
    }


    /**
     * Returns epoch seconds plus the offset. Negative offsets give times in the past.
     */
    final long addWithCurrentTime(int secondsToAdd) {
        return ((System.currentTimeMillis() / 1000) + (secondsToAdd));
    }

    /**
     * Set in epoch seconds when the class loads and reset by the constructor.
     * showOrLoadAdMobMedInts treats a value later than the clock as the clock having moved back.
     */
    public static long currentAppLaunchTime = System.currentTimeMillis() / 1000;
    /**
     * Milliseconds read from LASTAD_PREF at construction. It is used only there to decide whether
     * the startup ad is too recent.
     */
    public long lastAdShownMS;
    private String key_lastAdMS = "KEY_LASTADMS";
    private boolean bShowStartUpAd = false;

    /**
     * GINGERBREAD is API 9. This check gates the preferences, the HTTP fetch and Chartboost
     * caching in IGT_Ad_IntsManager.
     */
    public static boolean isOnOrAboveApi9() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD)
            return true;
        else
            return false;
    }

    /**
     * Stores the current milliseconds, both when the startup load starts and when an ad is shown.
     * commit writes synchronously, so the next construction can read the value.
     */
    private void putLastAdShownTimeInPref() {
        SharedPreferences lastAdPref = gameActivityContext.getSharedPreferences("LASTAD_PREF", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = lastAdPref.edit();
        editor.putLong(key_lastAdMS, System.currentTimeMillis());
        editor.commit();
    }

    private void updateValuesFromPref() {

        if (isOnOrAboveApi9()) {
            // The stored int is 0 for off and anything else for on, so a stored 1 gives true.
            bShowStartUpAd = adMonthPref.getInt(key_startUp, 0) == 0 ? false : true;
            bShowFirstAdOnAppOpen = bShowStartUpAd;
            if (bShowIntsAd == false)//since Ads are disabled make sure startup and first ad on open are skipped
            {
                bShowFirstAdOnAppOpen = false;
                bShowStartUpAd = false;
            }
            // A missing key gives the default of 7, and a stored 2 is raised to the minimum of 3.
            nTimeIntervalMinForNextAd = adMonthPref.getInt(key_mins, nDefTimeIntervalMinForNextAd);
            if (nTimeIntervalMinForNextAd < nMiniTimeIntervalMinForAds) {
                nTimeIntervalMinForNextAd = nMiniTimeIntervalMinForAds;
            }
            System.out.println("seladtestvaluefrompref" + bShowStartUpAd + "-" + nTimeIntervalMinForNextAd);
        } else {
            // Below API 9, adMonthPref is never created, so only defaults are used here.
            bShowStartUpAd = false;//will not be used further
            bShowFirstAdOnAppOpen = false;
            nTimeIntervalMinForNextAd = nDefTimeIntervalMinForNextAd;
        }

    }

    /**
     * The Context is cast to Activity, so any other Context throws a ClassCastException. The catch
     * then turns off bShowIntsAd.
     */
    public void infoAdMobMedInts(Context gameActivityContext, String admobID, String chartboostAppId, String chartboostAppSignature) {
        try {
            // Cleared first so that the load and show methods do nothing until setup completes.
            isAdObjInstantiated = false;
            Chartboost.startWithAppId((Activity) gameActivityContext, chartboostAppId, chartboostAppSignature);
            // The delegate relays Chartboost results to customEventListener, which
            // IGT_Ad_IntsManager sets when mediation asks for a Chartboost ad.
            Chartboost.setDelegate(delegate);
            Chartboost.onCreate((Activity) gameActivityContext);
            // When ads are disabled, Chartboost still starts, but no AdMob objects are built and
            // isAdObjInstantiated stays false.
            if (bShowIntsAd == true) {
                adMobMedInts = new InterstitialAd((Activity) gameActivityContext);
                adMobMedInts.setAdUnitId(
                        admobID);
                adReq = new AdRequest.Builder().build();
                adMobMedInts.setAdListener(
                        new AdListener() {
                            // On close, it notifies the listener, clears the background screen
                            // flag and queues a new load, so an ad is ready for the next show
                            // request.
                            public void onAdClosed() {
                                igtIntsAdListener.IntsAdClosed();
                                setAdBgScreenStatus(false);
                                super.onAdClosed();
                                loadIntsByHandler();

                            }

                            public void onAdFailedToLoad(int errorCode) {
                                super.onAdFailedToLoad(errorCode);
                            }

                            public void onAdLeftApplication() {
                                // Reports a close only when no panel is showing (or none was
                                // created); otherwise leaving the app came from the panel.
                                if (getIntsDataObj().getPanelDataObj() == null
                                        || !getIntsDataObj().getPanelDataObj().showing) {
                                    igtIntsAdListener.IntsAdClosed();//this means actually skipped
                                }
                                setAdBgScreenStatus(false);
                                super.onAdLeftApplication();
                            }

                            public void onAdLoaded() {
                                Log.d("Ads", "onAdLoaded");
                                // Acts only for the load started by the startup path. The ad is
                                // marked ready unless skip was pressed while it loaded, so the
                                // next show request displays it whatever the due time.
                                if (bShowFirstAdOnOpenTriggered) {
                                    bShowFirstAdOnOpenTriggered = false;
                                    bShowFirstAdOnAppOpen = false;
                                    if (bSkipButClicked == false) {
                                        bStarupAdReadyToShow = true;//startup ad is active so show it at next event
                                    }
                                    bSkipButClicked = false;//when you use this reset it immed
                                    timeToShowNextAdInSecs = addWithCurrentTime(nTimeIntervalMinForNextAd * 60);
                                }
                                super.onAdLoaded();
                            }


                            public void onAdOpened() {
                                super.onAdOpened();
                            }
                        }

                );
                // Built with no looper, so it runs messages on the looper of the thread calling
                // infoAdMobMedInts. Message 1 shows or loads, and message 2 only loads.
                intsViewHandler = new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        if (msg.what == 1) {
                            showOrLoadAdMobMedInts();
                        }

                        if (msg.what == 2) {
                            loadAdmobMedInts();
                        }
                    }
                };
                // Set last so that only a full setup enables the load and show methods.
                isAdObjInstantiated = true;

            }
        } catch (Exception e) {
            // Any failure during setup turns ads off process-wide, because bShowIntsAd is static.
            isAdObjInstantiated = false;
            bShowIntsAd = false;
            e.printStackTrace();
        }
    }


    /**
     * Posts message 2, and does nothing before setup or when ads are disabled.
     */
    public void loadIntsByHandler() {
        if (isAdObjInstantiated && bShowIntsAd) {
            Message m = new Message();
            m.what = 2;
            if (intsViewHandler != null)
                intsViewHandler.sendMessage(m);
        }
    }

    public void loadAdmobMedInts() {
        if (bShowIntsAd == true && isAdObjInstantiated) {
            adMobMedInts.loadAd(adReq);
        }
    }

    /**
     * Chooses between the one-time startup load, showing a loaded ad that is due or ready, and
     * loading one. A loaded ad that is not yet due is left alone.
     */
    public void showOrLoadAdMobMedInts() {
        if (bShowIntsAd == true && isAdObjInstantiated) {
            if (currentAppLaunchTime > (System.currentTimeMillis() / 1000)) {
                // With an interval of 7 this gives now-720, so an ad is due at once after the
                // clock moved back.
                timeToShowNextAdInSecs = (System.currentTimeMillis() / 1000) - (nTimeIntervalMinForNextAd + 5) * 60;
                currentAppLaunchTime = System.currentTimeMillis() / 1000;
            }
            if (adMobMedInts != null && adReq != null)
                if (bShowFirstAdOnAppOpen) {
                    bShowFirstAdOnAppOpen = false;
                    adMobMedInts.loadAd(adReq);
                    bShowFirstAdOnOpenTriggered = true;
                    putLastAdShownTimeInPref();
                    timeToShowNextAdInSecs = addWithCurrentTime(nTimeIntervalMinForNextAd * 60);
                    bSkipButClicked = false;
                    if (!getAdBgScreenStatus()) {
                        igtIntsAdListener.IntsBgScrStart();
                        intsAdBgScrStartTime = System.currentTimeMillis() / 1000;
                        setAdBgScreenStatus(true);
                    }
                } else {
                    Log.d("Ads", "onAdLoaded" + adMobMedInts.isLoaded());
                    if (adMobMedInts.isLoaded() == true) {
                        // A ready startup ad is shown even when the due time has not come.
                        if (isTimeToShowAd() == true || bStarupAdReadyToShow == true) {
                            if (bStarupAdReadyToShow == true) {
                                bStarupAdReadyToShow = false;
                            }
                            adMobMedInts.show();
                            igtIntsAdListener.IntsAdDisplayed();
                            // Pushes the next show a full interval away and records the time for
                            // the next launch's startup check.
                            timeToShowNextAdInSecs = addWithCurrentTime(nTimeIntervalMinForNextAd * 60);
                            putLastAdShownTimeInPref();
                        }
                    } else {
                        // Runs only when no ad is loaded, so a request while the ad is not due and
                        // loaded does nothing.
                        adMobMedInts.loadAd(adReq);
                    }
                }
        }
    }

    public void showOrLoadIntsByHandler() {
        // Unlike loadIntsByHandler, this does not test bShowIntsAd, but showOrLoadAdMobMedInts
        // does.
        if (isAdObjInstantiated) {
            Message m = new Message();
            m.what = 1;
            if (intsViewHandler != null)
                intsViewHandler.sendMessage(m);
        }
    }

    /**
     * Returns the startup flag as adjusted by the constructor, which clears it when the last ad
     * was recent.
     */
    public boolean getStartUpAdStatus() {
        return bShowStartUpAd;
    }


    /**
     * Closes the background screen and marks the skip, so a startup ad that finishes loading later
     * is not marked ready. The next ad is due 30 seconds later, for example at 1030 when now is
     * 1000.
     */
    public void IntsSkipButClicked(boolean doClose) {
        bShowFirstAdOnAppOpen = false;
        igtIntsAdListener.IntsBgScrClose();
        setAdBgScreenStatus(false);//setting here since md closes but the intsbgscr should not > than ad time value
        bSkipButClicked = true;
        timeToShowNextAdInSecs = addWithCurrentTime(30);//retry after 30 secs
        if (bShowIntsAd == false || bStarupAdReadyToShow == false) { //the second condition is because sometimes skip but may be clicked when startup ad not ready to show
            igtIntsAdListener.IntsStartUpAdSkiped();
            loadIntsByHandler();//load admob med ints if startup ad is disabled
        } else {
            // A startup ad is already loaded and ready, so it is shown now instead of being
            // dropped.
            showOrLoadIntsByHandler();
        }

    }


    /**
     * These lifecycle methods forward the activity events to Chartboost, and each one needs an
     * Activity as its Context.
     */
    public void ad_Ints_Destroy(Context gameActivityContext) {
        Chartboost.onDestroy((Activity) gameActivityContext);
    }


    public void ad_Ints_OnPause(Context gameActivityContext) {
        Chartboost.onPause((Activity) gameActivityContext);
    }


    public void ad_Ints_OnResume(Context gameActivityContext) {
        Chartboost.onResume((Activity) gameActivityContext);
    }

    public void ad_Ints_OnStart(Context gameActivityContext) {
        Chartboost.onStart((Activity) gameActivityContext);
    }

    public void ad_Ints_OnStop(Context gameActivityContext) {
        Chartboost.onStop((Activity) gameActivityContext);
    }


    /**
     * Returns false when there is no active network, and true when it is connected or connecting.
     */
    public boolean hasInternetConn() {

        ConnectivityManager conMgr = (ConnectivityManager) gameActivityContext.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo netInfo = conMgr.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnectedOrConnecting()) {

            return true;
        }

        return false;
    }


    /**
     * Static, so an object made by a later createIntsDataObj uses the same field until
     * infoAdMobMedInts replaces it.
     */
    static InterstitialAd adMobMedInts;
    AdRequest adReq;
    /**
     * Set by IGT_Ad_IntsManager.requestInterstitialAd, and every delegate callback checks it for
     * null before use.
     */
    CustomEventInterstitialListener customEventListener;
    /**
     * Stays null until createPanelobj runs, and onAdLeftApplication accepts that.
     */
    PanelAdController panelData;
    Handler intsViewHandler;

    public void createPanelobj(Context context, int closeImageId, RelativeLayout container, String panelAdsUrl) {
        panelData = new PanelAdController(context, closeImageId, container, panelAdsUrl);
    }

    public PanelAdController getPanelDataObj() {
        return panelData;
    }

    /**
     * Requests the one-time startup load, and is cleared when that load starts, when a skip
     * happens or when ads are off.
     */
    public boolean bShowFirstAdOnAppOpen = false;
    /**
     * True while the startup load is in flight, so onAdLoaded can tell it apart from normal loads.
     */
    public boolean bShowFirstAdOnOpenTriggered = false;
    public boolean bSkipButClicked = false;
    /**
     * Set when the startup ad has loaded without a skip, and consumed by the next show.
     */
    public boolean bStarupAdReadyToShow = false;
    /**
     * Allows every request and display, and relays cache, failure, display and close events to the
     * mediation listener. Both close and dismiss notify igtIntsAdListener, but only dismiss queues
     * the next load.
     */
    public ChartboostDelegate delegate = new ChartboostDelegate() {

        // Called before requesting an interstitial via the Chartboost API server.
        public boolean shouldRequestInterstitial(String location) {
            return true;
        }

        // Called  before an interstitial will be displayed on the screen.
        public boolean shouldDisplayInterstitial(String location) {
            return true;
        }

        // Called after an interstitial has been loaded by the Chartboost API servers
        // and cached locally on the device.
        public void didCacheInterstitial(String location) {
            if (customEventListener != null) {
                customEventListener.onReceivedAd();
            }
        }

        // Called after an interstitial has attempted to load from the Chartboost API
        // servers but failed.
        public void didFailToLoadInterstitial(String location, CBError.CBImpressionError error) {
            if (customEventListener != null) {
                customEventListener.onFailedToReceiveAd();
            }
        }

        // Called after an interstitial has been displayed on the screen.
        public void didDisplayInterstitial(String location) {
            if (customEventListener != null) {
                customEventListener.onPresentScreen();
            }
        }

        // Called after an interstitial has been closed.
        public void didCloseInterstitial(String location) {
            if (customEventListener != null) {
                customEventListener.onDismissScreen();
            }
            // igtIntsAdListener is used here and in the AdListener with no null check, so
            // setIgtAdListener must run before any ad can close.
            igtIntsAdListener.IntsAdClosed();
            setAdBgScreenStatus(false);
        }

        // Called after an interstitial has been dismissed; loads the next one.
        public void didDismissInterstitial(String location) {
            if (customEventListener != null) {
                customEventListener.onDismissScreen();
            }
            igtIntsAdListener.IntsAdClosed();
            setAdBgScreenStatus(false);
            loadIntsByHandler();
        }

        // The video and more-apps callbacks below do nothing, and their should methods return
        // true.
        public void willDisplayVideo(String location) {
        }

        public void didFailToLoadMoreApps(String location, CBError.CBImpressionError error) {
        }

        public void didCacheMoreApps(String location) {
        }

        public void didClickInterstitial(String location) {
        }

        public void didClickMoreApps(String location) {
        }

        public void didCompleteRewardedVideo(String location, int reward) {
        }

        public void didCloseMoreApps(String location) {
        }

        public void didDismissMoreApps(String location) {
        }

        public void didCacheRewardedVideo(String location) {
        }

        public void didFailToLoadRewardedVideo(String location, CBError.CBImpressionError error) {
        }

        public void didDismissRewardedVideo(String location) {
        }

        public void didCloseRewardedVideo(String location) {
        }

        public void didClickRewardedVideo(String location) {
        }

        public void didDisplayMoreApps(String location) {
        }

        public boolean shouldDisplayRewardedVideo(String location) {
            return true;
        }

        public void didFailToRecordClick(String location, CBError.CBClickError error) {
        }

        public boolean shouldRequestMoreApps(String location) {
            return true;
        }

        public boolean shouldDisplayMoreApps(String location) {
            return true;
        }

        public void didDisplayRewardedVideo(String location) {
        }
    };


}
