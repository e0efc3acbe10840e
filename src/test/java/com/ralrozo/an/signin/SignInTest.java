/*
 * Drives AdHelper and its GameHelper under Robolectric and checks what reaches the games client
 * through the object that games() returns. start signs in, onActivityStop signs out and
 * onActivityStart connects again. showAchievement either unlocks an achievement or submits a
 * score, depending on the id. Reports made while signed out are held and sent on the next connect.
 * A signed-out showAchievements signs in first and then runs the pending screen through the
 * service bridge. The last test starts the whole WordSearchActivity to check the sign-in button it
 * places over the game.
 */
package com.ralrozo.an.signin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.google.android.gms.games.internal.b_2;
import com.ralrozo.an.game.ScreenBase;
import com.ralrozo.wordsearch.Host;
import com.ralrozo.wordsearch.R;
import com.ralrozo.wordsearch.WordSearchActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SignInTest {
	private Activity activity;
	private AdHelper adHelper;
	/**
	 * Counts calls to the bridge's showAchievements, so a test can tell that the pending screen
	 * ran exactly once.
	 */
	private int achievementScreens;

	@Before
	public void setUp() {
		// Each test builds its own activity and AdHelper; a test that needs a connection calls
		// start itself.
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		adHelper = new AdHelper(activity);
	}

	/**
	 * Goes through GameHelper's api client; the tests read unlockedAchievements and
	 * submittedScores on the returned object.
	 */
	private b_2 games() {
		return com.google.android.gms.games.c.a(adHelper.gameHelper.getApiClient());
	}

	@Test
	public void signInConnectsAndTellsTheListenerWhichRunsThePendingScreen() {
		adHelper.start();
		assertTrue(adHelper.isSignedIn());

		GameHelper helper = adHelper.gameHelper;
		// Dropping the connection here means showAchievements must sign in before it can open the
		// screen.
		helper.onActivityStop();
		assertFalse(adHelper.isSignedIn());
		// The bridge is set after the stop, so the counting callbacks are the ones the later
		// sign-in success calls.
		helper.setServiceBridge(new SignInCallbacks() {
			public void showAchievements() {
				achievementScreens++;
			}

			public void showLeaderboards() {
			}

			public void showLeaderboard(String id, Activity a) {
			}
		});
		helper.showAchievements(); // signed out: signs in first, the success opens the screen
		assertTrue(adHelper.isSignedIn());
		assertEquals(1, achievementScreens);
		// A zero pendingAction after success means the action was cleared, so a later connect does
		// not open the screen a second time.
		assertEquals(0, helper.pendingAction);
	}

	@Test
	public void achievementWhileSignedInReachesTheUnlock() {
		adHelper.start();
		String id = activity.getString(R.string.ws_3_Stars);
		adHelper.showAchievement(id, 100);
		assertTrue(games().unlockedAchievements.contains(id));
	}

	@Test
	public void totalWhileSignedInReachesTheScoreSubmitEvenWhenItIs100() {
		adHelper.start();
		String id = activity.getString(R.string.ws_Total_Levels_Completed);
		adHelper.showAchievement(id, 100);
		assertEquals(Long.valueOf(100), games().submittedScores.get(id));
		assertFalse(games().unlockedAchievements.contains(id));
	}

	@Test
	public void reportsWhileSignedOutAreQueuedAndFlushedOnConnect() {
		String achievement = activity.getString(R.string.ws_1000_Levels);
		String total = activity.getString(R.string.ws_Total_Stars__All_Categories);
		// Both reports are made before start, while no connection exists.
		adHelper.showAchievement(achievement, 100);
		adHelper.showAchievement(total, 42);

		adHelper.start();
		assertTrue(games().unlockedAchievements.contains(achievement));
		assertEquals(Long.valueOf(42), games().submittedScores.get(total));

		// sent records are marked done, so the next connect sends nothing again
		adHelper.gameHelper.onActivityStop();
		adHelper.gameHelper.onActivityStart(activity);
		assertTrue(games().unlockedAchievements.isEmpty());
		assertTrue(games().submittedScores.isEmpty());
	}

	@Test
	public void shareIntentCarriesTheMessageAndTheLink() {
		adHelper.showAd("I found 12 words", activity);
		Intent share = shadowOf(activity).getNextStartedActivity();
		String text = share.getStringExtra(Intent.EXTRA_TEXT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertTrue(text.contains("I found 12 words"));
		assertTrue(text.contains("https://market.android.com/details?id=" + activity.getPackageName()));
	}

	@Test
	public void signInButtonFromTheStartIsInTheWindowShowsAsAskedAndATapSignsIn() {
		// Empties the app's data folder so the activity starts as on a first install.
		Host.freshInstall();
		Activity game = Robolectric.buildActivity(WordSearchActivity.class).setup().get();
		ViewGroup content = game.findViewById(android.R.id.content);
		// The last child of the content frame is drawn on top, so a Button here sits over the game
		// view.
		View last = content.getChildAt(content.getChildCount() - 1);
		assertTrue("the sign-in button is over the game", last instanceof Button);
		Button button = (Button) last;
		assertEquals("Sign in", button.getText().toString());
		ScreenBase.overlayHelper.showBanner();
		ScreenBase.overlayHelper.update();
		// The visibility change is posted to the main thread, so the looper is idled before it is
		// checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.VISIBLE, button.getVisibility());

		// With the helper stopped, the click must start a sign-in; once it succeeds the button is
		// hidden.
		ScreenBase.adHelper.gameHelper.onActivityStop(); // signed out
		button.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(ScreenBase.adHelper.isSignedIn());
		assertEquals(View.GONE, button.getVisibility());
	}
}
