/*
 * Decides whether to show a cross-promotion ad, picks one and draws it. The constructor records a
 * launch timestamp in the "CrossPromo" preferences and derives a launch rate. initialize must then
 * be called with a context, bounds and server URL before updateShowFlag, draw, openAdLink or
 * shouldShowAd do anything useful. initialize lists installed packages whose names contain
 * "ralrozo" or "igt" and deletes their ads from a SQLite table. It then either starts an
 * AdFetchTask, at most once an hour, or loads an ad from the table. Ads are picked at random
 * weighted by percentage, skipping installed packages, and each pick's bitmap is masked to rounded
 * corners.
 */
package com.ralrozo.an.crosspromo;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Random;
import java.util.Set;

public final class CrossPromo {
	/**
	 * Launch-rate ceiling: ads show only while launchRate is at or below this. It defaults to 1
	 * and is overwritten from the server header.
	 */
	float launchesPerDay;
	/**
	 * Days after first install before any ad may show.
	 */
	int daysToShowAd;
	/**
	 * Length in days of the launch-timestamp window used by pruneTimestamps and updateLaunchRate.
	 */
	int daysHistory;
	private float cornerRadius;
	private int posX;
	private int posY;
	private int width;
	private int height;

	Context context;
	private String adsUrl;
	private SharedPreferences adsPrefs;
	SharedPreferences.Editor adsPrefsEditor;
	private long lastLoadedTime;
	/**
	 * Row count of the ads table as last stored or synced. draw and shouldShowAd loop this many
	 * times, so zero means no ad is drawn or loaded there.
	 */
	int adsTableLength;
	private boolean cacheValid = false;
	private boolean shouldShow = false;
	boolean allAppsInstalled;
	/**
	 * Server timestamp of the stored ad list, "0" when none; AdFetchTask compares it with the
	 * header's to skip an unchanged list.
	 */
	String lastTimestamp;

	/**
	 * True while an AdFetchTask is running; draw and shouldShowAd show nothing meanwhile.
	 */
	boolean loading = false;

	/**
	 * Installed package names that pass the filter in initialize; their ads are deleted and are
	 * avoided when picking.
	 */
	ArrayList installedPackages = new ArrayList();

	private SharedPreferences promoPrefs;
	SharedPreferences.Editor promoPrefsEditor;
	/**
	 * Static, so shared by every instance; set by updateLaunchRate in the constructor.
	 */
	public static float launchRate;
	/**
	 * Milliseconds of the first run, kept in preferences so later launches measure from it.
	 */
	private long installTime;

	private Rect bounds;
	private RectF destRect;
	private Paint paint;

	/**
	 * Sum of all rows' percentages, the range for the weighted pick; 0 means it has not been
	 * computed yet.
	 */
	private int totalPercent = 0;
	private boolean initialized = false;
	/**
	 * Static, so the shown ad outlives an instance until initialize clears it.
	 */
	static AdEntry currentAd;
	Random random = new Random();

	public CrossPromo(Context context) {
		promoPrefs = context.getSharedPreferences("CrossPromo", 0);
		promoPrefsEditor = promoPrefs.edit();

		launchesPerDay = promoPrefs.getFloat("numlaunches_perday", 1);
		daysToShowAd = promoPrefs.getInt("numdays_toshowad", 7);
		daysHistory = promoPrefs.getInt("numdays_history", 7);

		installTime = promoPrefs.getLong("InitialGameInstallTime", 0);

		bounds = new Rect();
		destRect = new RectF();

		// 0 is the preference default, so a missing value marks the first launch and the current
		// time is stored.
		if (installTime == 0) {
			installTime = System.currentTimeMillis();
			promoPrefsEditor.putLong("InitialGameInstallTime", installTime);
			promoPrefsEditor.commit();
		}

		launchRate = 0;
		shouldShow = false;
		initialized = false;

		// Each construction counts as one launch.
		updateLaunchRate();
	}

