/*
 * Each test starts the activity through Host.start and usually waits for the pack board with
 * Host.untilBoard. It then drives the game with Host.tap at fixed screen coordinates and single
 * Host.frame passes, and checks the game's static fields and Robolectric shadows of system
 * services. The coordinates hold only for the screen set by @Config. The purchase tests record no
 * payment, so asking to buy leaves the flags unset, the packs locked and the dialogs open. The
 * other tests cover the exit screen, the reminder alarms and their notification, the share intent,
 * the progress dialog, an analytics hit and the more-games address.
 */
package com.ralrozo.wordsearch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.google.android.gms.analytics.c;
import com.ralrozo.an.analytics.Tracker;
import com.ralrozo.an.commonlibrary.MoreGamesOverlay;
import com.ralrozo.an.game.MainGameScreen;
import com.ralrozo.an.game.PackSelectView;
import com.ralrozo.an.game.ScreenBase;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLooper;

/** The jobs that WordSearchActivity hosts, each from the game as the activity starts it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w320dp-h480dp-hdpi")
public class WordSearchActivityTest {

	@Test
	public void backInTheMenuOpensTheExitScreenAndExitCloses() throws Exception {
		WordSearchActivity activity = Host.start();
		Host.untilBoard(activity);
		activity.onBackPressed();
		assertTrue(CrossPromo.isExitShowing());
		Host.frame(activity);
		// The coordinate sums are the target's top-left corner plus an offset into it; here that
		// is (8, 255) plus (40, 16).
		Host.tap(activity, 8 + 40, 255 + 16); // the exit button
		assertTrue(activity.isFinishing());
	}

	@Test
	public void reminderAlarmsAreArmedAndPostTheNotification() throws Exception {
		WordSearchActivity activity = Host.start();
		Host.untilBoard(activity);
		ShadowAlarmManager alarms = shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE));
		List<ShadowAlarmManager.ScheduledAlarm> armed = alarms.getScheduledAlarms();
		// Firing the first alarm sends its pending intent, and idling the main looper lets that
		// work finish before the notifications are read.
		assertEquals(3, armed.size());
		alarms.fireAlarm(armed.get(0));
		shadowOf(Looper.getMainLooper()).idle();
		NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
		List<Notification> posted = shadowOf(manager).getAllNotifications();
		assertEquals(1, posted.size());
		// getSavedIntent unwraps the notification's PendingIntent, whose target must be this
		// activity so that tapping the reminder reopens the game.
		assertEquals(WordSearchActivity.class.getName(), shadowOf(posted.get(0).contentIntent)
				.getSavedIntent().getComponent().getClassName());
	}

	@Test
	public void unlockButtonBuysThroughTheUnpaidStandInAndNothingUnlocks() throws Exception {
		WordSearchActivity activity = Host.start();
		Host.untilBoard(activity);
		Host.tap(activity, 160, 270); // the third pack, Space, locked by default
		assertTrue("the locked pack asks for an unlock", PackSelectView.unlockRequested);
		Host.frame(activity);
		Host.tap(activity, 61 + 36, 260 + 17); // "Unlock Single Pack"
		assertTrue("the purchase was asked for", WordSearchView.purchaseMade);
		activity.gameView.lastCheckTime = 0; // purchases are applied on the next check
		Host.frame(activity);
		// Nothing was paid, so the purchase answers unpaid: the purchase flag stays false, item
		// 101 (the item SlibStoreTest sees unlocksingle credit) stays at 0, and the tapped pack
		// stays locked.
		assertFalse(WordSearchActivity.inappPurchase.getisAnyPurchaseMade());
		assertEquals(0, WordSearchActivity.powerItem.getRemainingPowerCount(101));
		assertTrue(PackSelectView.packs[PackSelectView.getPackIndex()].locked);
		assertTrue("the dialog stays", PackSelectView.unlockRequested);
	}

	@Test
	public void theStarOnTheInfoTabSharesTheGameWhereItRests() throws Exception {
		WordSearchActivity activity = Host.start();
		Host.untilBoard(activity);
		Host.tap(activity, 267, 76); // the Info tab
		// A hundred frames with 20 ms pauses give the drop at least 2 s to finish before the tap.
		for (int i = 0; i < 100; i++) { // the star drops in on its rope
			Host.frame(activity);
			Thread.sleep(20);
		}
		Host.tap(activity, 160, 240); // where it rests, 120..200 x 200..280
		Intent share = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith(ScreenBase.statusMessage));
	}

	/**
	 * True when each channel is within 11 of (46, 125, 50); for example, (50, 120, 55) differs by
	 * 4, 5 and 5 and passes.
	 */
	private static boolean green(int pixel) {
		return Math.abs(Color.red(pixel) - 46) < 12 && Math.abs(Color.green(pixel) - 125) < 12 && Math.abs(Color.blue(pixel) - 50) < 12;
	}

	@Test
	public void theRemoveAdsIconOpensItsDialogWhoseBuyIsUnpaidAndWhoseCloseCloses() throws Exception {
		WordSearchActivity activity = Host.start();
		Bitmap screen = Host.untilBoard(activity);
		// the icon slides out and back every 6 s; its placeholder is green (46, 125, 50)
		for (long end = System.currentTimeMillis() + 7000; !green(screen.getPixel(6, 6))
				&& System.currentTimeMillis() < end; Thread.sleep(20))
			screen = Host.frame(activity);
		// The loop above stops after 7 s, one second past the slide period; if it timed out, the
		// failure message shows the pixel at (6, 6) in hex.
		assertTrue(Integer.toHexString(screen.getPixel(6, 6)), green(screen.getPixel(6, 6)));
		Host.tap(activity, 26, 26); // the remove-ads icon in the top left corner
		assertTrue(PackSelectView.removeAdsDialogVisible);
		Host.frame(activity);
		Host.tap(activity, 125 + 36, 275 + 17); // its buy button
		assertTrue("the purchase was asked for", WordSearchView.purchaseMade);
		activity.gameView.lastCheckTime = 0; // purchases are applied on the next check
		Host.frame(activity);
		assertFalse(WordSearchActivity.inappPurchase.getisAnyPurchaseMade());
		// packs[2] is the third pack, the one the unlock test taps as locked by default.
		assertTrue(PackSelectView.packs[2].locked);
		assertTrue("the dialog stays", PackSelectView.removeAdsDialogVisible);
		Host.tap(activity, 256 + 16, 143 + 16); // its close
		assertFalse(PackSelectView.removeAdsDialogVisible);
	}

	@Test
	public void progressDialogShowsWhileALevelLoadsAndGoesWhenReady() throws Exception {
		WordSearchActivity activity = Host.start();
		Host.untilBoard(activity);
		// The menus start a level like this; the next frame loads it.
		MainGameScreen.setSubMode(2);
		MainGameScreen.setMode(3);
		// The frame is drawn here, on the test thread, into an off-screen bitmap the size of the
		// screen.
		activity.gameView.draw(new Canvas(Bitmap.createBitmap((int) WordSearchActivity.screenWidth,
				(int) WordSearchActivity.screenHeight, Bitmap.Config.ARGB_8888)));
		ShadowLooper ui = shadowOf(Looper.getMainLooper());
		// Running the main looper one task at a time stops as soon as the dialog shows, before
		// later tasks can dismiss it; idle() then runs the rest, after which the dialog must be
		// gone and loading over.
		while (!WordSearchActivity.progressDialog.isShowing() && !ui.isIdle())
			ui.runOneTask();
		assertTrue(WordSearchActivity.progressDialog.isShowing());
		ui.idle();
		assertFalse(WordSearchActivity.progressDialog.isShowing());
		assertFalse(GameScreen.loading);
	}

	@Test
	public void aLevelStartsHitCarriesTheTrackingId() throws Exception {
		// A new process has no tracker yet; hits of earlier tests in this JVM may have built one.
		Field trackers = Tracker.class.getDeclaredField("trackers");
		// The static trackers map is private, so it is reached and cleared through reflection
		// before the activity starts.
		trackers.setAccessible(true);
		((Map<?, ?>) trackers.get(null)).clear();
		WordSearchActivity activity = Host.start();
		Host.untilBoard(activity);
		MainGameScreen.setSubMode(2);
		MainGameScreen.setMode(3);
		Host.frame(activity);
		List<Map<String, String>> hits = c.a(activity).sentHits();
		// The level start must be the last hit sent; &ea and &tid are the Google Analytics
		// parameters for the event action and the tracking id.
		Map<String, String> hit = hits.get(hits.size() - 1);
		assertTrue(hit.get("&ea").startsWith("Pack-"));
		assertEquals(WordSearchActivity.TRACKING_ID, hit.get("&tid"));
	}

	@Test
	public void aSecondStartLoadsTheSameMoreGamesAddress() {
		// Two starts in one test must load the same address, and that address must carry a ?src=
		// query.
		String first = moreGamesAddress(Host.start());
		assertTrue(first, first.contains("?src="));
		assertEquals(first, moreGamesAddress(Host.start()));
	}

	/**
	 * Shows the overlay, then reads the URL most recently loaded by the first WebView under the
	 * root layout.
	 */
	private static String moreGamesAddress(WordSearchActivity activity) {
		MoreGamesOverlay.show();
		return shadowOf(find(WebView.class, activity.rootLayout)).getLastLoadedUrl();
	}

	/**
	 * Searches depth-first, a parent before its children and the children in index order, and
	 * returns the first match. It returns null when nothing matches or view is null, since
	 * isInstance and instanceof are both false for null.
	 */
	private static <T extends View> T find(Class<T> type, View view) {
		if (type.isInstance(view))
			return type.cast(view);
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				T found = find(type, ((ViewGroup) view).getChildAt(i));
				if (found != null)
					return found;
			}
		return null;
	}
}
