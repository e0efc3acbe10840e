/*
 * Tests the ad handler's banner, interstitial and custom-event paths, with a local HTTP server
 * answering /interval for the whole class. Each /interval request gets the current intervalReply,
 * which a test may change before calling init. setUp resets that reply, turns both ad kinds on and
 * installs a listener that appends every interstitial event to events, so tests assert on the
 * exact sequence. The fetched interval and start-up flag persist in shared preferences, which
 * tests seed or poll directly.
 */
package com.ralrozo.an.adlibrary2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.chartboost.sdk.Chartboost;
import com.google.ads.mediation.MediationAdRequest;
import com.google.ads.mediation.customevent.CustomEventInterstitialListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.sun.net.httpserver.HttpServer;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdHandlerTest {
    private static HttpServer server;
    private static String intervalUrl;
    /**
     * It is volatile because the server's handler thread reads it while the test thread writes it.
     */
    private static volatile String intervalReply;
    private Activity activity;
    private final List<String> events = new ArrayList<String>();

    @BeforeClass
    public static void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/interval", exchange -> {
            byte[] body = intervalReply.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        intervalUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/interval";
    }

    @AfterClass
    public static void stopServer() {
        server.stop(0);
    }

    @Before
    public void setUp() {
        intervalReply = "1 5";
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The show flags are static and outlive a test, so each run sets them again.
        IGT_Ad_BannerManger.bShowBannerAd = true;
        IGT_Ad_IntsData.bShowIntsAd = true;
        Ad_Handler.ad_ints_skip_setIgtAdListener(new IGT_Ad_IntsDataHelper.IGT_IntsAdListener() {
            public void IntsAdClosed() { events.add("closed"); }
            public void IntsAdDisplayed() { events.add("displayed"); }
            public void IntsBgScrStart() { events.add("bgStart"); }
            public void IntsBgScrClose() { events.add("bgClose"); }
            public void IntsStartUpAdSkiped() { events.add("skipped"); }
        });
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private SharedPreferences intervalPrefs() {
        return activity.getSharedPreferences("admonthpref", Context.MODE_PRIVATE);
    }

    /** A launch after a fetch that turned the start-up ad on: the first request loads it, the next shows it. */
    private void showStartUpAd() {
        // commit writes synchronously, so the seeded flag and interval are in place when init
        // runs.
        intervalPrefs().edit().putInt("startUpStatusKey", 1).putInt("adIntervalMinsKey", 5).commit();
        Ad_Handler.ad_ints_init(activity, "admob-ints", "cb-app", "cb-signature", intervalUrl);
        Ad_Handler.ad_ints_displayAd();
        // Each idle runs what the display request posted to the main looper before the next call.
        idle();
        Ad_Handler.ad_ints_displayAd();
        idle();
    }

    @Test
    public void bannerSizeFollowsScreenWidthAndShowHideLifecycleReachTheView() {
        Ad_Handler.ad_ban_init(activity, "admob-banner", 320, 480);
        // A 320-pixel-wide screen gets the standard banner and an 800-wide one the leaderboard
        // size.
        assertEquals(AdSize.BANNER, Ad_Handler.ad_ban_getAdView().getAdSize());
        Ad_Handler.ad_ban_init(activity, "admob-banner", 800, 960);
        AdView view = Ad_Handler.ad_ban_getAdView();
        assertEquals(AdSize.LEADERBOARD, view.getAdSize());
        assertEquals("admob-banner", view.getAdUnitId());
        // The expected top margin is the screen height less 100, here 960 - 100 = 860.
        assertEquals(960 - 100, Ad_Handler.ad_ban_getAdParams().topMargin);

        Ad_Handler.ad_ban_hideAdView();
        // Hide and show post to the main thread, so the looper is idled before visibility and
        // pause state are read. onPause and onResume take effect at once.
        idle();
        assertEquals(View.GONE, view.getVisibility());
        assertTrue(view.isPaused());
        Ad_Handler.ad_ban_showAdView();
        idle();
        assertEquals(View.VISIBLE, view.getVisibility());
        assertFalse(view.isPaused());
        Ad_Handler.ad_all_onPause(activity);
        assertTrue(view.isPaused());
        Ad_Handler.ad_all_onResume(activity);
        assertFalse(view.isPaused());

        Ad_Handler.ad_all_InApp_Hide();
        idle();
        assertEquals(View.GONE, view.getVisibility());
        // Hiding all in-app ads also drops the handler's AdView reference, so the getter returns
        // null.
        assertEquals(null, Ad_Handler.ad_ban_getAdView());
    }

    @Test
    public void startUpInterstitialShowsAndTellsTheListenerWhenItCloses() {
        showStartUpAd();
        Dialog ad = ShadowDialog.getLatestDialog();
        assertTrue(ad.isShowing());
        ad.dismiss();
        idle();
        // Dismissing the dialog and idling is what produces the final closed event after
        // background start and displayed.
        assertEquals(Arrays.asList("bgStart", "displayed", "closed"), events);
    }

    @Test
    public void leavingTheAppFromAnInterstitialWithoutPanelReportsItClosed() {
        showStartUpAd();
        // android.R.id.content is the dialog's content frame, and its first child is the view that
        // gets clicked.
        ViewGroup frame = (ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
        frame.getChildAt(0).performClick();
        assertEquals(Arrays.asList("bgStart", "displayed", "closed"), events);
    }

    @Test
    public void chartboostCustomEventCachesShowsAndClosesWithBack() {
        Ad_Handler.ad_ints_init(activity, "admob-ints", "cb-app", "cb-signature", intervalUrl);
        final List<String> mediation = new ArrayList<String>();
        CustomEventInterstitialListener listener = new CustomEventInterstitialListener() {
            public void onReceivedAd() { mediation.add("received"); }
            public void onFailedToReceiveAd() { mediation.add("failed"); }
            public void onPresentScreen() { mediation.add("present"); }
            public void onDismissScreen() { mediation.add("dismiss"); }
            public void onLeaveApplication() { mediation.add("leave"); }
        };
        IGT_Ad_IntsManager customEvent = new IGT_Ad_IntsManager();
        // Asks the custom event for an interstitial under the label Chartboost with an empty
        // parameter. Idling lets the cache finish and report received.
        customEvent.requestInterstitialAd(listener, activity, "Chartboost", "", new MediationAdRequest(), null);
        idle();
        assertEquals(Arrays.asList("received"), mediation);
        assertTrue(Chartboost.hasInterstitial("Default"));

        customEvent.showInterstitial();
        assertEquals(Arrays.asList("received", "present"), mediation);
        // Back returns true while the ad is up and dismisses it. After idle the mediation listener
        // has seen dismiss and the app listener closed, and a second back finds nothing to close.
        assertTrue(Ad_Handler.ad_all_onBackPressed());
        idle();
        assertTrue(mediation.contains("dismiss"));
        assertTrue(events.contains("closed"));
        assertFalse(Ad_Handler.ad_all_onBackPressed());
    }

    @Test
    public void fetchedIntervalAndStartUpFlagRuleTheNextLaunch() throws Exception {
        intervalReply = "1 12";
        Ad_Handler.ad_ints_init(activity, "admob-ints", "cb-app", "cb-signature", intervalUrl);
        // On this first launch the start-up flag is still off, while the fetch runs in the
        // background and stores the new interval.
        assertFalse(Ad_Handler.ad_ints_skip_getStartUpAdStatus());
        // Polls up to 200 times at 50 ms, 10 s in all, for the background fetch to persist 12.
        for (int i = 0; i < 200 && intervalPrefs().getInt("adIntervalMinsKey", 0) != 12; i++)
            Thread.sleep(50);
        assertEquals(12, IGT_Ad_IntsData.getIntsDataObj().nTimeIntervalMinForNextAd);

        Ad_Handler.ad_ints_init(activity, "admob-ints", "cb-app", "cb-signature", intervalUrl);
        // The second init reads the flag the fetch stored, so the start-up ad is now on.
        assertTrue(Ad_Handler.ad_ints_skip_getStartUpAdStatus());
        Ad_Handler.ad_ints_displayAd();
        idle();
        // The next-ad time is in seconds. With 12 minutes it must lie between 715 and 720 s ahead,
        // leaving 5 s of slack for the time the calls took.
        long wait = IGT_Ad_IntsData.getIntsDataObj().timeToShowNextAdInSecs - System.currentTimeMillis() / 1000;
        assertTrue("next ad in " + wait + " s", wait > 12 * 60 - 5 && wait <= 12 * 60);
    }
}
