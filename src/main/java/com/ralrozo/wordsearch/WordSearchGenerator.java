package com.ralrozo.wordsearch;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

public final class WordSearchGenerator {
	ArrayList words = new ArrayList();
	/**
	 * Supplies the random start cells tried by the passes and the filler letters; the
	 * Collections.shuffle calls in this class draw on their own randomness, so seeding this field
	 * alone does not make puzzles repeatable.
	 */
	Random random = new Random();

	// Fills empty cells; from level 2 on, part of the filler is taken from the placed words.
	private void fillRandomLetters() {
		// Runs after all placement, so only cells still holding 0 receive filler and placed
		// letters are kept; throughout this class a letter value of 0 marks an empty cell.
		for (int i = 0; i < GameScreen.rowCount; i++) {
			for (int j = 0; j < GameScreen.columnCount; j++) {
				if (GameScreen.letterGrid[i][j].letter == 0) {
					// Level 1 uses uniform A to Z. Levels 2 to 5 mix in letters from the placed
					// words' first letters (firstLetters) and their remaining letters (otherLetters).
					// At other levels, empty cells stay 0.
					switch (GameScreen.difficulty) {
					case 1:
						// nextInt(26) yields 0 to 25, and adding 65 maps that onto the character
						// codes of 'A' to 'Z'.
						GameScreen.letterGrid[i][j].letter = (char) (random.nextInt(26) + 65);
						break;
					case 2: {
						// chance is 0 to 99, so this level gives 20% first letters (0 to 19), 40%
						// other letters (20 to 59) and 40% uniform letters (60 to 99). The
						// charAt(random.nextInt(length())) picks need both strings non-empty,
						// because Random.nextInt(0) throws IllegalArgumentException.
						int chance = random.nextInt(100);
						if (chance < 20) {
							GameScreen.letterGrid[i][j].letter = GameScreen.firstLetters
									.charAt(random
											.nextInt(GameScreen.firstLetters.length()));
							break;
						} else if (chance < 60) {
							GameScreen.letterGrid[i][j].letter = GameScreen.otherLetters
									.charAt(random.nextInt(GameScreen.otherLetters.length()));
							break;
						} else {
							GameScreen.letterGrid[i][j].letter = (char) (random
									.nextInt(26) + 65);
							break;
						}
					}
					case 3: {
						int chance = random.nextInt(100);
						// The <= test makes the first band 0 to 50, which is 51 values, so this
						// level gives 51% first letters, 29% other letters (51 to 79) and 20%
						// uniform letters (80 to 99).
						if (chance <= 50) {
							GameScreen.letterGrid[i][j].letter = GameScreen.firstLetters
									.charAt(random
											.nextInt(GameScreen.firstLetters.length()));
							break;
						} else if (chance < 80) {
							GameScreen.letterGrid[i][j].letter = GameScreen.otherLetters
									.charAt(random.nextInt(GameScreen.otherLetters.length()));
							break;
						} else {
							GameScreen.letterGrid[i][j].letter = (char) (random
									.nextInt(26) + 65);
							break;
						}
					}
					case 4:
						// Level 4 draws filler only from the placed words: 80% first letters and
						// 20% other letters, with no uniform A to Z at all.
						if (random.nextInt(100) < 80) {
							GameScreen.letterGrid[i][j].letter = GameScreen.firstLetters
									.charAt(random
											.nextInt(GameScreen.firstLetters.length()));
							break;
						} else {
							GameScreen.letterGrid[i][j].letter = GameScreen.otherLetters
									.charAt(random.nextInt(GameScreen.otherLetters.length()));
							break;
						}
					case 5: {
						int chance = random.nextInt(100);
						// Level 5 splits 30% first letters (0 to 29), 40% other letters (30 to 69)
						// and 30% uniform letters (70 to 99); the chance >= 30 test only restates
						// what the first branch already excluded.
						if (chance < 30) {
							GameScreen.letterGrid[i][j].letter = GameScreen.firstLetters
									.charAt(random
											.nextInt(GameScreen.firstLetters.length()));
							break;
						} else if (chance >= 30
								&& chance < 70) {
							GameScreen.letterGrid[i][j].letter = GameScreen.otherLetters
									.charAt(random.nextInt(GameScreen.otherLetters.length()));
							break;
						} else {
							GameScreen.letterGrid[i][j].letter = (char) (random
									.nextInt(26) + 65);
							break;
						}
					}
					}
				}
			}
		}
	}

	/**
	 * A placement is added only if WordListRenderer.words does not already contain an equal LevelInfo, as
	 * LevelInfo defines equality. It starts out not found.
	 */
	private static void recordPlacement(String aWord, int startRow,
			int startCoL, int endRoW, int endCoL) {
		// rowEnd and colEnd hold the cell of the last letter, inclusive, so a word of length L
		// spans exactly L cells from start to end; the crossing search in placeWordsTimed walks
		// that span cell by cell.
		LevelInfo placement = new LevelInfo();
		placement.word = aWord;
		placement.found = false;
		placement.rowStart = startRow;
		placement.colStart = startCoL;
		placement.rowEnd = endRoW;
		placement.colEnd = endCoL;
		// Placement order is kept here, and both buildLetterStrings and the crossing search follow
		// it; nothing is returned, so the placement methods report true whether or not the entry
		// was actually added.
		if (!WordListRenderer.words.contains(placement)) {
			WordListRenderer.words.add(placement);
		}
	}

	/**
	 * A pass takes the next word before its loop checks for more, so it walks a copy of the list
	 * that ends in null: the last word is then tried too, and taking the null ends the pass.
	 */
	private static List withEnd(List lines) {
		// Copying keeps the null marker out of the caller's list, so the removal of placed words
		// at the end of each pass sees only real entries; the shuffle before this call does act on
		// the caller's list.
		List pass = new ArrayList(lines);
		pass.add(null);
		return pass;
	}

