package com.ralrozo.an.signin;

import android.app.Activity;

/**
 * Opens the Play Games screens for GameHelper once it is signed in; set through
 * GameHelper.setServiceBridge.
 */
public interface SignInCallbacks
{
  void showAchievements();

  void showLeaderboards();

  /**
   * Opens one leaderboard by id from the given activity.
   */
  void showLeaderboard( String leaderboardId, Activity activity );
}
