/*
 * Downloads the ad list on a background thread and refreshes the owner's stored ads. The response
 * body is split on "<BR>". The first part is a space-separated header: timestamp, days before
 * showing, history days, launches per day. Each later part is one ad: image URL, link, percentage,
 * package. If the header timestamp matches the stored one, the cached ad is reloaded and nothing
 * else changes; otherwise each ad's image is fetched, the list goes through storeAds, the new
 * timestamp is saved and a current ad is picked. The owner's loading flag is cleared however the
 * run ends.
 */
package com.ralrozo.an.crosspromo;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

final class AdFetchTask implements Runnable {
	private final String url;
	final CrossPromo owner;

	AdFetchTask(CrossPromo owner, String url) {
		this.owner = owner;
		this.url = url;
	}

	@Override
	public final void run() {
		HttpClient httpClient = new DefaultHttpClient();
		try {
			boolean newAdsFlag = false;
			List<AdEntry> adsList = new ArrayList<AdEntry>();
			adsList.clear();

			HttpGet request = new HttpGet(this.url);
			HttpResponse response = httpClient.execute(request);

			if (response == null) {
				return;
			}

			String str = EntityUtils.toString(response.getEntity());
			if (str.length() > 0) {
				String separator = "<BR>";
				String[] entries = str.split(separator);
				if (entries.length != 0) {
					String headerLine = entries[0];
					String spaceSeparator = " ";
					String[] header = headerLine.split(spaceSeparator);

					// A header with fewer than four fields leaves the settings and timestamp
					// alone, but the ads below are still parsed and stored.
					if (header.length >= 4) {
						owner.daysToShowAd = Integer.parseInt(header[1]);
						owner.daysHistory = Integer.parseInt(header[2]);
						owner.launchesPerDay = Float.parseFloat(header[3]);

						owner.promoPrefsEditor.putInt("numdays_toshowad",
								owner.daysToShowAd);
						owner.promoPrefsEditor.putInt("numdays_history",
								owner.daysHistory);
						owner.promoPrefsEditor.putFloat("numlaunches_perday",
								owner.launchesPerDay);
						owner.promoPrefsEditor.commit();

						// An unchanged timestamp means the stored ads are already the server's;
						// returning here still runs the finally block, which clears loading.
						if (owner.lastTimestamp.equals(header[0])) {
							owner.loadCurrentAd(owner.context);
							return;
						} else {
							owner.lastTimestamp = header[0];
							newAdsFlag = true;
						}
					}
				}

				// Index 0 is the header, so ads start at 1. Parts with fewer than four fields are
				// skipped, and a non-numeric percentage throws and aborts the whole run.
				for (int i = 1; i < entries.length; i++) {
					String adData = entries[i];
					String[] adFields = adData.split(" ");
					if (adFields.length >= 4) {
						String imageUrl = adFields[0];
						String link = adFields[1];
						int percentage = Integer.parseInt(adFields[2]);
						String packageName = adFields[3];
						adsList.add(new AdEntry(owner, link, imageUrl,
								percentage, packageName));
					}

				}
				// An empty ad list is recorded as every promoted app being installed.
				if (adsList.size() > 0)
					owner.allAppsInstalled = false;
				else {
					owner.allAppsInstalled = true;
				}
				owner.adsPrefsEditor.putBoolean("is_all_apps_installed",
						owner.allAppsInstalled);
				owner.adsPrefsEditor.commit();

				for (int i = 0; i < adsList.size(); i++) {
					AdEntry ad = adsList.get(i);
					HttpClient imageClient = new DefaultHttpClient();
					try {
						HttpGet imageRequest = new HttpGet(ad.imageUrl);
						HttpResponse imageResponse = imageClient.execute(imageRequest);
						// Only an HTTP 200 with a non-empty body sets imageBytes. A failed image
						// leaves it null, so storeAds skips that ad, and an error on one image
						// does not stop the others.
						if (imageResponse.getStatusLine().getStatusCode() == 200) {
							byte[] imageBytes = EntityUtils
									.toByteArray(imageResponse.getEntity());
							if (imageBytes.length > 0) {
								ad.imageBytes = imageBytes;
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					} finally {
						imageClient.getConnectionManager().shutdown();
					}
				}
			}
			// Also reached with an empty body; storeAds then does nothing because the list is
			// empty.
			CrossPromo.storeAds(owner, owner.context, adsList);

			// The timestamp is saved only after storeAds, so a run that throws before this point
			// keeps the old timestamp and a later fetch will not treat the list as unchanged.
			if (newAdsFlag) {
				owner.adsPrefsEditor.putString("ads_unix_timestamp",
						owner.lastTimestamp);
				owner.adsPrefsEditor.commit();
			}
			owner.loadCurrentAd(owner.context);
		} catch (Exception e) {
			e.printStackTrace();
		}
		finally {
			owner.loading = false;
			httpClient.getConnectionManager().shutdown();
		}
	}
}
