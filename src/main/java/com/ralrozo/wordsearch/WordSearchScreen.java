/*
 * Adapts the screen lifecycle to one GameScreen: load starts a level on it, draw renders it,
 * update preloads images and onTouch routes each MotionEvent. In mode 3 with a hint active,
 * touches go only to the word path view. Otherwise press, move and release update the game's touch
 * coordinates and selection flags. While GameTimer is frozen, a block guarded by
 * GridRenderer.resultRecorded saves the score, unlocks levels and packs, records the level per
 * difficulty in preferences, awards quests and schedules reminders; the same frozen state drives
 * vertical dragging of the meaning panel. Most of this state is static on the other classes, so
 * these values carry over between touches and frames.
 */
package com.ralrozo.wordsearch;

import android.content.Context;
import android.graphics.Canvas;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.ralrozo.an.game.MainGameScreen;
import com.ralrozo.an.game.PackSelectView;
import com.ralrozo.an.game.ScreenBase;
import com.ralrozo.an.game.SettingsScreen;
import com.ralrozo.an.commonlibrary.BitmapCache;

import java.util.ArrayList;
import java.util.List;

/**
 * Screen that hosts the Word Search game and forwards loading, drawing,
 * touch and update calls to the {@link GameScreen}.
 */
public final class WordSearchScreen extends ScreenBase {

	/**
	 * The one game instance, built in the constructor. Every lifecycle method delegates to it, and
	 * onTouch reads and writes its fields directly.
	 */
	GameScreen game;

	public boolean dirty;

	/**
	 * Default constructor.
	 * 
	 * @param context
	 */
	public WordSearchScreen(Context context) {
		// The instance is created once per screen. load later calls startLevel on this same object
		// rather than replacing it.
		game = new GameScreen(context);
	}

	/**
	 * Starts the level.
	 * 
	 * @param context
	 *            A reference to the active context.
	 */
	@Override
	public final void load(Context context) {
		// Starts the level on the existing game with the context given here, which can differ from
		// the one passed to the constructor.
		game.startLevel(context);
	}

	/**
	 * This method draws the game to a canvas.
	 * 
	 * @param c
	 *            Canvas to be used for drawing.
	 */
	@Override
	public final void draw(Canvas c) {
		// Runs for each frame drawn and changes no state in this class.
		game.drawGame(c);
	}

