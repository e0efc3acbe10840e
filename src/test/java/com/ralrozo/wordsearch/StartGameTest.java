package com.ralrozo.wordsearch;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.Surface;
import android.view.SurfaceHolder;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The start command (README): launches the game, lets its draw thread draw the splash and then
 * the pack board onto a screen, and saves that screen to target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w320dp-h480dp-hdpi")
public class StartGameTest {
	/** The surface the device would give the view: frames are drawn to a bitmap and posted. */
	static final class Screen implements SurfaceHolder {
		final Bitmap back, shown;
		volatile int posted;

		Screen(int width, int height) {
			back = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
			shown = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		}

		public Canvas lockCanvas() { return new Canvas(back); }
		public Canvas lockCanvas(Rect dirty) { return lockCanvas(); }
		public void unlockCanvasAndPost(Canvas canvas) {
			synchronized (shown) { new Canvas(shown).drawBitmap(back, 0, 0, null); }
			posted++;
		}
		Bitmap copy() { synchronized (shown) { return shown.copy(Bitmap.Config.ARGB_8888, false); } }
		public void addCallback(Callback callback) {}
		public void removeCallback(Callback callback) {}
		public boolean isCreating() { return false; }
		public void setType(int type) {}
		public void setFixedSize(int width, int height) {}
		public void setSizeFromLayout() {}
		public void setFormat(int format) {}
		public void setKeepScreenOn(boolean screenOn) {}
		public Rect getSurfaceFrame() { return new Rect(0, 0, back.getWidth(), back.getHeight()); }
		public Surface getSurface() { return null; }
	}

	@Test
	public void showsSplashThenPackBoard() throws Exception {
		WordSearchActivity activity = Host.start();
		WordSearchView view = activity.gameView;
		Screen screen = new Screen((int) WordSearchActivity.screenWidth, (int) WordSearchActivity.screenHeight);
		view.surfaceCreated(screen);
		try {
			long end = System.currentTimeMillis() + 30000;
			while (screen.posted < 2)
				Thread.sleep(10);
			// Message 5 waits on the UI thread, so the view is still on its splash.
			assertTrue(view.initialized);
			Bitmap splash = screen.copy();
			while (!Host.onBoard(view) && System.currentTimeMillis() < end) {
				shadowOf(Looper.getMainLooper()).idle();
				Thread.sleep(20);
			}
			assertTrue("the splash ends", Host.onBoard(view));
			int boardFrame = screen.posted + 3;
			while (screen.posted < boardFrame)
				Thread.sleep(10);
			Bitmap board = screen.copy();
			assertFalse("the board is not the splash", board.sameAs(splash));

			File png = new File("target/screen.png").getAbsoluteFile();
			try (FileOutputStream out = new FileOutputStream(png)) {
				board.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
			System.out.println("Screen saved to " + png);
		} finally {
			view.surfaceDestroyed(screen);
			view.renderThread.setRunning(false);
			view.renderThread.join(5000);
		}
	}
}