	// Once two words are on the grid, new words are laid across letters of the placed ones.
	private void placeWordsTimed(List lines, long msec) {
		// TIME_CUTOFF bounds the whole pass by msec, while TIME_CHECKPOINT restarts whenever the
		// current word changes and drives the per-word skip rule further down.
		final long TIME_CUTOFF = System.currentTimeMillis();
		long TIME_CHECKPOINT = System.currentTimeMillis();
		// Shuffling in place means the caller's list comes out of this pass in random order,
		// whatever order it had on entry.
		Collections.shuffle(lines);
		// An empty list still yields one element, the null taken just below, after which hasNext
		// is false and the loop body never runs.
		Iterator iterator = withEnd(lines).iterator();
		String aWord = new String();
		String prevWord = new String();
		if (iterator.hasNext()) {
			aWord = (String) iterator.next();
			prevWord = aWord;
			// A word is taken from the iterator only after it is placed or skipped; after a failed
			// try the same word is retried on the next iteration, so the loop ends only when the
			// null marker has been taken or the time budget runs out.
			while (iterator.hasNext()) {
				// The count is of WordListRenderer.words, which covers every pass since
				// generatePuzzle cleared it, so once any passes have placed two words this
				// random-start branch is no longer used.
				if (WordListRenderer.words.size() < 2) {
					int row = random.nextInt(GameScreen.rowCount);
					int col = random.nextInt(GameScreen.columnCount);
					// Each case tries directions in order and keeps the first that fits at this
					// one start cell; a difficulty outside 1 to 4 matches no case, so nothing is
					// tried and the word moves on only through the skip rule or the cutoff.
					switch (GameScreen.difficulty) {
					case 1:
						if (placeWordAntiDiagonal(row, col, aWord)) {
							aWord = (String) iterator.next();
						} else if (placeWordDiagonal(row, col, aWord)) {
							aWord = (String) iterator.next();
						} else if (placeWordEast(row, col, aWord)) {
							aWord = (String) iterator.next();
						} else if (placeWordSouth(row, col, aWord)) {
							aWord = (String) iterator.next();
						}
						break;
					case 2: {
						if (placeWordAntiDiagonal(row, col, aWord)) {
							aWord = (String) iterator.next();
						} else if (placeWordDiagonal(row, col, aWord)) {
							aWord = (String) iterator.next();
						} else if (placeWordWest(row, col, aWord)) {
							aWord = (String) iterator.next();
						} else if (placeWordNorth(row, col, aWord)) {
							aWord = (String) iterator.next();
						} else if (placeWordEast(row, col, aWord)) {
							aWord = (String) iterator.next();
						} else if (placeWordSouth(row, col, aWord)) {
							aWord = (String) iterator.next();
						}
						break;
					}
					case 3: {
						if (placeWordDiagonalBack(row, col, aWord)) {
							aWord = (String) iterator.next();
						} else if (placeWordAntiDiagonalBack(row, col, aWord)) {
							aWord = (String) iterator.next();
						} else if (placeWordAntiDiagonal(row, col, aWord)) {
							aWord = (String) iterator.next();
						} else if (placeWordDiagonal(row, col, aWord)) {
							aWord = (String) iterator.next();
						} else if (placeWordWest(row, col, aWord)) {
							aWord = (String) iterator.next();
						} else if (placeWordNorth(row, col, aWord)) {
							aWord = (String) iterator.next();
						} else if (placeWordEast(row, col, aWord)) {
							aWord = (String) iterator.next();
						} else if (placeWordSouth(row, col, aWord)) {
							aWord = (String) iterator.next();
						}
						break;
					}
					case 4: {
						if (placeWordDiagonalBack(row, col, aWord)) {
							aWord = (String) iterator.next();
						} else if (placeWordAntiDiagonalBack(row, col, aWord)) {
							aWord = (String) iterator.next();
						} else if (placeWordAntiDiagonal(row, col, aWord)) {
							aWord = (String) iterator.next();
						} else if (placeWordDiagonal(row, col, aWord)) {
							aWord = (String) iterator.next();
						} else if (placeWordWest(row, col, aWord)) {
							aWord = (String) iterator.next();
						} else if (placeWordNorth(row, col, aWord)) {
							aWord = (String) iterator.next();
						} else if (placeWordEast(row, col, aWord)) {
							aWord = (String) iterator.next();
						} else if (placeWordSouth(row, col, aWord)) {
							aWord = (String) iterator.next();
						}
						break;
					}
					}
				} else {
					// For each placed word its cells are visited from start to end, and for every
					// position jj in aWord whose letter equals that cell, the start is chosen so
					// that letter jj lands on the cell. Example: CAT placed east on row 3 from
					// column 2; for BAT the A at (3,3) matches jj = 1, so the south try would
					// start at (2,3) and put B, A, T on rows 2, 3 and 4 of column 3.
					boolean foundLetter = false;
					// Placed words are scanned in placement order, and the scan restarts from the
					// first one on every loop iteration; it uses no randomness, so when no
					// crossing fits, the same tries repeat until the skip rule or the cutoff moves
					// on.
					for (int i = 0; i < WordListRenderer.words.size(); i++) {
						LevelInfo currentWord = (LevelInfo) WordListRenderer.words.get(i);
						int existingWordRow = currentWord.rowStart;
						int existingWordCol = currentWord.colStart;
						// existingWordRow and existingWordCol step one cell per letter toward
						// rowEnd and colEnd, moving on an axis only while it still differs from
						// the end; this covers all eight directions because each moving axis lies
						// exactly length minus one steps from its end.
						for (int j = 0; j < currentWord.word.length(); j++) {
							if (GameScreen.letterGrid[existingWordRow][existingWordCol].letter != 0) {
								// jj is a byte, so words are expected to be under 128 letters;
								// past 127 it would wrap to -128, stay below the length, and
								// charAt would then throw StringIndexOutOfBoundsException.
								for (byte jj = 0; jj < aWord.length(); jj++) {
									if (GameScreen.letterGrid[existingWordRow][existingWordCol].letter == aWord
											.charAt(jj)) {
										// Each direction gets the start that puts letter jj on
										// this cell: east (row, col - jj), west (row, col + jj),
										// south (row - jj, col), north (row + jj, col), and the
										// four diagonals step jj on both axes against their
										// direction of travel. Starts may fall outside the grid;
										// the placement methods then return false.
										switch (GameScreen.difficulty) {
										case 1:
											if (placeWordAntiDiagonal(
													(existingWordRow + jj),
													(existingWordCol - jj),
													aWord)) {
												aWord = (String) iterator
														.next();
												foundLetter = true;
											} else if (placeWordDiagonal(
													(existingWordRow - jj),
													(existingWordCol - jj),
													aWord)) {
												aWord = (String) iterator
														.next();
												foundLetter = true;
											} else if (placeWordEast(
													existingWordRow,
													(existingWordCol - jj),
													aWord)) {
												aWord = (String) iterator
														.next();
												foundLetter = true;
											} else if (placeWordSouth(
													(existingWordRow - jj),
													existingWordCol, aWord)) {
												aWord = (String) iterator
														.next();
												foundLetter = true;
											}
											break;
										case 2: {
											if (placeWordAntiDiagonal(
													(existingWordRow + jj),
													(existingWordCol - jj),
													aWord)) {
												aWord = (String) iterator
														.next();
												foundLetter = true;
											} else if (placeWordDiagonal(
													(existingWordRow - jj),
													(existingWordCol - jj),
													aWord)) {
												aWord = (String) iterator
														.next();
												foundLetter = true;
											} else if (placeWordWest(
													existingWordRow,
													(existingWordCol + jj),
													aWord)) {
												aWord = (String) iterator
														.next();
												foundLetter = true;
											} else if (placeWordNorth(
													(existingWordRow + jj),
													existingWordCol, aWord)) {
												aWord = (String) iterator
														.next();
												foundLetter = true;
											} else if (placeWordSouth(
													(existingWordRow - jj),
													existingWordCol, aWord)) {
												aWord = (String) iterator
														.next();
												foundLetter = true;
											} else if (placeWordEast(
													existingWordRow,
													(existingWordCol - jj),
													aWord)) {
												aWord = (String) iterator
														.next();
												foundLetter = true;
											}
											break;
										}
										case 3: {
											if (placeWordAntiDiagonal(
													(existingWordRow + jj),
													(existingWordCol - jj),
													aWord)) {
												aWord = (String) iterator
														.next();
												foundLetter = true;
											} else if (placeWordDiagonal(
													(existingWordRow - jj),
													(existingWordCol - jj),
													aWord)) {
												aWord = (String) iterator
														.next();
												foundLetter = true;
											} else if (placeWordDiagonalBack(
													(existingWordRow + jj),
													(existingWordCol + jj),
													aWord)) {
												aWord = (String) iterator
														.next();
												foundLetter = true;
											} else if (placeWordAntiDiagonalBack(
													(existingWordRow - jj),
													(existingWordCol + jj),
													aWord)) {
												aWord = (String) iterator
														.next();
												foundLetter = true;
											} else if (placeWordWest(
													existingWordRow,
													(existingWordCol + jj),
													aWord)) {
												aWord = (String) iterator
														.next();
												foundLetter = true;
											} else if (placeWordNorth(
													(existingWordRow + jj),
													existingWordCol, aWord)) {
												aWord = (String) iterator
														.next();
												foundLetter = true;
											} else if (placeWordSouth(
													(existingWordRow - jj),
													existingWordCol, aWord)) {
												aWord = (String) iterator
														.next();
												foundLetter = true;
											} else if (placeWordEast(
													existingWordRow,
													(existingWordCol - jj),
													aWord)) {
												aWord = (String) iterator
														.next();
												foundLetter = true;
											}
											break;
										}
										case 4: {
											if (placeWordAntiDiagonal(
													(existingWordRow + jj),
													(existingWordCol - jj),
													aWord)) {
												aWord = (String) iterator
														.next();
												foundLetter = true;
											} else if (placeWordDiagonal(
													(existingWordRow - jj),
													(existingWordCol - jj),
													aWord)) {
												aWord = (String) iterator
														.next();
												foundLetter = true;
											} else if (placeWordDiagonalBack(
													(existingWordRow + jj),
													(existingWordCol + jj),
													aWord)) {
												aWord = (String) iterator
														.next();
												foundLetter = true;
											} else if (placeWordAntiDiagonalBack(
													(existingWordRow - jj),
													(existingWordCol + jj),
													aWord)) {
												aWord = (String) iterator
														.next();
												foundLetter = true;
											} else if (placeWordWest(
													existingWordRow,
													(existingWordCol + jj),
													aWord)) {
												aWord = (String) iterator
														.next();
												foundLetter = true;
											} else if (placeWordNorth(
													(existingWordRow + jj),
													existingWordCol, aWord)) {
												aWord = (String) iterator
														.next();
												foundLetter = true;
											} else if (placeWordSouth(
													(existingWordRow - jj),
													existingWordCol, aWord)) {
												aWord = (String) iterator
														.next();
												foundLetter = true;
											} else if (placeWordEast(
													existingWordRow,
													(existingWordCol - jj),
													aWord)) {
												aWord = (String) iterator
														.next();
												foundLetter = true;
											}
											break;
										}
										}
									}
									// Once a word is placed, aWord already holds the next word, so
									// this break and the two below end the scan; without them the
									// new word would be tried against the rest of the old scan
									// within the same iteration, and more than one word could be
									// placed per iteration.
									if (foundLetter)
										break;
								}
							}
							if (foundLetter)
								break;
							// Stepping comes after the cell is tested, so the start cell is
							// checked first and the end cell last; on the final letter both
							// coordinates already equal the end and no further move is made.
							if (existingWordRow != currentWord.rowEnd) {
								if (currentWord.rowEnd > existingWordRow) {
									existingWordRow += 1;
								} else {
									existingWordRow -= 1;
								}
							}
							if (existingWordCol != currentWord.colEnd) {
								if (currentWord.colEnd > existingWordCol) {
									existingWordCol += 1;
								} else {
									existingWordCol -= 1;
								}
							}
						}
						if (foundLetter)
							break;
					}
				}
				// A long word that stays unplaced for too long is skipped.
				if (!prevWord.equals(aWord)) {
					TIME_CHECKPOINT = System.currentTimeMillis();
					prevWord = aWord;
				} else {
					// Words of 7 or more letters get 50 ms and words of 5 or 6 get 120 ms before
					// being skipped; words under 5 letters are never skipped and are retried until
					// placed or until the pass ends. A skip may take the null marker, which ends
					// the loop.
					if (aWord.length() >= 7) {
						if (System.currentTimeMillis() - TIME_CHECKPOINT > 50) {
							aWord = (String) iterator.next();
						}
					} else if (aWord.length() >= 5) {
						if (System.currentTimeMillis() - TIME_CHECKPOINT > 120) {
							aWord = (String) iterator.next();
						}
					}
				}
				// The cutoff is tested only after a full iteration, so a pass can run slightly
				// past msec.
				if (System.currentTimeMillis() - TIME_CUTOFF > msec) {
					break;
				}
			}
			// Every placed word, including those placed by earlier passes from other lists, is
			// removed from the caller's list so later passes on it do not try it again;
			// List.remove(Object) drops only the first equal string per placed entry.
			Iterator itero = WordListRenderer.words.iterator();
			LevelInfo aWordInfo;
			while (itero.hasNext()) {
				aWordInfo = (LevelInfo) itero.next();
				if (lines.contains(aWordInfo.word)) {
					lines.remove(aWordInfo.word);
				}
			}
		}
	}