	/**
	 * Takes a "~"-joined list of millisecond timestamps and removes only the oldest entry, and
	 * only when the span from oldest to newest reaches daysHistory days, so at most one entry goes
	 * per call. Example: with daysHistory 7, "0~700000000" spans about 8.1 days and becomes
	 * "700000000".
	 */
	private String pruneTimestamps(String list) {
		String newList = list;
		String[] ticks = list.split("~");

		if (ticks.length > 1) {
			try {
				long lowerTime = Long.parseLong(ticks[0]);
				long upperTime = Long.parseLong(ticks[ticks.length - 1]);
				long daysInMillis = (long) daysHistory * 86400000;
				long interval = upperTime - lowerTime;

				if (interval >= daysInMillis) {
					String start = ticks[0];
					start += "~";
					// replaceFirst reads start as a regex, but digits and "~" are literal there,
					// and the first match is the leading entry because the list starts with it.
					newList = newList.replaceFirst(start, "");
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return newList;
	}

	/**
	 * Returns a package by weighted random choice over someAdsList, or the current ad's package
	 * when the table holds at most one row. Returns "" if no range covers the drawn value.
	 */
	private String pickAdPackage(List<AdEntry> someAdsList) {
		String packageName = "";
		int lowerLimit = 0;

		if (adsTableLength <= 1 && currentAd != null) {
			return currentAd.packageName;
		}

		if (totalPercent == 0) {
			computeTotalPercent(context);
		}
		int val = this.random.nextInt(totalPercent);

		// Sorting by descending percentage fixes the range order. Example: weights 50, 30, 20
		// cover 0–49, 50–79 and 80–99, so val 65 picks the second ad.
		Collections.sort(someAdsList, new PercentComparator(this));

		// Weighted random choice: each ad covers a range as wide as its percentage
		for (int i = 0; i < someAdsList.size(); i++) {
			if ((val >= lowerLimit)
					&& (val < lowerLimit + someAdsList.get(i).percentage)) {
				return someAdsList.get(i).packageName;
			}
			lowerLimit += someAdsList.get(i).percentage;
		}
		return packageName;
	}

	/**
	 * Replaces every row of the ads table with those given ads that have image bytes, then deletes
	 * installed packages through syncAdsTable. An empty list leaves the table and counts
	 * untouched.
	 */
	static void storeAds(CrossPromo instance, Context someContext,
			List<AdEntry> someAdsList) {
		SQLiteDatabase myDB = null;

		if (someAdsList.size() > 0) {
			try {
				myDB = someContext.openOrCreateDatabase(
						"igt_CrossPromo_DataBase", 0, null);
				myDB.execSQL("CREATE TABLE IF NOT EXISTS igt_CrossPromo_table (percentage INT, package VARCHAR, ad_link VARCHAR, image BLOB )");
				// All old rows are deleted before inserting, so the table holds only the latest
				// list.
				myDB.delete("igt_CrossPromo_table", null, null);
				for (int i = 0; i < someAdsList.size(); i++) {
					AdEntry ad = someAdsList.get(i);
					byte[] imgBytes = ad.imageBytes;
					int percentage = ad.percentage;
					String link = ad.link;
					String packageName = ad.packageName;
					ContentValues someValues = new ContentValues();
					if (imgBytes != null && imgBytes.length > 0) {
						someValues.put("percentage", percentage);
						someValues.put("package", packageName);
						someValues.put("ad_link", link);
						someValues.put("image", imgBytes);
						myDB.insert("igt_CrossPromo_table", null, someValues);
					}
				}
				// Written as the full list size here, then replaced by syncAdsTable with the
				// number of distinct packages left in the table.
				instance.adsPrefsEditor.putInt("ads_table_length",
						someAdsList.size());
				instance.adsPrefsEditor.commit();
				instance.adsTableLength = someAdsList.size();
			} catch (Exception e) {
				System.err.println("----------inside Write exception..:"
						+ e.toString());
			} finally {
				if (myDB != null) {
					myDB.close();
				}
			}
			logTable(someContext);
			instance.syncAdsTable(instance.installedPackages);
		}
	}

	/**
	 * Deletes rows whose package is in installedPackages and stores the count of distinct
	 * remaining packages as adsTableLength, marking all apps installed when none remain.
	 */
	private void syncAdsTable(ArrayList installedPackages) {
		SQLiteDatabase myDB = null;
		String packageName;
		int percentage;
		HashMap<String, Integer> cachedPackages = new HashMap<String, Integer>();
		ArrayList<String> packagesToRemove = new ArrayList<String>();

		try {
			myDB = context.openOrCreateDatabase("igt_CrossPromo_DataBase", 0,
					null);

			Cursor cursor = myDB.rawQuery(
					"SELECT package,percentage FROM igt_CrossPromo_table", null);
			if (cursor != null) {
				if (cursor.moveToFirst()) {
					do {
						packageName = cursor.getString(cursor
								.getColumnIndex("package"));
						percentage = cursor.getInt(cursor
								.getColumnIndex("percentage"));

						// Keyed by package, so duplicate rows for one package count once.
						cachedPackages.put(packageName, percentage);
					} while (cursor.moveToNext());
				}
				cursor.close();
			}
			// Names are collected first and deleted afterwards, so the key set is not changed
			// while it is being iterated.
			for (String pName : cachedPackages.keySet()) {
				if (installedPackages.contains(pName)) {
					packagesToRemove.add(pName);
				}
			}

			for (int i = 0; i < packagesToRemove.size(); i++) {
				myDB.delete("igt_CrossPromo_table", "package=?",
						new String[] { packagesToRemove.get(i) });
				cachedPackages.remove(packagesToRemove.get(i));
			}
			Set entries = cachedPackages.keySet();
			int count = entries.size();
			// Only ever sets the flag to true; a nonzero count does not reset it to false.
			if (count == 0) {
				adsPrefsEditor.putBoolean("is_all_apps_installed", true);
				adsPrefsEditor.commit();
				this.allAppsInstalled = true;
			}
			adsPrefsEditor.putInt("ads_table_length", count);
			adsPrefsEditor.commit();
			adsTableLength = count;

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (myDB != null) {
				myDB.close();
			}
		}
		logTable(context);
	}

	/**
	 * Prints the ads table's row count and each row's package and percentage to standard output.
	 */
	private static void logTable(Context someContext) {
		SQLiteDatabase myDB = null;
		try {
			String packageName;
			int percentage;

			myDB = someContext.openOrCreateDatabase(
					"igt_CrossPromo_DataBase", 0, null);
			Cursor cursor = myDB.rawQuery(
					"SELECT * FROM igt_CrossPromo_table", null);
			System.out.println("------- Show Table " + cursor.getCount());
			if (cursor != null) {
				if (cursor.moveToFirst()) {
					do {
						packageName = cursor.getString(cursor
								.getColumnIndex("package"));
						percentage = cursor.getInt(cursor
								.getColumnIndex("percentage"));

						System.out
								.println("---------Ads Table " + packageName
										+ "   :" + percentage);
					} while (cursor.moveToNext());
				}
				cursor.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
			System.err.println("---------inside show table exception:"
					+ e.toString());
		} finally {
			if (myDB != null) {
				myDB.close();
			}
		}
	}

	private boolean isInstalled(String packageName) {
		return installedPackages.contains(packageName);
	}

	/**
	 * Sums the percentage column into totalPercent. An empty table leaves the previous total
	 * unchanged.
	 */
	private void computeTotalPercent(Context someContext) {
		SQLiteDatabase myDB = null;
		try {
			myDB = someContext.openOrCreateDatabase(
					"igt_CrossPromo_DataBase", 0, null);
			Cursor cursor = myDB.rawQuery(
					"SELECT * FROM igt_CrossPromo_table", null);
			if (cursor != null) {
				if (cursor.moveToFirst()) {
					totalPercent = 0;
					do {
						int percentage = cursor.getInt(cursor
								.getColumnIndex("percentage"));
						totalPercent += percentage;
					} while (cursor.moveToNext());
				}
				cursor.close();
			}
		} catch (Exception e) {
			System.err.println("---------inside totalPercent exception:"
					+ e.toString());
		} finally {
			if (myDB != null) {
				myDB.close();
			}
		}
	}

	/**
	 * Appends the current time to the stored launch list, prunes it, and sets the static
	 * launchRate as launches per day. With a single stored launch the rate is 1. When the
	 * daysHistory window starts after installTime, the launches in the window are divided by
	 * daysHistory. Otherwise they are divided by whole days since install, at least 1. Example: 10
	 * launches, history 7 days, installed 3.5 days ago gives 10 / 3 ≈ 3.33.
	 */
	private float updateLaunchRate() {
		float rate = 1;
		String timestampString = promoPrefs.getString("LaunchTimeStamps",
				"NULL");

		// "NULL" is the default for a missing key, so the first launch starts the list without a
		// leading "~".
		if (timestampString.equalsIgnoreCase("NULL")) {
			timestampString = "";
			timestampString += System.currentTimeMillis();
		} else {
			timestampString += "~";
			timestampString += System.currentTimeMillis();
		}

		timestampString = pruneTimestamps(timestampString);
		promoPrefsEditor.putString("LaunchTimeStamps", timestampString);
		promoPrefsEditor.commit();

		String[] launches = timestampString.split("~");
		// entries is the number of gaps between stored timestamps.
		int entries = launches.length - 1;

		try {
			if (launches.length > 1) {
				long oldestTime = Long.parseLong(launches[0]);
				long latestTime = Long
						.parseLong(launches[launches.length - 1]);
				long lowerLimit = latestTime - (long) daysHistory * 86400000;
				long upperLimit = latestTime;

				// Local count of launches inside the window, not the launchesPerDay field.
				int launchesPerDay = 0, days;
				for (int i = 0; i < launches.length; i++) {
					long timeVal = Long.parseLong(launches[i]);
					if (timeVal >= lowerLimit && timeVal <= upperLimit) {
						launchesPerDay++;
					}
				}

				float unit = latestTime - oldestTime;
				float time = unit / entries;
				long timePerLaunch = (long) time;

				final float ONE_DAY = 86400000;
				rate = 1;

				if (timePerLaunch != 0) {
					rate = ONE_DAY / timePerLaunch;
				}

				CrossPromo.launchRate = rate;

				if (lowerLimit > installTime) {
					CrossPromo.launchRate = (float) launchesPerDay / daysHistory;
				} else {
					long currentTime = System.currentTimeMillis();
					long difference = currentTime - installTime;
					days = (int) (difference / (long) ONE_DAY);
					if (days <= 0) {
						days = 1;
					}
					CrossPromo.launchRate = (float) launchesPerDay / days;
				}
			} else {
				CrossPromo.launchRate = 1;
			}

			// Keeps the stored rate finite before updateShowFlag and shouldShowAd compare it; for
			// example, daysHistory 0 from the server would divide by zero.
			if (Float.isInfinite(launchRate) || Float.isNaN(launchRate)) {
				launchRate = 0;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return launchRate;
	}

	/**
	 * Sets shouldShow once at least daysToShowAd days have passed since install and launchRate is
	 * at most launchesPerDay. Once true it stays true until initialize resets it. Example:
	 * daysToShowAd 7, installed 8 days ago, launchRate 0.5 against 1 sets it.
	 */
	public final void updateShowFlag() {
		if (!initialized) {
			System.err.println("Cross Promo Not Initialised");
		} else {
			if (!shouldShow) {
				long time = System.currentTimeMillis();
				// The long literal makes the product long, so a large day count does not overflow
				// int.
				long gap = daysToShowAd * 86400000L;

				if ((time - installTime >= gap) && (launchRate <= launchesPerDay)) {
					shouldShow = true;
				} else {
					shouldShow = false;
				}
			}
		}
	}

	/**
	 * Sets the drawing position and size; the current bitmap keeps its earlier scaling until
	 * loadCurrentAd runs again.
	 */
	public final void setBounds(int x, int y, int wd, int ht) {
		posX = x;
		posY = y;
		width = wd;
		height = ht;
		destRect.left = posX;
		destRect.top = posY;
		destRect.bottom = posY + height;
		destRect.right = posX + width;
	}

	/**
	 * Reads every row's package and percentage, picks a package with pickAdPackage, then loads
	 * that row and turns its image into a rounded-corner bitmap that becomes currentAd. If no row
	 * matches the picked package, currentAd keeps its previous value.
	 */
	public final void loadCurrentAd(Context someContext) {
		SQLiteDatabase myDB = null;
		Cursor cursor = null;
		List<AdEntry> adsList = new ArrayList<AdEntry>();

		adsList.clear();

		try {
			String target = "";
			String packageName;
			int percentage;

			myDB = someContext.openOrCreateDatabase(
					"igt_CrossPromo_DataBase", 0, null);
			cursor = myDB
					.rawQuery(
							"SELECT percentage , package FROM igt_CrossPromo_table",
							null);
			if (cursor != null) {
				if (cursor.moveToFirst()) {
					do {
						AdEntry ad = new AdEntry(this);
						packageName = cursor.getString(cursor
								.getColumnIndex("package"));
						percentage = cursor.getInt(cursor
								.getColumnIndex("percentage"));
						ad.packageName = packageName;
						ad.percentage = percentage;

						adsList.add(ad);
					} while (cursor.moveToNext());
				}
				cursor.close();
			}

			// Up to 30 draws are made to avoid an installed package, and with a current ad also
			// its own package, so a new pick differs from it. After 30 tries the last pick is used
			// even if it fails the test.
			if (currentAd == null) {
				int j = 0;
				do {
					target = pickAdPackage(adsList);
					j++;
				} while (isInstalled(target) && j < 30);
			} else {
				String currentPackage = currentAd.packageName;
				int j = 0;
				do {
					target = pickAdPackage(adsList);
					j++;
				} while ((isInstalled(target) || target
						.equals(currentPackage)) && j < 30);
			}

			cursor = myDB.rawQuery(
					"SELECT * FROM igt_CrossPromo_table  WHERE package  = ?",
					new String[] { target });
			if (cursor != null) {
				if (cursor.moveToFirst()) {
					AdEntry ad = new AdEntry(this);
					packageName = cursor.getString(cursor
							.getColumnIndex("package"));
					percentage = cursor.getInt(cursor
							.getColumnIndex("percentage"));
					String link = cursor.getString(cursor
							.getColumnIndex("ad_link"));
					byte[] imgBytes = cursor.getBlob(cursor
							.getColumnIndex("image"));

					ad.packageName = packageName;
					ad.percentage = percentage;
					ad.link = link;
					Bitmap bmp = BitmapFactory.decodeByteArray(imgBytes, 0,
							imgBytes.length);

					// Images larger than the bounds in either dimension are scaled to exactly
					// width by height, which can change their aspect. Smaller images stay as they
					// are and are stretched into destRect by draw.
					if (bmp.getWidth() > width || bmp.getHeight() > height) {
						bmp = Bitmap.createScaledBitmap(bmp, width, height,
								true);
					}

					// bounds is draw's source rectangle and covers the whole bitmap.
					bounds.left = 0;
					bounds.top = 0;
					bounds.bottom = bmp.getHeight();
					bounds.right = bmp.getWidth();

					destRect.left = posX;
					destRect.top = posY;
					destRect.bottom = posY + height;
					destRect.right = posX + width;

					// Round the image corners by masking it with a rounded rectangle
					Bitmap output = Bitmap.createBitmap(bmp.getWidth(),
							bmp.getHeight(), Bitmap.Config.ARGB_8888);
					Canvas canvas = new Canvas(output);

					final Paint maskPaint = new Paint();
					final Rect rect = new Rect(0, 0, bmp.getWidth(),
							bmp.getHeight());
					final RectF rectF = new RectF(rect);

					maskPaint.setAntiAlias(true);
					canvas.drawARGB(0, 0, 0, 0);
					maskPaint.setColor(0xFF424242);
					canvas.drawRoundRect(rectF, cornerRadius, cornerRadius, maskPaint);

					// SRC_IN keeps image pixels only where the rounded mask was drawn, so the
					// corners stay transparent and the mask color never shows.
					maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
					canvas.drawBitmap(bmp, rect, rect, maskPaint);

					ad.bitmap = output;
					currentAd = ad;
				}
				cursor.close();
			}
		} catch (Exception e) {
			System.err.println("---------inside show table exception:"
					+ e.toString());
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			if (myDB != null) {
				myDB.close();
			}
		}
	}

	/**
	 * Must run before the other public methods. Sets bounds and corner radius, drops a table in
	 * another database, loads ad state from the "adsPref" preferences, filters installed packages
	 * and prunes their ads. Then it fetches from webServerUrl if the last fetch was over an hour
	 * ago, or else loads an ad from the table.
	 */
	public final void initialize(Context someContext, int x, int y, int wd,
			int ht, String webServerUrl, float radius) {
		SQLiteDatabase myDB = null;
		currentAd = null;
		loading = false;
		totalPercent = 0;
		initialized = true;
		posX = x;
		posY = y;
		width = wd;
		height = ht;

		this.context = someContext;
		try {
			myDB = context.openOrCreateDatabase("igt_Ads_DataBase_v2", 0, null);
			myDB.execSQL("DROP TABLE IF EXISTS 'igt_ads_table_v2'");
		} catch (SQLException e) {
			System.err.println("----------inside drop table exception "
					+ e.toString());
		} finally {
			if (myDB != null) {
				myDB.close();
			}
		}
		cornerRadius = radius;
		cacheValid = false;
		shouldShow = false;

		paint = new Paint();
		paint.setColor(0xffff0000);
		paint.setAntiAlias(true);
		paint.setFilterBitmap(true);
		adsUrl = webServerUrl;

		adsPrefs = someContext.getSharedPreferences("adsPref", 0);
		adsPrefsEditor = adsPrefs.edit();

		PackageManager pm = someContext.getPackageManager();
		List<ApplicationInfo> packages = pm
				.getInstalledApplications(PackageManager.GET_META_DATA);

		for (ApplicationInfo packageInfo : packages) {
			String packageName = packageInfo.packageName;
			// Only packages whose names contain "ralrozo" or "igt" are tracked; other installed
			// apps never affect which ads are deleted.
			if (packageName.contains("ralrozo")
					|| packageName.contains("igt")) {
				installedPackages.add(packageName);
			}
		}

		context = someContext;
		lastLoadedTime = adsPrefs.getLong("ads_last_loaded_time", 0);
		adsTableLength = adsPrefs.getInt("ads_table_length", 0);
		allAppsInstalled = adsPrefs.getBoolean("is_all_apps_installed", false);
		lastTimestamp = adsPrefs.getString("ads_unix_timestamp", "0");

		syncAdsTable(installedPackages);
		logTable(someContext);

		// 3600000 ms is one hour. The time is saved when the fetch starts, not when it succeeds,
		// so a failed fetch is not repeated until the hour has passed.
		if (System.currentTimeMillis() - lastLoadedTime > 3600000) {
			loading = true;
			// The fetch runs on its own thread and writes this object's fields, the preferences
			// and the database while loading is true.
			AdFetchTask adLoader = new AdFetchTask(this, adsUrl);
			Thread adLoaderThread = new Thread(adLoader);
			adLoaderThread.start();
			lastLoadedTime = System.currentTimeMillis();
			adsPrefsEditor.putLong("ads_last_loaded_time", lastLoadedTime);
			adsPrefsEditor.commit();
		} else {
			loadCurrentAd(someContext);
		}
	}

	/**
	 * Draws currentAd's bitmap scaled from bounds into destRect when shouldShow is set and no
	 * fetch is running. If currentAd is null it calls loadCurrentAd again on each pass, up to
	 * adsTableLength passes, and draws as soon as one has loaded. With adsTableLength 0 nothing
	 * happens.
	 */
	public final void draw(Canvas canvas) {
		if (shouldShow && !loading) {
			for (int i = 0; i < adsTableLength; i++) {
				if (currentAd != null) {
					if (paint != null) {
						canvas.drawBitmap(currentAd.bitmap, bounds, destRect,
								paint);
						break;
					}
				} else
					loadCurrentAd(context);
			}
		}
	}

	/**
	 * Opens currentAd's link through a browsable VIEW intent started from the stored context; does
	 * nothing without a current ad.
	 */
	public final void openAdLink() {
		if (!initialized) {
			System.err.println("Cross Promo Not Initialised");
		} else {
			if (currentAd != null) {
				String link = currentAd.link;
				Intent adIntent = new Intent("android.intent.action.VIEW");
				adIntent.addCategory(Intent.CATEGORY_BROWSABLE);
				// With component and selector cleared, only the action, category and data choose
				// the handler.
				adIntent.setComponent(null);
				adIntent.setSelector(null);
				adIntent.setData(Uri.parse(link));
				context.startActivity(adIntent);
			}
		}
	}

	/**
	 * Returns true only when three things hold. The day and launch-rate test of updateShowFlag
	 * must pass now. A current ad with a bitmap must exist, or load within adsTableLength tries.
	 * No fetch may be running. It re-evaluates on every call and does not read shouldShow.
	 */
	public final boolean shouldShowAd() {
		boolean ret = false;

		if (!initialized) {
			System.err.println("Cross Promo Not Initialised");
		} else {
			long time = System.currentTimeMillis();
			long gap = daysToShowAd * 86400000L;

			if ((time - installTime >= gap) && (launchRate <= launchesPerDay)) {
				for (int i = 0; i < adsTableLength; i++) {
					if (currentAd != null) {
						if (currentAd.bitmap != null) {
							ret = true;
							break;
						}
					} else
						loadCurrentAd(context);
				}
			} else
				ret = false;

			if (loading)
				ret = false;
		}
		return ret;
	}

	/**
	 * Halves the stored percentage of the current ad's package, rounding down with a minimum of 1,
	 * then recomputes totalPercent so later picks lean toward other ads. Example: 45 becomes 22,
	 * and 1 stays 1.
	 */
	public final void reduceCurrentPercent() {
		SQLiteDatabase db = null;
		String packageName;
		int percentage;

		if (currentAd != null) {
			String lastAdPackage = currentAd.packageName;

			try {
				db = context.openOrCreateDatabase("igt_CrossPromo_DataBase", 0,
						null);

				Cursor cursor = db.rawQuery(
						"SELECT package,percentage FROM igt_CrossPromo_table",
						null);
				if (cursor != null) {
					if (cursor.moveToFirst()) {
						do {
							packageName = cursor.getString(cursor
									.getColumnIndex("package"));
							percentage = cursor.getInt(cursor
									.getColumnIndex("percentage"));

							if (lastAdPackage.equals(packageName)) {
								int newPercent = (int) (percentage / 2f);
								if (newPercent <= 0) {
									newPercent = 1;
								}
								ContentValues cv = new ContentValues();
								String[] whereParam = { lastAdPackage };
								cv.put("percentage", newPercent);
								db.update("igt_CrossPromo_table", cv,
										"package=?", whereParam);
								// The loop stops at the first matching row, but the update's WHERE
								// clause changes every row with that package.
								break;
							}
						} while (cursor.moveToNext());
					}
					cursor.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (db != null) {
					db.close();
				}
			}
			logTable(context);
			computeTotalPercent(context);
		}
	}
}
