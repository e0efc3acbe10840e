/*
 * Static lookup data: two integer tables, each four rows of five values, and a fixed large integer
 * returned by maxValue.
 */
package com.ralrozo.wordsearch;

public final class GridTables
{
	static int[][] sizeTableA = {{36, 37, 38, 39, 40}, 
	                             {30, 31, 32, 33, 34}, 
	                             {27, 28, 30, 31, 32}, 
	                             {24, 26, 27, 28, 30}};
    
	/**
	 * Same four-by-five shape as sizeTableA, so one row and column pair can index both.
	 */
	static int[][]  sizeTableB= {{17, 18, 19, 19, 20}, 
	                             {15, 16, 17, 18, 18}, 
	                             {14, 15, 16, 17, 17}, 
	                             {14, 15, 16, 17, 17}};

	public static int maxValue()
	{
		return 9999999; 
	}

}