	/**
	 * Writes aWord upward from (rowStart, colStart), one row per letter, and returns true only
	 * when every letter was written. With length L, rowStart must be at least L: a 4-letter word
	 * started at row 4 fills rows 4, 3, 2 and 1.
	 */
	private static boolean placeWordNorth(int rowStart, int colStart, String aWord) {
		boolean wordInserted = false;
		if (rowStart >= 0 && rowStart < GameScreen.rowCount && colStart >= 0
				&& colStart < GameScreen.columnCount) {
			if (rowStart - aWord.length() >= 0) {
				boolean check = false;

				int rowPlacement = rowStart;
				int colPlacement = colStart;

				int i;
				// The whole path is checked on the first iteration before any write; a cell passes
				// if it is 0 or already holds the same letter, which is how words share crossing
				// letters. A failed check breaks before writing, so a rejected try leaves the grid
				// unchanged.
				for (i = 0; i < aWord.length(); i++) {
					if (i == 0) {
						for (int j = i, checkRow = rowPlacement; j < aWord
								.length(); j++, checkRow--) {
							if (GameScreen.letterGrid[checkRow][colPlacement].letter == 0
									|| GameScreen.letterGrid[checkRow][colPlacement].letter == aWord
											.charAt(j)) {
								check = true;
							} else {
								check = false;
								break;
							}
						}
					}
					if (check == false) {
						break;
					}
					// Writing stops if the word would run above row 0, which the start-row check
					// above already rules out.
					if (rowStart - aWord.length() < 0) {
						break;
					}
					GameScreen.letterGrid[rowPlacement][colPlacement].letter = aWord
							.charAt(i);

					rowPlacement--;
				}
				// Only a word written out in full counts as placed.
				if (i >= aWord.length()) {
					// An empty word never counts as placed: the loop does not run, so check keeps
					// its initial false and wordInserted stays false.
					wordInserted = check;
				}
				if (wordInserted) {
					// The recorded end is the last letter's cell, L - 1 rows above the start.
					recordPlacement(aWord, rowStart, colStart, (rowStart - (aWord
							.length() - 1)), colStart);
				}
			}
		}
		return wordInserted;
	}

