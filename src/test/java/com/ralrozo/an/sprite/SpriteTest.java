/*
 * Checks Sprite's click handling and its slide-in, after BitmapCache.init has set how pixels map
 * to layout units. handleTouch gets pixel coordinates and an action code, with the codes used as
 * the inline comments label them.
 */
package com.ralrozo.an.sprite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.ralrozo.an.commonlibrary.BitmapCache;
import com.ralrozo.wordsearch.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SpriteTest {
	private int clicks;

	@Test
	public void clickFiresOnReleaseInsideOnlyWhileEnabled() {
		// The screen is twice the 320x480 layout, so each pixel coordinate halves: pixel (40,60)
		// is logical (20,30), and the release at pixel (200,100) is logical (100,50), which the
		// test counts as inside these bounds.
		BitmapCache.init(RuntimeEnvironment.getApplication(), 640, 960); // 2 px a logical unit
		Sprite button = new Sprite(RuntimeEnvironment.getApplication(), R.drawable.btn_exit);
		button.setBounds(10, 20, 100, 40);
		button.setClickListener(b -> clicks++);
		button.setEnabled(true);

		button.handleTouch(40, 60, 6); // press inside, at logical (20,30)
		button.handleTouch(200, 100, 5); // release inside
		assertEquals(1, clicks);

		button.handleTouch(40, 60, 6);
		button.handleTouch(400, 100, 5); // release outside, at logical (200,50)
		assertEquals(1, clicks);

		// Once disabled, even a press and release that are both inside produce no click.
		button.setEnabled(false);
		button.handleTouch(40, 60, 6);
		button.handleTouch(200, 100, 5);
		assertEquals(1, clicks);
	}

	@Test
	public void aSpriteSlidesInOnTheFirstDrawAfterStartScroll() {
		BitmapCache.init(RuntimeEnvironment.getApplication(), 320, 480);
		Sprite button = new Sprite(RuntimeEnvironment.getApplication(), R.drawable.btn_exit);
		button.setBounds(100, 200, 80, 40);
		// Only a single draw follows the scroll start, so drawRect is checked while the sprite is
		// still offset to the left of its bounds.
		button.startScroll(SlideDirection.LEFT_IN);
		button.draw(new Canvas(Bitmap.createBitmap(320, 480, Bitmap.Config.ARGB_8888)));
		assertTrue(button.drawRect.left < 100); // still on its way in from the left
	}
}
