/*
 * Pairs a word with its weight for WordPicker's weighted draw.
 */
package com.ralrozo.an.game;

public final class WeightedWord {
        public float weight;
        public String word;
}
