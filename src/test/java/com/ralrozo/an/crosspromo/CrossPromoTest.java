/*
 * Runs the cross-promotion loader over HTTPS against a local server keyed by a keytool-made
 * certificate. That certificate is installed as HttpsURLConnection's default before each test and
 * the device default is restored after the class. The first test serves a two-ad feed plus PNG
 * images, waits for loading to end, then checks the stored rows, the chosen ad and its drawing.
 * The second points the loader at a closed port and looks for the failure in standard error.
 */
package com.ralrozo.an.crosspromo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.PrintStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.ralrozo.an.crosspromo.ownsandbox")
public class CrossPromoTest {

    /**
     * Encodes a 100x40 PNG of one colour, so a drawn ad can be recognised from a single pixel.
     */
    private static byte[] png(int color) {
        Bitmap bitmap = Bitmap.createBitmap(100, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    private static KeyStore keys;
    private static SSLSocketFactory deviceDefault;
    private SSLContext tls;

    /** A key pair for 127.0.0.1 that keytool makes, for the test's https server. */
    @BeforeClass
    public static void makeATestKey() throws Exception {
        File store = File.createTempFile("crosspromo", ".p12");
        // The temp file is deleted so keytool creates a fresh keystore at that path instead of
        // meeting an empty file.
        store.delete();
        // keytool comes from the running JDK's bin directory. Its CN is the loopback address the
        // client connects to, and one day of validity covers a test run.
        Process keytool = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/keytool").getPath(),
                "-genkeypair", "-alias", "promo", "-keyalg", "RSA", "-dname", "CN=127.0.0.1", "-validity", "1",
                "-storetype", "PKCS12", "-keystore", store.getPath(), "-storepass", "secret", "-keypass", "secret")
                .inheritIO().start();
        // A non-zero exit means no key was made and the load below would fail.
        assertEquals(0, keytool.waitFor());
        keys = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream(store)) {
            keys.load(in, "secret".toCharArray());
        }
        store.delete();
        deviceDefault = HttpsURLConnection.getDefaultSSLSocketFactory();
    }

    /**
     * Trusts the test key as the device's default: the framework's SSLSocketFactory, which the HTTP
     * client uses, takes HttpsURLConnection's default once per sandbox, hence this class's own
     * sandbox, where no other test has made a client: the instrumentedPackages above name a
     * package without classes, which changes no code but gives this class a sandbox of its own.
     */
    @Before
    public void trustTheTestKey() throws Exception {
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keys, "secret".toCharArray());
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        // The same store serves as key and trust material, so clients using this context trust the
        // self-signed certificate.
        tmf.init(keys);
        tls = SSLContext.getInstance("TLS");
        tls.init(kmf.getKeyManagers(), tmf.getTrustManagers(), null);
        HttpsURLConnection.setDefaultSSLSocketFactory(tls.getSocketFactory());
    }

    @AfterClass
    public static void restoreTheDefault() {
        HttpsURLConnection.setDefaultSSLSocketFactory(deviceDefault);
    }

    @Test
    public void fetchesFeedOverHttpsStoresAdsPicksByWeightAndDrawsIt() throws Exception {
        final byte[] red = png(Color.RED);
        final byte[] blue = png(Color.BLUE);
        HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // The server presents the same key through the same context, which the client now trusts.
        server.setHttpsConfigurator(new HttpsConfigurator(tls));
        final String host = "https://127.0.0.1:" + server.getAddress().getPort();
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            // /red.png and /blue.png return the images and any other path returns the feed. The
            // feed's entries are split by <BR>, and its image URLs point back at this server.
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
        // Loading runs in the background. This polls up to 400 x 25 ms = 10 s for the loading flag
        // to clear.
        for (int i = 0; i < 400 && promo.loading; i++)
            Thread.sleep(25);
        // Stopping here means the draw below can only use what loading already stored.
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
        // The ad's rectangle starts at (10,10) and spans 100x40 before any scaling, so (60,30)
        // lies inside it. Red there shows the chosen ad's image was drawn.
        assertEquals(Color.RED, screen.getPixel(60, 30));
    }

    @Test
    public void httpsFeedWhereNothingListensEndsInTheFetchsCaughtIOException() throws Exception {
        // Binding port 0 and closing the socket yields a port with nothing listening, so the
        // connection is refused.
        ServerSocket closed = new ServerSocket(0, 0, java.net.InetAddress.getByName("127.0.0.1"));
        String url = "https://127.0.0.1:" + closed.getLocalPort() + "/feed";
        closed.close();
        PrintStream err = System.err;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // Standard error is captured because the assertion looks for the caught exception's
        // printed trace. It is restored in finally even if the wait throws.
        System.setErr(new PrintStream(printed, true));
        try {
            Context context = RuntimeEnvironment.getApplication();
            CrossPromo promo = new CrossPromo(context);
            promo.initialize(context, 10, 10, 100, 40, url, 5f);
            for (int i = 0; i < 400 && promo.loading; i++)
                Thread.sleep(25);
        } finally {
            System.setErr(err);
        }
        assertTrue(printed.toString(), printed.toString().contains("HttpHostConnectException"));
    }
}
