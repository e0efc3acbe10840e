/*
 * Base class for IGT_Ad_IntsData that holds the static event listener, the interval settings and
 * the background screen flag. initPreference opens the admonthpref preferences. getAdInfoFromHttp
 * then fetches adIntervalUrl on a new thread and passes a reply of two integers to
 * putValuesInPref. That method updates the live interval and stores both values for the next
 * launch. Below API 9 neither step runs and the defaults stay.
 */
package com.ralrozo.an.adlibrary2;

import android.content.Context;
import android.content.SharedPreferences;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class IGT_Ad_IntsDataHelper {
    public static IGT_IntsAdListener igtIntsAdListener;

    public static void setIgtAdListener(IGT_IntsAdListener igtIntsAdL) {
        igtIntsAdListener = igtIntsAdL;
    }

    /**
     * Used when no interval is stored, and always on devices below API 9.
     */
    int nDefTimeIntervalMinForNextAd = 7;//default avaliable in case php url not responding
    int nTimeIntervalMinForNextAd = nDefTimeIntervalMinForNextAd;
    final int nMiniTimeIntervalMinForAds = 3;//no ad should be shown in less than 3 mins

    final int nMaxTimeIntervalMinForAds = 60;//intervals of 60 mins or more are ignored

    String key_startUp = "startUpStatusKey";
    String key_mins = "adIntervalMinsKey";

    SharedPreferences adMonthPref;
    SharedPreferences.Editor adMonthEditor;

    /**
     * Values below 3 set the live interval to 3 and store nothing. Values from 3 to 59 set it and
     * store both values, and 60 or more change nothing. For example, 10 is stored, 2 becomes 3
     * unstored, and 75 is ignored. It runs on the fetch thread and needs adMonthEditor from
     * initPreference.
     */
    final void putValuesInPref(int isStartUpValue, int timeIntervalVal) {
        if (timeIntervalVal < nMiniTimeIntervalMinForAds)//interval timeIntervalVal should not go below min interval value=nMiniTimeIntervalForAds
        {
            nTimeIntervalMinForNextAd = nMiniTimeIntervalMinForAds;
        } else if (timeIntervalVal < nMaxTimeIntervalMinForAds) {
            nTimeIntervalMinForNextAd = timeIntervalVal;
            adMonthEditor.putInt(key_startUp, isStartUpValue);
            adMonthEditor.putInt(key_mins, timeIntervalVal);
            adMonthEditor.commit();
            System.out.println("seladtestvaluefromphp" + nTimeIntervalMinForNextAd);
        }
    }


    /**
     * Must be set before construction, because the fetch thread reads it when it starts.
     */
    public static String adIntervalUrl;

    public void getAdInfoFromHttp(final Context context) {
        if (IGT_Ad_IntsData.isOnOrAboveApi9())
            new Thread(new Runnable() {
                public void run() {
                    HttpClient httpclient = new DefaultHttpClient();
                    HttpGet request = new HttpGet(adIntervalUrl);


                    try {

                        HttpResponse response = httpclient.execute(request);
                        String returnInfo = EntityUtils.toString(response.getEntity());
                        returnInfo = returnInfo.trim();
                        // A reply of "1 5" gives startup 1 and 5 minutes. "1  5" splits into three
                        // parts and is ignored. A part that is not a number throws
                        // NumberFormatException, which the catch below handles.
                        String[] vals = returnInfo.split(" ");
                        if (vals.length == 2)//if vals.length any other value just ignore the return info
                        {
                            int startupval = Integer.parseInt(vals[0]);
                            int minsval = Integer.parseInt(vals[1]);
                            putValuesInPref(startupval, minsval);

                        }

                    } catch (ClientProtocolException e) {

                        e.printStackTrace();
                    } catch (Exception e) {

                        e.printStackTrace();
                    } finally {
                        // Shuts down the connection manager after success and after every failure
                        // alike.
                        httpclient.getConnectionManager().shutdown();
                    }
                }
            }).start();
    }

    /**
     * Must run before anything reads adMonthPref or uses adMonthEditor, and does nothing below API
     * 9.
     */
    public void initPreference(Context context) {
        if (IGT_Ad_IntsData.isOnOrAboveApi9()) {
            adMonthPref = context.getSharedPreferences("admonthpref", Context.MODE_PRIVATE);
            adMonthEditor = adMonthPref.edit();
        }
    }

    public static interface IGT_IntsAdListener {
        void IntsAdClosed();

        void IntsAdDisplayed();

        void IntsBgScrStart();

        void IntsBgScrClose();

        void IntsStartUpAdSkiped();
    }

    /**
     * showOrLoadAdMobMedInts starts the background screen only while this is false, and closes and
     * skips clear it.
     */
    private boolean bShowingAdBgScr = false;
    public long intsAdBgScrStartTime = System.currentTimeMillis() / 1000;

    public boolean setAdBgScreenStatus(boolean b) {
        bShowingAdBgScr = b;
        return bShowingAdBgScr;
    }

    public boolean getAdBgScreenStatus() {
        return bShowingAdBgScr;
    }

    public final int SKIP_AD_MAX_SECS = 10;
}