	/**
	 * The first letters of the placed words are concatenated into firstLetters and the remaining
	 * letters into otherLetters, in placement order. For example, "CAT" and "DOG" give "CD" and
	 * "ATOG".
	 */
	private static void buildLetterStrings() {
		// Both strings are reset first so they are rebuilt from every current placement and never
		// append to letters from a previous puzzle.
		GameScreen.firstLetters = "";
		GameScreen.otherLetters = "";

		Iterator itero = WordListRenderer.words.iterator();
		LevelInfo aWord;

		while (itero.hasNext()) {
			aWord = (LevelInfo) itero.next();
			// charAt(0) needs a non-empty word; the placement methods never record an empty word,
			// since their result stays false when the write loop does not run.
			GameScreen.firstLetters = GameScreen.firstLetters + aWord.word.charAt(0);
			GameScreen.otherLetters = GameScreen.otherLetters
					+ aWord.word.substring(1, aWord.word.length());
		}
	}

	/**
	 * Runs for about 1000 ms at most, always from random start cells, with the same retry, skip
	 * and removal rules as placeWordsTimed; straight directions are tried before diagonals, up to
	 * all eight at levels 3 and 4, and words share letters only by chance.
	 */
	private void placeWordsBrief(List lines) {
		final long TIME_CUTOFF = System.currentTimeMillis();
		long TIME_CHECKPOINT = System.currentTimeMillis();
		Collections.shuffle(lines);
		Iterator iterator = withEnd(lines).iterator();
		String aWord = new String();
		String prevWord = new String();
		if (iterator.hasNext()) {
			aWord = (String) iterator.next();
			prevWord = aWord;
			while (iterator.hasNext()) {
				// A fresh random start is drawn for every try, so a word that failed is next tried
				// somewhere else.
				int row = random.nextInt(GameScreen.rowCount);
				int col = random.nextInt(GameScreen.columnCount);
				switch (GameScreen.difficulty) {
				case 1:
					if (placeWordEast(row, col, aWord)) {
						aWord = (String) iterator.next();
					} else if (placeWordSouth(row, col, aWord)) {
						aWord = (String) iterator.next();
					} else if (placeWordAntiDiagonal(row, col, aWord)) {
						aWord = (String) iterator.next();
					} else if (placeWordDiagonal(row, col, aWord)) {
						aWord = (String) iterator.next();
					}
					break;
				case 2: {
					if (placeWordWest(row, col, aWord)) {
						aWord = (String) iterator.next();
					} else if (placeWordNorth(row, col, aWord)) {
						aWord = (String) iterator.next();
					} else if (placeWordEast(row, col, aWord)) {
						aWord = (String) iterator.next();
					} else if (placeWordSouth(row, col, aWord)) {
						aWord = (String) iterator.next();
					} else if (placeWordAntiDiagonal(row, col, aWord)) {
						aWord = (String) iterator.next();
					} else if (placeWordDiagonal(row, col, aWord)) {
						aWord = (String) iterator.next();
					}
					break;
				}
				case 3: {
					if (placeWordWest(row, col, aWord)) {
						aWord = (String) iterator.next();
					} else if (placeWordNorth(row, col, aWord)) {
						aWord = (String) iterator.next();
					} else if (placeWordEast(row, col, aWord)) {
						aWord = (String) iterator.next();
					} else if (placeWordSouth(row, col, aWord)) {
						aWord = (String) iterator.next();
					} else if (placeWordDiagonalBack(row, col, aWord)) {
						aWord = (String) iterator.next();
					} else if (placeWordAntiDiagonalBack(row, col, aWord)) {
						aWord = (String) iterator.next();
					} else if (placeWordAntiDiagonal(row, col, aWord)) {
						aWord = (String) iterator.next();
					} else if (placeWordDiagonal(row, col, aWord)) {
						aWord = (String) iterator.next();
					}
					break;
				}
				case 4: {
					if (placeWordWest(row, col, aWord)) {
						aWord = (String) iterator.next();
					} else if (placeWordNorth(row, col, aWord)) {
						aWord = (String) iterator.next();
					} else if (placeWordEast(row, col, aWord)) {
						aWord = (String) iterator.next();
					} else if (placeWordSouth(row, col, aWord)) {
						aWord = (String) iterator.next();
					} else if (placeWordDiagonalBack(row, col, aWord)) {
						aWord = (String) iterator.next();
					} else if (placeWordAntiDiagonalBack(row, col, aWord)) {
						aWord = (String) iterator.next();
					} else if (placeWordAntiDiagonal(row, col, aWord)) {
						aWord = (String) iterator.next();
					} else if (placeWordDiagonal(row, col, aWord)) {
						aWord = (String) iterator.next();
					}
					break;
				}
				}
				if (!prevWord.equals(aWord)) {
					TIME_CHECKPOINT = System.currentTimeMillis();
					prevWord = aWord;
				} else {
					// Same skip rule as placeWordsTimed with tighter limits: 20 ms for words of 7
					// or more letters, 70 ms for words of 5 or 6.
					if (aWord.length() >= 7) {
						if (System.currentTimeMillis() - TIME_CHECKPOINT > 20) {
							aWord = (String) iterator.next();
						}
					} else if (aWord.length() >= 5) {
						if (System.currentTimeMillis() - TIME_CHECKPOINT > 70) {
							aWord = (String) iterator.next();
						}
					}
				}
				// Fixed budget of 1000 ms for this pass, tested after each iteration.
				if (System.currentTimeMillis() - TIME_CUTOFF > 1000) {
					break;
				}
			}
			Iterator itero = WordListRenderer.words.iterator();
			LevelInfo aWordInfo;
			while (itero.hasNext()) {
				aWordInfo = (LevelInfo) itero.next();
				if (lines.contains(aWordInfo.word)) {
					lines.remove(aWordInfo.word);
				}
			}
		}
	}

