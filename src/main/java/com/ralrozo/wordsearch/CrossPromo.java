/*
 * Draws and drives a cross-promotion slider shown in screen mode 1, plus an exit dialog, entirely
 * through static state shared with the click listeners in this package. Layout is given in 320x480
 * reference units and mapped to pixels by scaleX and scaleY. init must run before the rest: it
 * builds the sprites, scroller and ad view that draw and handleTouch use. The slider wobbles at
 * the right edge until tapped, then a Scroller slides it left to reveal the ad, and a later tap
 * opens the ad link. draw and handleTouch wait on each other's volatile flags so that sprite state
 * is not changed mid-frame.
 */
package com.ralrozo.wordsearch;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.view.MotionEvent;
import android.widget.Scroller;
import com.ralrozo.an.commonlibrary.BitmapCache;
import com.ralrozo.an.game.MainGameScreen;
import com.ralrozo.an.sprite.ScrollAnimator;
import com.ralrozo.an.sprite.Sprite;

public final class CrossPromo {
	/**
	 * sliderX and sliderY are reference units, while sliderLeft is the slider's pixel left edge,
	 * written by draw and read by hitsSlider.
	 */
	private static int sliderX, sliderY, sliderLeft;
	static int sliderWidth, sliderHeight;
	/**
	 * Switches both draw and handleTouch into the exit dialog; it is cleared by
	 * CancelExitListener.
	 */
	public static boolean exitShowing;

	private static int screenWidth, screenHeight;

	/**
	 * Canvas of the draw call in progress; drawCenteredText writes to it, so it may only be called
	 * from inside draw.
	 */
	private static Canvas canvas = null;
	static Context context = null;
	/**
	 * The wobble angle is in degrees, and the amplitude decays from 20 down to -20 before both are
	 * reset.
	 */
	private static float wobbleAngle = 0;
	private static float wobbleAmplitude = 20f;
	public static com.ralrozo.an.crosspromo.CrossPromo adView = null;

	static boolean scrollFinished = false;// set to true when scrollAnim for
											// slider is finished
	static boolean scrolling = false;// set to true when user presses slider
										// scrollAnim starts

	private static boolean touchDown = false;
	/**
	 * Holds the slider's leftward offset; SliderListener starts it, and draw polls it each frame.
	 */
	static Scroller scroller = null;

	private static Sprite slider = null;
	private static Sprite cancelButton = null;
	private static Sprite tryNowButton = null;
	private static Sprite exitButton = null;
	private static Sprite moreGamesButton = null;

	/**
	 * Pixel rectangle of the ad area, stored as left, top, right and bottom, and used for hit
	 * tests on the exit dialog.
	 */
	private static RectF adBounds = null;

	private static Paint textPaint, outlinePaint;// for exit screen
	private static Typeface typeface = null;// for exit screen

	/**
	 * Each side sleeps while the other's flag is set and then raises its own; draw polls every 3
	 * ms and handleTouch every 1 ms.
	 */
	private static volatile boolean rendering = false;
	private static volatile boolean handlingTouch = false;

	/**
	 * Counts slider collapses: the first collapse sets it to 1, and the second reduces the ad's
	 * percent, reloads the current ad and resets the count to 0.
	 */
	private static int pendingClicks = 0;

	/**
	 * Maps a 320-wide reference x to pixels with rounding; for example, a 720-pixel screen turns
	 * x=64 into (int)(144+0.5)=144.
	 */
	private static final int scaleX(float x) {
		return (int) (x / 320f * CrossPromo.screenWidth + 0.5f);
	}

	/**
	 * Maps a 480-high reference y to pixels; for example, a 1280-pixel screen turns y=57 into
	 * (int)(152+0.5)=152.
	 */
	private static final int scaleY(float y) {
		return (int) (y / 480f * CrossPromo.screenHeight + 0.5f);
	}

