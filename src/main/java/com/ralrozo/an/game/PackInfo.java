package com.ralrozo.an.game;

import com.ralrozo.an.sprite.FloatRect;

/**
 * Mutable state holder; only tracker has a value to start with, and the arrays and strings are
 * null until assigned.
 */
public final class PackInfo
{
  public int           score;
  public int           coins;
  public boolean       paused;
  public int           stage;
  public boolean       musicEnabled;
  public int           level;

  public int           lives;
  public FloatRect     tracker         = new FloatRect();
  public LevelInfo[]   achievements;

  public int[]         scores;
  public float         scale;

  public boolean       firstRun;

  public String        title;
  public String        playerName;
  public String        url; 

  String               language;
  boolean              loaded;
}
