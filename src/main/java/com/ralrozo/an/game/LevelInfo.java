package com.ralrozo.an.game;

/**
 * Mutable record; fields start at Java defaults of zero, false and 0.0.
 */
public final class LevelInfo
{
  public int     order;
  public boolean unlocked;
  public float   progress;
  int            count;
}