	/**
	 * This mirrors placeWordNorth along the row. Letters run from colStart toward column 0.
	 */
	private static boolean placeWordWest(int rowStart, int colStart, String aWord) {
		boolean wordInserted = false;
		if (rowStart >= 0 && rowStart < GameScreen.rowCount && colStart >= 0
				&& colStart < GameScreen.columnCount) {
			// With length L, colStart must be at least L: a 3-letter word started at column 3
			// fills columns 3, 2 and 1.
			if (colStart - aWord.length() >= 0) {
				boolean check = false;

				int rowPlacement = rowStart;
				int colPlacement = colStart;

				int i;
				for (i = 0; i < aWord.length(); i++) {
					if (i == 0) {
						// As in placeWordNorth, the whole span along the row is checked before the
						// first letter is written.
						for (int j = i, checkCol = colPlacement; j < aWord
								.length(); j++, checkCol--) {
							if (GameScreen.letterGrid[rowStart][checkCol].letter == 0
									|| GameScreen.letterGrid[rowStart][checkCol].letter == aWord
											.charAt(j)) {
								check = true;
							} else {
								check = false;
								break;
							}
						}
					}
					if (check == false) {
						break;
					}
					// Writing stops if the word would run left of column 0, which the start-column
					// check above already rules out.
					if (colStart - aWord.length() < 0) {
						break;
					}
					GameScreen.letterGrid[rowPlacement][colPlacement].letter = aWord
							.charAt(i);

					colPlacement--;
				}
				if (i >= aWord.length()) {
					wordInserted = check;
				}
				if (wordInserted) {
					// The recorded end column lies L - 1 to the left of the start.
					recordPlacement(aWord, rowStart, colStart, rowStart,
							(colStart - (aWord.length() - 1)));
				}
			}
		}
		return wordInserted;
	}

	/**
	 * Follows placeWordsBrief with a 400 ms budget; level 1 tries east, south and the two forward
	 * diagonals, while levels 2 to 4 try only west, north, east and south.
	 */
	private void placeWordsQuick(List lines) {
		final long TIME_CUTOFF = System.currentTimeMillis();
		long TIME_CHECKPOINT = System.currentTimeMillis();
		Collections.shuffle(lines);
		Iterator iterator = withEnd(lines).iterator();
		String aWord = new String();
		String prevWord = new String();
		if (iterator.hasNext()) {
			aWord = (String) iterator.next();
			prevWord = aWord;
			while (iterator.hasNext()) {
				int row = random.nextInt(GameScreen.rowCount);
				int col = random.nextInt(GameScreen.columnCount);
				switch (GameScreen.difficulty) {
				case 1:
					if (placeWordEast(row, col, aWord)) {
						aWord = (String) iterator.next();
					} else if (placeWordSouth(row, col, aWord)) {
						aWord = (String) iterator.next();
					} else if (placeWordAntiDiagonal(row, col, aWord)) {
						aWord = (String) iterator.next();
					} else if (placeWordDiagonal(row, col, aWord)) {
						aWord = (String) iterator.next();
					}
					break;
				case 2: {
					if (placeWordWest(row, col, aWord)) {
						aWord = (String) iterator.next();
					} else if (placeWordNorth(row, col, aWord)) {
						aWord = (String) iterator.next();
					} else if (placeWordEast(row, col, aWord)) {
						aWord = (String) iterator.next();
					} else if (placeWordSouth(row, col, aWord)) {
						aWord = (String) iterator.next();
					}
					break;
				}
				case 3: {
					if (placeWordWest(row, col, aWord)) {
						aWord = (String) iterator.next();
					} else if (placeWordNorth(row, col, aWord)) {
						aWord = (String) iterator.next();
					} else if (placeWordEast(row, col, aWord)) {
						aWord = (String) iterator.next();
					} else if (placeWordSouth(row, col, aWord)) {
						aWord = (String) iterator.next();
					}
					break;
				}
				case 4: {
					if (placeWordWest(row, col, aWord)) {
						aWord = (String) iterator.next();
					} else if (placeWordNorth(row, col, aWord)) {
						aWord = (String) iterator.next();
					} else if (placeWordEast(row, col, aWord)) {
						aWord = (String) iterator.next();
					} else if (placeWordSouth(row, col, aWord)) {
						aWord = (String) iterator.next();
					}
					break;
				}
				}

				if (!prevWord.equals(aWord)) {
					TIME_CHECKPOINT = System.currentTimeMillis();
					prevWord = aWord;
				} else {
					if (aWord.length() >= 7) {
						if (System.currentTimeMillis() - TIME_CHECKPOINT > 20) {
							aWord = (String) iterator.next();
						}
					} else if (aWord.length() >= 5) {
						if (System.currentTimeMillis() - TIME_CHECKPOINT > 70) {
							aWord = (String) iterator.next();
						}
					}
				}
				// Fixed budget of 400 ms for this pass.
				if (System.currentTimeMillis() - TIME_CUTOFF > 400) {
					break;
				}
			}
			Iterator itero = WordListRenderer.words.iterator();
			LevelInfo aWordInfo;
			while (itero.hasNext()) {
				aWordInfo = (LevelInfo) itero.next();
				if (lines.contains(aWordInfo.word)) {
					lines.remove(aWordInfo.word);
				}
			}
		}
	}

	/**
	 * Writes aWord downward from (rowStart, colStart). L + rowStart must be below rowCount, so in
	 * a 10-row grid a 4-letter word may start on rows 0 to 5 and ends on row 8 at most.
	 */
	private static boolean placeWordSouth(int rowStart, int colStart, String aWord) {
		boolean wordInserted = false;
		if (rowStart >= 0 && rowStart < GameScreen.rowCount && colStart >= 0
				&& colStart < GameScreen.columnCount) {
			if (aWord.length() + rowStart < GameScreen.rowCount) {
				boolean check = false;

				int rowPlacement = rowStart;
				int colPlacement = colStart;

				int i;
				// The whole column span is checked before the first write, so a failed try changes
				// no cell.
				for (i = 0; i < aWord.length(); i++) {
					if (i == 0) {
						for (int j = i, checkRow = rowPlacement; j < aWord
								.length(); j++, checkRow++) {
							if (GameScreen.letterGrid[checkRow][colPlacement].letter == 0
									|| GameScreen.letterGrid[checkRow][colPlacement].letter == aWord
											.charAt(j)) {
								check = true;
							} else {
								check = false;
								break;
							}
						}
					}
					if (check == false) {
						break;
					}
					if (aWord.length() + rowStart >= GameScreen.rowCount) {
						break;
					}
					GameScreen.letterGrid[rowPlacement][colPlacement].letter = aWord
							.charAt(i);

					rowPlacement++;
				}
				if (i >= aWord.length()) {
					wordInserted = check;
				}
				if (wordInserted) {
					// The recorded end row is rowStart + L - 1.
					recordPlacement(aWord, rowStart, colStart, rowStart
							+ aWord.length() - 1, colStart);
				}
			}
		}
		return wordInserted;
	}

