package com.ralrozo.an.sprite;

import static org.junit.Assert.assertEquals;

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

		button.setEnabled(false);
		button.handleTouch(40, 60, 6);
		button.handleTouch(200, 100, 5);
		assertEquals(1, clicks);
	}
}
