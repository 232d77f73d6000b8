/*
 * Shows the purchase screen for one stock, chosen by its list position, using the game object
 * shared through the application session. onCreate reads the position extra and fills the price,
 * holdings and cash labels from that stock and the game's cash. It also works out the largest
 * whole number of shares the cash can cover. Buy checks the typed amount against that limit before
 * calling buyStock. Buy Max skips the text field and buys the limit. A completed purchase and
 * Cancel both close the screen.
 */
package com.dalbemex.crazystocks;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalbemex.crazystocks.constants.StockConstants;
import com.dalbemex.crazystocks.core.ApplicationSession;
import com.dalbemex.crazystocks.game.CrazyStockGame;
import com.dalbemex.inf.utils.Logger;
import com.dalbemex.inf.utils.StringFunctions;

/**
 * Displays screen for user to buy another stock if they want
 */
public class BuyStockActivity extends Activity
{
	private int stockPosition; //holds the position of the selected stock in the stock list
	private CrazyStockGame stockGame;
	private Button buyButton = null;
	private Button buyMaxButton = null;
	private Button cancelButton = null;

	private TextView stockNameTV = null;
	private TextView currentStockPriceTV = null;
	private TextView openingStockPriceTV = null;
	private TextView sharesOwnedTV = null;
	private TextView availableCashTV = null;
	private TextView maxSharesTV = null;
	private EditText buySharesEditText = null;
	
	private LinearLayout errorLinearLayout = null;
	private TextView errorTV = null;
	
	private int maxShares; //holds the amount of shares if the user wanted to max their purchase.

	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		// The no-title feature has to be requested before any content is set, so this comes ahead
		// of setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.buy_stock);
		
		//Get the stock position from the intent
		stockPosition = getIntent().getIntExtra(StockConstants.STOCK_ID, -1);
		// -1 is the default returned when the intent has no stock id extra.
		if(stockPosition == -1)
			finish();
		
		//get a reference to crazy stock game that was instantiated from within CrazyStocksActivity
		stockGame = ApplicationSession.getInstance().getStockGame();

		buyButton = (Button)findViewById(R.id.BuyButton);
		buyMaxButton = (Button)findViewById(R.id.BuyMaxButton);
		cancelButton = (Button)findViewById(R.id.BuyCancelButton);
		stockNameTV = (TextView)findViewById(R.id.BuyStockNameTextView);
		currentStockPriceTV = (TextView)findViewById(R.id.BuyCurrentPriceTextView);
		openingStockPriceTV = (TextView)findViewById(R.id.BuyOpeningPriceTextView);
		sharesOwnedTV = (TextView)findViewById(R.id.BuySharesOwnTextView);
		availableCashTV = (TextView)findViewById(R.id.BuyAvailableCashTextView);
		maxSharesTV = (TextView)findViewById(R.id.BuyMaxPossibleTextView);
		buySharesEditText = (EditText)findViewById(R.id.BuyEditText);
		
		errorLinearLayout = (LinearLayout)findViewById(R.id.BuyErrorLinearLayout);
		errorTV = (TextView)findViewById(R.id.BuyErrorMessageTextView);

		//Fill in the fields
		stockNameTV.setText(stockGame.getStocks().get(stockPosition).getStockName());
		currentStockPriceTV.setText(StringFunctions.formatPrice(stockGame.getStocks().get(stockPosition).getPricePerShare()));
		openingStockPriceTV.setText(StringFunctions.formatPrice(stockGame.getStocks().get(stockPosition).getStartingPrice()));
		sharesOwnedTV.setText(StringFunctions.formatNumber(stockGame.getStocks().get(stockPosition).getSharesOwned()));
		availableCashTV.setText(StringFunctions.formatPrice(stockGame.getCash()));
		// Integer division of cash by the current price rounds down to whole shares. For example,
		// 1000 cash at 30 per share gives 33.33, stored as 33. The value is fixed here and is not
		// recomputed when a button is pressed.
		maxShares = (int)(stockGame.getCash() / stockGame.getStocks().get(stockPosition).getPricePerShare());
		maxSharesTV.setText(StringFunctions.formatNumber(maxShares));
		// The error row stays hidden until a rejected entry makes it visible.
		errorLinearLayout.setVisibility(View.GONE);
		
		Logger.v("Buy Stock is Up ...");

		buyButton.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v)
			{
				Logger.v("Buy Button Clicked");
				String numOfSharesToBuy = buySharesEditText.getText().toString();
				try {
					int numOfShares = Integer.parseInt(numOfSharesToBuy);
					// The range is inclusive at both ends, so 0 is accepted and passed to buyStock
					// just like any other in-range amount.
					if(numOfShares >= 0 && numOfShares <= maxShares)
					{
						//this means they can buy the stock
						stockGame.buyStock(stockPosition, numOfShares);
						finish();
					}
					else
					{
						//They tried to buy a negative amount or more than maxShares
						buySharesEditText.setText("" + maxShares);
						// Putting maxShares into the field means pressing Buy again without
						// editing succeeds.
						errorLinearLayout.setVisibility(View.VISIBLE);
						errorTV.setText(getResources().getString(R.string.error_buying));
					}
				} catch (NumberFormatException e) {
					Logger.e("Failed to Parse Int");
					// Any text that is not a whole int, such as an empty field or "2.5", ends up
					// here and is reset to 0 with the whole-shares message.
					buySharesEditText.setText("0");
					errorLinearLayout.setVisibility(View.VISIBLE);
					errorTV.setText(getResources().getString(R.string.error_buying_whole));
				}
			}
		});
		
		buyMaxButton.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v)
			{
				Logger.v("Buy Max Button Clicked");
				// Uses the maxShares worked out in onCreate directly, without reading or checking
				// the text field.
				stockGame.buyStock(stockPosition, maxShares);
				finish();
			}
		});
		
		cancelButton.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v)
			{
				Logger.v("Cancel Button Clicked");
				finish();
			}
		});

	}
}