	/**
	 * Everything is first reset to null or its default, so each "if null" check below succeeds and
	 * every object is rebuilt on each call.
	 */
	public static final void init(Context context, int screenWidth,
			int screenHeight) {

		CrossPromo.context = null;

		CrossPromo.wobbleAngle = 0;
		CrossPromo.wobbleAmplitude = 20f;
		CrossPromo.adView = null;
		CrossPromo.scrollFinished = false; // set to true when scrollAnim for
											// slider is finished
		CrossPromo.scrolling = false; // set to true when user presses slider
										// scrollAnim starts

		CrossPromo.touchDown = false;
		CrossPromo.scroller = null;
		pendingClicks = 0;

		CrossPromo.slider = null;
		CrossPromo.exitButton = null;
		CrossPromo.cancelButton = null;
		CrossPromo.tryNowButton = null;
		CrossPromo.moreGamesButton = null;

		CrossPromo.canvas = null;

		CrossPromo.adBounds = null;
		CrossPromo.exitShowing = false;

		textPaint = null;
		outlinePaint = null;
		typeface = null;

		// Synchronization
		CrossPromo.rendering = false;
		CrossPromo.handlingTouch = false;

		CrossPromo.context = context;
		CrossPromo.canvas = null;
		// Synchronization
		CrossPromo.rendering = false;
		CrossPromo.handlingTouch = false;
		// Paint
		textPaint = new Paint();
		outlinePaint = new Paint();
		textPaint.setAntiAlias(true);
		outlinePaint.setAntiAlias(true);
		typeface = Typeface.createFromAsset(CrossPromo.context.getAssets(),
				"Aclonica.ttf");

		// At x=260, only 60 of the slider's 270 reference units are on screen at rest; the rest
		// lies past the right edge until it scrolls.
		sliderX = 260;
		sliderY = 26;// position of slider
		sliderWidth = 270;
		sliderHeight = 90;
		CrossPromo.screenWidth = screenWidth;
		CrossPromo.screenHeight = screenHeight;
		// init scroller if not previously created
		if (CrossPromo.scroller == null) {
			CrossPromo.scroller = new Scroller(CrossPromo.context);
		}
		if (CrossPromo.adBounds == null) {
			CrossPromo.adBounds = new RectF();
		}
		// Exit and cancel sit at the left and right of one row with try-now between them, and
		// more-games takes the same middle slot; draw shows only one of try-now and more-games.
		if (CrossPromo.exitButton == null || CrossPromo.cancelButton == null
				|| CrossPromo.tryNowButton == null
				|| CrossPromo.moreGamesButton == null) {
			CrossPromo.exitButton = new Sprite(CrossPromo.context,
					R.drawable.btn_exit);
			CrossPromo.exitButton.setBounds(8, 255, 80, 32);
			CrossPromo.cancelButton = new Sprite(CrossPromo.context,
					R.drawable.btn_exitcancel);
			CrossPromo.cancelButton.setBounds(233, 255, 80, 32);
			CrossPromo.tryNowButton = new Sprite(CrossPromo.context,
					R.drawable.btn_trynow);
			CrossPromo.tryNowButton.setBounds(120, 255, 80, 32);
			CrossPromo.moreGamesButton = new Sprite(CrossPromo.context,
					R.drawable.btn_moreigt);
			CrossPromo.moreGamesButton.setBounds(96, 253, 128, 40);

		}
		// Listeners are attached on every init, which replaces any listener set before.
		CrossPromo.exitButton.setClickListener(new ExitButtonListener());
		CrossPromo.cancelButton.setClickListener(new CancelExitListener());
		CrossPromo.tryNowButton.setClickListener(new TryNowListener());
		CrossPromo.moreGamesButton.setClickListener(new MoreGamesListener());
		if (CrossPromo.slider == null) {
			CrossPromo.slider = new Sprite(CrossPromo.context,
					R.drawable.newgame_slider_hd);
			CrossPromo.slider.setBounds(sliderX, sliderY, sliderWidth,
					sliderHeight);
			CrossPromo.slider.setClickListener(new SliderListener());
		}
		// The ad sits 64 right and 31 below the slider's corner and measures 180x40; at rest that
		// is x=324, beyond the 320-unit width, so it stays hidden until the slider scrolls.
		if (CrossPromo.adView == null) {
			CrossPromo.adView = new com.ralrozo.an.crosspromo.CrossPromo(CrossPromo.context);
			adView.initialize(
					CrossPromo.context,
					CrossPromo.scaleX(CrossPromo.sliderX + 64),
					CrossPromo.scaleY(CrossPromo.sliderY + 31),
					CrossPromo.scaleX(180), CrossPromo.scaleY(40),
					"https://promo.example/mobileads/crosspromo/wsearch_crossads.php"
							+ "?device_width=" + screenWidth + "&device_height="
							+ screenHeight,
					CrossPromo.scaleX(7));
		}
	}

