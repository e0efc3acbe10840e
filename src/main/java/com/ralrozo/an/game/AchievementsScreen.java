/*
 * Shows a dimmed modal panel listing achieved quests, with a layout read from a text resource.
 * loadLayout must run before draw, because draw depends on what it builds. It fills the Insets
 * holders, fonts and positions from '~'-separated records, creates the buttons, preloads the
 * panel's nine-patch and creates the MenuAnimator that draw uses. Each draw call measures how many
 * wrapped lines the first visibleCount entries of PackSelectView.achievedQuests need and centres a
 * panel of that height. It animates the panel open, and once the animation is done it draws the
 * close button, header, row highlights and word-wrapped text. Score, phase and the flags are
 * static, so they are set without an instance.
 */
package com.ralrozo.an.game;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;

import com.ralrozo.an.commonlibrary.BitmapCache;
import com.ralrozo.an.commonlibrary.NinePatchCache;
import com.ralrozo.an.commonlibrary.TextPainter;
import com.ralrozo.an.sprite.ImageInfo;
import com.ralrozo.an.sprite.Insets;
import com.ralrozo.an.sprite.SlideDirection;
import com.ralrozo.an.sprite.Sprite;

import java.io.BufferedReader;
import java.io.IOException;

public final class AchievementsScreen {
	
	/**
	 * Set to 1 at the end of loadLayout; setPhase is the only other writer in this class.
	 */
	public static int phase = 0;
	
	/**
	 * This class only ever clears it, in draw, when the achieved list is empty.
	 */
	public static boolean hasAchievements;
	
	/**
	 * loadLayout leaves it false once it finishes, and no code here sets it true.
	 */
	public static boolean loaded = false;

	static int score = 0;
	
	static int shownScore = 0;
	
	/**
	 * Caps how many achieved quests draw measures and shows; with the default of 5, later entries
	 * are skipped.
	 */
	public static int visibleCount = 5;
	
	Sprite topButton;
	
	Sprite rightButton;
	
	Sprite leftButton;
	
	Sprite zoomButton;
	
	TextPainter nameFont;
	
	TextPainter subFont;
	
	TextPainter titleFont;
	
	TextPainter bodyFont;
	
	TextPainter headerFont;
	
	MenuAnimator panel;
	
	/**
	 * The x at which each wrapped line of quest text starts, both when measuring and when drawing.
	 */
	int textLeft;
	
	int headerX;
	
	/**
	 * The vertical step for each wrapped line; it is read in one record with textLeft and headerX.
	 */
	int lineHeight;
	
	/**
	 * Recomputed on every draw from the measuring pass and raised to at least 2.
	 */
	int lineCount;
	
	float scoreLabelX;
	
	float scoreLabelY;
	
	float scoreValueX;
	
	float scoreValueY;
	
	float titleX;
	
	float titleY;
	
	PowerHud badge;
	
	/**
	 * Each Insets holder with a drawable stores the resource id in left and the four numbers from
	 * its record in top, right, bottom and radius, in that order.
	 */
	Insets frameRect = new Insets();
	
	Insets rightArrow = new Insets();
	
	Insets topArrow = new Insets();
	
	Insets leftArrow = new Insets();
	
	/**
	 * Only top and right are filled, from a two-number record.
	 */
	Insets rowSize = new Insets();
	
	/**
	 * left holds the panel's nine-patch id and bottom its width. draw uses the width both to
	 * centre the panel in 320 units and as the limit for the text cursor.
	 */
	Insets titleImage = new Insets();
	
	/**
	 * Drawable and bounds for zoomButton. draw places it each frame at y = headerY minus half of
	 * radius.
	 */
	Insets closeRect = new Insets();
	
	/**
	 * Drawn once per row, at highlightY plus 5 as it stands when that row starts.
	 */
	Insets rowHighlight = new Insets();

	Insets zoomIcon = new Insets();

	/**
	 * Setting a score always restarts shownScore at zero, so the count-up begins from its
	 * first frame.
	 */
	public static void setScore(int value) { 
		score = value; 
		shownScore = 0;
	}
	
	public static void setPhase(int value) { 
		phase = value; 
	}
	
