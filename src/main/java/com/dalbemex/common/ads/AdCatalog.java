/*
 * Builds the fixed, ordered list of in-house ads that the rotation code walks through. The
 * constructor fills the list once through loadCatalog, and getAdCatalog hands out that same list,
 * so a change a caller makes to it changes what rotates. Each entry pairs a message string
 * resource with an intent that either opens a store listing or opens ProductsActivity inside the
 * app. Because each AppAdDO inflates its view when it is constructed, building a catalog inflates
 * all twenty ad views at once.
 */
package com.dalbemex.common.ads;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.dalbemex.common.ads.dataobject.AppAdDO;
import com.dalbemex.common.products.ProductsActivity;
import com.dalbemex.crazystocks.R;
import com.dalbemex.crazystocks.core.ApplicationSession;

import java.util.ArrayList;

public class AdCatalog {
	/**
	 * Holds the ads in display order. It is filled only in the constructor and never cleared, so
	 * it keeps twenty entries unless a caller edits it through getAdCatalog.
	 */
	private ArrayList<AppAdDO> appAdCatalog;

	/**
	 * The context is used only to read the ad strings from resources. Views and in-app intents
	 * take the application instance from ApplicationSession instead.
	 */
	public AdCatalog(Context context) {
		appAdCatalog = new ArrayList<AppAdDO>();
		loadCatalog(context);
	}

