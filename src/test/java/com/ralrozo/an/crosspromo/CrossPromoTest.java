package com.ralrozo.an.crosspromo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class CrossPromoTest {

    private static byte[] png(int color) {
        Bitmap bitmap = Bitmap.createBitmap(100, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    @Test
    public void fetchesFeedStoresAdsPicksByWeightAndDrawsIt() throws Exception {
        final byte[] red = png(Color.RED);
        final byte[] blue = png(Color.BLUE);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        final String host = "http://127.0.0.1:" + server.getAddress().getPort();
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            byte[] body = path.equals("/red.png") ? red : path.equals("/blue.png") ? blue
                    : ("1700000000 0 7 5<BR>" + host + "/red.png http://promo.test/red 5 com.promo.red<BR>"
                            + host + "/blue.png http://promo.test/blue 0 com.promo.blue").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        Context context = RuntimeEnvironment.getApplication();
        CrossPromo promo = new CrossPromo(context);
        promo.initialize(context, 10, 10, 100, 40, host + "/feed?device_width=320", 5f);
        for (int i = 0; i < 400 && promo.loading; i++)
            Thread.sleep(25);
        server.stop(0);

        SQLiteDatabase db = context.openOrCreateDatabase("igt_CrossPromo_DataBase", 0, null);
        Cursor rows = db.rawQuery("SELECT package FROM igt_CrossPromo_table", null);
        assertEquals(2, rows.getCount());
        rows.close();
        db.close();
        assertEquals("com.promo.red", CrossPromo.currentAd.packageName);

        promo.updateShowFlag();
        assertTrue(promo.shouldShowAd());
        Bitmap screen = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        promo.draw(new Canvas(screen));
        assertEquals(Color.RED, screen.getPixel(60, 30));
    }
}
