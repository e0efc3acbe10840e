package com.ralrozo.an.game;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;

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
//Description	:	A rectangle based game settings screen called as
//					SettingsScreen
//-------------------------------------------------------------------------------

public final class SettingsScreen  {

	/**
	 * The settings menu collection
	 */
	public static Settings[] menuItems;	
	
	/**
	 * The settings item layout object
	 */
	public static Settings layoutInfo;
    
	/**
	 * The header background sprite's resource id, location and size
	 */
	Insets headerSprite = new Insets();
	
	/**
	 * The back button sprite's resource id, location and size
	 */
	Insets backButtonSprite = new Insets();
	
	/**
	 * The checkbox checked sprite's resource id, location and size
	 */
	static Insets checkSprite = new Insets();
	
	/**
	 * The checkbox unchecked sprite's resource id, location and size
	 */
	Insets uncheckSprite = new Insets();
	
	/**
	 * The settings item background sprite's resource id, location and size
	 */
	static Insets valueSprite = new Insets();
	
	/**
	 * Extra values read with the checked sprite
	 */
	FloatRect listPadding = new FloatRect();
	
	/**
	 * Extra values read with the unchecked sprite
	 */
	FloatRect footerPadding = new FloatRect();
	
	/**
	 * Settings screen related text painter
	 */
	TextPainter titleText, valueText;
	
	/**
	 * Back button sprite handling clicks
	 */
	Sprite backButton;
	
	/**
	 * Settings screen related sprite manipulation
	 */
	int textX, itemX, backgroundColor;
	
	/**
	 * Need refresh for handling item change 
	 */
	public static boolean needsRefresh = false;

	/**
	 * The selected option text of the language item
	 * @return String the selected option, or an empty string
	 */
	public static String getSelectedText() {
		String languageName="";		
		// languageItem is checked only against the upper bound; a negative value would throw. The
		// result is empty unless the game is localized and the item at that index is an option list
		// (buttonId 1).
		if(Settings.languageItem < menuItems.length && Settings.isLocalized())
		{
			if (menuItems[Settings.languageItem].buttonId == 1) {
				languageName=menuItems[Settings.languageItem].getSelectedOption();
			}
		}
		return languageName;
	}
	
	/**
	 * Public constructor
	 */
	public SettingsScreen() {
		// layoutInfo and needsRefresh are static, so creating a new screen resets state shared by
		// every instance.
		layoutInfo = new Settings();
		needsRefresh = false;
	}

	/**
	 * Layout the items into the predetermined slots
	 */
	public final void layoutItems(Context context) {
		int spriteResource = 0, spriteHeight = 0, spriteWidth = 0, spriteX;		
        float spriteY;
        
        NinePatchCache.preload(headerSprite.left);
        // headerSprite.right is overwritten with backgroundColor, so the value read from the
        // layout file is not kept.
        headerSprite.right = backgroundColor;
        backButton = new Sprite(context, backButtonSprite.left);
        backButton.setEnabled(true);
        backButton.setBounds(backButtonSprite.top, backButtonSprite.right, backButtonSprite.bottom, backButtonSprite.radius);
        backButton.startScroll(SlideDirection.ZOOM_IN);
        backButton.enableZoom();
        backButton.setClickListener(new CloseSettingsListener(this));
        // minIndex is the Y of the first row's baseline reference, and maxIndex is the row pitch.
        // Row i sits at minIndex + (i+1) * maxIndex. For example, with 100 and 60, rows sit at
        // 160, 220, and so on.
        float scrollMax = Math.round(layoutInfo.minIndex);
        
        for (int i=0; i<menuItems.length; i++) {
        	// Checkbox rows (buttonId 0) use the check sprite's size and resource; every other row
        	// uses the value sprite's.
        	spriteHeight = menuItems[i].buttonId == 0 ? checkSprite.bottom : valueSprite.bottom;
        	spriteResource = menuItems[i].buttonId == 0 ? checkSprite.left : valueSprite.left;
        	spriteWidth = menuItems[i].buttonId == 0 ? checkSprite.radius : valueSprite.radius;
        	// A checkbox is placed at valueSprite.top plus half the height difference between the
        	// value and check sprites, to centre it in the value column.
        	spriteX = menuItems[i].buttonId == 0 ? valueSprite.top + (((valueSprite.bottom/2) - (checkSprite.bottom/2))) : valueSprite.top;
        	scrollMax += Math.round(layoutInfo.maxIndex);
        	// Lifts the sprite by half the scaled text height and half its own width field
        	// (radius) so that it lines up with the caption drawn at scrollMax.
        	spriteY = scrollMax - (BitmapCache.scaleY(titleText.measureHeight("I"))/2.0f) - spriteWidth/2.0f;
        	menuItems[i].sprite = new Sprite(context, spriteResource);
        	// The last argument is the row's own sprite height (radius), the one spriteY centres.
        	menuItems[i].sprite.setBounds(spriteX, Math.round(spriteY), spriteHeight, spriteWidth);
        	menuItems[i].sprite.setEnabled(true);
        	menuItems[i].sprite.setClickListener(new SettingsItemListener(this, i));
        }
	}

