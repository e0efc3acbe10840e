/*
 * Plain data record for one level pack: its level array, unlock and purchase state, score totals
 * and thresholds, and display text. It has no behaviour, and tracker is the only field with an
 * initializer, so levels and scoreThresholds start null.
 */
package com.ralrozo.an.game;

import com.ralrozo.an.sprite.FloatRect;

public final class PackInfo
{
  public int           number;
  public int           levelCount;
  public boolean       lockedByDefault;
  public int           tier;
  public boolean       locked;
  public int           totalScore;

  public int           clearedLevels;
  public FloatRect     tracker         = new FloatRect();
  public LevelInfo[]   levels;

  public int[]         scoreThresholds;
  public float         averageStars;

  public boolean       purchased;

  public String        categoryKey;
  public String        categoryName;
  public String        description;

  public String        productId;
  public boolean       completed;
}