	// Stops after 200 ms or once two more words have been placed.
	private void placeWordsSparse(List lines) {
		final long TIME_CUTOFF = System.currentTimeMillis();
		long TIME_CHECKPOINT = System.currentTimeMillis();
		int wordsOnTop = 0;
		// wordsOnTop is the placement count on entry; the stop test below compares against it, and
		// entries that recordPlacement drops as duplicates do not raise the count.
		wordsOnTop = WordListRenderer.words.size();
		Collections.shuffle(lines);
		Iterator iterator = withEnd(lines).iterator();
		String aWord = new String();
		String prevWord = new String();
		if (iterator.hasNext()) {
			aWord = (String) iterator.next();
			prevWord = aWord;
			while (iterator.hasNext()) {
				int row = random.nextInt(GameScreen.rowCount);
				int col = random.nextInt(GameScreen.columnCount);
				// Only straight directions are tried here: east or south at level 1, west or north
				// at levels 2 to 4.
				switch (GameScreen.difficulty) {
				case 1:
					if (placeWordEast(row, col, aWord)) {
						aWord = (String) iterator.next();
					} else if (placeWordSouth(row, col, aWord)) {
						aWord = (String) iterator.next();
					}
					break;
				case 2: {
					if (placeWordWest(row, col, aWord)) {
						aWord = (String) iterator.next();
					} else if (placeWordNorth(row, col, aWord)) {
						aWord = (String) iterator.next();
					}
					break;
				}
				case 3: {
					if (placeWordWest(row, col, aWord)) {
						aWord = (String) iterator.next();
					} else if (placeWordNorth(row, col, aWord)) {
						aWord = (String) iterator.next();
					}
					break;
				}
				case 4: {
					if (placeWordWest(row, col, aWord)) {
						aWord = (String) iterator.next();
					} else if (placeWordNorth(row, col, aWord)) {
						aWord = (String) iterator.next();
					}
					break;
				}
				}
				if (!prevWord.equals(aWord)) {
					TIME_CHECKPOINT = System.currentTimeMillis();
					prevWord = aWord;
				} else {
					if (aWord.length() >= 7) {
						if (System.currentTimeMillis() - TIME_CHECKPOINT > 20) {
							aWord = (String) iterator.next();
						}
					} else if (aWord.length() >= 5) {
						if (System.currentTimeMillis() - TIME_CHECKPOINT > 70) {
							aWord = (String) iterator.next();
						}
					}
				}
				if (System.currentTimeMillis() - TIME_CUTOFF > 200
						|| WordListRenderer.words.size() > wordsOnTop + 1) {
					// This early exit repeats the removal of placed words, so the caller's list is
					// updated on both ways out of the pass.
					Iterator itero = WordListRenderer.words.iterator();
					LevelInfo aWordInfo;
					while (itero.hasNext()) {
						aWordInfo = (LevelInfo) itero.next();
						if (lines.contains(aWordInfo.word)) {
							lines.remove(aWordInfo.word);
						}
					}
					return;
				}
			}
			Iterator itero = WordListRenderer.words.iterator();
			LevelInfo aWordInfo;
			while (itero.hasNext()) {
				aWordInfo = (LevelInfo) itero.next();
				if (lines.contains(aWordInfo.word)) {
					lines.remove(aWordInfo.word);
				}
			}
		}
	}

	/**
	 * Writes aWord up and to the right, one row up and one column right per letter. It needs
	 * rowStart of at least L and L + colStart below columnCount; a 3-letter word from (5,2) in a
	 * 10-column grid fills (5,2), (4,3) and (3,4).
	 */
	private static boolean placeWordAntiDiagonal(int rowStart, int colStart,
			String aWord) {
		boolean wordInserted = false;
		if (rowStart >= 0 && rowStart < GameScreen.rowCount && colStart >= 0
				&& colStart < GameScreen.columnCount) {
			if (rowStart - aWord.length() >= 0) {
				if (aWord.length() + colStart < GameScreen.columnCount) {
					boolean check = false;

					int rowPlacement = rowStart;
					int colPlacement = colStart;

					int i;
					for (i = 0; i < aWord.length(); i++) {
						if (i == 0) {
							// Row and column move together here, so the check follows the same
							// diagonal that the writes below take.
							for (int letterIndex = i, checkCol = colStart, checkRow = rowStart; letterIndex < aWord
									.length(); letterIndex++, checkCol++, checkRow--) {
								if (GameScreen.letterGrid[checkRow][checkCol].letter == 0
										|| GameScreen.letterGrid[checkRow][checkCol].letter == aWord
												.charAt(letterIndex)) {
									check = true;
								} else {
									check = false;
									break;
								}
							}
						}
						if (!check || rowStart - aWord.length() < 0
								|| aWord.length() + colStart >= GameScreen.columnCount) {
							break;
						}
						GameScreen.letterGrid[rowPlacement][colPlacement].letter = aWord
								.charAt(i);

						rowPlacement--;
						colPlacement++;
					}
					if (i >= aWord.length()) {
						wordInserted = check;
					}
					if (wordInserted) {
						// The recorded end is L - 1 rows up and L - 1 columns right of the start.
						recordPlacement(aWord, rowStart, colStart,
								rowStart - (aWord.length() - 1), colStart
										+ aWord.length() - 1);
					}
				}
			}
		}
		return wordInserted;
	}