	/**
	 * Order of ads is the rotation order. An entry for ad10 is absent, so string ids run ad1 to
	 * ad9, then ad11 to ad21: 20 ads in all.
	 */
	private void loadCatalog(Context context) {
		// Reused for each entry. Every add stores a newly built Intent and AppAdDO, so reassigning
		// these locals does not alter earlier entries.
		Intent appAdIntent;
		AppAdDO appAd;

		// An ACTION_VIEW intent on a store URI lets the system choose the app that handles the
		// link. Five entries use this kind, and two pairs share a URI: ad1 with ad16, and ad4 with
		// ad11.
		appAdIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://market.android.com/details?id=com.dalbemex.cmtf&feature=search_result"));
		// Every entry uses the same layout and an image id of 0, so AppAdDO hides the image view,
		// and none animate text. Only the message and the intent differ between entries.
		appAd = new AppAdDO(R.layout.common_ad_layout1, context.getResources().getString(R.string.ad1),
				0, appAdIntent, false);
		appAdCatalog.add(appAd);
		
		// An explicit intent to ProductsActivity, built from the application object rather than
		// the passed context. Fifteen of the twenty entries use this target and differ only by
		// message.
		appAdIntent = new Intent(ApplicationSession.getInstance(), ProductsActivity.class);
		appAd = new AppAdDO(R.layout.common_ad_layout1, context.getResources().getString(R.string.ad2),
				0, appAdIntent, false);
		appAdCatalog.add(appAd);
		
		appAdIntent = new Intent(ApplicationSession.getInstance(), ProductsActivity.class);
		appAd = new AppAdDO(R.layout.common_ad_layout1, context.getResources().getString(R.string.ad3),
				0, appAdIntent, false);
		appAdCatalog.add(appAd);
		
		appAdIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://market.android.com/details?id=fifty.fifty.android&feature=search_result"));
		appAd = new AppAdDO(R.layout.common_ad_layout1, context.getResources().getString(R.string.ad4),
				0, appAdIntent, false);
		appAdCatalog.add(appAd);
		
		appAdIntent = new Intent(ApplicationSession.getInstance(), ProductsActivity.class);
		appAd = new AppAdDO(R.layout.common_ad_layout1, context.getResources().getString(R.string.ad5),
				0, appAdIntent, false);
		appAdCatalog.add(appAd);
		
		appAdIntent = new Intent(ApplicationSession.getInstance(), ProductsActivity.class);
		appAd = new AppAdDO(R.layout.common_ad_layout1, context.getResources().getString(R.string.ad6),
				0, appAdIntent, false);
		appAdCatalog.add(appAd);
		
		appAdIntent = new Intent(ApplicationSession.getInstance(), ProductsActivity.class);
		appAd = new AppAdDO(R.layout.common_ad_layout1, context.getResources().getString(R.string.ad7),
				0, appAdIntent, false);
		appAdCatalog.add(appAd);
		
		appAdIntent = new Intent(ApplicationSession.getInstance(), ProductsActivity.class);
		appAd = new AppAdDO(R.layout.common_ad_layout1, context.getResources().getString(R.string.ad8),
				0, appAdIntent, false);
		appAdCatalog.add(appAd);
		
		appAdIntent = new Intent(ApplicationSession.getInstance(), ProductsActivity.class);
		appAd = new AppAdDO(R.layout.common_ad_layout1, context.getResources().getString(R.string.ad9),
				0, appAdIntent, false);
		appAdCatalog.add(appAd);
		
		appAdIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://market.android.com/details?id=fifty.fifty.android&feature=search_result"));
		appAd = new AppAdDO(R.layout.common_ad_layout1, context.getResources().getString(R.string.ad11),
				0, appAdIntent, false);
		appAdCatalog.add(appAd);
		
		appAdIntent = new Intent(ApplicationSession.getInstance(), ProductsActivity.class);
		appAd = new AppAdDO(R.layout.common_ad_layout1, context.getResources().getString(R.string.ad12),
				0, appAdIntent, false);
		appAdCatalog.add(appAd);
		
		appAdIntent = new Intent(ApplicationSession.getInstance(), ProductsActivity.class);
		appAd = new AppAdDO(R.layout.common_ad_layout1, context.getResources().getString(R.string.ad13),
				0, appAdIntent, false);
		appAdCatalog.add(appAd);
		
		appAdIntent = new Intent(ApplicationSession.getInstance(), ProductsActivity.class);
		appAd = new AppAdDO(R.layout.common_ad_layout1, context.getResources().getString(R.string.ad14),
				0, appAdIntent, false);
		appAdCatalog.add(appAd);
		
		appAdIntent = new Intent(ApplicationSession.getInstance(), ProductsActivity.class);
		appAd = new AppAdDO(R.layout.common_ad_layout1, context.getResources().getString(R.string.ad15),
				0, appAdIntent, false);
		appAdCatalog.add(appAd);
		
		appAdIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://market.android.com/details?id=com.dalbemex.cmtf&feature=search_result"));
		appAd = new AppAdDO(R.layout.common_ad_layout1, context.getResources().getString(R.string.ad16),
				0, appAdIntent, false);
		appAdCatalog.add(appAd);
		
		appAdIntent = new Intent(ApplicationSession.getInstance(), ProductsActivity.class);
		appAd = new AppAdDO(R.layout.common_ad_layout1, context.getResources().getString(R.string.ad17),
				0, appAdIntent, false);
		appAdCatalog.add(appAd);
		
		appAdIntent = new Intent(ApplicationSession.getInstance(), ProductsActivity.class);
		appAd = new AppAdDO(R.layout.common_ad_layout1, context.getResources().getString(R.string.ad18),
				0, appAdIntent, false);
		appAdCatalog.add(appAd);
		
		appAdIntent = new Intent(ApplicationSession.getInstance(), ProductsActivity.class);
		appAd = new AppAdDO(R.layout.common_ad_layout1, context.getResources().getString(R.string.ad19),
				0, appAdIntent, false);
		appAdCatalog.add(appAd);
		
		appAdIntent = new Intent(ApplicationSession.getInstance(), ProductsActivity.class);
		appAd = new AppAdDO(R.layout.common_ad_layout1, context.getResources().getString(R.string.ad20),
				0, appAdIntent, false);
		appAdCatalog.add(appAd);
		
		// The last entry in rotation order. Its store URI uses a different host from the other
		// four store links. After it is shown, AppAdController wraps back to the ad1 entry.
		appAdIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.dalbemex.findit.us"));
		appAd = new AppAdDO(R.layout.common_ad_layout1, context.getResources().getString(R.string.ad21),
				0, appAdIntent, false);
		appAdCatalog.add(appAd);
	}

	/**
	 * Returns the live list, not a copy. AppAdController reads its size for the random start index
	 * and for the wraparound, so an empty list makes that random start throw.
	 */
	public ArrayList<AppAdDO> getAdCatalog() {
		return appAdCatalog;
	}
}
