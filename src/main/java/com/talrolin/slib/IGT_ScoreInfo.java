/*
 * Keeps score values across app restarts in a private SharedPreferences file, under keys "scr"
 * followed by an index. Ints, and the whole part of doubles, are written as reversible base-29
 * strings, and are read back by the matching decoder. Strings are stored as plain text. init must
 * run before any getter or setter, because both preference fields stay null until it does.
 */
package com.talrolin.slib;

import android.content.Context;
import android.content.SharedPreferences;

public class IGT_ScoreInfo  {

	private SharedPreferences scorePrefrence;
	private SharedPreferences.Editor scoreEditor;
	public boolean bFullyRead=false;
	public  boolean bWriting=false;
	public static boolean bSavingfileThreaded=false;
	private int  isModified=0;
	private int  isNew=0;
	String PackageName = "";
	/**
	 * Digit alphabet for the codec. Only its first 29 characters are reachable, because every
	 * digit is a remainder mod 29.
	 */
	String key="0123456789abcdefghijklmnopqrstuvwxyz";
	public static int MAX_SCOREITEM=0;
	
	public IGT_ScoreInfo() {
		
		isNew=0;
		
	}

	/**
	 * Opens the store that the getters and setters use: a private SharedPreferences file named
	 * after the package, so the values survive a restart. Called once, where the object is made.
	 */
	public void init(Context context) {
		PackageName = context.getPackageName();
		scorePrefrence = context.getSharedPreferences(PackageName + ".scoreinfo", Context.MODE_PRIVATE);
		scoreEditor = scorePrefrence.edit();
	}

	   
	/**
	 * Reverses customDoubleEncoding. Only the part before the dot is base-29; the fraction digits
	 * after it are kept as decimal text and parsed together with the decoded whole part.
	 */
	private double customDoubleDecoding(String value) {
		double decodedValue=0;
		boolean isNegative=false;
		
		 if (value.startsWith("-"))
		   {
		   value=value.substring(1);
		   isNegative=true;
		   }
		
		 int stringLength=value.length();
		 
		 if(value.contains("."))
			{
			String intPart=value.substring(0, value.indexOf("."));
			
			String fractionalPart=value.substring(value.indexOf(".")+1, value.length());
			
			int intValue=customIntDecoding(intPart);
			
			String finalString=intValue+"."+fractionalPart;
			
			decodedValue=Double.parseDouble(finalString);
			
			}
		 else{
		   // base-29 digits, least significant first
		   for(int index=0;index < stringLength ;index++)
		   {
			   if(!Character.isDigit(value.charAt(index)))
				   {
				  // Subtracting ('a' - 10) maps 'a' to 10, 'b' to 11 and so on, which matches the
				  // positions of those letters in key.
				  decodedValue=(int)(decodedValue+(value.charAt(index)-('a' -10))*Math.pow(29,index));
				   }
			   else
			   {
				   decodedValue=(int)(decodedValue+Integer.parseInt(value.charAt(index) +"")*Math.pow(29,index));
			   }
		   
		   }
			}
		   
		   if(isNegative)
		   {
			   return -decodedValue;
		   }
		 
		return decodedValue;
	}
	/**
	 * Encodes only the whole part in base 29 and copies the decimal fraction as it is. For
	 * example, 2.5 gives "2" plus ".5", so the result is "2.5".
	 */
	private String customDoubleEncoding(double value) {
		
		String encodedStr = "";
		
		if(value <0)
		{
			value=-value;
			encodedStr="-";
		}
			
		
		if(String.valueOf(value).contains("."))
		{		
			String numStr=String.valueOf(value);
				
			String wholeNumStr=numStr.substring(0, numStr.indexOf("."));
			
			String fractionNumStr=numStr.substring(numStr.indexOf(".")+1, numStr.length());
				
			encodedStr+=customIntEncoding(Integer.parseInt(wholeNumStr));
			
			encodedStr+="."+fractionNumStr;
			
		}
		
		else if(value >= 0)
		{
			do {
				int temp1=(int) (value%29);
				value=value/29;
				encodedStr+=key.charAt(temp1);
			} while (value >29);
			
			if(value >0)
			{
				encodedStr+=key.charAt((int)value);
			}
		}
		return encodedStr;
	}
	/**
	 * Adds each digit times 29 raised to its position, with the first character counting as units.
	 * For example, "d3" is 13 + 3*29 = 100.
	 */
	private int customIntDecoding(String value) {
		int decodedValue=0;
		 boolean isNegative=false;
		 if (value.startsWith("-"))
		   {
		   value=value.substring(1);
		   isNegative=true;
		   }
		 int stringLength=value.length();
		   // base-29 digits, least significant first
		   for(int index=0;index < stringLength ;index++)
		   {
			   if(!Character.isDigit(value.charAt(index)))
				   {
				  decodedValue+=(value.charAt(index)-('a' -10))*Math.pow(29,index);
				   }
			   else
			   {
				   decodedValue+=Integer.parseInt(value.charAt(index) +"")*Math.pow(29,index);
			   }
		   
		   }
		   
		   if(isNegative)
		   {
			   return -decodedValue;
		   }
		   
		return decodedValue;
	}

	private String  customIntEncoding( int value)
	{	
		String encodedStr = "";
		if(value <0)
		{
			value=-value;
			encodedStr="-";
		}
		if(value >= 0)
		{
			// Takes remainders first, so the least significant digit is written first. For
			// example, 100 % 29 = 13 gives 'd', then 100 / 29 = 3 gives '3', so the result is
			// "d3".
			do {
				int temp1=value%29;
				value=value/29;
				encodedStr+=key.charAt(temp1);
			} while (value >29);
			
			if(value >0)
			{
				encodedStr+=key.charAt(value);
			}
		}
		return encodedStr;
	}
	public double getScoreItemDoubleValue(int nIndex){
		
		// An index that was never stored falls back to "Null", so this method returns -1 for it.
		String strDecodedData=scorePrefrence.getString("scr" + nIndex, "Null");
		if(strDecodedData.equalsIgnoreCase("Null")){
			return -1;
		}
		double returnValue = 0;
			returnValue = customDoubleDecoding(strDecodedData);
			
		return returnValue;
	}
	
	public void setScoreItemDoubleValue(int nIndex,double text ){
			
			String strRecieved=customDoubleEncoding(text);
		
			// All three setters write to the same "scr" + index key, so the last value stored at
			// an index replaces the earlier one, whatever its type.
			scoreEditor.putString("scr"  + nIndex, strRecieved);
			scoreEditor.commit();
	}

	public void setScoreItemIntValue(int nIndex,int text ){
		
			String strRecieved=customIntEncoding(text);

			scoreEditor.putString("scr"  + nIndex, strRecieved);
			scoreEditor.commit();
	}
	public void setScoreItemStringValue(int nIndex,String text ){
		   
	

		// Removes every non-ASCII character and then trims the text. The result is stored without
		// base-29 encoding.
		String strRecieved=text.replaceAll("[^\\p{ASCII}]", "");
		   
		strRecieved=strRecieved.trim();
		
		

		scoreEditor.putString("scr"  + nIndex, strRecieved);
		scoreEditor.commit();
		
   }

}