	/**
	 * Puts item i's control in the value column, centred on a caption of the given height whose
	 * baseline is at captionY, as layoutItems places it.
	 */
	public static void placeItem(int i, float captionY, float captionHeight) {
		int spriteX = menuItems[i].buttonId == 0 ? valueSprite.top + (((valueSprite.bottom/2) - (checkSprite.bottom/2))) : valueSprite.top;
		int spriteWidth = menuItems[i].buttonId == 0 ? checkSprite.radius : valueSprite.radius;
		menuItems[i].sprite.setPosition(spriteX, Math.round(captionY - captionHeight/2.0f - spriteWidth/2.0f));
	}

	/**
	 * Draw the items from the available slots
	 */
	public final void drawItems(Canvas canvas) {
		// The rows step by minIndex/maxIndex as in layoutItems; each control is put back on its
		// caption's row, since the in-game settings box moves the same controls to its own rows.
		int titleY = layoutInfo.minIndex;
		// The header panel height is the row pitch times (item count + 1), plus 20.
		NinePatchCache.draw(canvas, headerSprite.left, headerSprite.top, backgroundColor, headerSprite.bottom, layoutInfo.maxIndex * (menuItems.length+1) + 20);
		for (int i=0; i<menuItems.length; i++) {
			titleY += layoutInfo.maxIndex;
			titleText.drawText(canvas, menuItems[i].caption, textX, titleY);
			placeItem(i, titleY, BitmapCache.scaleY(titleText.measureHeight("I")));
			if (menuItems[i].buttonId == 0) {
				if (menuItems[i].checked) {
					// The image is chosen on each draw from the checked flag, so toggling a
					// setting needs no relayout.
					menuItems[i].sprite.setImage(checkSprite.left);
				}
				else{
					menuItems[i].sprite.setImage(uncheckSprite.left);
				}
				menuItems[i].sprite.draw(canvas);
			}
			else {
				menuItems[i].sprite.draw(canvas);
 				// Option text is drawn 10 units inside the value column and 1 unit above the
 				// caption baseline.
 				valueText.drawText(canvas, menuItems[i].getSelectedOption(), valueSprite.top + 10, titleY - 1);
			}
		}
		backButton.draw(canvas);
	}
	
