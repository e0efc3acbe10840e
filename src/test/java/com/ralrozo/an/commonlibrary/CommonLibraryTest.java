/*
 * Tests the common library's scaling, popup, nine-patch, sound, store-link and music helpers.
 * BitmapCache.init sets up a 480x800 screen before each test. The helpers keep state in static
 * fields, which the tests read and move directly, for example rewinding the popup's clock instead
 * of waiting.
 */
package com.ralrozo.an.commonlibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.webkit.WebView;
import com.ralrozo.wordsearch.R;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class CommonLibraryTest {
	private final Context context = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() {
		BitmapCache.init(context, 480, 800);
	}

	@Test
	public void logicalUnitsMapToPixelsAndBack() {
		// Logical units scale by 480/320 = 1.5 on x and 800/480 ≈ 1.667 on y, so 160 becomes 240
		// px and 480 becomes 800 px. scaleX and scaleY undo this.
		assertEquals(240, BitmapCache.toPixelX(160));
		assertEquals(800, BitmapCache.toPixelY(480));
		assertEquals(160f, BitmapCache.scaleX(BitmapCache.toPixelX(160)), 0.01f);
		assertEquals(120f, BitmapCache.scaleY(BitmapCache.toPixelY(120)), 0.01f);
	}

	@Test
	public void popupWrapsShowsAndHidesAfterItsTime() {
		TextPopup.show("a message long enough that it has to be wrapped over more than one line of the popup box");
		assertTrue(TextPopup.isVisible());
		// The text is wider than the box, so it is already split into several lines at show time,
		// before any draw.
		assertTrue(TextPopup.lines.size() > 1);
		Canvas canvas = new Canvas(Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888));
		TextPopup.draw(canvas);
		assertTrue(TextPopup.isVisible());

		// Moving startTime back fakes the elapsed time. Each frame then sets lastFrameTime 200 ms
		// earlier, so the fade advances until isVisible turns false within ten frames.
		TextPopup.startTime -= 2500; // its 2.5 s have passed: it fades out over the next frames
		for (int frame = 0; frame < 10 && TextPopup.isVisible(); frame++) {
			TextPopup.lastFrameTime -= 200;
			TextPopup.draw(canvas);
		}
		assertFalse(TextPopup.isVisible());
	}

	@Test
	public void ninePatchIsDrawnInLogicalUnits() {
		NinePatchCache.preload(R.drawable.nine_patch);
		Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		NinePatchCache.draw(new Canvas(bitmap), R.drawable.nine_patch, 0, 0, 160, 240); // 240x400 px
		// Pixel (120,200) is the centre of the drawn area and must carry the patch's fill.
		// (300,600) lies outside and keeps the blank bitmap's 0.
		assertEquals(Color.rgb(0x5d, 0x40, 0x37), bitmap.getPixel(120, 200));
		assertEquals(0, bitmap.getPixel(300, 600));
	}

	@Test
	public void soundPlaysOnlyWhileEnabled() {
		SoundPlayer.init();
		SoundPlayer.load(R.raw.swipe_a_sud, context);
		SoundPlayer.setEnabled(false);
		SoundPlayer.play(R.raw.swipe_a_sud, 1);
		// With sound disabled, play must not reach the SoundPool, whose shadow records every
		// played resource.
		assertFalse(shadowOf(SoundPlayer.soundPool).wasResourcePlayed(R.raw.swipe_a_sud));
		SoundPlayer.setEnabled(true);
		SoundPlayer.play(R.raw.swipe_a_sud, 1);
		assertTrue(shadowOf(SoundPlayer.soundPool).wasResourcePlayed(R.raw.swipe_a_sud));
	}

	@Test
	public void aStoreLinkWithOnlyItsIdOpensTheMarketOrStaysOnThePage() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		MoreGamesOverlay.context = activity;
		MoreGamesWebViewClient client = new MoreGamesWebViewClient(new WebView(activity));
		client.onPageStarted(null, "https://play.google.com/store/apps/details?id=com.example.game", null);
		Intent store = shadowOf(activity).getNextStartedActivity();
		// A store page link is turned into a market: intent carrying only the app id.
		assertEquals("market://details?id=com.example.game", store.getDataString());

		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true); // no market app
		// With activity checks on, the market intent cannot start. The test passes if
		// onPageStarted absorbs that and stays on the page.
		client.onPageStarted(null, "https://play.google.com/store/apps/details?id=com.example.game", null);
	}

	@Test
	public void aPlayerErrorReleasesThePlayer() {
		MediaPlayer player = new MediaPlayer();
		// ASSERT makes any call that is illegal in the ERROR state throw, so onError passes only
		// if every call it makes is legal there. END is the state after release.
		shadowOf(player).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.ASSERT); // throws as a device does
		shadowOf(player).setState(ShadowMediaPlayer.State.ERROR);
		MusicService.appContext = context;
		MusicService.player = player;
		new MusicService().onError(player, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
	}
}
