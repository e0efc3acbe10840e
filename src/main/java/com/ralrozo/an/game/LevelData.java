/*
 * Mutable record for one level: count, name, text, image and sound paths, start and end
 * rectangles, score and locked flag.
 */
package com.ralrozo.an.game;

import com.ralrozo.an.sprite.FloatRect;

public final class LevelData {

    public int count;
    public String name;
    public String text;
    public String imagePath;
    public String soundPath;
    public FloatRect startPoint = new FloatRect();
    public FloatRect endPoint = new FloatRect();
    public int score;
    public boolean locked;
}
