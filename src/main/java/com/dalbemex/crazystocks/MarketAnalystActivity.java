/*
 * Shows the current game's market analyst, read from the shared ApplicationSession: name, rating
 * text, a percentage line and a picture. At the top rating level the upgrade button is hidden;
 * otherwise it opens the products screen and closes this one.
 */
package com.dalbemex.crazystocks;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalbemex.common.products.ProductsActivity;
import com.dalbemex.crazystocks.constants.StockConstants;
import com.dalbemex.crazystocks.core.ApplicationSession;
import com.dalbemex.inf.utils.Logger;

public class MarketAnalystActivity extends Activity {

	private Button upgradeButton = null;
	private TextView marketAnalystNameTV = null;
	private TextView marketAnalystRatingTV = null;
	private TextView marketAnalystRatingDescTV = null;
	private ImageView marketAnalystImageView = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, which is why it sits between super.onCreate and the
		// layout call.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.market_analyst);

		Logger.v("Name=" + ApplicationSession.getInstance().getStockGame().getMarketAnalyst().getMarketAnalystName());
		Logger.v("Rating=" + ApplicationSession.getInstance().getStockGame().getMarketAnalyst().getMarketAnalystRating());

		upgradeButton = (Button) findViewById(R.id.UpgradeAnalystButton);
		marketAnalystNameTV = (TextView) findViewById(R.id.MarketAnalystNameTextView);
		marketAnalystRatingTV = (TextView) findViewById(R.id.MarketAnalystRatingTextView);
		marketAnalystRatingDescTV = (TextView) findViewById(R.id.MarketAnalystRatingDescTextView);
		marketAnalystImageView = (ImageView) findViewById(R.id.MarketAnalystImageView);
		
		marketAnalystNameTV.setText(ApplicationSession.getInstance().getStockGame().getMarketAnalyst().getMarketAnalystName());
		// Rating is turned into display text by a static helper on the game activity, given the
		// application context to read resources.
		String marketAnalystRatingText = CrazyStocksActivity.getAnalystRatingText(ApplicationSession.getInstance().getStockGame().getMarketAnalyst().getMarketAnalystRating(), getApplicationContext());
		marketAnalystRatingTV.setText(marketAnalystRatingText);
		// The raw rating number is shown as a percentage, so a rating of 70 reads "70% " followed
		// by the analyst advice string.
		marketAnalystRatingDescTV.setText(ApplicationSession.getInstance().getStockGame().getMarketAnalyst().getMarketAnalystRating() + "% " + getResources().getString(R.string.analyst_advice));

		marketAnalystImageView.setImageResource(
				ApplicationSession.getInstance().getStockGame().getMarketAnalyst().getImageResourceID());
		
		// No upgrade is offered once the analyst is at rating level 5.
		if (ApplicationSession.getInstance().getStockGame().getMarketAnalyst().getMarketAnalystRating() == StockConstants.MARKET_ANALYST_RATING_LEVEL_5)
			upgradeButton.setVisibility(View.GONE);
			
		upgradeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
					Intent intent = new Intent(getApplicationContext(), ProductsActivity.class);
					MarketAnalystActivity.this.startActivity(intent);
					// Finishing removes this screen from the back stack, so going back from the
					// products screen skips it.
					finish();
			}
		});
		
	}
}
