package com.ralrozo.an.game;

import android.content.Context;
import android.graphics.Color;
import android.graphics.RectF;
import android.view.MotionEvent;

import com.ralrozo.an.commonlibrary.BitmapCache;
import com.ralrozo.an.commonlibrary.NinePatchCache;
import com.ralrozo.an.commonlibrary.TextPainter;
import com.ralrozo.an.sprite.FloatRect;
import com.ralrozo.an.sprite.ImageInfo;
import com.ralrozo.an.sprite.Insets;
import com.ralrozo.an.sprite.SlideDirection;
import com.ralrozo.an.sprite.Sprite;

import java.io.BufferedReader;
import java.io.IOException;

//------------------------------------------------------------------------------- 
//Description	:	A rectangle based game mainscreen layout called as
//					MainScreen
//-------------------------------------------------------------------------------

public final class MainScreen {
	
	/**
	 * The background sprite's resource id, location and size
	 */
	public static Insets bgSprite = new Insets();
	
	/**
	 * The screen header sprite's location and size
	 */
	Insets headerSprite = new Insets();
	
	/**
	 * The score sprite's location and size
	 */
	Insets scoreSprite = new Insets();
	
	/**
	 * The start button sprite's resource id, location and size
	 */
	Insets startButtonSprite = new Insets();
	
	/**
	 * The logo nine-patch's resource id, location and size
	 */
	Insets logoSprite = new Insets();
	
	/**
	 * The retry button sprite's resource id, location and size
	 */
	Insets retryButtonSprite = new Insets();
	
	/**
	 * The page-one image's resource id, location and size; it scrolls in the mode-7 popup and is
	 * recycled on retry
	 */
	public static Insets pageOneSprite = new Insets();
	
	/**
	 * The start button area read from the layout
	 */
	int buttonX, buttonY, buttonWidth, buttonHeight;
	
	/**
	 * Menu animator restarted on retry
	 */
	MenuAnimator emitter;
	
	/**
	 * The label text painter
	 */
	TextPainter labelText;
	
	/**
	 * Second menu animator restarted on retry
	 */
	MenuAnimator auxEmitter;
	
	/**
	 * The screen vertical scrolling offset and min/max reference points
	 */
	int scrollY, touchStartY, lastTouchY, scrollMin, scrollMax;
	
	/**
	 * The header and score text bounds
	 */
	FloatRect titleBounds = new FloatRect(), subtitleBounds = new FloatRect();
	
	/**
	 * Bounds limiting the drag offset
	 */
	RectF screenBounds;
	
	/**
	 * The vertical drag offset
	 */
	float dragOffset;
	
	/**
	 * Whether a touch is currently down
	 */
	boolean touchDown;
	
	/**
	 * Main screen start/retry sprites used to handle user click
	 */
	Sprite startButton, retryButton;
	
	/**
	 * Handles the tap and notifies the start button (mode 8) or the retry button (mode 7)
	 * @param tapX The X tapped location on the screen
	 * @param tapY The Y tapped location on the screen
	 * @param pointerId The pointer id
	 */
	public final void onTap(int tapX, int tapY, int pointerId) {
		// Modes 8 and 7 are tested separately, so only the button matching the current mode
		// receives the tap; any other mode ignores it.
		if(MainGameScreen.currentMode == 8)
			startButton.handleTouch(tapX, tapY, pointerId);
		if(MainGameScreen.currentMode == 7)
			retryButton.handleTouch(tapX, tapY, pointerId);
	}
	
	/**
	 * Handles the touch movement for the sprites in the main screen
	 */
	public final void onTouchEvent(MotionEvent event) {
		// The raw event Y is converted with BitmapCache.scaleY before use, so all scroll state is
		// kept in scaled layout units, not device pixels.
		int y = (int)event.getY();		
		switch (event.getAction())
		{
			// Both reference points start at the same scaled Y; touchStartY drives scrollY and
			// lastTouchY drives dragOffset, each advanced per move.
			case MotionEvent.ACTION_DOWN:
				touchStartY = (int) BitmapCache.scaleY(y);
				lastTouchY = (int) BitmapCache.scaleY(y);
				touchDown = true;
				break;
			case MotionEvent.ACTION_MOVE:
				// Adds the scaled movement since the previous event, then moves the reference, so
				// scrollY accumulates deltas rather than tracking an absolute position.
				scrollY = scrollY + ((int)BitmapCache.scaleY(y) - touchStartY);
				touchStartY = (int) BitmapCache.scaleY(y);
				// scrollMin is negative when the background is taller than the screen (see
				// loadLayout), so dragging upward stops at the bottom edge of the background.
				if (scrollY < scrollMin) {
					scrollY = scrollMin;
				}
				// Passing scrollMax (0) resets the offset to 0, which is the same as clamping
				// because scrollMax is always set to 0.
				if (scrollY > scrollMax) {
					scrollY = 0;
				}
				// dragOffset keeps growing only while it is below screenBounds.bottom; once it
				// reaches that value it stops changing until reset elsewhere.
				if(dragOffset < screenBounds.bottom)
					dragOffset = dragOffset + (int)BitmapCache.scaleY(y) - lastTouchY;
				lastTouchY = (int) BitmapCache.scaleY(y);
				break;
			case MotionEvent.ACTION_UP:
				touchDown = false;
				break;
		}
	}
	
