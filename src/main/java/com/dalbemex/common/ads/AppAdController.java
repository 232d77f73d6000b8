/*
 * Hands out ads from the catalog one at a time in catalog order, starting at a random position and
 * wrapping from the last entry back to the first.
 */
package com.dalbemex.common.ads;

import android.content.Context;

import com.dalbemex.common.ads.dataobject.AppAdDO;

import java.util.Random;

public class AppAdController {
	private int adIndex;
	private AdCatalog adCatalog;
	private Random random = new Random();
	
	public AppAdController(Context context) {
		adCatalog = new AdCatalog(context);
		adIndex = random.nextInt(adCatalog.getAdCatalog().size());
	}

	public AppAdDO getNewAd() {
		AppAdDO returnAd = adCatalog.getAdCatalog().get(adIndex);
		incrementAdIndex();
		return returnAd;
	}

	private void incrementAdIndex() {
		adIndex++;
		// With twenty ads, index 19 returns the ad21 entry and resets the index to 0.
		if (adIndex >= adCatalog.getAdCatalog().size()) {
			adIndex = 0;
		}
	}
}