	// Stops after 200 ms or once three more words have been placed.
	private void placeWordsDense(List lines) {
		final long TIME_CUTOFF = System.currentTimeMillis();
		long TIME_CHECKPOINT = System.currentTimeMillis();
		int wordsOnTop = 0;
		wordsOnTop = WordListRenderer.words.size();
		Collections.shuffle(lines);
		Iterator iterator = withEnd(lines).iterator();
		String aWord = new String();
		String prevWord = new String();
		if (iterator.hasNext()) {
			aWord = (String) iterator.next();
			prevWord = aWord;
			while (iterator.hasNext()) {
				int row = random.nextInt(GameScreen.rowCount);
				int col = random.nextInt(GameScreen.columnCount);
				// Only diagonal directions are tried here: the two forward diagonals at levels 1
				// and 2, and all four at levels 3 and 4.
				switch (GameScreen.difficulty) {
				case 1:
					if (placeWordAntiDiagonal(row, col, aWord)) {
						aWord = (String) iterator.next();
					} else if (placeWordDiagonal(row, col, aWord)) {
						aWord = (String) iterator.next();
					}
					break;
				case 2: {
					if (placeWordAntiDiagonal(row, col, aWord)) {
						aWord = (String) iterator.next();
					} else if (placeWordDiagonal(row, col, aWord)) {
						aWord = (String) iterator.next();
					}
					break;
				}
				case 3: {
					if (placeWordDiagonalBack(row, col, aWord)) {
						aWord = (String) iterator.next();
					} else if (placeWordAntiDiagonalBack(row, col, aWord)) {
						aWord = (String) iterator.next();
					} else if (placeWordAntiDiagonal(row, col, aWord)) {
						aWord = (String) iterator.next();
					} else if (placeWordDiagonal(row, col, aWord)) {
						aWord = (String) iterator.next();
					}
					break;
				}
				case 4: {
					if (placeWordDiagonalBack(row, col, aWord)) {
						aWord = (String) iterator.next();
					} else if (placeWordAntiDiagonalBack(row, col, aWord)) {
						aWord = (String) iterator.next();
					} else if (placeWordAntiDiagonal(row, col, aWord)) {
						aWord = (String) iterator.next();
					} else if (placeWordDiagonal(row, col, aWord)) {
						aWord = (String) iterator.next();
					}
					break;
				}
				}
				if (!prevWord.equals(aWord)) {
					TIME_CHECKPOINT = System.currentTimeMillis();
					prevWord = aWord;
				} else {
					if (aWord.length() >= 7) {
						if (System.currentTimeMillis() - TIME_CHECKPOINT > 20) {
							aWord = (String) iterator.next();
						}
					} else if (aWord.length() >= 5) {
						if (System.currentTimeMillis() - TIME_CHECKPOINT > 70) {
							aWord = (String) iterator.next();
						}
					}
				}
				// For example, with 4 placements on entry, the pass returns as soon as a try
				// brings the count to 7.
				if (System.currentTimeMillis() - TIME_CUTOFF > 200
						|| WordListRenderer.words.size() > wordsOnTop + 2) {
					Iterator itero = WordListRenderer.words.iterator();
					LevelInfo aWordInfo;
					while (itero.hasNext()) {
						aWordInfo = (LevelInfo) itero.next();
						if (lines.contains(aWordInfo.word)) {
							lines.remove(aWordInfo.word);
						}
					}
					return;
				}
			}
			Iterator itero = WordListRenderer.words.iterator();
			LevelInfo aWordInfo;
			while (itero.hasNext()) {
				aWordInfo = (LevelInfo) itero.next();
				if (lines.contains(aWordInfo.word)) {
					lines.remove(aWordInfo.word);
				}
			}
		}
	}

	/**
	 * Writes aWord down and to the right. Both L + rowStart < rowCount and L + colStart <
	 * columnCount must hold, so in an 8-by-8 grid a 3-letter word can start on rows and columns 0
	 * to 4.
	 */
	private boolean placeWordDiagonal(int rowStart, int colStart, String aWord) {
		boolean wordInserted = false;
		if (rowStart >= 0 && rowStart < GameScreen.rowCount && colStart >= 0
				&& colStart < GameScreen.columnCount) {
			if (aWord.length() + rowStart < GameScreen.rowCount) {
				if (aWord.length() + colStart < GameScreen.columnCount) {
					boolean check = false;

					int rowPlacement = rowStart;
					int colPlacement = colStart;

					int i;
					for (i = 0; i < aWord.length(); i++) {
						if (i == 0) {
							// The check walks the same down-right diagonal that the writes follow,
							// one step on each axis per letter.
							for (int letterIndex = i, checkCol = colStart, checkRow = rowStart; letterIndex < aWord
									.length(); letterIndex++, checkCol++, checkRow++) {
								if (GameScreen.letterGrid[checkRow][checkCol].letter == 0
										|| GameScreen.letterGrid[checkRow][checkCol].letter == aWord
												.charAt(letterIndex)) {
									check = true;
								} else {
									check = false;
									break;
								}
							}
						}
						if (check == false
								|| aWord.length() + rowStart >= GameScreen.rowCount
								|| aWord.length() + colStart >= GameScreen.columnCount) {
							rowStart = random.nextInt(GameScreen.rowCount);
							colStart = random.nextInt(GameScreen.columnCount);
							break;
						}
						GameScreen.letterGrid[rowPlacement][colPlacement].letter = aWord
								.charAt(i);

						rowPlacement++;
						colPlacement++;
					}
					if (i >= aWord.length()) {
						wordInserted = check;
					}
					if (wordInserted) {
						recordPlacement(aWord, rowStart, colStart,
								rowStart + aWord.length() - 1, colStart
										+ aWord.length() - 1);
					}
				}
			}
		}
		return wordInserted;
	}

	/**
	 * Writes aWord to the right along rowStart. L + colStart must be below columnCount, so in a
	 * 10-column grid a 6-letter word starts at column 3 at most and ends at column 8.
	 */
	private static boolean placeWordEast(int rowStart, int colStart, String aWord) {
		boolean wordInserted = false;
		if (rowStart >= 0 && rowStart < GameScreen.rowCount && colStart >= 0
				&& colStart < GameScreen.columnCount) {
			if (aWord.length() + colStart < GameScreen.columnCount) {
				boolean check = false;

				int rowPlacement = rowStart;
				int colPlacement = colStart;

				int i;
				for (i = 0; i < aWord.length(); i++) {
					if (i == 0) {
						for (int j = i, checkCol = colPlacement; j < aWord
								.length(); j++, checkCol++) {
							if (GameScreen.letterGrid[rowStart][checkCol].letter == 0
									|| GameScreen.letterGrid[rowStart][checkCol].letter == aWord
											.charAt(j)) {
								check = true;
							} else {
								check = false;
								break;
							}
						}
					}
					if (check == false) {
						break;
					}
					if (aWord.length() + colStart >= GameScreen.columnCount) {
						break;
					}
					GameScreen.letterGrid[rowPlacement][colPlacement].letter = aWord
							.charAt(i);

					colPlacement++;
				}
				if (i >= aWord.length()) {
					wordInserted = check;
				}
				if (wordInserted) {
					// The recorded end column is colStart + L - 1.
					recordPlacement(aWord, rowStart, colStart, rowStart,
							colStart + aWord.length() - 1);
				}
			}
		}
		return wordInserted;
	}

