/*
 * Holds one level's saved progress: score, lock state, stars and failures.
 */
package com.ralrozo.an.game;

public final class LevelInfo
{
  public int     score;
  public boolean locked;
  public float   stars;
  public int     failedCount;
}