	/**
	 * The panel is centred horizontally in 320 units and vertically about y 240, so its position
	 * depends on the measured line count.
	 */
	public final void draw(Canvas g) {
		// Only the first visibleCount entries are counted. Each entry is an Integer index into
		// PackSelectView.quests.
		int rowCount = PackSelectView.achievedQuests.size() > visibleCount ?
				visibleCount : PackSelectView.achievedQuests.size();
		int total = 0;
		// Count wrapped lines to size the panel
		for (int row = 0; row < rowCount; row++) {
			int idx = (Integer)PackSelectView.achievedQuests.get(row);
			String text = PackSelectView.quests[idx].achievedText;
			String[] items = text.split(" ");
			int cx = textLeft;
			int lines = 1;
			for (int i = 0; i < items.length; i++) {
				// A word that would pass the right edge (titleImage.bottom) starts a new line at
				// textLeft, and the new line's cursor moves past it, as the drawing pass below does.
				float w = BitmapCache.scaleX(bodyFont.getFillPaint().measureText(items[i] + " "));
				if (cx + w > titleImage.bottom) {
					cx = textLeft;
					lines++;
				}
				// Example with widths that include the trailing space: textLeft 10, limit 100 and
				// three words each 40 wide. The cursor goes 10→50→90; then 90+40 exceeds 100, so
				// lines becomes 2 and cx ends at 50. A first word wider than the limit minus
				// textLeft also breaks, which adds a line before it.
				cx = (int)(cx + w);
			}
			total += lines;
		}
		// The drawing pass repeats the same breaks, so this total matches the lines actually
		// drawn.
		lineCount = total;
		
		// Scaled height of one header letter. Twice this offsets both the header baseline and the
		// first text line from the panel top.
		float lineNudge = BitmapCache.scaleY(headerFont.measureHeight("A"));
		// Panel height is lineHeight times the line count plus 50, and half of it sits above 240.
		// Example: lineHeight 20 with 3 lines gives 110, so headerY is 185.
		int headerY = 240 - (lineHeight * Math.max(lineCount, 2) + 50) / 2;
		int highlightY = (int)(headerY + lineNudge * 2);
		int bodyY = (int)(headerY + lineNudge * 2);
		// Example: a width of 280 gives panelX 20.
		int panelX = (320 - titleImage.bottom) / 2;
		// The panel drawn below is at least two lines tall, the minimum headerY centres too.
		if (lineCount <= 1) {
			lineCount = 2;
		}
		// This check comes after the measuring, so with no entries lineCount is still set to 2.
		// Nothing is drawn, not even the dimming.
		if (PackSelectView.achievedQuests.size() == 0) {
			hasAchievements = false;
			return;
		}
		String s = "";
		// Darkens everything already drawn with black at alpha 180 before the panel goes on top.
		g.drawColor(Color.argb(180, 0, 0, 0));
		// The animator returns the current bounds towards this target over 1500 and reports
		// completion through done. Until then only the nine-patch frame is drawn.
		RectF bounds = panel.animateBounds(panelX, headerY, titleImage.bottom,
				lineHeight * lineCount + 50, 1500);
		NinePatchCache.draw(g, titleImage.left, bounds.left,
				bounds.top, bounds.width(), bounds.height());
		// The close button's bounds are set every frame because headerY moves with the line count.
		if (panel.done) {
			zoomButton.setBounds(closeRect.top, headerY - closeRect.radius / 2,
					closeRect.bottom, closeRect.radius);
			zoomButton.draw(g);
			headerFont.drawText(g, "Achievements ", headerX, headerY + lineNudge * 2);
		}
		// Same cap as the measuring pass, so the rows drawn are the rows counted.
		int rows = PackSelectView.achievedQuests.size() > visibleCount ? 
				visibleCount : PackSelectView.achievedQuests.size();
		// bodyY and highlightY both advance by lineHeight at each wrap and again at each row end,
		// so every row begins on a fresh line.
		for (int row = 0; row < rows; row++) {
			if (panel.done) {
				// Drawn before the row's text so the text sits on top of the highlight.
				BitmapCache.drawImageFlag(g, rowHighlight.left, rowHighlight.top, highlightY + 5,
						rowHighlight.bottom, rowHighlight.radius, true);
			}
			int idx = (Integer)PackSelectView.achievedQuests.get(row);
			// The same text and widths as the measuring pass, so the rows fill the panel's lines.
			String text = PackSelectView.quests[idx].achievedText;
			String[] items = text.split(" ");
			int cx = textLeft;
			for (int i = 0; i < items.length; i++) {
				float w = BitmapCache.scaleX(bodyFont.getFillPaint().measureText(
						items[i] + " "));
				if (cx + w > titleImage.bottom) {
					cx = textLeft;
					bodyY = bodyY + lineHeight;
					highlightY = highlightY + lineHeight;
				}
				if (panel.done) {
					// The text baseline sits one lineHeight below bodyY.
					bodyFont.drawText(g, items[i] + " ", cx, bodyY + lineHeight);
				}
				s = s + items[i] + " ";
				cx = (int)(cx + w);
			}
			bodyY = bodyY + lineHeight;
			highlightY = highlightY + lineHeight;
		}
	}

