/*
 * Drives menu and reward animations from per-frame elapsed time, so each method is meant to be
 * called once per frame. The easing helpers add ScrollAnimator.getFrameTime() to their own
 * counters and set finished, and move stage from 0 to 1, on reaching the end. animateBounds grows
 * a rectangle from its centre with a Scroller shared by all instances, applySway rocks a Canvas,
 * and drawStarBurst draws a star that travels and then spreads into a ring. restart zeroes the
 * easing counters and reset clears the bounds animation. bounds, swayAngle, scrollStarted and
 * sharedScroller are static, so every instance shares them.
 */
package com.ralrozo.an.game;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.widget.Scroller;

import com.ralrozo.an.commonlibrary.BitmapCache;
import com.ralrozo.an.sprite.ScrollAnimator;
import com.ralrozo.wordsearch.R;

import java.util.Random;

public final class MenuAnimator {

    /**
     * Set by the first animateBounds call and cleared only by reset, so later calls keep reading
     * the same running scroll.
     */
    public static boolean scrollStarted = false;
    public static boolean swayForward = true;
    static float swayAngle;
    public static RectF bounds = new RectF();
    /**
     * Four slots, refilled with new particles by every constructor.
     */
    static Particle[] particles = new Particle[4];

    public boolean animating = false, done = false, paused = false;
    // Set when easeBounce first brings its value to the end point, cleared by restart; the corner
    // menu draws its buttons from then on.
    public boolean opened;
    boolean finished, reversed;
    Scroller scroller;
    /**
     * Replaced by each constructor, so the newest instance's Scroller drives animateBounds for all
     * instances.
     */
    static Scroller sharedScroller;
    /**
     * animState steps drawStarBurst through 0 (start travel), 1 (travel), 2 (start burst) and 3
     * (burst).
     */
    int stage, animState, starOffset;

    float scaleElapsed, bounceElapsed, growElapsed;

    public MenuAnimator(final Context context) {
        this.scroller = new Scroller(context);
        sharedScroller = new Scroller(context);

        for (int i = 0; i < 4; i++) particles[i] = new Particle(this);
    }

    public static void applySway(final Canvas gl, final float x, final float y,
                                 final float maxAngle) {
        // Degrees per call are frameTime × 0.04; for example, a frame time of 16 gives 0.64
        // degrees.
        final float speed = ScrollAnimator.getFrameTime() * 0.008f * 5.0f;

        if (swayForward) {
            swayAngle += speed;
        } else {
            swayAngle -= speed;
        }
        // Clamps at ±maxAngle and reverses direction there, so the angle swings between the two
        // limits.
        if (swayAngle >= maxAngle) {
            swayForward = !swayForward;
            swayAngle = maxAngle;
        } else if (swayAngle <= -maxAngle) {
            swayForward = !swayForward;
            swayAngle = -maxAngle;
        }
        // Saves before rotating, so the caller must call restore after drawing to balance the
        // canvas stack.
        if (gl != null) {
            gl.save();
            gl.rotate(swayAngle, x, y);
        }
    }

    // back-out easing from 0 to newEnd over 3 time units
    public final float easeBackOut(final float newEnd) {
        final float initial = 0;
        // Frame time is divided by 300, so the full 3 units take 900 of accumulated frame time.
        growElapsed += (ScrollAnimator.getFrameTime() / 300.0f);
        if (growElapsed >= 3) {
            growElapsed = 3;
            finished = true;

            if (stage == 0) stage = 1;
        }
        final float portion = growElapsed / 3;
        final float f = portion - 1;
        // Back-out curve that overshoots before settling. At growElapsed 1.5, f = -0.5 gives 0.25
        // × 0.2508 + 1 ≈ 1.063, so the value is about 106% of newEnd.
        return (f * f * (2.50158f * f + 1.50158f) + 1) * ((newEnd) - initial)
                + initial;
    }

    // bounce-out easing from initial to newEnd over timeSlice
    public final float easeBounce(final float initial, final float newEnd,
                                  final float timeSlice) {
        float returnValue = 0;
        bounceElapsed += (ScrollAnimator.getFrameTime() / 300.0f);
        if (bounceElapsed >= timeSlice) {
            bounceElapsed = timeSlice;
            finished = true;

            if (stage == 0) stage = 1;
        }
        final float portion = bounceElapsed / timeSlice;
        if (portion >= (1 / 2.75f)) opened = true;
        // Four parabolic segments split at 1/2.75, 2/2.75 and 0.909. For example, portion 0.5
        // falls in the second: shifted = -0.0455 gives 0.0156 + 0.75, so the value is initial plus
        // 76.6% of the span.
        if (portion < (1 / 2.75f))
            returnValue = (newEnd - initial) * (7.5625f * portion * portion)
                    + initial;
        else if (portion < (2 / 2.75f)) {
            final float shifted = portion - 0.54545456f;
            returnValue = ((newEnd - initial) * (7.5625f * shifted * shifted + .75f) + initial);
        } else if (portion < 0.90909094f) {
            final float shifted = portion - 0.8181818f;
            returnValue = ((newEnd - initial) * (7.5625f * shifted * shifted + .9375f) + initial);
        } else {
            final float shifted = portion - 0.95454544f;
            returnValue = ((newEnd - initial)
                    * (7.5625f * shifted * shifted + .984375f) + initial);
        }
        return returnValue;
    }

