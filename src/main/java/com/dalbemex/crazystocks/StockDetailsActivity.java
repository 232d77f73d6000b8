/*
 * Shows a stock's name and description and offers to open the buy or sell screen for the same
 * stock. The stock position arrives under StockConstants.STOCK_ID and is looked up in the shared
 * game from ApplicationSession. The Buy and Sell handlers forward that position unchanged to
 * BuyStockActivity or SellStockActivity, then close this screen.
 */
package com.dalbemex.crazystocks;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.dalbemex.crazystocks.constants.StockConstants;
import com.dalbemex.crazystocks.core.ApplicationSession;
import com.dalbemex.crazystocks.game.CrazyStockGame;
import com.dalbemex.inf.utils.Logger;

public class StockDetailsActivity extends Activity {

	private int    stockPosition;
	
	private Button buyButton        = null;
	private Button sellButton       = null;
	private Button cancelButton     = null;
	private TextView stockTitle     = null;
	private TextView stockDescriptionTV     = null;
	private CrazyStockGame stockGame;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.stock_details);
		Intent argsData      = getIntent();
		stockPosition     = argsData.getIntExtra(StockConstants.STOCK_ID, -1);
		// -1 is the default when the extra is absent, so it marks "no stock given". The screen
		// closes before the list is indexed.
		if(stockPosition == -1) {
			finish();
			return;
		}
		
		stockGame         = ApplicationSession.getInstance().getStockGame();
		stockTitle        = (TextView)findViewById(R.id.StockDetailsNameTextView);
		// The position must be within the game's stock list, or get throws here.
		stockTitle.setText(stockGame.getStocks().get(stockPosition).getStockName());
		stockDescriptionTV = (TextView)findViewById(R.id.StockDetailsDescriptionTextView);
		stockDescriptionTV.setText(stockGame.getStocks().get(stockPosition).getDescription());
		Logger.v("Stock Details is Up ...");
		buyButton         = (Button)findViewById(R.id.DetailsBuyButton);
		sellButton        = (Button)findViewById(R.id.DetailsSellButton);
		cancelButton      = (Button)findViewById(R.id.DetailsCancelButton);
		
		//Buy Button is clicked
		buyButton.setOnClickListener(new OnClickListener() {
			
			public void onClick(View v) {
				Logger.v("Buy Button Clicked");
				Intent buyStockIntent = new Intent(getApplicationContext(), BuyStockActivity.class);
				// The same key is used so that the buy screen reads the position the same way this
				// screen did.
				buyStockIntent.putExtra(StockConstants.STOCK_ID, stockPosition);
				startActivity(buyStockIntent);
				// Finishing after startActivity takes this screen off the back stack, so leaving
				// the buy screen returns to whatever opened the details.
				finish();
			}
		});
		
		//Sell Button is clicked
		sellButton.setOnClickListener(new OnClickListener() {
			
			public void onClick(View v) {
				Logger.v("Sell Button Clicked");
				Intent sellStockIntent = new Intent(getApplicationContext(), SellStockActivity.class);
				sellStockIntent.putExtra(StockConstants.STOCK_ID, stockPosition);
				startActivity(sellStockIntent);
				// As with Buy, this screen closes once the sell screen starts, so Back does not
				// return here.
				finish();
			}
		});
		
		//Cancel Button is clicked
		cancelButton.setOnClickListener(new OnClickListener() {
			
			public void onClick(View v) {
				Logger.v("Cancel Button Clicked");
				finish();
			}
		});
	}

}
