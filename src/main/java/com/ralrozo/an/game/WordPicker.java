/*
 * Keeps a static table of fifteen word slots filled by setWord and draws a weighted random subset
 * of them. pickWords keeps slots with non-zero weight and a non-empty word, sorts them heaviest
 * first and sums their weights. pickWeighted then makes 40 weighted draws and keeps each word at
 * most once. Constructing a WordPicker replaces the table with empty slots, so one must be built
 * before setWord is called.
 */
package com.ralrozo.an.game;

import android.annotation.SuppressLint;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

public final class WordPicker {

	/**
	 * Slot indices 0 to 14 for setWord, matching the fifteen table entries.
	 */
	public static int SLOT_0 = 0;
	public static int SLOT_1 = 1;
	public static int SLOT_2 = 2;
	public static int SLOT_3 = 3;
	public static int SLOT_4 = 4;
	public static int SLOT_5 = 5;
	public static int SLOT_6 = 6;
	public static int SLOT_7 = 7;
	public static int SLOT_8 = 8;
	public static int SLOT_9 = 9;
	public static int SLOT_10 = 10;
	public static int SLOT_11 = 11;
	public static int SLOT_12 = 12;
	public static int SLOT_13 = 13;
	public static int SLOT_14 = 14;
	/**
	 * Static, so every WordPicker instance and every static method share one table.
	 */
	public static WeightedWord words[];

    public WordPicker() {
        words = new WeightedWord[15];
		for (int i = 0; i < words.length; ++i) {
			words[i] = new WeightedWord();
			words[i].weight = 0;
			words[i].word = "";

		}
    }

	@SuppressLint("NewApi")
	public static List pickWords() {
		float totalWeight = 0;
		WeightedWord current = null;
		final List idList = new ArrayList();
        // Returns null when the table was never built or no slot qualifies, so callers get null
        // rather than an empty list.
        if(words != null) {
		
		for (int i = 0; i < words.length; i++) 
		{
			current = (WeightedWord) words[i];
			
			if(current.weight!=0 && current.word != null && !current.word.isEmpty())
			idList.add(current);
		}
		
		// Sorting heaviest first puts the largest cumulative ranges at the start of each draw's
		// walk.
		Collections.sort(idList, new ScoreDescComparator());
		
		final Iterator idListIter = idList.iterator();
	    while(idListIter.hasNext()) 
	    {
	    	current = (WeightedWord)idListIter.next();
	    	totalWeight +=  current.weight;
	     }
	    
		if (idList.size() != 0)
	    return pickWeighted(totalWeight,idList);
	    else
	    return null;
        } else return null;
	}
		

    private static List pickWeighted(float totalWeight, List idList) {
	    final List chosen = new ArrayList();
	    final int total = (int) totalWeight;
     	
     	final Random rand = new Random();
     	int randNumber;
        
	    // Each draw walks the cumulative weights; if the hit word is already chosen, it falls
	    // through to the next unchosen one. With weights 5, 3, 2, a draw of 2 after the first word
	    // was taken yields the second word (2 < 8).
	    for(int i = 0; i < 40; i++) {
	    	randNumber = rand.nextInt(total);
		    int index = 0;
		    for(int j = 0; j < idList.size(); j++) {
		    	index += (int)((WeightedWord)idList.get(j)).weight;
		    	if(randNumber < index && !chosen.contains(idList.get(j))){
		    		chosen.add((WeightedWord)idList.get(j));
		    		break;
		    	}
		    }
	    }
	    return chosen;
    }


    /**
     * id must be 0 to 14, and the table must already be built by the constructor.
     */
    public static void setWord(int id, String word, float weight) {
		words[id].weight = weight;
		words[id].word = word;
	}
}
