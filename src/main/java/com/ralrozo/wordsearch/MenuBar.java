package com.ralrozo.wordsearch;

import android.content.Context;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.MotionEvent;

import com.ralrozo.an.commonlibrary.BitmapCache;
import com.ralrozo.an.commonlibrary.TextPainter;

/**
 * Horizontal selector that picks one of six entries by touch. The constructor builds six slot
 * rectangles, reads the current choice from SettingsScreen.menuItems[4], and prepares the text
 * painters and paints. On ACTION_DOWN, handleTouch scales the touch point into layout units,
 * hit-tests five visible slots, turns the slot into an entry index and writes it back to that menu
 * item. Every down and up event then goes to renderer through forwardTouch, so renderer needs a
 * value before the first touch.
 */
public final class MenuBar
{
	 TextPainter titleLabel;
	 TextPainter subtitleLabel;
	 int selectedIndex;
	 float slotTop;
	 float slotLeft;
	 float minDistance;
	 float slotStep;
	 com.ralrozo.an.sprite.Sprite renderer;
	 
	 com.ralrozo.an.sprite.FloatRect[] slots=new com.ralrozo.an.sprite.FloatRect[6];
	 
	 Paint linePaint;
	 Paint selectPaint;
	 RectF hitArea;
	
	MenuBar(Context context){	
	   
		// Slot i covers n to n+160 out of 960, passed through WordListRenderer.divide; n steps 0,
		// 160, ..., 800, so the six slots together span 0 to 960.
		for(int i=0,n=0;i<slots.length;i++){
			slots[i]=new com.ralrozo.an.sprite.FloatRect();
			slots[i].left=WordListRenderer.divide(n,960.0f);
			slots[i].top=0;
			slots[i].right=WordListRenderer.divide(n+160,960.0f);
			slots[i].bottom=1;
			n+=160;
		}
	
		selectedIndex = com.ralrozo.an.game.SettingsScreen.menuItems[4].selectedIndex;
		
		com.ralrozo.an.sprite.ImageInfo styleInfo=new com.ralrozo.an.sprite.ImageInfo();
		styleInfo.scale=16.0f;
		styleInfo.alpha=1.5f;
		styleInfo.name="Nunito-Bold.ttf";
		// The width and height fields of styleInfo carry the text colors, white and black, which
		// are handed to both TextPainters.
		styleInfo.width=Color.rgb(255,255, 255);
		styleInfo.height=Color.BLACK;
    	titleLabel=new TextPainter(context,styleInfo.name,styleInfo.scale,styleInfo.width,styleInfo.alpha,styleInfo.height,0);
    	subtitleLabel=new TextPainter(context,styleInfo.name,styleInfo.scale,styleInfo.width,styleInfo.alpha,styleInfo.height,0);
	
		slotTop = 183.0f;
		slotLeft = 10.0f;
		slotStep = 62.0f;
		minDistance = 999999.0f;
        hitArea=new RectF();
        hitArea.set(BitmapCache.toScreenX(127),BitmapCache.toScreenY(60),BitmapCache.toScreenX(193),BitmapCache.toScreenY(156));
		 
		selectPaint=new Paint();
     	selectPaint.setAntiAlias(true);
	    selectPaint.setStyle(Paint.Style.STROKE);
	    selectPaint.setColor(Color.rgb(200, 200, 0));
	    selectPaint.setStrokeWidth(BitmapCache.toScreenX(3));
	    
	    linePaint=new Paint();
	    linePaint.setAntiAlias(true);
	    linePaint.setStyle(Paint.Style.STROKE);
	    linePaint.setColor(Color.rgb(0,0,0));
	    linePaint.setStrokeWidth(BitmapCache.toScreenX(3));
	    linePaint.setPathEffect( new CornerPathEffect(BitmapCache.toScreenX(1.5f)));
	}
	
	 private void forwardTouch(float x, float y, int action){	
		 
		renderer.handleTouch((int)x, (int)y, action);
	}
	

    public final void handleTouch(MotionEvent event){	
	    if (event.getAction() == MotionEvent.ACTION_DOWN) {	
            int tmpSel = -1;
			float x = event.getX();
			float y = event.getY();
	        // Hit-testing works in layout units, so the raw point is scaled before it is compared
	        // with slotLeft, slotTop and slotStep.
	        x = BitmapCache.scaleX(x);
	        y = BitmapCache.scaleY(y);
	        Rect slotRect=new Rect();
	       
		    for (int i = 0, n = 0; i < 5; i++, n++) {
		    	
		            // Slot i spans x from 10+62i to 72+62i and y from 183 to 251; slot 2, for
		            // example, runs from 134 to 196.
		            slotRect.left = (int) (slotLeft + n * slotStep);
			        slotRect.top = (int) slotTop;
			        slotRect.right = (int) (slotRect.left + slotStep);
			        slotRect.bottom = slotRect.top + 68;        
			        
			        if (slotRect.contains((int) x, (int) y))
			        {
			            tmpSel = i;
			            break;
			        }
		    }
            
			
	        if (tmpSel >= 0)
	        {
	            // the five visible slots skip the currently selected entry
	            if (tmpSel >= selectedIndex) tmpSel++;
	            selectedIndex = tmpSel;
	            com.ralrozo.an.game.SettingsScreen.menuItems[4].setSelectedIndex(4, selectedIndex);
	          
	        }
			// Forwards the unscaled event coordinates rather than x and y, with action code 6 on
			// down and 5 on up.
			forwardTouch(event.getX(), event.getY(), 6);
		}
		
		if (event.getAction() == MotionEvent.ACTION_UP) {
			forwardTouch(event.getX(), event.getY(), 5);
		}
	}

}