	/**
	 * This method is called when the UI detects a touch event.
	 * It is called when the user touches the screen.
	 * 
	 * @param event
	 *            the event of a touch when occurs.
	 */
	@Override
	public final void onTouch(MotionEvent event) {

		// When this branch is taken, nothing else in onTouch runs: no selection, no result
		// recording, no panel dragging and no word list scrolling, even though the word list
		// scrolling is also for mode 3.
		if (MainGameScreen.getMode() == 3 && game.hintActive) {
			game.wordPathView.handleTouch(event);
		}

		else {

			/*
			 * Once time is up and the board is finished, the level ends.
			 */
			if (GameTimer.getSecondsLeft() <= 0 
					&& game.board.finished 
					&& !GridRenderer.revealing
					&& game.board.tapPrompt.shown
					) {

				// The level ends only when time has run out, the board is finished, the letters
				// are all shown and the tap prompt is shown. On every other touch, selecting is set
				// true. A release then resets it to false further down.
				game.selecting = false;

				// levelEnded is a static field of GameScreen, so the end is seen through the class
				// and not through this instance.
				GameScreen.levelEnded = true;

			}
			else
				game.selecting = true;

			// On press, game.onTouch receives code 6 before the coordinates below are stored.
			// Current and press positions are then both set to the same point, so a drag measured
			// from touchDown starts at zero.
			if (event.getAction() == MotionEvent.ACTION_DOWN) {

				game.onTouch(event.getX(), event.getY(), 6);

				game.touchDownX = event.getX();
				game.touchDownY = event.getY();
				game.touchX = event.getX();
				game.touchY = event.getY();
				game.touchReleased = false;

				// LevelInfo.active stays false while a finger is down and is set true again on
				// release.
				LevelInfo.active = false;
			}

			if (event.getAction() == MotionEvent.ACTION_UP) {

				// touchReleased is set true before the release call to game.onTouch, so that call
				// already sees it. On press, the flag is cleared only after the call.
				game.touchReleased = true;

				game.onTouch(event.getX(), event.getY(), 5);

				LevelInfo.active = true;

				// This clears the true value set above for ordinary touches, so selecting is false
				// once a finger lifts.
				game.selecting = false;
			}

			// A move updates only the current position. touchDownX and touchDownY keep the start
			// of the drag.
			if (event.getAction() == MotionEvent.ACTION_MOVE) {

				game.touchX = event.getX();
				game.touchY = event.getY();
			}

			// This block runs for every action (press, move and release) while the timer is
			// frozen, not only on press.
			if (GameTimer.frozen) {

				GridRenderer board = game.board;

				// Results are recorded only after revealing has stopped, and only while
				// resultRecorded is false.
				if (!GridRenderer.revealing && !GridRenderer.resultRecorded) {

					// The flag is set before the saving and unlocking below, so each later touch
					// while frozen skips straight to the meaning panel handling.
					GridRenderer.resultRecorded = true;

					// The score saved is the earned one, the static maxScore field, not the shown
					// currentScore that may still be counting up.

					PackSelectView.saveScore(ScoreTracker.maxScore);

					// Unlock next level
					PackSelectView.unlockNextLevel();

					// The board's back-reference to its game is used here only to reach the pause
					// button's context for ByShowAd.
					GameScreen gameScreen = board.gameScreen;

					int levelsInPack = PackSelectView.packs[PackSelectView.getPackIndex()].levels.length;

					// An ad is shown after the last two levels of a pack. For a pack of 50 levels,
					// index 48 takes this branch and index 49 takes the next one. For a pack with
					// one level, this branch is skipped (it needs at least two), and index 0
					// matches the second branch.
					if (levelsInPack >= 2 && PackSelectView.getLevelIndex() == levelsInPack - 2) {

						Context adContext = gameScreen.pauseButton.context;
						ByShowAd.show(adContext);

					} else if (levelsInPack > 0 && PackSelectView.getLevelIndex() == levelsInPack - 1) {

						Context adContext = gameScreen.pauseButton.context;
						ByShowAd.show(adContext);
					}

					{

						// ***************UNLOCKS CATEGORY ****************//

						int totalCompleted = 0;

						// Counts levels in the current pack with a score above zero, which is this
						// code's test for a completed level.
						for (int i = 0; i < PackSelectView.packs[PackSelectView.getPackIndex()].levels.length; i++) {

							if (PackSelectView.packs[PackSelectView.getPackIndex()].levels[i].score > 0) {

								totalCompleted++;
							}
						}

						// The test is equality, so counts of 49 or 51 skip it. Replaying a level
						// in a pack that already has 50 completions arrives here again, which is
						// why the locked test below guards the unlock.
						if (totalCompleted == 50) {

							/* Milestone */

							/* Unlock the next category once 50 levels are complete */
							if (PackSelectView.getPackIndex() + 1 < PackSelectView.packs.length) {

								// unlockPack and the congrats dialog run only when the next pack
								// exists and is still locked.
								if (PackSelectView.packs[PackSelectView.getPackIndex() + 1].locked == true) {

									PackSelectView.unlockPack(PackSelectView.getPackIndex() + 1);

									// A static flag on WordSearchView. Setting it here does not
									// open any dialog.
									WordSearchView.showCongratsDialog = true;

								}
							}

						}
					}

					/*********** Record the completed level for its difficulty ************/

					switch (GameScreen.difficulty) {
					// Difficulty 2 records in "igt_medium_difficulty". Any difficulty without a
					// case records nothing. The preference holds level indexes joined by "~". For
					// example, if "-1~3~7" is stored and the level index is 5, the result is
					// "-1~3~7~5"; finishing level 3 again leaves it unchanged. Only the level
					// index is stored, so the same index in different packs is recorded once.
					case 2:
						String str2 = GameScreen.difficultyPrefs.getString("igt_medium_difficulty", "-1");

						List<Integer> medLevelsIndexList = new ArrayList<Integer>();

						// Every piece must parse as an integer. A fresh preference gives the
						// default "-1", so the list starts as [-1] and the first completion stores
						// "-1~index".
						String lstr[] = str2.split("~");

						for (String string : lstr) {

							medLevelsIndexList.add(Integer.parseInt(string));
						}

						// The cast boxes the index, so contains compares it with the stored
						// Integers by value.
						if (medLevelsIndexList.contains((Integer) PackSelectView.getLevelIndex()) == false) {

							str2 += "~" + PackSelectView.getLevelIndex();

							GameScreen.difficultyEditor.putString("igt_medium_difficulty", str2);
							// SharedPreferences commit writes synchronously on this thread. Its
							// boolean result is not checked.
							GameScreen.difficultyEditor.commit();
						}

						break;

					case 3:
						// Same scheme as the medium case, using the "igt_hard_difficulty" key.
						String str3 = GameScreen.difficultyPrefs.getString("igt_hard_difficulty", "-1");

						List<Integer> hardLevelsIndexList = new ArrayList<Integer>();

						String lstr2[] = str3.split("~");

						for (String string : lstr2) {

							hardLevelsIndexList.add(Integer.parseInt(string));
						}

						if (hardLevelsIndexList.contains((Integer) PackSelectView.getLevelIndex()) == false) {

							str3 += "~" + PackSelectView.getLevelIndex();

							GameScreen.difficultyEditor.putString("igt_hard_difficulty", str3);
							GameScreen.difficultyEditor.commit();
						}

						break;

					case 4:
						// Same scheme again, using the "igt_expert_difficulty" key.
						String str4 = GameScreen.difficultyPrefs.getString("igt_expert_difficulty", "-1");

						List<Integer> expertLevelsIndexList = new ArrayList<Integer>();

						String lstr3[] = str4.split("~");

						for (String string : lstr3) {

							expertLevelsIndexList.add(Integer.parseInt(string));
						}

						if (expertLevelsIndexList.contains((Integer) PackSelectView.getLevelIndex()) == false) {

							str4 += "~" + PackSelectView.getLevelIndex();

							GameScreen.difficultyEditor.putString("igt_expert_difficulty", str4);
							GameScreen.difficultyEditor.commit();
						}

						break;
					}

					/* EXECUTE ACHIEVEMENT CHECK FOR ALL ACHIEVEMENTS */
					{
						// The meaning panel's skip button supplies the context used to look up
						// achievement strings.
						Context e = board.meaningPanel.skipButton.context;

						// Each quest below follows one pattern: test a condition, and only while
						// quests[n].achieved is false, call achieveQuest(n) and pass its string
						// with the value 100 to showAchievement.
						boolean twoStars_Check = PackSelectView.packs[PackSelectView.getPackIndex()].levels[PackSelectView.getLevelIndex()].stars >= 2 ? true : false;

						boolean twoStars_Unlock = PackSelectView.quests[0].achieved;

						if (twoStars_Check == true && twoStars_Unlock == false) {

							PackSelectView.achieveQuest(0);

							adHelper.showAchievement(e.getString(R.string.ws_2_Stars), 100);

						}

						boolean threeStars_Check = PackSelectView.packs[PackSelectView.getPackIndex()].levels[PackSelectView.getLevelIndex()].stars == 3 ? true : false;

						boolean threeStars_Unlock = PackSelectView.quests[1].achieved;

						if (threeStars_Check == true && threeStars_Unlock == false) {

							PackSelectView.achieveQuest(1);

							adHelper.showAchievement(e.getString(R.string.ws_3_Stars), 100);

						}

						// menuItems[3] holds a board size written as width "x" height. For
						// example, "14x16" gives width 14 and height 16, which matches the sixteen
						// by fourteen test below.
						String settingsText = SettingsScreen.menuItems[3].getSelectedOption();

						String boardSize[] = settingsText.split("x");

						int height = Integer.parseInt(boardSize[1]);

						int width = Integer.parseInt(boardSize[0]);

						boolean tenByTwelve_Check = (height == 12 && width == 10) ? true : false;
						boolean tenByTwelve_Unlock = PackSelectView.quests[2].achieved;

						if (tenByTwelve_Check == true && tenByTwelve_Unlock == false) {

							PackSelectView.achieveQuest(2);

							adHelper.showAchievement(e.getString(R.string.ws_10x12_Board), 100);
						}

						// Reads the same setting a second time, so width2 and height2 equal width
						// and height.
						String settingsText2 = SettingsScreen.menuItems[3].getSelectedOption();

						String boardSize2[] = settingsText2.split("x");

						int height2 = Integer.parseInt(boardSize2[1]);

						int width2 = Integer.parseInt(boardSize2[0]);

						boolean sixteenByFourteen_Check = (height2 == 16 && width2 == 14) ? true : false;
						boolean sixteenByFourteen_Unlock = PackSelectView.quests[3].achieved;

						if (sixteenByFourteen_Check == true && sixteenByFourteen_Unlock == false) {

							PackSelectView.achieveQuest(3);

							adHelper.showAchievement(e.getString(R.string.ws_14x16_Board), 100);

						}

						// The three time tiers nest, so one completion can award several of them.
						// A bonus of 120 meets the 200 and 150 tests but not the 100 test. A bonus
						// of 90 meets all three.
						boolean finishTimeA_Check = GameTimer.getBonusLeft() <= 200 ? true : false;

						boolean finishTimeA_Unlock = PackSelectView.quests[4].achieved;

						if (finishTimeA_Check == true && finishTimeA_Unlock == false) {

							PackSelectView.achieveQuest(4);

							adHelper.showAchievement(e.getString(R.string.ws_Finish_in_200_secs), 100);

						}

						boolean finishTimeB_Check = GameTimer.getBonusLeft() <= 150 ? true : false;

						boolean finishTimeB_Unlock = PackSelectView.quests[5].achieved;

						if (finishTimeB_Check == true && finishTimeB_Unlock == false) {

							PackSelectView.achieveQuest(5);

							adHelper.showAchievement(e.getString(R.string.ws_Finish_in_150_secs), 100);

						}

						boolean finishTimeC_Check = GameTimer.getBonusLeft() <= 100 ? true : false;

						boolean finishTimeC_Unlock = PackSelectView.quests[6].achieved;

						if (finishTimeC_Check == true && finishTimeC_Unlock == false) {

							PackSelectView.achieveQuest(6);

							adHelper.showAchievement(e.getString(R.string.ws_Finish_in_100_secs), 100);

						}

						// The score tiers also nest and use the stored score of the current level.
						// For example, 350000 awards quests 7 and 8 but not 9.
						boolean score200kCheck = (PackSelectView.packs[PackSelectView.getPackIndex()].levels[PackSelectView.getLevelIndex()].score >= 200000) ? true : false;
						boolean score200kUnlock = PackSelectView.quests[7].achieved;

						if (score200kCheck == true && score200kUnlock == false) {

							PackSelectView.achieveQuest(7);

							adHelper.showAchievement(e.getString(R.string.ws_Score_200K), 100);

						}

						boolean score300kCheck = (PackSelectView.packs[PackSelectView.getPackIndex()].levels[PackSelectView.getLevelIndex()].score >= 300000) ? true : false;
						boolean score300kUnlock = PackSelectView.quests[8].achieved;

						if (score300kCheck == true && score300kUnlock == false) {

							PackSelectView.achieveQuest(8);

							adHelper.showAchievement(e.getString(R.string.ws_Score_300K), 100);

						}

						boolean score400kCheck = (PackSelectView.packs[PackSelectView.getPackIndex()].levels[PackSelectView.getLevelIndex()].score >= 400000) ? true : false;
						boolean score400kUnlock = PackSelectView.quests[9].achieved;

						if (score400kCheck == true && score400kUnlock == false) {

							PackSelectView.achieveQuest(9);

							adHelper.showAchievement(e.getString(R.string.ws_Score_400K), 100);

						}

						// Counts levels with three stars across all packs. The inner break exits
						// only the level loop, so the test after it also stops the pack loop once
						// five are found.
						int totalFiveStars = 0;

						boolean fiveStarsCheck = false;

						for (int m = 0; m < PackSelectView.packs.length; m++) {

							for (int i = 0; i < PackSelectView.packs[m].levels.length; i++) {

								if (PackSelectView.packs[m].levels[i].stars == 3) {

									totalFiveStars++;
								}

								if (totalFiveStars >= 5) {

									fiveStarsCheck = true;
									break;
								}
							}

							if (fiveStarsCheck == true)
								break;
						}

						boolean fiveStarsUnlock = PackSelectView.quests[10].achieved;

						if (fiveStarsCheck == true && fiveStarsUnlock == false) {

							PackSelectView.achieveQuest(10);

							adHelper.showAchievement(e.getString(R.string.ws_Five_3_Stars), 100);

						}

						int totalTenStars = 0;

						boolean tenStarsCheck = false;

						for (int m = 0; m < PackSelectView.packs.length; m++) {

							for (int i = 0; i < PackSelectView.packs[m].levels.length; i++) {

								if (PackSelectView.packs[m].levels[i].stars == 3) {

									totalTenStars++;
								}

								if (totalTenStars >= 10) {

									tenStarsCheck = true;
									break;
								}
							}

							if (tenStarsCheck == true)
								break;
						}

						boolean tenStarsUnlock = PackSelectView.quests[11].achieved;

						if (tenStarsCheck == true && tenStarsUnlock == false) {

							PackSelectView.achieveQuest(11);

							adHelper.showAchievement(e.getString(R.string.ws_Ten_3_Stars), 100);

						}

						int total25threeStars = 0;

						boolean twentyFiveStarsCheck = false;

						for (int m = 0; m < PackSelectView.packs.length; m++) {

							for (int i = 0; i < PackSelectView.packs[m].levels.length; i++) {

								if (PackSelectView.packs[m].levels[i].stars == 3) {

									total25threeStars++;
								}

								if (total25threeStars >= 25) {

									twentyFiveStarsCheck = true;
									break;
								}
							}

							if (twentyFiveStarsCheck == true)
								break;
						}

						boolean twentyFiveStarsUnlock = PackSelectView.quests[12].achieved;

						if (twentyFiveStarsCheck == true && twentyFiveStarsUnlock == false) {

							PackSelectView.achieveQuest(12);

							adHelper.showAchievement(e.getString(R.string.ws_Twenty_Five_3_Stars), 100);

						}

						// The counter is reset for each pack, so this quest needs at least 10
						// completed levels within a single pack, not 10 in total.
						boolean finished_10_Pack_Levels_Check_Flg = false;

						for (int m = 0; m < PackSelectView.packs.length; m++) {

							int total_Levels_Completed = 0;

							for (int i = 0; i < PackSelectView.packs[m].levels.length; i++) {

								if (PackSelectView.packs[m].levels[i].score > 0) {

									total_Levels_Completed++;
								}

								if (total_Levels_Completed >= 10) {

									finished_10_Pack_Levels_Check_Flg = true;
									break;
								}
							}

							if (finished_10_Pack_Levels_Check_Flg == true)
								break;
						}

						boolean finished_10_Pack_Levels_Unlock = PackSelectView.quests[13].achieved;

						if (finished_10_Pack_Levels_Check_Flg == true && finished_10_Pack_Levels_Unlock == false) {

							PackSelectView.achieveQuest(13);

							adHelper.showAchievement(e.getString(R.string.ws_10_Levels_in_Category), 100);

						}

						// Same per-pack count, with a threshold of 25 completed levels in one
						// pack.
						boolean finished_25_Pack_Levels_Check_Flg = false;

						for (int m = 0; m < PackSelectView.packs.length; m++) {

							int total_Levels_Completed = 0;

							for (int i = 0; i < PackSelectView.packs[m].levels.length; i++) {

								if (PackSelectView.packs[m].levels[i].score > 0) {

									total_Levels_Completed++;
								}

								if (total_Levels_Completed >= 25) {

									finished_25_Pack_Levels_Check_Flg = true;
									break;
								}
							}

							if (finished_25_Pack_Levels_Check_Flg == true)
								break;
						}

						boolean finished_25_Pack_Levels_Unlock = PackSelectView.quests[14].achieved;

						if (finished_25_Pack_Levels_Check_Flg == true && finished_25_Pack_Levels_Unlock == false) {

							PackSelectView.achieveQuest(14);

							adHelper.showAchievement(e.getString(R.string.ws_25_Levels_in_Category), 100);

						}

						// Same per-pack count, with a threshold of 50. This reaches quest 15
						// whenever any pack has 50 completions, not only the current pack.
						boolean finished_50_Pack_Levels_Check_Flg = false;

						for (int m = 0; m < PackSelectView.packs.length; m++) {

							int total_Levels_Completed = 0;

							for (int i = 0; i < PackSelectView.packs[m].levels.length; i++) {

								if (PackSelectView.packs[m].levels[i].score > 0) {

									total_Levels_Completed++;
								}

								if (total_Levels_Completed >= 50) {

									finished_50_Pack_Levels_Check_Flg = true;
									break;
								}
							}

							if (finished_50_Pack_Levels_Check_Flg == true)
								break;
						}

						boolean finished_50_Pack_Levels_Unlock = PackSelectView.quests[15].achieved;

						if (finished_50_Pack_Levels_Check_Flg == true && finished_50_Pack_Levels_Unlock == false) {

							PackSelectView.achieveQuest(15);

							adHelper.showAchievement(e.getString(R.string.ws_50_Levels_in_Category), 100);

						}

						// The default here is "", and splitting it gives one empty piece. A stored
						// list carries its leading "-1", so 26 pieces means 25 recorded levels.
						// For example, "-1~0~1~…~24" splits into 26 pieces.
						String lstr4[] = GameScreen.difficultyPrefs.getString("igt_medium_difficulty", "").split("~");

						int length = lstr4.length;

						boolean medium25_Check_flg = length >= 26;

						boolean medium25_Unlock_Flg = PackSelectView.quests[16].achieved;

						if (medium25_Check_flg == true && medium25_Unlock_Flg == false) {

							PackSelectView.achieveQuest(16);

							adHelper.showAchievement(e.getString(R.string.ws_Medium_25), 100);
						}

						// Same count of 26 pieces, for the hard list.
						String lstr5[] = GameScreen.difficultyPrefs.getString("igt_hard_difficulty", "").split("~");

						int hardLength = lstr5.length;

						boolean hard25_Check_flg = hardLength >= 26;

						boolean hard25_Unlock_Flg = PackSelectView.quests[17].achieved;

						if (hard25_Check_flg == true && hard25_Unlock_Flg == false) {

							PackSelectView.achieveQuest(17);

							adHelper.showAchievement(e.getString(R.string.ws_Hard_25), 100);
						}

						// Same count of 26 pieces, for the expert list.
						String lstr6[] = GameScreen.difficultyPrefs.getString("igt_expert_difficulty", "").split("~");

						int expLength = lstr6.length;

						boolean expert25_Check_flg = expLength >= 26;

						boolean expert25_Unlock_Flg = PackSelectView.quests[18].achieved;

						if (expert25_Check_flg == true && expert25_Unlock_Flg == false) {

							PackSelectView.achieveQuest(18);

							adHelper.showAchievement(e.getString(R.string.ws_Expert_25), 100);
						}

						// Three-star count across all packs, with a threshold of 50 and the same
						// two-level early exit.
						int totalFiftyStars = 0;

						boolean fiftyStarsCheck = false;

						for (int m = 0; m < PackSelectView.packs.length; m++) {

							for (int i = 0; i < PackSelectView.packs[m].levels.length; i++) {

								if (PackSelectView.packs[m].levels[i].stars == 3) {

									totalFiftyStars++;
								}

								if (totalFiftyStars >= 50) {

									fiftyStarsCheck = true;
									break;
								}
							}

							if (fiftyStarsCheck == true)
								break;
						}

						boolean fiftyStarsUnlock = PackSelectView.quests[19].achieved;

						if (fiftyStarsCheck == true && fiftyStarsUnlock == false) {

							PackSelectView.achieveQuest(19);

							adHelper.showAchievement(e.getString(R.string.ws_Fifty_3_Stars), 100);

						}

						// Same three-star count, with a threshold of 100.
						int total100threeStars = 0;

						boolean hundredStarsCheck = false;

						for (int m = 0; m < PackSelectView.packs.length; m++) {

							for (int i = 0; i < PackSelectView.packs[m].levels.length; i++) {

								if (PackSelectView.packs[m].levels[i].stars == 3) {

									total100threeStars++;
								}

								if (total100threeStars >= 100) {

									hundredStarsCheck = true;
									break;
								}
							}

							if (hundredStarsCheck == true)
								break;
						}

						boolean hundredStarsUnlock = PackSelectView.quests[20].achieved;

						if (hundredStarsCheck == true && hundredStarsUnlock == false) {

							PackSelectView.achieveQuest(20);

							adHelper.showAchievement(e.getString(R.string.ws_Hundred_3_Stars), 100);

						}

						// Counted over all categories
						int total100Levels = 0;

						// Unlike the per-pack tests, this counter is not reset between packs.
						// Completions from every pack add together up to 100.
						boolean finished_100_Pack_Levels_Check_Flg = false;

						for (int m = 0; m < PackSelectView.packs.length; m++) {

							for (int i = 0; i < PackSelectView.packs[m].levels.length; i++) {

								if (PackSelectView.packs[m].levels[i].score > 0) {

									total100Levels++;
								}

								if (total100Levels >= 100) {

									finished_100_Pack_Levels_Check_Flg = true;
									break;
								}
							}

							if (finished_100_Pack_Levels_Check_Flg == true)
								break;
						}

						boolean finished_100_Pack_Levels_Unlock = PackSelectView.quests[21].achieved;

						if (finished_100_Pack_Levels_Check_Flg == true && finished_100_Pack_Levels_Unlock == false) {

							PackSelectView.achieveQuest(21);

							adHelper.showAchievement(e.getString(R.string.ws_100_Levels), 100);

						}

						// Running total across all packs, with a threshold of 200.
						int total200Levels = 0;

						boolean finished_200_Pack_Levels_Check_Flg = false;

						for (int m = 0; m < PackSelectView.packs.length; m++) {

							for (int i = 0; i < PackSelectView.packs[m].levels.length; i++) {

								if (PackSelectView.packs[m].levels[i].score > 0) {

									total200Levels++;
								}

								if (total200Levels >= 200) {

									finished_200_Pack_Levels_Check_Flg = true;
									break;
								}
							}

							if (finished_200_Pack_Levels_Check_Flg == true)
								break;
						}

						boolean finished_200_Pack_Levels_Unlock = PackSelectView.quests[22].achieved;

						if (finished_200_Pack_Levels_Check_Flg == true && finished_200_Pack_Levels_Unlock == false) {

							PackSelectView.achieveQuest(22);

							adHelper.showAchievement(e.getString(R.string.ws_200_Levels), 100);

						}

						// Running total across all packs, with a threshold of 500.
						int total500Levels = 0;

						boolean finished_500_Pack_Levels_Check_Flg = false;

						for (int m = 0; m < PackSelectView.packs.length; m++) {

							for (int i = 0; i < PackSelectView.packs[m].levels.length; i++) {

								if (PackSelectView.packs[m].levels[i].score > 0) {

									total500Levels++;
								}

								if (total500Levels >= 500) {

									finished_500_Pack_Levels_Check_Flg = true;
									break;
								}
							}

							if (finished_500_Pack_Levels_Check_Flg == true)
								break;
						}

						boolean finished_500_Pack_Levels_Unlock = PackSelectView.quests[23].achieved;

						if (finished_500_Pack_Levels_Check_Flg == true && finished_500_Pack_Levels_Unlock == false) {

							PackSelectView.achieveQuest(23);

							adHelper.showAchievement(e.getString(R.string.ws_500_Levels), 100);

						}

						// Running total across all packs, with a threshold of 1000.
						int total1000Levels = 0;

						boolean finished_1000_Pack_Levels_Check_Flg = false;

						for (int m = 0; m < PackSelectView.packs.length; m++) {

							for (int i = 0; i < PackSelectView.packs[m].levels.length; i++) {

								if (PackSelectView.packs[m].levels[i].score > 0) {

									total1000Levels++;
								}

								if (total1000Levels >= 1000) {

									finished_1000_Pack_Levels_Check_Flg = true;
									break;
								}
							}

							if (finished_1000_Pack_Levels_Check_Flg == true)
								break;
						}

						boolean finished_1000_Pack_Levels_Unlock = PackSelectView.quests[24].achieved;

						if (finished_1000_Pack_Levels_Check_Flg == true && finished_1000_Pack_Levels_Unlock == false) {

							PackSelectView.achieveQuest(24);

							adHelper.showAchievement(e.getString(R.string.ws_1000_Levels), 100);

						}

						// The same skip button context as e. The three calls below pass running
						// totals from PackSelectView, cast to long, instead of the fixed 100.
						Context context = board.meaningPanel.skipButton.context;

						adHelper.showAchievement(context.getString(R.string.ws_Total_Score_All_Categories), (long) PackSelectView.getTotalScore());

						adHelper.showAchievement(context.getString(R.string.ws_Total_Levels_Completed), (long) PackSelectView.getCompletedLevels());

						adHelper.showAchievement(context.getString(R.string.ws_Total_Stars__All_Categories), (long) PackSelectView.getTotalStars());

					}
					/************************************************************************************/
					
					// The quests marked above are counted again for the ticker and the reminders.
					PackSelectView.updateTicker();

					// Static calls on WordSearchView that run only inside this once-per-result
					// block.
					WordSearchView.showTips();

					// Reminders are scheduled once per completion, inside the once-only block
					// guarded by resultRecorded.
					WordSearchView.scheduleReminders(board.meaningPanel.skipButton.context);
				}

				// Panel handling sits outside the resultRecorded test, so it runs on every touch
				// while frozen and the panel is open.
				if (board.meaningPanel.panelOpen == true) {

					/*
					 * Vertical scrolling of the meaning panel.
					 */
					WordMeaningPanel panel = board.meaningPanel;

					// The detector is created on the first touch with the panel open and then
					// reused for later touches.
					if (panel.gestureDetector == null)

						panel.gestureDetector = new GestureDetector(new PanelGestureListener(panel));

					int yvalue = (int) event.getY();

					// A press records its y as dialogY, the baseline for the first drag step, and
					// clears snapPending and dragging.
					if (event.getAction() == MotionEvent.ACTION_DOWN) {

						panel.dialogY = yvalue;

						panel.snapPending = false;

						panel.dragging = false;

					}

					if (event.getAction() == MotionEvent.ACTION_UP) {

						// On release, snapPending is set for the panel and dragging is cleared.
						panel.snapPending = true;

						panel.dragging = false;

					}

					if (event.getAction() == MotionEvent.ACTION_MOVE) {

						// Moves count only between the scaled heights for 107 and 328. A move
						// outside that band neither scrolls nor reaches the gesture detector.
						if (yvalue > BitmapCache.toPixelY(107.0F) && yvalue < BitmapCache.toPixelY(328.0F)) {

							// Stops any running scroller animation so the finger alone sets the
							// offset during the drag.
							if (!panel.scroller.isFinished())
								panel.scroller.forceFinished(true);

							panel.dragging = true;

							// The step is the scaled change since the last event, and dialogY then
							// moves to the current y, so the steps add up. For example, dialogY
							// 200 and a move to 230 add scaleY(30) to scrollOffset.
							int offset = ((int) BitmapCache.scaleY(yvalue - panel.dialogY));

							panel.scrollOffset += offset;

							panel.dialogY = yvalue;
							panel.gestureDetector.onTouchEvent(event);

						}

					} else {

						// Presses and releases always reach the detector. Moves reach it only
						// inside the band above, so the detector sees the start and end of each
						// gesture.
						panel.gestureDetector.onTouchEvent(event);

					}
				}
			}

			/* Touch event for scrolling the word list */
			if (MainGameScreen.getMode() == 3) {

				// In mode 3 this runs on every touch, including when the level has ended or the
				// timer is frozen.
				WordListRenderer renderer = game.hud;

				// Horizontal scrolling of the word list starts only inside the band from 25 scaled
				// units above topRowY down to bottomRowY.
				if (event.getY() > renderer.topRowY - BitmapCache.toPixelY(25.0F)
						&& event.getY() < renderer.bottomRowY) {

					// A press inside the band arms ready. Moves scroll only while ready is set, so
					// a drag that starts outside the band never scrolls the list.
					if (event.getAction() == MotionEvent.ACTION_DOWN) {

						renderer.lastTouchX = event.getX();
						renderer.ready = true;
					}

					if (event.getAction() == MotionEvent.ACTION_MOVE && renderer.ready == true) {

						renderer.touchX = event.getX();
						// lastTouchX holds the last x, so scrollX grows by the rounded change per
						// move. For example, moving from x 100 to x 112.4 adds 12.
						WordListRenderer.scrollX += Math.round(renderer.touchX - renderer.lastTouchX);
						renderer.lastTouchX = event.getX();
					}
				}

				// This release test is outside the band test, so lifting anywhere ends an armed
				// drag, sets scrolling and clears ready.
				if (event.getAction() == MotionEvent.ACTION_UP && renderer.ready == true) {

					renderer.scrolling = true;
					renderer.ready = false;
				}
			}

		}
	}

	/**
	 * The update method is called on each game loop iteration.
	 */
	@Override
	public final void update() {
		// Called on every loop iteration. The preload is a static call on GameScreen and not on
		// the game instance.
		GameScreen.preloadImages();

	}

}
