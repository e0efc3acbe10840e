package com.ralrozo.an.signin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.games.internal.b_2;
import com.ralrozo.wordsearch.R;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SignInTest {
	private Activity activity;
	private GameHelper helper;
	private int achievementScreens;

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		helper = new GameHelper(activity);
		helper.setup2(new GameHelperListener() {
		});
	}

	private b_2 games() {
		return com.google.android.gms.games.c.a(helper.getApiClient());
	}

	@Test
	public void signInConnectsAndTellsTheListenerWhichRunsThePendingScreen() {
		helper.setServiceBridge(new SignInCallbacks() {
			public void showAchievements() {
				achievementScreens++;
			}

			public void showLeaderboards() {
			}

			public void showLeaderboard(String id, Activity a) {
			}
		});
		helper.showAchievements(); // signed out: asks to sign in first
		assertTrue(helper.isConnected());
		assertEquals(1, achievementScreens);
		assertEquals(0, helper.pendingAction);
	}

	@Test
	public void achievementWhileSignedInReachesTheUnlock() {
		helper.onActivityStart(activity);
		String id = activity.getString(R.string.ws_3_Stars);
		helper.reportAchievement(id, 100);
		assertTrue(games().unlockedAchievements.contains(id));
	}

	@Test
	public void scoreWhileSignedInReachesTheSubmit() {
		helper.onActivityStart(activity);
		String id = activity.getString(R.string.ws_Total_Score_All_Categories);
		helper.reportAchievementSteps(id, 12345L);
		assertEquals(Long.valueOf(12345L), games().submittedScores.get(id));
	}

	@Test
	public void reportsWhileSignedOutAreQueuedAndFlushedOnConnect() {
		String achievement = activity.getString(R.string.ws_1000_Levels);
		String total = activity.getString(R.string.ws_Total_Stars__All_Categories);
		helper.reportAchievement(achievement, 100);
		helper.reportAchievementSteps(total, 42L);
		assertFalse(helper.isConnected());

		helper.beginSignIn();
		assertTrue(games().unlockedAchievements.contains(achievement));
		assertEquals(Long.valueOf(42L), games().submittedScores.get(total));

		// sent records are marked done, so the next connect sends nothing again
		helper.onActivityStop();
		helper.onActivityStart(activity);
		assertTrue(games().unlockedAchievements.isEmpty());
		assertTrue(games().submittedScores.isEmpty());
	}

	@Test
	public void shareIntentCarriesTheMessageAndTheLink() {
		Intent share = GameHelper.createShareIntent("I found 12 words", activity, "level");
		String text = share.getStringExtra(Intent.EXTRA_TEXT);
		assertTrue(text.contains("I found 12 words"));
		assertTrue(text.contains("https://market.android.com/details?id=" + activity.getPackageName()));
		assertEquals(Intent.ACTION_SEND, share.getAction());
	}
}
