package com.ralrozo.wordsearch;

import android.content.Context;

import com.ralrozo.an.game.PackInfo;
import com.ralrozo.an.game.PackSelectView;
import com.ralrozo.an.game.Settings;
import com.ralrozo.an.game.SettingsScreen;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;

/**
 * Turns a category word list into level files for the selected pack. loadCategoryWords reads the
 * asset Categories/<category>.txt, the words are shuffled, and each is uppercased, trimmed and
 * written into LANG<language>_P<pack>_L<level>.txt under the app's packfiles directory. Once
 * maxFiles files are closed, their count is added to the pack's levelCount and the packs are
 * saved; the finally block reloads them in every case.
 */
public final class PackFileGenerator
{
	
	// splits the shuffled category words into level files of 28 words each
	public static void generatePackFiles(Context contextToUse)
	{
		int selectedPack=PackSelectView.getPackIndex();		
		String categoryName = PackSelectView.packs[selectedPack].categoryName;
		new File("/data/data/"+contextToUse.getPackageName()+"/packfiles").mkdir();

		ArrayList packWords = new ArrayList();
		
		loadCategoryWords(contextToUse,categoryName, packWords);
	
		Collections.shuffle(packWords);
		
		int packNumber=PackSelectView.packs[selectedPack].number;
		int packLevel = PackSelectView.packs[selectedPack].levels.length;
		try {		
			int fileNumber=0;
			int wordNumber=0;
			// Only full 28-word files count, capped at 25; e.g. 60 words give maxFiles 2, so the
			// method returns after 56 words and the last 4 are never written.
			int maxFiles=packWords.size() / 28;
			if(maxFiles>25) maxFiles=25;	

			BufferedWriter packFile=null;
			for (int i = 0; i <packWords.size(); i++) {
				String word = (String) packWords.get(i);
				
				word=word.toUpperCase().trim();
				 
				if (wordNumber==0) { 
					 // Level numbers continue after the pack's existing levels: with 10 levels the
					 // files become L10, L11 and so on.
					 FileWriter fstream = new FileWriter("/data/data/"+contextToUse.getPackageName()+"/packfiles/LANG" + SettingsScreen.menuItems[Settings.languageItem].selectedIndex + "_P" + packNumber + "_L" + (packLevel + fileNumber) + ".txt");					
					 packFile = new BufferedWriter(fstream);
					
				}

				packFile.write(word);
				packFile.newLine();
				if (wordNumber >= 27) {
					fileNumber++;
					wordNumber = 0;
					packFile.close();
					
					if (fileNumber >= maxFiles) {
						PackInfo pack = PackSelectView.packs[PackSelectView.getPackIndex()];
						pack.levelCount = maxFiles + pack.levelCount;
						PackSelectView.savePacks(contextToUse);
						return;
					}
					
				} else wordNumber++;
			}

			// Reached only when the words run out before maxFiles files close, e.g. with under 28
			// words; that partial file is closed and levelCount stays as it was.
			packFile.close();

		} catch (Exception e) {
			System.out.println("----file exception:"+e.toString());
		}
		finally{	
			// Runs after the early return as well, so the packs are reloaded right after
			// savePacks.
			PackSelectView.loadPacks(contextToUse);
		}
	}

	/**
	 * Appends each line of the category asset to packWords; on IOException it prints the error and
	 * keeps the lines read so far.
	 */
	private static void loadCategoryWords(Context contextToUse, String categoryName, ArrayList packWords) {
	
		try {

			InputStream fis = contextToUse.getAssets().open(
					"Categories/" + categoryName + ".txt");
			InputStreamReader isr = new InputStreamReader(fis);
			BufferedReader file = new BufferedReader(isr);

			String line = file.readLine();
			while (line != null) {
				packWords.add(line);
				line = file.readLine();
			}
			file.close();
		} catch (IOException e) {
			System.out.println("------pack gen exception:"+e.toString());
			return;
		}
	}

	
}
