/*
 * Holds one particle's motion settings, with a start time set to a random point up to 3000 ms
 * after construction.
 */
package com.ralrozo.an.game;

public final class Particle {

    final MenuAnimator parent;

    float angle = 0, size, scale, speed;
    long startTime;

    public Particle(final MenuAnimator parent) {
        this.parent = parent;

        this.speed = 120.0f;
        this.size = 10.0f;
        this.startTime = (long) (Math.random() * 3000) + System.currentTimeMillis();
        this.scale = 1.0f;
    }
}
