package com.ralrozo.wordsearch;

import com.ralrozo.an.commonlibrary.BitmapCache;
import com.ralrozo.an.commonlibrary.TextPainter;

public final class ScoreTracker
{
	final int[] multipliers = {3,5,7,10};

	static int maxScore=0;
	// shown score, counted up to maxScore each frame by drawGame
	static int currentScore=0;	
	static boolean scoreChanged=false;	
	static int lastDelta;
	String resultText;	
	int total;
    TextPainter multiplierLabel;
	TextPainter scoreLabel;
	int scoreX = BitmapCache.toPixelX(317);
	int scoreY = BitmapCache.toPixelY(15);
	int multiplierX = BitmapCache.toPixelX(317);
	int multiplierY = BitmapCache.toPixelY(30);
		
	private final int levelCount=4;

	public ScoreTracker()
	{
		maxScore=0;
		currentScore=0;
		scoreChanged=false;
	}

	public int computeMoves()
	{
		// Reference value for the move multiplier. It uses highlighted lines while the timer runs,
		// and the total word count while it is frozen.
		float u = ((WordListRenderer.pageIndex-GameTimer.getSecondsLeft()-((!GameTimer.frozen?(GameScreen.highlightLines.size()):WordListRenderer.words.size())*4))) / 1;
	
		if (u < 0) u = 0;
		// difficulty must be 1 to 4 to index multipliers. The result is kept within 1..30.
		int moves = 30 - (int)(u/multipliers[GameScreen.difficulty -1]);
		if(moves>30) moves=30;
		else if(moves<=0) moves=1;
		return moves;

	}

	public void updateScore(float blockFactor, String word,int remainingSeconds)
	{
		if (currentScore > maxScore)
		{
			maxScore = currentScore;		
		}

		scoreChanged=true;
		// Time factor is never below 30.
		float u = (60 -remainingSeconds*2);
		if (u<30) u=30;
		// maxScore is the cumulative total; drawGame counts the shown currentScore up to it. The gain
		// for this word is the part added on top of the previous total.
		int previous=maxScore;
		maxScore=Math.round((u * word.length() * computeMoves() * blockFactor) + maxScore);
		
		int delta=maxScore-previous;
		
		int moves=computeMoves();
		lastDelta=delta;
		resultText=new String(moves+" x "+delta/computeMoves());
	}

	public int remainingPoints()
	{
		return total - GameTimer.getSecondsLeft();
	}
}
