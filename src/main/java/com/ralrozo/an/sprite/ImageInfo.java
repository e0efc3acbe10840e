/*
 * Plain holder of an image's name, size, alpha and scale.
 */
package com.ralrozo.an.sprite;

public final class ImageInfo
{
   public String name;
   public int width;
   public int height;
   public float alpha;
   public float scale;
   
}
