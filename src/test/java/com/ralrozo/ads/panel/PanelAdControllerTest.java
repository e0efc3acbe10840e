/*
 * Exercises the panel ad controller in two tests. The first serves a fixed reply from a local HTTP
 * server and initialises the interstitial and panel handlers. It checks the URLs each WebView was
 * told to load, then shows the top and bottom panels in turn and closes them with the close button
 * and the back key. The second checks that both WebView clients take over a store link when no app
 * can handle the market scheme.
 */
package com.ralrozo.ads.panel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.ralrozo.an.adlibrary2.Ad_Handler;
import com.ralrozo.an.adlibrary2.IGT_Ad_IntsData;
import com.ralrozo.wordsearch.R;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class PanelAdControllerTest {

    @Test
    public void panelsLoadTheirUrlsShowAndCloseWithButtonAndBack() throws Exception {
        // Port 0 lets the system pick a free port, which is read back through getAddress for the
        // host string.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            byte[] body = "0 7".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        String host = "http://127.0.0.1:" + server.getAddress().getPort();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RelativeLayout layout = new RelativeLayout(activity);
        activity.setContentView(layout);
        // The base URL argument points the panel at this machine (Robolectric's WebView only
        // records the URL).
        String base = host + "/panelads.php?";
        Ad_Handler.ad_ints_init(activity, "admob-ints", "cb-app", "cb-signature", host + "/interval");
        Ad_Handler.ad_panelints_init(activity, R.drawable.btn_close, layout, base);
        PanelAdController panel = IGT_Ad_IntsData.getIntsDataObj().getPanelDataObj();
        // The shadow WebView records the last URL passed to loadUrl. The check is that the base is
        // followed by src=, has a width parameter and ends with the panel type.
        String top = shadowOf(panel.topWebView).getLastLoadedUrl();
        assertTrue(top, top.startsWith(base + "src=") && top.contains("&w=") && top.endsWith("&type=top"));
        assertTrue(shadowOf(panel.bottomWebView).getLastLoadedUrl().endsWith("&type=bottom"));

        panel.setConfig(1, "0~2");
        assertTrue(panel.canShow(1));
        panel.show();
        // show adds one container to the layout. Its second child is the close button, and
        // clicking it must hide the panel and remove the container.
        assertEquals(1, layout.getChildCount());
        ((ViewGroup) layout.getChildAt(0)).getChildAt(1).performClick();
        assertFalse(panel.showing);
        assertEquals(0, layout.getChildCount());

        panel.setConfig(2, "0~2");
        assertTrue(panel.canShow(2));
        panel.show();
        assertTrue(panel.bottomShowing);
        // Back returns true and removes the bottom panel while it shows. A second back with
        // nothing showing returns false, leaving the key to the activity.
        assertTrue(Ad_Handler.ad_all_onBackPressed());
        assertEquals(0, layout.getChildCount());
        assertFalse(Ad_Handler.ad_all_onBackPressed());
        server.stop(0);
    }

    @Test
    public void aStoreLinkWithoutAStoreAppKeepsTheAppRunning() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RelativeLayout layout = new RelativeLayout(activity);
        PanelAdController panel = new PanelAdController(activity, R.drawable.btn_close, layout, "http://127.0.0.1:9/panelads.php?");
        // With activity checks on, startActivity throws when no activity matches. So
        // shouldOverrideUrlLoading must still return true instead of crashing.
        shadowOf(activity.getApplication()).checkActivities(true); // no app handles market:
        String link = "https://play.google.com/store/apps/details?id=com.promo.red";
        assertTrue(shadowOf(panel.bottomWebView).getWebViewClient().shouldOverrideUrlLoading(panel.bottomWebView, link));
        assertTrue(shadowOf(panel.topWebView).getWebViewClient().shouldOverrideUrlLoading(panel.topWebView, link));
    }
}
