package com.ralrozo.an.game;

import com.ralrozo.an.sprite.FloatRect;

/**
 * One quest read from quest.txt: its texts, its icon region and whether it has been achieved.
 */
public final class Quest
{
  public String    key;
  public String    title;
  public String    description;
  public String    achievedText;
  public int       iconRes;
  /**
   * Allocated with the quest, so it can be filled in place.
   */
  public FloatRect iconUv = new FloatRect();
  public boolean   achieved;
}
