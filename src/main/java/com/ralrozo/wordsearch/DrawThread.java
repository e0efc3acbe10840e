/*
 * Render loop that locks the surface canvas, has the WordSearchView draw into it and posts it,
 * repeating until setRunning(false). setSkipDraw pauses drawing without stopping the thread. The
 * static firstFrameDrawn flag records that a frame has reached the canvas.
 */
package com.ralrozo.wordsearch;

import android.graphics.Canvas;
import android.view.SurfaceHolder;

public final class DrawThread extends Thread {
    volatile boolean running;

    WordSearchView gameView;
    public static boolean globalRunning = false;
    private boolean skipDraw = false;
    public SurfaceHolder surfaceHolder;
    private boolean pendingFirstDraw;
    /**
     * Static, and reset to false by every constructor, so it reflects only the newest thread's
     * first frame.
     */
    public static boolean firstFrameDrawn;
    
    public DrawThread(SurfaceHolder surfaceHolder, WordSearchView gameView) {
        this.surfaceHolder = surfaceHolder;
        this.gameView = gameView;
        pendingFirstDraw = true;
        firstFrameDrawn = false;
    }

    public final void setRunning(boolean run) {
        running = run;
        globalRunning = run;
    }
    
    public final void setSkipDraw(boolean skip) {
    	skipDraw = skip;
    }

    @Override
    public final void run() {
        Canvas c;
        // running is volatile, so setRunning(false) from another thread ends the loop after the
        // current pass.
        while (running) {
            c = null;
            try {
            	if(skipDraw) {
            		//drawing paused: wait without locking the canvas
        			Thread.sleep(500);
            		c = null;
        		} else {
        			c = surfaceHolder.lockCanvas(null);
        			if(c != null) {
        				synchronized(surfaceHolder) {
        					gameView.draw(c);
        					if(pendingFirstDraw) {
        						firstFrameDrawn = true;
        						pendingFirstDraw = false;
        					}
        				}
        			} else {
        				// lockCanvas gives null while the surface is not ready, so the loop backs
        				// off 100 ms instead of spinning.
        				Thread.sleep(100);
        			}
        		}
            } catch(InterruptedException ex) {
            	ex.printStackTrace();
            } finally {
            	// Posts only a canvas that was locked, and runs even when the sleep was
            	// interrupted.
            	if(c != null) {
            		surfaceHolder.unlockCanvasAndPost(c);
            	}
            }
        }
    }
}
