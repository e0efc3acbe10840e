package com.talrolin.slib;

/**
 * Counted items kept in the score store under their own item number, so they survive a restart:
 * 20 the lives, 101 the single-pack credits, 102 the all-packs unlock. Lives start full and,
 * while below capacity, come back one every refill time counted from the time kept in score item
 * 130, as PowerHud records it and MainGameScreen shows it.
 */
public class IGT_PowerItem {

	static final int LIVES_ITEM = 20;
	static final int LIVES_CAPACITY = 5;				// PowerHud.powerCapacity
	static final int REFILL_TIME_ITEM = 130;			// PowerHud's start time of the refill
	static final long REFILL_TIME = 1800000L;			// 30 minutes, as MainGameScreen counts down

	private IGT_ScoreInfo scoreInfo;

	/**
	 * Keeps the counts in the given score store, which must be opened (IGT_ScoreInfo.init).
	 */
	public IGT_PowerItem(IGT_ScoreInfo scoreInfo) {
		this.scoreInfo = scoreInfo;
	}

	/**
	 * Count left of an item; for the lives, first adds the ones whose refill time has passed and
	 * moves the refill start on by that many refill times.
	 */
	public synchronized int getRemainingPowerCount(int nItem) {
		// The cast drops any fraction of the stored double.
		int count = (int) scoreInfo.getScoreItemDoubleValue(nItem);
		if (count < 0) {
			// Never written: the lives start full, every other item empty.
			count = (nItem == LIVES_ITEM) ? LIVES_CAPACITY : 0;
		}
		if (nItem == LIVES_ITEM && count < LIVES_CAPACITY) {
			double startTime = scoreInfo.getScoreItemDoubleValue(REFILL_TIME_ITEM);
			// Counts whole refill times since the start, e.g. a start 75 minutes ago gives 75 / 30
			// = 2 refills. Without a stored start there is no refill.
			long refills = startTime < 0 ? 0 : (System.currentTimeMillis() - (long) startTime) / REFILL_TIME;
			if (refills > 0) {
				// Capped at capacity, e.g. 3 lives with 4 refills due gives 5.
				count = (int) Math.min(LIVES_CAPACITY, count + refills);
				scoreInfo.setScoreItemIntValue(nItem, count);
				// The start moves by whole refills only, so in the example above the 15 leftover
				// minutes still count toward the next life.
				scoreInfo.setScoreItemDoubleValue(REFILL_TIME_ITEM, startTime + refills * REFILL_TIME);
			}
		}
		return count;
	}

	/**
	 * Adds nCount to an item (a negative count takes off); a count never drops below zero.
	 */
	public synchronized void addPowerCount(int nItem, int nCount) {
		// Reads through getRemainingPowerCount, so lives already due are added before nCount is
		// applied.
		scoreInfo.setScoreItemIntValue(nItem, Math.max(0, getRemainingPowerCount(nItem) + nCount));
	}

	/**
	 * Books the use of an item: nUsage is negative, -1 for one item used.
	 */
	public synchronized void decPowerUsage(int nItem, int nUsage) {
		addPowerCount(nItem, nUsage);
	}
}