	/**
	 * Load a screen layout from the given reader.
	 * Each non-blank, non-comment line holds '~' separated values
	 * for sprites and areas of the screen.
	 * @param reader The reader object on the layout text
	 * @param context The app and asset context
	 */
	public final void loadLayout(BufferedReader reader, Context context)  {
		// Every layout line is split on '~'; String.split takes a regular expression, and '~' has
		// no special meaning there.
		String delim = new String("~");
		try {
			//Skip blank and comment lines
			String line;
			// Lines that are blank or start with "//" are skipped. At end of input line stays null
			// and the following split throws NullPointerException, which the IOException handler
			// does not catch.
			do {
				line = reader.readLine();
			} while(line != null && (line.trim().length() == 0 || line.startsWith("//")));

			//Populate the background image details
			String[] splits = line.split(delim);
			// The first field is a file name such as "bg.png"; the text before the first '.' is
			// looked up as a drawable resource id. A name with no '.' makes indexOf return -1 and
			// substring throw. An unknown name gives id 0.
			bgSprite.left = context.getResources().getIdentifier(
            		splits[0].substring(0,splits[0].indexOf('.')), "drawable", context.getPackageName());
			bgSprite.top = Integer.parseInt(splits[1]);
			bgSprite.right = Integer.parseInt(splits[2]);
			bgSprite.bottom = Integer.parseInt(splits[3]);
			bgSprite.radius = Integer.parseInt(splits[4]);

			//Skip blank and comment lines
			do {
				line = reader.readLine();
			} while(line != null && (line.trim().length() == 0 || line.startsWith("//")));

			//Populate the header sprite and title bounds details
			splits = line.split(delim);
			// Unlike the other sprite rows, this row carries no resource name, so the left field
			// stays 0 and the fields start at index 0.
			headerSprite.top = Integer.parseInt(splits[0]);
			headerSprite.right = Integer.parseInt(splits[1]);
			headerSprite.bottom = Integer.parseInt(splits[2]);
			headerSprite.radius = Integer.parseInt(splits[3]);
			titleBounds.left = Float.parseFloat(splits[4]);
			titleBounds.top = Float.parseFloat(splits[5]);
			titleBounds.right = Float.parseFloat(splits[6]);
			titleBounds.bottom = Float.parseFloat(splits[7]);
			
			//Skip blank and comment lines
			do {
				line = reader.readLine();
			} while(line != null && (line.trim().length() == 0 || line.startsWith("//")));
			
			//Populate the score sprite and title bounds details
			splits = line.split(delim);
			scoreSprite.top = Integer.parseInt(splits[0]);
			scoreSprite.right = Integer.parseInt(splits[1]);
			scoreSprite.bottom = Integer.parseInt(splits[2]);
			scoreSprite.radius = Integer.parseInt(splits[3]);
			subtitleBounds.left = Float.parseFloat(splits[4]);
			subtitleBounds.top = Float.parseFloat(splits[5]);
			subtitleBounds.right = Float.parseFloat(splits[6]);
			subtitleBounds.bottom = Float.parseFloat(splits[7]);

			//Skip blank and comment lines
			do {
				line = reader.readLine();
			} while(line != null && (line.trim().length() == 0 || line.startsWith("//")));
			
			//Populate the start button background details
			splits = line.split(delim);
			startButtonSprite.left = context.getResources().getIdentifier(
            		splits[0].substring(0,splits[0].indexOf('.')), "drawable", context.getPackageName());
			startButtonSprite.top = Integer.parseInt(splits[1]);
			startButtonSprite.right = Integer.parseInt(splits[2]);
			startButtonSprite.bottom = Integer.parseInt(splits[3]);
			startButtonSprite.radius = Integer.parseInt(splits[4]);

			//Skip blank and comment lines
			do {
				line = reader.readLine();
			} while(line != null && (line.trim().length() == 0 || line.startsWith("//")));

			// Logo row: resource name, then four integers. Only the resource id is used below, for
			// nine-patch preloading.
			splits = line.split(delim);
			logoSprite.left = context.getResources().getIdentifier(
            		splits[0].substring(0,splits[0].indexOf('.')), "drawable", context.getPackageName());
			logoSprite.top = Integer.parseInt(splits[1]);
			logoSprite.right = Integer.parseInt(splits[2]);
			logoSprite.bottom = Integer.parseInt(splits[3]);
			logoSprite.radius = Integer.parseInt(splits[4]);
			
			//Skip blank and comment lines
			do {
				line = reader.readLine();
			} while(line != null && (line.trim().length() == 0 || line.startsWith("//")));

			// pageOneSprite is static, and its bitmap is recycled by CloseHelpPageOneListener using this
			// resource id.
			splits = line.split(delim);
			pageOneSprite.left = context.getResources().getIdentifier(
            		splits[0].substring(0,splits[0].indexOf('.')), "drawable", context.getPackageName());
			pageOneSprite.top = Integer.parseInt(splits[1]);
			pageOneSprite.right = Integer.parseInt(splits[2]);
			pageOneSprite.bottom = Integer.parseInt(splits[3]);
			pageOneSprite.radius = Integer.parseInt(splits[4]);
			
			//Skip blank and comment lines
			do {
				line = reader.readLine();
			} while(line != null && (line.trim().length() == 0 || line.startsWith("//")));

			//Populate start button area related data
			splits = line.split(delim);
			// These four values are stored but not used anywhere in this file.
			buttonX = Integer.parseInt(splits[0]);
			buttonY = Integer.parseInt(splits[1]);
			buttonWidth = Integer.parseInt(splits[2]);
			buttonHeight = Integer.parseInt(splits[3]);

			//Skip blank and comment lines
			do {
				line = reader.readLine();
			} while(line != null && (line.trim().length() == 0 || line.startsWith("//")));

			splits = line.split(delim);
			retryButtonSprite.left = context.getResources().getIdentifier(
            		splits[0].substring(0,splits[0].indexOf('.')), "drawable", context.getPackageName());
			retryButtonSprite.top = Integer.parseInt(splits[1]);
			retryButtonSprite.right = Integer.parseInt(splits[2]);
			retryButtonSprite.bottom = Integer.parseInt(splits[3]);
			retryButtonSprite.radius = Integer.parseInt(splits[4]);
			
			// ImageInfo is used here only as a holder: width carries the text colour and height
			// the second colour passed to TextPainter, not sizes.
			ImageInfo inf = new ImageInfo () ;
			inf.scale = 16;
			inf.alpha = 1.5f;
			inf.name  = "Nunito-Bold.ttf";
			inf.width = Color.RED;
			inf.height = Color.BLACK;
			labelText = new TextPainter(context, inf.name, inf.scale, inf.width, inf.alpha, inf.height, 1);

			emitter = new MenuAnimator(context);
			auxEmitter = new MenuAnimator(context);
			// scrollMin = -(background height - scaled screen height). For example, a 1200 high
			// background on an 800 high screen gives -400, so scrollY ranges from -400 to 0.
			scrollMin = (bgSprite.radius - (int) BitmapCache.scaleY(BitmapCache.getScreenHeight())) * -1;
			scrollMax = 0;
			
			//Prepares startbutton
			startButton = new Sprite(context, startButtonSprite.left);
			startButton.setEnabled(true);
			startButton.setBounds(startButtonSprite.top, startButtonSprite.right, startButtonSprite.bottom, startButtonSprite.radius);
			startButton.startScroll(SlideDirection.ZOOM_IN);
			startButton.setClickListener(new CloseHelpPageTwoListener(this));
			
			//Prepares retrybutton
			retryButton = new Sprite(context, retryButtonSprite.left);
			retryButton.setEnabled(true);
			retryButton.setBounds(retryButtonSprite.top, retryButtonSprite.right, retryButtonSprite.bottom, retryButtonSprite.radius);
			retryButton.startScroll(SlideDirection.ZOOM_IN);
			retryButton.enableZoom();
			retryButton.setClickListener(new CloseHelpPageOneListener(this));
			
			NinePatchCache.preload(logoSprite.left);
			screenBounds = new RectF();
			// Starting drag offset; CloseHelpPageOneListener sets the same 240 again so a retry starts
			// from the same position.
			dragOffset = 240;
			touchDown = false;
			
		} catch (IOException exc) {
			// Only I/O errors are caught; parse errors and short lines throw
			// ArrayIndexOutOfBoundsException and leave the screen partly initialised.
			exc.printStackTrace();
		}
	}
}
