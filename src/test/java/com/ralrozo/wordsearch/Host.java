package com.ralrozo.wordsearch;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.ralrozo.an.commonlibrary.BitmapCache;
import com.ralrozo.an.game.MainGameScreen;

import java.io.File;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts WordSearchActivity through Robolectric's lifecycle and stands in for the device's draw
 * loop: each frame draws the view onto a screen-sized bitmap, then runs the UI thread's messages.
 */
public final class Host {
	/**
	 * The installer's part: the app's data folder, /data/data/<package>, as a fresh install has
	 * it, empty, with whatever an earlier run left there removed.
	 */
	public static void freshInstall() {
		File folder = new File("/data/data/" + RuntimeEnvironment.getApplication().getPackageName());
		delete(folder);
		// mkdirs returns false when the folder already exists, which after delete means it could
		// not be removed.
		if (!folder.mkdirs())
			throw new IllegalStateException("cannot make " + folder);
	}

	private static void delete(File file) {
		// listFiles returns null for a plain file or a missing path, which ends the recursion.
		File[] children = file.listFiles();
		if (children != null)
			for (File child : children)
				delete(child);
		// Children go first because a directory that still holds files is not deleted.
		file.delete();
	}

	static WordSearchActivity start() {
		freshInstall();
		return Robolectric.buildActivity(WordSearchActivity.class).setup().get();
	}

	static Bitmap frame(WordSearchActivity activity) {
		Bitmap screen = Bitmap.createBitmap((int) WordSearchActivity.screenWidth,
				(int) WordSearchActivity.screenHeight, Bitmap.Config.ARGB_8888);
		activity.gameView.draw(new Canvas(screen));
		// Runs the messages the draw posted, as the device's UI thread would between frames.
		shadowOf(Looper.getMainLooper()).idle();
		return screen;
	}

	/** Draws frames until the splash has ended and the pack board is the active screen. */
	static Bitmap untilBoard(WordSearchActivity activity) throws InterruptedException {
		// The deadline uses the real clock, since Robolectric's SystemClock does not advance by
		// itself.
		long end = System.currentTimeMillis() + 30000;
		while (!onBoard(activity.gameView)) {
			if (System.currentTimeMillis() > end)
				throw new AssertionError("the splash did not end");
			frame(activity);
			// The real sleep gives the splash's loading time on other threads.
			Thread.sleep(20);
		}
		return frame(activity);
	}

	static boolean onBoard(WordSearchView view) {
		return !view.initializing && !SplashView.sAdPending && view.splash.loadDone
				&& view.activeScreen == view.mainScreen && MainGameScreen.getMode() == 1;
	}

	/** A finger press and release at a point of the 320x480 layout. */
	static void tap(WordSearchActivity activity, float x, float y) {
		long now = SystemClock.uptimeMillis();
		// The view receives raw pixel events, so the layout point is scaled to the screen first.
		float px = BitmapCache.toPixelX(x), py = BitmapCache.toPixelY(y);
		MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, px, py, 0);
		MotionEvent up = MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, px, py, 0);
		activity.gameView.onTouchEvent(down);
		activity.gameView.onTouchEvent(up);
		shadowOf(Looper.getMainLooper()).idle();
	}
}
