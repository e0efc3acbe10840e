package com.ralrozo.wordsearch;

import java.util.Comparator;

/**
 * Orders WordInfo by score, largest first. Throws ClassCastException for other types.
 */
@SuppressWarnings({"unchecked"})
public final class ScoreComparator  implements Comparator
{ 
	@Override
	@SuppressWarnings({"boxing"})
	 public int compare(Object o1, Object o2)
 	{
		 WordInfo info=(WordInfo)o1;
		 WordInfo info2=(WordInfo)o2;		
		 return new Float(info2.score).compareTo(new Float(info.score)); 
 	}

}
