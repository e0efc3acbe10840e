/*
 * Runs the game under Robolectric on the 320x480dp hdpi screen set by @Config and gives its view a
 * Screen as SurfaceHolder, so each frame the view posts lands in a bitmap and raises a counter.
 * The test waits on that counter and checks that the first frames are not blank. It then runs the
 * main looper until Host.onBoard reports the board and checks that a later frame differs from the
 * splash. Last, it paints the root layout's other visible children over that frame and writes it
 * as a PNG; the finally block stops and joins the draw thread whatever the outcome.
 */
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
import android.view.View;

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
		/**
		 * The view's canvas draws into back, while shown changes only when a frame is posted; the
		 * post and copy both lock on shown, so a copy never catches a frame half copied.
		 */
		final Bitmap back, shown;
		/**
		 * Volatile so that awaitFrames on the test thread sees each increment made by the thread
		 * that posts.
		 */
		volatile int posted;

		Screen(int width, int height) {
			back = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
			shown = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		}

		/**
		 * Each lock wraps the same back bitmap in a new Canvas, so nothing is cleared between
		 * frames; the overload below ignores its dirty rectangle.
		 */
		public Canvas lockCanvas() { return new Canvas(back); }
		public Canvas lockCanvas(Rect dirty) { return lockCanvas(); }
		public void unlockCanvasAndPost(Canvas canvas) {
			synchronized (shown) { new Canvas(shown).drawBitmap(back, 0, 0, null); }
			posted++;
		}
		Bitmap copy() { synchronized (shown) { return shown.copy(Bitmap.Config.ARGB_8888, true); } }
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

	/**
	 * Polls every 10 ms; end is an absolute wall-clock time, so one deadline can be shared by
	 * several waits.
	 */
	static void awaitFrames(Screen screen, int frames, long end) throws InterruptedException {
		while (screen.posted < frames) {
			if (System.currentTimeMillis() > end)
				throw new AssertionError("the draw thread stopped drawing");
			Thread.sleep(10);
		}
	}

	@Test
	public void showsSplashThenPackBoard() throws Exception {
		WordSearchActivity activity = Host.start();
		WordSearchView view = activity.gameView;
		Screen screen = new Screen((int) WordSearchActivity.screenWidth, (int) WordSearchActivity.screenHeight);
		view.surfaceCreated(screen);
		try {
			long end = System.currentTimeMillis() + 30000;
			awaitFrames(screen, 2, end);
			// Message 5 waits on the UI thread, so the view is still on its splash.
			assertTrue(view.initializing);
			Bitmap splash = screen.copy();
			// A fresh ARGB_8888 bitmap is all transparent zeros, and sameAs compares size, config
			// and every pixel, so this fails only if the frame drew nothing at all.
			assertFalse("the splash draws", splash.sameAs(Bitmap.createBitmap(splash.getWidth(),
					splash.getHeight(), Bitmap.Config.ARGB_8888)));
			// Robolectric's main looper runs queued tasks only when told to; idle() runs them, and
			// the sleep gives the draw thread time between passes.
			while (!Host.onBoard(view) && System.currentTimeMillis() < end) {
				shadowOf(Looper.getMainLooper()).idle();
				Thread.sleep(20);
			}
			assertTrue("the splash ends", Host.onBoard(view));
			// Counting from the current total makes sure three frames are drawn after the board
			// appears, rather than frames left over from the splash.
			awaitFrames(screen, screen.posted + 3, end);
			Bitmap board = screen.copy();
			assertFalse("the board is not the splash", board.sameAs(splash));
			// The window's other views (the banner) show over the surface.
			Canvas canvas = new Canvas(board);
			// child.draw paints at the child's own origin, so the canvas is moved to the child's
			// left and top first and restored afterwards.
			for (int i = 0; i < activity.rootLayout.getChildCount(); i++) {
				View child = activity.rootLayout.getChildAt(i);
				if (child != view && child.getVisibility() == View.VISIBLE) {
					canvas.save();
					canvas.translate(child.getLeft(), child.getTop());
					child.draw(canvas);
					canvas.restore();
				}
			}

			// The path is relative to the working directory; if target does not exist, the
			// FileOutputStream constructor throws FileNotFoundException.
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