	/**
	 * Writes aWord down and to the left, one row down and one column left per letter. It needs L +
	 * rowStart below rowCount and colStart of at least L; a 3-letter word from (2,5) fills (2,5),
	 * (3,4) and (4,3).
	 */
	private boolean placeWordAntiDiagonalBack(int rowStart, int colStart,
			String aWord) {
		boolean wordInserted = false;
		if (rowStart >= 0 && rowStart < GameScreen.rowCount && colStart >= 0
				&& colStart < GameScreen.columnCount) {
			if (aWord.length() + rowStart < GameScreen.rowCount) {
				if (colStart - aWord.length() >= 0) {
					boolean check = false;

					int rowPlacement = rowStart;
					int colPlacement = colStart;

					int i;
					for (i = 0; i < aWord.length(); i++) {
						if (i == 0) {
							for (int letterIndex = i, checkCol = colStart, checkRow = rowStart; letterIndex < aWord
									.length(); letterIndex++, checkCol--, checkRow++) {
								if (GameScreen.letterGrid[checkRow][checkCol].letter == 0
										|| GameScreen.letterGrid[checkRow][checkCol].letter == aWord
												.charAt(letterIndex)) {
									check = true;
								} else {
									check = false;
									break;
								}
							}
						}
						if (check == false
								|| aWord.length() + rowStart >= GameScreen.rowCount
								|| colStart - aWord.length() < 0) {
							rowStart = random.nextInt(GameScreen.rowCount);
							colStart = random.nextInt(GameScreen.columnCount);
							break;
						}
						GameScreen.letterGrid[rowPlacement][colPlacement].letter = aWord
								.charAt(i);

						rowPlacement++;
						colPlacement--;
					}
					if (i >= aWord.length()) {
						wordInserted = check;
					}
					if (wordInserted) {
						// The recorded end is L - 1 rows down and L - 1 columns left of the start.
						recordPlacement(aWord, rowStart, colStart,
								rowStart + aWord.length() - 1, colStart
										- (aWord.length() - 1));
					}
				}
			}
		}
		return wordInserted;
	}

	/**
	 * Writes aWord up and to the left, the reverse direction of placeWordDiagonal. Both rowStart
	 * and colStart must be at least L; a 3-letter word from (4,4) fills (4,4), (3,3) and (2,2).
	 */
	private static boolean placeWordDiagonalBack(int rowStart, int colStart,
			String aWord) {
		boolean wordInserted = false;
		if (rowStart >= 0 && rowStart < GameScreen.rowCount && colStart >= 0
				&& colStart < GameScreen.columnCount) {
			if (rowStart - aWord.length() >= 0) {
				if (colStart - aWord.length() >= 0) {
					boolean check = false;

					int rowPlacement = rowStart;
					int colPlacement = colStart;

					int i;
					for (i = 0; i < aWord.length(); i++) {
						if (i == 0) {
							for (int letterIndex = i, checkCol = colStart, checkRow = rowStart; letterIndex < aWord
									.length(); letterIndex++, checkCol--, checkRow--) {
								if (GameScreen.letterGrid[checkRow][checkCol].letter == 0
										|| GameScreen.letterGrid[checkRow][checkCol].letter == aWord
												.charAt(letterIndex)) {
									check = true;
								} else {
									check = false;
									break;
								}
							}
						}
						if (check == false || rowStart - aWord.length() < 0
								|| colStart - aWord.length() < 0) {
							break;
						}
						GameScreen.letterGrid[rowPlacement][colPlacement].letter = aWord
								.charAt(i);

						rowPlacement--;
						colPlacement--;
					}
					if (i >= aWord.length()) {
						wordInserted = check;
					}
					if (wordInserted) {
						// The recorded end is L - 1 rows up and L - 1 columns left of the start.
						recordPlacement(aWord, rowStart, colStart,
								rowStart - (aWord.length() - 1), colStart
										- (aWord.length() - 1));
					}
				}
			}
		}
		return wordInserted;
	}

	// Scores each entry by the letters it shares with the other entries, then builds the grid.
	public final void generatePuzzle(List hintList) {
		// Each entry gets a score from how many of its letters occur in the other entries, divided
		// by its length. The score is stored in the entry's score, and the list is then sorted by
		// ScoreComparator.
		List list = WordListRenderer.wordEntries;
		// The entry index and the inner indices are bytes, so the list is expected to hold no more
		// than 127 entries.
		byte entryIndex = 0;
		while (entryIndex < list.size()) {
			WordInfo entry = (WordInfo) list.get(entryIndex);
			int numMatches = 0;
			String text = entry.text;
			// Each letter position of text counts once for every other entry that contains that
			// letter anywhere, so repeated letters count each time. For CAT, ACT and DOG, CAT gets
			// 3 from ACT and 0 from DOG, so 3 * 5.0 / 3 = 5.0, while DOG scores 0.0.
			for (byte i = 0; i < list.size(); i++) {
				if (i != entryIndex) {
					String compareText = ((WordInfo) list.get(i)).text;
					for (byte j = 0; j < text.length(); j++) {
						if (compareText.contains("" + text.charAt(j))) {
							numMatches++;
						}
					}
				}
			}
			// An empty text makes this 0 / 0 in float arithmetic, which yields NaN rather than
			// throwing.
			entry.score = numMatches * 5.0F / text.length();

			entryIndex++;
		}
		Collections.sort(list, new ScoreComparator());
		// The sorted texts replace WordListRenderer.lines. The placement passes below consume this list
		// and remove each word as it is placed.
		WordListRenderer.lines.clear();
		for (byte i = 0; i < list.size(); i++) {
			WordListRenderer.lines.add(((WordInfo) list.get(i)).text);
		}
		// Placements from any earlier puzzle are dropped before the passes, since they read this
		// list's size and recordPlacement checks it for duplicates; letterGrid is not cleared
		// here, so any non-zero cell left in it still blocks or shapes placement.
		WordListRenderer.words.clear();
		// Passes over WordListRenderer.lines and hintList alternate, with budgets shrinking from 1000 to
		// 800 to 700 ms. Each pass skips words that earlier passes already placed, because those
		// were removed from the lists.
		placeWordsTimed(WordListRenderer.lines, 1000);
		// The passes together can run for about 4300 ms (1000 + 200 + 800 + 200 + 400 + 700 +
		// 1000), each possibly a little over its budget, though a pass ends early once its list is
		// used up.
		placeWordsDense(hintList);
		placeWordsTimed(WordListRenderer.lines, 800);
		placeWordsSparse(hintList);
		Collections.sort(hintList, new LengthComparator());
		placeWordsQuick(hintList);
		Collections.reverse(hintList);
		placeWordsTimed(WordListRenderer.lines, 700);
		placeWordsBrief(hintList);
		// The letter strings are built only after the last pass so they reflect every placed word,
		// and this must come before the fill, which reads them at levels 2 to 5.
		buildLetterStrings();
		fillRandomLetters();
		// The shuffle decides which words fall in each half. The halves are subList views of
		// WordListRenderer.words, so sorting them reorders the backing list within each half.
		Collections.shuffle(WordListRenderer.words);
		// With 7 placed words, size / 2 is 3, so topWords gets 3 words and bottomWords the other
		// 4; with a single word, topWords is empty.
		WordListRenderer.topWords = WordListRenderer.words.subList(0, WordListRenderer.words.size() / 2);
		Collections.sort(WordListRenderer.topWords, new AlphabeticalComparator());
		// Structurally changing WordListRenderer.words later leaves both views undefined under the
		// List contract, so it should not be added to or cleared while they are in use.
		WordListRenderer.bottomWords = WordListRenderer.words
				.subList(WordListRenderer.words.size() / 2, WordListRenderer.words.size());
		Collections.sort(WordListRenderer.bottomWords, new AlphabeticalComparator());
	}
}
