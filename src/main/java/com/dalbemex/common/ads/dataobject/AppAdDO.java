/*
 * Holds one ad's layout id, message, image id, click intent and text-animation flag. The
 * constructor inflates the ad's view once, using the application's LayoutInflater, and the layout
 * must contain AdImageView and AdTextView. The setters only replace fields: later changes to the
 * message, image or layout id do not update the already inflated view.
 */
package com.dalbemex.common.ads.dataobject;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalbemex.crazystocks.R;
import com.dalbemex.crazystocks.core.ApplicationSession;

public class AppAdDO {
	private View adView;
	private int viewID;
	private Intent intent;
	private boolean isAnimatingText;
	private String adMessage;
	private int imageID;
	
	
	public AppAdDO(int viewID, String adMessage, int imageID, Intent intent, boolean isAnimatingText) {
		this.viewID = viewID;
		this.intent = intent;
		this.isAnimatingText = isAnimatingText;
		this.adMessage = adMessage;
		this.imageID = imageID;

		LayoutInflater inflater = (LayoutInflater) ApplicationSession.getInstance().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated with no parent, so the view can later be added to any container. The layout
		// parameters of the XML root are not applied.
		adView = inflater.inflate(viewID, null);
		
		ImageView adImageIV = (ImageView) adView.findViewById(R.id.AdImageView);
		TextView tv = (TextView) adView.findViewById(R.id.AdTextView);
		
		// A non-zero image id leaves the image view as the layout defines it. The id is not
		// applied to the image view here.
		if (imageID == 0) {
			// No image given, so hide the image view
			adImageIV.setVisibility(View.GONE);
		}
		tv.setText(adMessage);
	}

	public View getAdView() {
		return adView;
	}

	public void setAdView(View adView) {
		this.adView = adView;
	}

	public int getViewID() {
		return viewID;
	}

	public void setViewID(int viewID) {
		this.viewID = viewID;
	}

	public Intent getIntent() {
		return intent;
	}

	public void setIntent(Intent intent) {
		this.intent = intent;
	}

	public boolean isAnimatingText() {
		return isAnimatingText;
	}

	public void setAnimatingText(boolean isAnimatingText) {
		this.isAnimatingText = isAnimatingText;
	}

	public String getAdMessage() {
		return adMessage;
	}

	public void setAdMessage(String adMessage) {
		this.adMessage = adMessage;
	}

	public int getImageID() {
		return imageID;
	}

	public void setImageID(int imageID) {
		this.imageID = imageID;
	}
}