	/**
	 * Records come in a fixed order, and blank lines and lines starting with // are skipped. First
	 * come five drawable-plus-four-number records, then six title and score positions, two row
	 * sizes and three fonts. Then the panel image and width, the close and highlight records, text
	 * metrics, and finally the header and body fonts.
	 */
	public final void loadLayout(BufferedReader text, Context context) {
		try {
			String delims = "~";
			String line;
			do {
				line = text.readLine();
			} while (line != null && (line.trim().length() == 0 || line.startsWith("//")));
			// If the reader runs out, line is null and split throws NullPointerException. That
			// escapes, since only IOException is caught.
			String[] parts = line.split(delims);
			// The drawable is looked up by its name cut at the first dot. A name without a dot
			// makes substring throw.
			frameRect.left = context.getResources().getIdentifier(
					parts[0].substring(0, parts[0].indexOf('.')), 
					"drawable", context.getPackageName());
			frameRect.top = Integer.parseInt(parts[1]);
			frameRect.right = Integer.parseInt(parts[2]);
			frameRect.bottom = Integer.parseInt(parts[3]);
			frameRect.radius = Integer.parseInt(parts[4]);
			do {
				line = text.readLine();
			} while (line != null && (line.trim().length() == 0 || line.startsWith("//")));
			parts = line.split(delims);
			topArrow.left = context.getResources().getIdentifier(
					parts[0].substring(0, parts[0].indexOf('.')), 
					"drawable", context.getPackageName());
			topArrow.top = Integer.parseInt(parts[1]);
			topArrow.right = Integer.parseInt(parts[2]);
			topArrow.bottom = Integer.parseInt(parts[3]);
			topArrow.radius = Integer.parseInt(parts[4]);
			do {
				line = text.readLine();
			} while (line != null && (line.trim().length() == 0 || line.startsWith("//")));
			parts = line.split(delims);
			rightArrow.left = context.getResources().getIdentifier(
					parts[0].substring(0, parts[0].indexOf('.')), 
					"drawable", context.getPackageName());
			rightArrow.top = Integer.parseInt(parts[1]);
			rightArrow.right = Integer.parseInt(parts[2]);
			rightArrow.bottom = Integer.parseInt(parts[3]);
			rightArrow.radius = Integer.parseInt(parts[4]);
			do {
				line = text.readLine();
			} while (line != null && (line.trim().length() == 0 || line.startsWith("//")));
			parts = line.split(delims);
			leftArrow.left = context.getResources().getIdentifier(
					parts[0].substring(0, parts[0].indexOf('.')), 
					"drawable", context.getPackageName());
			leftArrow.top = Integer.parseInt(parts[1]);
			leftArrow.right = Integer.parseInt(parts[2]);
			leftArrow.bottom = Integer.parseInt(parts[3]);
			leftArrow.radius = Integer.parseInt(parts[4]);
			do {
				line = text.readLine();
			} while (line != null && (line.trim().length() == 0 || line.startsWith("//")));
			parts = line.split(delims);
			zoomIcon.left = context.getResources().getIdentifier(
					parts[0].substring(0, parts[0].indexOf('.')), 
					"drawable", context.getPackageName());
			zoomIcon.top = Integer.parseInt(parts[1]);
			zoomIcon.right = Integer.parseInt(parts[2]);
			zoomIcon.bottom = Integer.parseInt(parts[3]);
			zoomIcon.radius = Integer.parseInt(parts[4]);
			do {
				line = text.readLine();
			} while (line != null && (line.trim().length() == 0 || line.startsWith("//")));
			parts = line.split(delims);
			// Parsed as integers but stored in float fields.
			titleX = Integer.parseInt(parts[0]);
			titleY = Integer.parseInt(parts[1]);
			scoreLabelX = Integer.parseInt(parts[2]);
			scoreLabelY = Integer.parseInt(parts[3]);
			scoreValueX = Integer.parseInt(parts[4]);
			scoreValueY = Integer.parseInt(parts[5]);
			do {
				line = text.readLine();
			} while (line != null && (line.trim().length() == 0 || line.startsWith("//")));
			parts = line.split(delims);
			rowSize.top = Integer.parseInt(parts[0]);
			rowSize.right = Integer.parseInt(parts[1]);
			do {
				line = text.readLine();
			} while (line != null && (line.trim().length() == 0 || line.startsWith("//")));
			parts = line.split(delims);
			// ImageInfo serves only as a scratch holder here. width carries the rgb colour from
			// fields 2 to 4, alpha the float from field 5 and height the argb colour from fields 6
			// to 9.
			ImageInfo info = new ImageInfo();
			info.name = parts[0];
			info.scale = Integer.parseInt(parts[1]);
			info.width = Color.rgb(Integer.parseInt(parts[2]), Integer.parseInt(parts[3]),
					Integer.parseInt(parts[4]));
			info.alpha = Float.parseFloat(parts[5]);
			info.height = Color.argb(Integer.parseInt(parts[6]), Integer.parseInt(parts[7]),
					Integer.parseInt(parts[8]), Integer.parseInt(parts[9]));
			titleFont = new TextPainter(context, info.name, info.scale, info.width,
					info.alpha, info.height, 1);
			do {
				line = text.readLine();
			} while (line != null && (line.trim().length() == 0 || line.startsWith("//")));
			parts = line.split(delims);
			info = new ImageInfo();
			info.name = parts[0];
			info.scale = Integer.parseInt(parts[1]);
			info.width = Color.rgb(Integer.parseInt(parts[2]), Integer.parseInt(parts[3]),
					Integer.parseInt(parts[4]));
			info.alpha = Float.parseFloat(parts[5]);
			info.height = Color.argb(Integer.parseInt(parts[6]), Integer.parseInt(parts[7]),
					Integer.parseInt(parts[8]), Integer.parseInt(parts[9]));
			nameFont = new TextPainter(context, info.name, info.scale, info.width,
					info.alpha, info.height, 1);
			do {
				line = text.readLine();
			} while (line != null && (line.trim().length() == 0 || line.startsWith("//")));
			parts = line.split(delims);
			info = new ImageInfo();
			info.name = parts[0];
			info.scale = Integer.parseInt(parts[1]);
			info.width = Color.rgb(Integer.parseInt(parts[2]), Integer.parseInt(parts[3]),
					Integer.parseInt(parts[4]));
			info.alpha = Float.parseFloat(parts[5]);
			info.height = Color.argb(Integer.parseInt(parts[6]), Integer.parseInt(parts[7]),
					Integer.parseInt(parts[8]), Integer.parseInt(parts[9]));
			subFont = new TextPainter(context, info.name, info.scale, info.width,
					info.alpha, info.height, 1);
			do {
				line = text.readLine();
			} while (line != null && (line.trim().length() == 0 || line.startsWith("//")));
			parts = line.split(delims);
			titleImage.left = context.getResources().getIdentifier(
					parts[0].substring(0, parts[0].indexOf('.')), 
							"drawable", context.getPackageName());
			titleImage.bottom = Integer.parseInt(parts[1]);
			do {
				line = text.readLine();
			} while (line != null && (line.trim().length() == 0 || line.startsWith("//")));
			parts = line.split(delims);
			closeRect.left = context.getResources().getIdentifier(
					parts[0].substring(0, parts[0].indexOf('.')), 
							"drawable", context.getPackageName());
			closeRect.top = Integer.parseInt(parts[1]);
			closeRect.right = Integer.parseInt(parts[2]);
			closeRect.bottom = Integer.parseInt(parts[3]);
			closeRect.radius = Integer.parseInt(parts[4]);
			do {
				line = text.readLine();
			} while (line != null && (line.trim().length() == 0 || line.startsWith("//")));
			parts = line.split(delims);
			rowHighlight.left = context.getResources().getIdentifier(
					parts[0].substring(0, parts[0].indexOf('.')), 
							"drawable", context.getPackageName());
			rowHighlight.top = Integer.parseInt(parts[1]);
			rowHighlight.right = Integer.parseInt(parts[2]);
			rowHighlight.bottom = Integer.parseInt(parts[3]);
			rowHighlight.radius = Integer.parseInt(parts[4]);
			do {
				line = text.readLine();
			} while (line != null && (line.trim().length() == 0 || line.startsWith("//")));
			parts = line.split(delims);
			textLeft = Integer.parseInt(parts[0]);
			lineHeight = Integer.parseInt(parts[1]);
			headerX = Integer.parseInt(parts[2]);
			do {
				line = text.readLine();
			} while (line != null && (line.trim().length() == 0 || line.startsWith("//")));
			parts = line.split(delims);
			info = new ImageInfo();
			info.name = parts[0];
			info.scale = Integer.parseInt(parts[1]);
			info.width = Color.rgb(Integer.parseInt(parts[2]), Integer.parseInt(parts[3]),
					Integer.parseInt(parts[4]));
			info.alpha = Float.parseFloat(parts[5]);
			info.height = Color.argb(Integer.parseInt(parts[6]), Integer.parseInt(parts[7]),
					Integer.parseInt(parts[8]), Integer.parseInt(parts[9]));
			headerFont = new TextPainter(context, info.name, info.scale, info.width,
					info.alpha, info.height, 1);
			do {
				line = text.readLine();
			} while (line != null && (line.trim().length() == 0 || line.startsWith("//")));
			parts = line.split(delims);
			info = new ImageInfo();
			info.name = parts[0];
			info.scale = Integer.parseInt(parts[1]);
			info.width = Color.rgb(Integer.parseInt(parts[2]), Integer.parseInt(parts[3]),
					Integer.parseInt(parts[4]));
			info.alpha = Float.parseFloat(parts[5]);
			info.height = Color.argb(Integer.parseInt(parts[6]), Integer.parseInt(parts[7]),
					Integer.parseInt(parts[8]), Integer.parseInt(parts[9]));
			// The body font gets 0 as its last argument, where every other font here passes 1.
			bodyFont = new TextPainter(context, info.name, info.scale, info.width,
					info.alpha, info.height, 0);
		} catch (IOException e) {
			// On a read error the badge, buttons and panel are never created and phase stays
			// unchanged.
			e.printStackTrace();
			return;
		}
		badge = new PowerHud(context);
		// Each arrow button gets its own slide-in direction and a listener bound to this screen.
		topButton = new Sprite(context, topArrow.left);
		topButton.setEnabled(true);
		topButton.setBounds(topArrow.top, topArrow.right, topArrow.bottom, topArrow.radius);
		topButton.startScroll(SlideDirection.TOP_IN);
		topButton.setClickListener(new ResumeLevelListener(this));
		rightButton = new Sprite(context, rightArrow.left);
		rightButton.setEnabled(true);
		rightButton.setBounds(rightArrow.top, rightArrow.right, 
				rightArrow.bottom, rightArrow.radius);
		rightButton.startScroll(SlideDirection.RIGHT_IN);
		rightButton.setClickListener(new AdvanceLevelListener(this));
		leftButton = new Sprite(context, leftArrow.left);
		leftButton.setEnabled(true);
		leftButton.setBounds(leftArrow.top, leftArrow.right, 
				leftArrow.bottom, leftArrow.radius);
		leftButton.startScroll(SlideDirection.LEFT_IN);
		leftButton.setClickListener(new RestartLevelListener(this));
		// No bounds are set here; draw sets them every frame from closeRect and headerY.
		zoomButton = new Sprite(context, closeRect.left);
		zoomButton.setEnabled(true);
		zoomButton.enableZoom();
		zoomButton.setClickListener(new DismissDialogListener(this));
		// Preloads the nine-patch that draw uses to render the panel.
		NinePatchCache.preload(titleImage.left);
		// Each call replaces the animator draw uses and sets phase to 1.
		phase = 1;
		panel = new MenuAnimator(context);
		loaded = false;
	}
}
