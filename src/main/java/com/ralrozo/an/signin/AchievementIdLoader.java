package com.ralrozo.an.signin;

import android.app.Activity;
import android.content.SharedPreferences;

import com.ralrozo.wordsearch.R;

import java.util.ArrayList;

/**
 * Holds the ids that GameHelper may queue in preferences while signed out, so that a successful
 * sign-in can flush every stored record.
 */
public class AchievementIdLoader
{
  /**
   * Must exist before loadAchievementIds, which only appends; a second call adds every id again.
   */
  ArrayList<String>        achievementIds;
  SharedPreferences        prefs;
  SharedPreferences.Editor prefsEditor;
  /**
   * Joins the fields of a stored record; String.split reads it as a regular expression, so it holds
   * no metacharacter.
   */
  final String             separator = "#";

  /**
   * Adds every id the game reports, the achievements and the three totals, to achievementIds.
   */
  void loadAchievementIds( Activity activity )
  {
    // The last three ids are the totals that AdHelper sends as leaderboard scores.
    int[] ids = { R.string.ws_2_Stars, R.string.ws_3_Stars, R.string.ws_10x12_Board, R.string.ws_14x16_Board,
        R.string.ws_Finish_in_200_secs, R.string.ws_Finish_in_150_secs, R.string.ws_Finish_in_100_secs, R.string.ws_Score_200K,
        R.string.ws_Score_300K, R.string.ws_Score_400K, R.string.ws_Five_3_Stars, R.string.ws_Ten_3_Stars,
        R.string.ws_Twenty_Five_3_Stars, R.string.ws_Fifty_3_Stars, R.string.ws_Hundred_3_Stars, R.string.ws_10_Levels_in_Category,
        R.string.ws_25_Levels_in_Category, R.string.ws_50_Levels_in_Category, R.string.ws_Medium_25, R.string.ws_Hard_25,
        R.string.ws_Expert_25, R.string.ws_100_Levels, R.string.ws_200_Levels, R.string.ws_500_Levels, R.string.ws_1000_Levels,
        R.string.ws_Total_Score_All_Categories, R.string.ws_Total_Levels_Completed, R.string.ws_Total_Stars__All_Categories };
    // Resolved through the activity's resources, so the strings follow its locale at load time.
    for ( int id : ids )
      achievementIds.add( activity.getString( id ) );
  }
}
