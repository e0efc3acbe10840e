package com.ralrozo.an.signin;

import android.app.Activity;

import com.ralrozo.an.adlibrary2.Ad_Handler;
import com.ralrozo.wordsearch.R;

/**
 * What the game screens reach through ScreenBase: sign-in, achievements and leaderboard scores
 * through GameHelper, the share of the status message, and the banner through Ad_Handler.
 */
public final class AdHelper implements GameHelperListener
{
  private final Activity activity;
  final GameHelper       gameHelper;
  /**
   * The ids among those the game reports that are leaderboards: their value is a total, sent as a
   * score.
   */
  private final String[] leaderboardIds;

  public AdHelper( Activity activity )
  {
    this.activity = activity;
    this.gameHelper = new GameHelper( activity );
    // The same three totals that end AchievementIdLoader's list.
    this.leaderboardIds = new String[] { activity.getString( R.string.ws_Total_Score_All_Categories ), activity.getString( R.string.ws_Total_Levels_Completed ),
        activity.getString( R.string.ws_Total_Stars__All_Categories ) };
  }

  /**
   * Sets up the sign-in client, hands it to the sign-in overlay and connects it.
   */
  public void start()
  {
    // Set up, shared with the overlay, then connected; an overlay click before start finds no
    // helper and only closes.
    gameHelper.setup( this );
    PlusOneManager.signInHelper = gameHelper;
    gameHelper.onActivityStart( activity );
  }

  /**
   * Signs in at the player's request.
   */
  public void refresh()
  {
    gameHelper.beginSignIn();
  }

  public boolean isSignedIn()
  {
    return gameHelper.isConnected();
  }

  public void showBanner()
  {
    Ad_Handler.ad_ban_showAdView();
  }

  public void hideBanner()
  {
    Ad_Handler.ad_ban_hideAdView();
  }

  /**
   * Shares status with a link to the game.
   */
  public void showAd( String status, Activity activity )
  {
    // Both the intent and the package name come from the passed activity, not the field.
    activity.startActivity( GameHelper.createShareIntent( status, activity, activity.getPackageName() ) );
  }

  /**
   * Submits value as the score of a leaderboard id, and unlocks any other id; while signed out
   * GameHelper keeps it for the next sign-in.
   */
  public void showAchievement( String id, long value )
  {
    for ( String leaderboardId : leaderboardIds )
    {
      if ( leaderboardId.equals( id ) )
      {
        // A leaderboard total goes through the steps report with its full long value.
        gameHelper.reportAchievementSteps( id, value );
        return;
      }
    }
    // Other ids are cast to int, so a value above Integer.MAX_VALUE wraps.
    gameHelper.reportAchievement( id, ( int ) value );
  }
}
