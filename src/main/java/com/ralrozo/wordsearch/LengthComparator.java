/*
 * Orders objects by the length of their toString text, longest first: the second argument's length
 * is compared to the first's, so "GRAPE" sorts before "FIG".
 */
package com.ralrozo.wordsearch;

import java.util.Comparator;

@SuppressWarnings({"unchecked"})
public final class LengthComparator implements Comparator
{ 
	@Override
	@SuppressWarnings({"boxing"})
	public int compare(Object str1, Object str2)
 	{
		 Integer len=new Integer(str1.toString().length());
		 return new Integer(str2.toString().length()).compareTo(len); 
 	}
}