    public final RectF animateBounds(float left, float top, float destCX,
                                     float destCY, final int duration) {
        // destCX and destCY act as width and height, so (cx, cy) is the centre of the target
        // rectangle.
        final float cx = left + destCX / 2f;
        final float cy = top + destCY / 2f;

        if (!MenuAnimator.scrollStarted) {
            // The scroll runs to half the width and height because bounds expand both ways from
            // the centre. For example, left 100 and width 200 grow from 200..200 to 100..300.
            sharedScroller.startScroll(0, 0, (int) (destCX / 2), (int) (destCY / 2), duration);
            MenuAnimator.scrollStarted = true;
            animating = true;
        }

        if (sharedScroller.computeScrollOffset()) {
            done = false;
            final float animX = sharedScroller.getCurrX();
            final float animY = sharedScroller.getCurrY();
            MenuAnimator.bounds.left = cx - animX;
            MenuAnimator.bounds.right = cx + animX;
            MenuAnimator.bounds.top = cy - animY;
            MenuAnimator.bounds.bottom = cy + animY;
        } else {
            // When the scroll ends, bounds snap to the exact rectangle, which also recovers the
            // size lost when odd halves were truncated to int.
            done = true;
            animating = false;
        }

        if (done) {

            MenuAnimator.bounds.left = left;
            MenuAnimator.bounds.right = left + destCX;
            MenuAnimator.bounds.top = top;
            MenuAnimator.bounds.bottom = top + destCY;
        }
        return MenuAnimator.bounds;
    }

    public final void reset() {
        MenuAnimator.bounds.set(0, 0, 0, 0);

        this.scroller.forceFinished(true);
        this.done = false;
        MenuAnimator.swayForward = false;
        animating = false;
        // Clearing this lets the next animateBounds call start a fresh scroll.
        MenuAnimator.scrollStarted = false;
    }

    public final void drawStarBurst(final Canvas canvas, final float startX, final float startY,
                                    final float endX, final float endY, final int firstDuration,
                                    final int secondDuration) {

        final int startingDeltaX = (int) (endX - startX);
        final int startingDeltaY = (int) (endY - startY);

        if (animState == 0) {
            this.scroller.startScroll(0, 0, startingDeltaX, startingDeltaY, firstDuration);
            animState = 1;
        }

        // starX and finalX bound a quarter-wide band chosen by starOffset; for example, offset 2
        // gives 0.5 to 0.75.
        final float starX = this.starOffset * 0.25f;
        final float finalX = starX + 0.25f;

        // The travelling star is drawn only during the first 60% of firstDuration; after that the
        // phase moves to 2.
        if (this.scroller.computeScrollOffset() && (this.scroller.timePassed() < ((this.scroller.getDuration() * 60) / 100))
                && animState == 1) {
            BitmapCache.drawRegion(canvas, R.drawable.levelup_star,
                    (startX + this.scroller.getCurrX()),
                    (startY + this.scroller.getCurrY()), 8, 8, starX, 0, finalX, 1);
        } else if (animState == 1) animState = 2;

        if (animState == 2) {
            // The second scroll only grows currX to 50, which serves as the ring radius.
            this.scroller.startScroll(0, 0, 50, 50, secondDuration);
            animState = 3;
        }

        if (this.scroller.computeScrollOffset()
                && animState == 3) {
            final int angle = 30;
            final int radius = (int) (this.scroller.getCurrX());
            // Draws 360 / 30 = 12 stars every 30 degrees around (endX, endY).
            for (int i = 0; i < (360 / angle); i++) {
                BitmapCache.drawRegion(canvas, R.drawable.levelup_star, (int) (radius * Math.cos(Math.toRadians(i * angle))) + endX,
                        endY + (int) (radius * Math.sin(Math.toRadians(i * angle))), 8, 8, starX, 0, finalX, 1);
            }
        }

        // The burst stops at 40% of secondDuration and a new starOffset is picked; animState 0
        // makes the next call start the whole sequence again.
        if (this.scroller.timePassed() > ((this.scroller.getDuration() * 40) / 100)
                && (animState == 3)) {
            this.scroller.forceFinished(true);
            animState = 0;
            this.starOffset = new Random().nextInt(4);
        }
    }


    public final void restart(final boolean backward) {

        // Zeroing all three counters makes the next call to any easing helper start from its
        // initial value.
        bounceElapsed = scaleElapsed = growElapsed = 0;
        reversed = backward;
        stage = 0;
        finished = false;
        opened = false;
    }


    public final float scaleStep(final float newEnd) {
        final float initial = 0;
        scaleElapsed += (ScrollAnimator.getFrameTime() / 200.0f);
        if (scaleElapsed >= 3) {
            scaleElapsed = 3;
            finished = true;

            if (stage == 0) stage = 1;
        }
        // Linear from 0 to newEnd; with frame time divided by 200, 3 units take 600, and
        // scaleElapsed 1.5 gives half of newEnd.
        return (newEnd - initial) * scaleElapsed / 3 + initial;
    }
}