	/**
	 * Load a screen layout from the given reader.
	 * Each non-blank, non-comment line holds '~' separated values
	 * for menu items, sprites and text painters.
	 * @param reader The reader object for refering with the text
	 * @param context The app and asset context to refer 
	 */
	public final void loadItems(BufferedReader reader, Context context) {
		
		int count = 0;
		ImageInfo inf;
		String[] splits;
		String delim = new String ("~");
		
		try {
			
			//Skip blank and comment lines
			String line;
			do {
				line = reader.readLine();
			} while(line != null && (line.trim().length() == 0 || line.startsWith("//")));

			//Populate the count value
			splits = line.split(delim);
			count = Integer.parseInt(splits[0]);
			// The first data line gives the item count. menuItems is replaced, so layoutItems must
			// run again before drawing.
			menuItems = new Settings[count];

			//Initialize the item object collection in packet
			for (int i=0; i<count; i++) {
				menuItems[i] = new Settings();
			}

			//Populate the item object collection in packet
			for (int i=0; i<count; i++) {
				
				//Skip blank and comment lines
				do {
					line = reader.readLine();
				} while(line != null && (line.trim().length() == 0 || line.startsWith("//")));
				
				splits = line.split(delim);
				menuItems[i].buttonId = Integer.parseInt(splits[0]);

				//For checkboxes
				if (menuItems[i].buttonId == 0) {
					//Populate check box item background details
					menuItems[i].caption = splits[1];
					menuItems[i].checked = Boolean.parseBoolean(splits[2]);
					// The stored preference, keyed by item index, overrides the file default.
					// Reordering items in the layout file will mix up saved settings.
					Settings.setButtonChecked(i, PackSelectView.scorePrefs.getBoolean("SETTING_BOOLEAN_BTN_VALUE" + i, menuItems[i].checked));
				}
				else if (menuItems[i].buttonId == 1) {
					
					//Populate options in options item background details
					menuItems[i].caption = splits[1];
					int count2 = Integer.parseInt(splits[2]);
					menuItems[i].options = new String[count2];
					// The options follow at indices 3 to 3+count2-1. A line with fewer fields
					// throws ArrayIndexOutOfBoundsException.
					for (int j=0, index=3; j<count2; j++) {
						menuItems[i].options[j] = splits[index++];
					}
        			// The saved selection is not checked against count2, so a shrunken option list
        			// can leave selectedIndex out of range.
        			menuItems[i].selectedIndex = PackSelectView.scorePrefs.getInt("SETTING_CHECK_BTN_VALUE" + i, 0);
				}
			}

			//Skip blank and comment lines
			do {
				line = reader.readLine();
			} while(line != null && (line.trim().length() == 0 || line.startsWith("//")));

			splits = line.split(delim);
			headerSprite.left = context.getResources().getIdentifier(
            		splits[0].substring(0, splits[0].indexOf('.')), "drawable", context.getPackageName());
			headerSprite.top = Integer.parseInt(splits[1]);
			// The header row has only three fields. right is later set to backgroundColor in
			// layoutItems.
			headerSprite.bottom = Integer.parseInt(splits[2]);
			


			//Skip blank and comment lines
			do {
				line = reader.readLine();
			} while(line != null && (line.trim().length() == 0 || line.startsWith("//")));

			splits = line.split(delim);
			backButtonSprite.left = context.getResources().getIdentifier(
            		splits[0].substring(0, splits[0].indexOf('.')), "drawable", context.getPackageName());
			backButtonSprite.top = Integer.parseInt(splits[1]);
			backButtonSprite.right = Integer.parseInt(splits[2]);
			backButtonSprite.bottom = Integer.parseInt(splits[3]);
			backButtonSprite.radius = Integer.parseInt(splits[4]);


			//Skip blank and comment lines
			do {
				line = reader.readLine();
			} while(line != null && (line.trim().length() == 0 || line.startsWith("//")));

			splits = line.split(delim);
			checkSprite.left = context.getResources().getIdentifier(
            		splits[0].substring(0, splits[0].indexOf('.')), "drawable", context.getPackageName());
			checkSprite.top = Integer.parseInt(splits[1]);
			checkSprite.right = Integer.parseInt(splits[2]);
			checkSprite.bottom = Integer.parseInt(splits[3]);
			checkSprite.radius = Integer.parseInt(splits[4]);
			// These padding values are parsed as integers even though the fields are floats, so
			// decimal input fails to parse.
			listPadding.left = Integer.parseInt(splits[5]);
			listPadding.top = Integer.parseInt(splits[6]);
			listPadding.right = Integer.parseInt(splits[7]);
			listPadding.bottom = Integer.parseInt(splits[8]);


			//Skip blank and comment lines
			do {
				line = reader.readLine();
			} while(line != null && (line.trim().length() == 0 || line.startsWith("//")));

			splits = line.split(delim);
			uncheckSprite.left = context.getResources().getIdentifier(
            		splits[0].substring(0, splits[0].indexOf('.')), "drawable", context.getPackageName());
			uncheckSprite.top = Integer.parseInt(splits[1]);
			uncheckSprite.right = Integer.parseInt(splits[2]);
			uncheckSprite.bottom = Integer.parseInt(splits[3]);
			uncheckSprite.radius = Integer.parseInt(splits[4]);
			footerPadding.left = Integer.parseInt(splits[5]);
			footerPadding.top = Integer.parseInt(splits[6]);
			footerPadding.right = Integer.parseInt(splits[7]);
			footerPadding.bottom = Integer.parseInt(splits[8]);


			//Skip blank and comment lines
			do {
				line = reader.readLine();
			} while(line != null && (line.trim().length() == 0 || line.startsWith("//")));

			splits = line.split(delim);
			valueSprite.left = context.getResources().getIdentifier(
            		splits[0].substring(0, splits[0].indexOf('.')), "drawable", context.getPackageName());
			valueSprite.top = Integer.parseInt(splits[1]);
			valueSprite.right = Integer.parseInt(splits[2]);
			valueSprite.bottom = Integer.parseInt(splits[3]);
			valueSprite.radius = Integer.parseInt(splits[4]);


			//Skip blank and comment lines
			do {
				line = reader.readLine();
			} while(line != null && (line.trim().length() == 0 || line.startsWith("//")));

			splits = line.split(delim);
			textX = Integer.parseInt(splits[0]);
			// minIndex and maxIndex hold pixel positions (first row offset and row pitch), not
			// indices; layoutItems and drawItems rely on this.
			layoutInfo.minIndex = Integer.parseInt(splits[1]);
			layoutInfo.maxIndex = Integer.parseInt(splits[2]);
			itemX = Integer.parseInt(splits[3]);
			backgroundColor = Integer.parseInt(splits[4]);


			//Skip blank and comment lines
			do {
				line = reader.readLine();
			} while(line != null && (line.trim().length() == 0 || line.startsWith("//")));

			/*TextSprite*/ 
			splits = line.split(delim);
			inf = new ImageInfo ();
			inf.name = splits[0];
			inf.scale = Integer.parseInt(splits[1]);
			// Fields 2 to 4 are RGB (0 to 255) for the text colour, and fields 6 to 9 are ARGB for
			// the second colour. Color.rgb and Color.argb do not range-check, so out-of-range
			// values bleed into other channels.
			inf.width = Color.rgb(
					Integer.parseInt(splits[2]),
					Integer.parseInt(splits[3]),
					Integer.parseInt(splits[4]));
			inf.alpha = Float.parseFloat(splits[5]);
			inf.height = Color.argb(
					Integer.parseInt(splits[6]),
					Integer.parseInt(splits[7]),
					Integer.parseInt(splits[8]),
					Integer.parseInt(splits[9]));
			titleText = new TextPainter(context, inf.name, inf.scale, inf.width, inf.alpha, inf.height, 0);


			//Skip blank and comment lines
			do {
				line = reader.readLine();
			} while(line != null && (line.trim().length() == 0 || line.startsWith("//")));

			/*TextSprite*/ 
			splits = line.split(delim);
			inf = new ImageInfo ();
			inf.name = splits[0];
			inf.scale = Integer.parseInt(splits[1]);
			inf.width = Color.rgb(
					Integer.parseInt(splits[2]),
					Integer.parseInt(splits[3]),
					Integer.parseInt(splits[4]));
			inf.alpha = Float.parseFloat(splits[5]);
			inf.height = Color.argb(
					Integer.parseInt(splits[6]),
					Integer.parseInt(splits[7]),
					Integer.parseInt(splits[8]),
					Integer.parseInt(splits[9]));
			valueText = new TextPainter(context, inf.name, inf.scale, inf.width, inf.alpha, inf.height, 0);
			
		} catch (IOException exc) {
			exc.printStackTrace();
		}
	}
}