	/**
	 * Loads the two exit-dialog bitmaps into the cache, at 320x140 and 192x112 reference size.
	 */
	public static final void recycleImages() {
		BitmapCache.load(R.drawable.exit_screen, 320, 140, false);
		BitmapCache.load(R.drawable.title_wordsearch, 192, 112, false);
	}

	/**
	 * Waits for touch handling, disables every sprite, and then re-enables only the ones it draws
	 * this frame, so sprites that are not on screen cannot react to clicks.
	 */
	public static final void draw(int mode, Canvas canvas) {
		if (adView != null) {
			while (handlingTouch) {
				try {
					Thread.sleep(3);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}

			rendering = true;
			// save the canvas for text drawing
			CrossPromo.canvas = canvas;
			// deactivate menu buttons
			exitButton.setEnabled(false);
			cancelButton.setEnabled(false);
			tryNowButton.setEnabled(false);
			slider.setEnabled(false);
			moreGamesButton.setEnabled(false);
			// also draw slider if required
			if (mode == 1 && !CrossPromo.exitShowing
					&& adView != null && adView.shouldShowAd()) {
				// While the Scroller runs, slider and ad shift left by its current x; once it
				// stops they rest at the final x, 192 units left, which puts the slider at 68 and
				// the ad between 132 and 312.
				if (CrossPromo.scrolling) {
					// do scroller requisite
					if (CrossPromo.scroller.computeScrollOffset()) {
						slider.setBounds(sliderX - scroller.getCurrX(),
								sliderY, sliderWidth, sliderHeight);
						adView.setBounds(
								CrossPromo.scaleX(sliderX + 64
										- scroller.getCurrX()),
								CrossPromo.scaleY(sliderY + 31),
								CrossPromo.scaleX(180),
								CrossPromo.scaleY(40));
						adBounds.set(CrossPromo.scaleX(sliderX + 64
								- scroller.getCurrX()), CrossPromo.scaleY(sliderY + 31),
								CrossPromo.scaleX(sliderX + 64 - scroller.getCurrX() + 180),
								CrossPromo.scaleY(sliderY + 31 + 40));
						// Kept in pixels so hitsSlider can test raw touch coordinates without
						// scaling them again.
						sliderLeft=CrossPromo.scaleX(sliderX-scroller.getCurrX());
					} else {
						slider.setBounds(sliderX - scroller.getFinalX(),
								sliderY, sliderWidth, sliderHeight);
						adView.setBounds(
								CrossPromo.scaleX(sliderX + 64
										- scroller.getFinalX()),
								CrossPromo.scaleY(sliderY + 31),
								CrossPromo.scaleX(180),
								CrossPromo.scaleY(40));
						adBounds.set(CrossPromo.scaleX(sliderX + 64
								- scroller.getFinalX()), CrossPromo.scaleY(sliderY + 31),
								CrossPromo.scaleX(sliderX + 64 - scroller.getFinalX() + 180),
								CrossPromo.scaleY(sliderY + 31 + 40));
						CrossPromo.scrollFinished = true;
						sliderLeft=CrossPromo.scaleX(sliderX-scroller.getFinalX());
					}
					slider.setEnabled(true);
					slider.draw(canvas);
					// The ad is drawn only once scrolling has started; the wobbling slider is
					// drawn without it.
					adView.updateShowFlag();
					adView.draw(canvas);
				} else {
					// DISPLAY WOBBLING SLIDER
					// shift the slider by |sin(wobbleAngle)| times a decaying
					// amplitude; once the amplitude falls below -20 the wobble
					// starts over
					float condor = 0.1f * ScrollAnimator.getFrameTime();// cond
																		// for
																		// conductor
					wobbleAmplitude -= condor * 0.1f;
					// Worked example with a frame time of 16: the step is 1.6, so the amplitude
					// drops 0.16 per frame and reaches 0 after 125 frames while the angle grows 8
					// degrees per frame; after a further 125 frames it passes -20 and resets.
					float wobbleAddX = Math.abs((float) Math.sin(Math
							.toRadians(wobbleAngle)));
					// Once the amplitude is at or below 0, the offset stays the raw |sin| value of
					// at most 1 unit and the angle stops, so the slider nearly rests until the
					// reset.
					if (wobbleAmplitude > 0) {
						wobbleAddX *= wobbleAmplitude;
						wobbleAngle += 5f * condor;
					}
					if (wobbleAmplitude < -20) {
						wobbleAmplitude = 20f;
						wobbleAngle = 0;
					}
					slider.setBounds((int) (sliderX - wobbleAddX), sliderY,
							sliderWidth, sliderHeight);
					slider.setEnabled(true);
					slider.draw(canvas);
				}
			}
			// Dims the whole screen with black at alpha 200 of 255, then draws the dialog panel at
			// y=155 with a height of 140.
			if (CrossPromo.exitShowing) {
				canvas.drawColor(Color.argb(200, 0, 0, 0));
				BitmapCache.drawImageFlag(canvas, R.drawable.exit_screen, 0,
						155f, 320f, 140f, true);
				if (adView != null && adView.shouldShowAd()) {
					adView.setBounds(CrossPromo.scaleX(70),
							CrossPromo.scaleY(190),
							CrossPromo.scaleX(180),
							CrossPromo.scaleY(40));
					// This is the same rectangle that setBounds received, written as edges:
					// 70+180=250 and 190+40=230.
					adBounds.set(CrossPromo.scaleX(70),
							CrossPromo.scaleY(190),
							CrossPromo.scaleX(250),
							CrossPromo.scaleY(230));
					adView.updateShowFlag();
					adView.draw(canvas);
					drawCenteredText("* New Acme Game Suggestion for You *",
							175, Color.YELLOW, typeface, Paint.Align.CENTER);
					drawCenteredText("Do You want to exit WordSearch ?", 250f,
							Color.WHITE, typeface, Paint.Align.CENTER);
				} else {
					BitmapCache.drawImageFlag(canvas, R.drawable.title_wordsearch,
							105f, 180f, 102f, 60f, true);
					drawCenteredText("* Thanks for Playing WordSearch *", 175f,
							Color.YELLOW, typeface, Paint.Align.CENTER);
					drawCenteredText("Do You want to exit WordSearch ?", 245f,
							Color.WHITE, typeface, Paint.Align.CENTER);
				}
				exitButton.setEnabled(true);
				cancelButton.setEnabled(true);
				exitButton.draw(canvas);
				cancelButton.draw(canvas);
				// Only one of try-now and more-games is enabled and drawn, chosen by whether an ad
				// is available.
				if (adView.shouldShowAd()) {
					tryNowButton.setEnabled(true);
					tryNowButton.draw(canvas);
				} else {
					moreGamesButton.setEnabled(true);
					moreGamesButton.draw(canvas);
				}
			}
			rendering = false;
		} else {
			System.err.println("CROSSPROMO Null");
		}
	}

	/**
	 * Draws the text at x=160 reference units, whatever the align argument is; the stroke outline
	 * goes first, so the fill lands on top of it.
	 */
	private static final void drawCenteredText(String text, float y, int color,
			Typeface typeFace, Paint.Align align) {
		// HANDLE FONT
		float coeffX = WordSearchActivity.screenWidth / 320f;
		// The size scales by WordSearchActivity's width rather than this class's; for example, a
		// width of 640 gives a 24 px font and a 4 px outline.
		float fontSize = 12f * coeffX;
		textPaint.setTextSize(fontSize);
		textPaint.setColor(color);
		textPaint.setFakeBoldText(true);
		textPaint.setTypeface(typeFace);
		textPaint.setTextAlign(align);
		outlinePaint.setStyle(Paint.Style.STROKE);
		outlinePaint.setColor(Color.BLACK);
		outlinePaint.setStrokeCap(Paint.Cap.ROUND);
		outlinePaint.setStrokeJoin(Paint.Join.ROUND);
		outlinePaint.setTypeface(typeFace);
		outlinePaint.setStrokeWidth(2f * coeffX);
		outlinePaint.setColor(Color.BLACK);
		outlinePaint.setTextAlign(align);
		outlinePaint.setAntiAlias(true);
		outlinePaint.setTextSize(fontSize);
		// /END HANDLE FONT
		int scaledX = (int) (160f * CrossPromo.screenWidth / 320f + 0.5f);
		int scaledY = (int) (CrossPromo.screenHeight * y / 480f + 0.5f);
		canvas.drawText(text, scaledX, scaledY, outlinePaint);
		canvas.drawText(text, scaledX, scaledY, textPaint);
	}

	public static final void setExitShowing(boolean val) {
		CrossPromo.exitShowing = val;
	}

	public static final boolean isExitShowing() {
		return CrossPromo.exitShowing;
	}

	/**
	 * Acts only in mode 1 or while the exit dialog shows; after waiting for draw, it enables the
	 * same sprites that draw would for the current screen, so this event reaches them.
	 */
	public static final void handleTouch(MotionEvent event) {
		if (MainGameScreen.getMode() == 1
				|| CrossPromo.exitShowing) {
			if (adView != null) {
				while (rendering) {
					try {
						Thread.sleep(1);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
				handlingTouch = true;
				if (MainGameScreen.getMode() == 1
						&& !CrossPromo.exitShowing) {
					if (adView.shouldShowAd()) {
						CrossPromo.slider.setEnabled(true);
					}
				} else {
					if (CrossPromo.exitShowing) {
						CrossPromo.exitButton.setEnabled(true);
						CrossPromo.cancelButton.setEnabled(true);
						if (adView.shouldShowAd()) {
							CrossPromo.tryNowButton.setEnabled(true);
						} else {
							CrossPromo.moreGamesButton.setEnabled(true);
						}
					}
				}
				int x = (int) event.getX(), y = (int) event.getY();
				// 6 presses and 5 releases a sprite
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					// ONLY FOR MENU
					if (!CrossPromo.scrolling && y > scaleY(56)) {
						// The slider gets press and release in the same down event, so it clicks
						// on the finger going down; this happens only while not scrolling and
						// below reference y=56.
						CrossPromo.slider.handleTouch(x, y, 6);
						CrossPromo.slider.handleTouch(x, y, 5);
					}
					// Buttons get the press on down and the release on up.
					exitButton.handleTouch(x, y, 6);
					cancelButton.handleTouch(x, y, 6);
					tryNowButton.handleTouch(x, y, 6);
					moreGamesButton.handleTouch(x, y, 6);
					break;
				case MotionEvent.ACTION_UP:
					exitButton.handleTouch(x, y, 5);
					cancelButton.handleTouch(x, y, 5);
					tryNowButton.handleTouch(x, y, 5);
					moreGamesButton.handleTouch(x, y, 5);
					break;
				}

				// check if user has pressed the slider
				if (MainGameScreen.getMode() == 1
						&& !CrossPromo.exitShowing) {
					// a press outside the slider closes it again
					if (event.getAction() == MotionEvent.ACTION_DOWN) {
						float x1 = event.getX();
						float y1 = event.getY();
						// Counts as inside from the ad's left edge to the slider's right edge, at
						// the final scroll offset; with an offset of 192 that spans x from 132 to
						// 338 and y from 26 to 116, in reference units.
						boolean inScroll = x1 >= scaleX(sliderX-scroller.getFinalX()+64)
								&& x1 <= scaleX(sliderX-scroller.getFinalX()+CrossPromo.sliderWidth)
								&& y1 >= scaleY(CrossPromo.sliderY)
								&& y1 <= scaleY(CrossPromo.sliderY+CrossPromo.sliderHeight);

						// A press outside collapses an open or opening slider and restarts its
						// wobble from amplitude 20.
						if (!inScroll) {
							CrossPromo.scrollFinished = false;
							if (CrossPromo.scrolling) {
								// set scrolling to false. Reset wobble to
								// amplitude 20, and angle 0
								CrossPromo.scrolling = false;
								wobbleAmplitude = 20f;
								wobbleAngle = 0;
								if (pendingClicks > 0) {
									adView.reduceCurrentPercent();
									adView.loadCurrentAd(context);
									pendingClicks = 0;
								} else {
									pendingClicks++;
								}
							}
						}
					}
					// Opening the link needs both the down and the up on the slider after the
					// scroll has finished; this check runs before the up clears touchDown.
					if (event.getAction() == MotionEvent.ACTION_UP
							&& CrossPromo.scrollFinished
							&& hitsSlider(event.getX(), event.getY())
							&& CrossPromo.touchDown) {
						// OPEN AD LINK
						CrossPromo.adView.openAdLink();
					}
					if (event.getAction() == MotionEvent.ACTION_DOWN
							&& CrossPromo.scrollFinished
							&& hitsSlider(event.getX(), event.getY())) {
						CrossPromo.touchDown = true;
					}
					if (event.getAction() == MotionEvent.ACTION_UP) {
						CrossPromo.touchDown = false;
					}
				} else {// exit screen shot
					// Clearing the scroll state means the slider wobbles again from its closed
					// position once the dialog is dismissed.
					if (CrossPromo.exitShowing) {
						CrossPromo.scrollFinished = false;
						CrossPromo.scrolling = false;
						// The link opens only when the press went down inside adBounds and is also
						// released inside it.
						if (event.getAction() == MotionEvent.ACTION_UP
								&& CrossPromo.adView.shouldShowAd()
								&& adBounds.contains((int) event.getX(),
										(int) event.getY())
								&& CrossPromo.touchDown) {
							// OPEN AD LINK
							CrossPromo.adView.openAdLink();
						}
						if (event.getAction() == MotionEvent.ACTION_DOWN
								&& CrossPromo.adView.shouldShowAd()
								&& adBounds.contains((int) event.getX(),
										(int) event.getY())) {
							CrossPromo.touchDown = true;
						}
						if (event.getAction() == MotionEvent.ACTION_UP) {
							CrossPromo.touchDown = false;
						}
					}
				}
				handlingTouch = false;
			} else {
				System.err.println("CROSSPROMO Null");
			}
		}
	}

	/**
	 * x runs from the slider's pixel left edge across its scaled width, and y is a fixed band from
	 * 56 to 96 reference units, around the ad's row.
	 */
	private static final boolean hitsSlider(float x, float y) {
		return x >= CrossPromo.sliderLeft
				&& x <= CrossPromo.sliderLeft+CrossPromo.scaleX(CrossPromo.sliderWidth)
				&& y >= CrossPromo.scaleY(56)
				&& y <= CrossPromo.scaleY(96);
	}
}
