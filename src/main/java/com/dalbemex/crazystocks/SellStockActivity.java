/*
 * Shows one stock's figures and lets the player sell a typed number of its shares, or all of them,
 * and then closes. The stock is chosen by a position passed in the launching Intent under
 * StockConstants.STOCK_ID. That position indexes the stock list of the shared game object held by
 * ApplicationSession. Every sale goes through the game's sellStock. The figures are written once
 * in onCreate and are not refreshed while the screen is open.
 */
package com.dalbemex.crazystocks;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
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

public class SellStockActivity extends Activity {

      private int    stockPosition;
      private Button sellButton        = null;
      private Button sellAllButton     = null;
      private Button cancelButton      = null;
      private TextView stockNameTV     = null;
      private TextView pricePerShareTV = null;
      private TextView openingPriceTV  = null;
      private TextView sharesOwnTV     = null;
      private TextView marketValueTV   = null;
      private TextView availableCashTV = null;
      private EditText sellEditText    = null;
      private LinearLayout errorLinearLayout = null;
      private TextView errorTV         = null;

      private CrazyStockGame stockGame;

      @Override
      public void onCreate(Bundle savedInstanceState) {
         // requestWindowFeature has to run before setContentView, because Android rejects window
         // features once content has been set.
         requestWindowFeature(Window.FEATURE_NO_TITLE);
         super.onCreate(savedInstanceState);
         setContentView(R.layout.sell_stock);
         Intent argsData   = getIntent();
         // -1 is the default when the extra is missing. Real positions start at 0, so -1 means no
         // stock was chosen.
         stockPosition     = argsData.getIntExtra(StockConstants.STOCK_ID, -1);
         if(stockPosition == -1) {
            finish();
            // The return stops onCreate here, because the code below would index the stock list
            // with -1.
            return;
         }

         stockGame         = ApplicationSession.getInstance().getStockGame();
         sellButton        = (Button)findViewById(R.id.SellButton);
         sellAllButton     = (Button)findViewById(R.id.SellAllButton);
         cancelButton      = (Button)findViewById(R.id.SellCancelButton);
         stockNameTV       = (TextView)findViewById(R.id.SellStockNameTextView);
         pricePerShareTV   = (TextView)findViewById(R.id.SellCurrentPriceTextView);
         openingPriceTV    = (TextView)findViewById(R.id.SellOpeningPriceTextView);
         sharesOwnTV       = (TextView)findViewById(R.id.SellSharesOwnTextView);
         marketValueTV     = (TextView)findViewById(R.id.SellMarketValueTextView);
         availableCashTV   = (TextView)findViewById(R.id.SellAvailableCashTextView);
         sellEditText      = (EditText)findViewById(R.id.SellEditText);
         errorLinearLayout = (LinearLayout)findViewById(R.id.SellErrorLinearLayout);
         errorTV           = (TextView)findViewById(R.id.SellErrorMessageTextView);

         // Every label below reads the same entry by stockPosition, so the position must lie
         // inside the game's stock list or get throws.
         stockNameTV.setText(stockGame.getStocks().get(stockPosition).getStockName());
         pricePerShareTV.setText(StringFunctions.formatPrice(stockGame.getStocks().get(stockPosition).getPricePerShare()));
         openingPriceTV.setText(StringFunctions.formatPrice(stockGame.getStocks().get(stockPosition).getStartingPrice()));
         sharesOwnTV.setText(StringFunctions.formatNumber(stockGame.getStocks().get(stockPosition).getSharesOwned()));
         availableCashTV.setText(StringFunctions.formatPrice(stockGame.getCash()));
         marketValueTV.setText(StringFunctions.formatPrice(stockGame.getStocks().get(stockPosition).getMarketValue()));

         // The error panel stays hidden until an entry is rejected by the Sell handler.
         errorLinearLayout.setVisibility(LinearLayout.GONE);

         Logger.v("Sell Stock is Up ...");
         
         // Sell button is clicked
         sellButton.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
               Logger.v("Sell Button Clicked");
               String numOfSharesToSell    = sellEditText.getText().toString();
               try{
                  // An empty field, a decimal such as "2.5" or any non-digit text throws
                  // NumberFormatException, which the catch below handles.
                  int numOfShares          = Integer.parseInt(numOfSharesToSell);
                  // The accepted range runs from 0 up to the shares owned, both ends included. For
                  // example, with 40 shares owned, 25 sells and closes, while 41 or -3 is
                  // rejected.
                  if((numOfShares >= 0 ) && (numOfShares <= stockGame.getStocks().get(stockPosition).getSharesOwned())){
                     stockGame.sellStock(stockPosition, numOfShares);
                     finish();
                  } else {
                     // On rejection the field is reset to the owned count, so pressing Sell again
                     // sells the maximum allowed.
                     sellEditText.setText("" + stockGame.getStocks().get(stockPosition).getSharesOwned());
                     errorLinearLayout.setVisibility(LinearLayout.VISIBLE);
                     errorTV.setText(getResources().getString(R.string.error_selling));
                  }
               }catch(NumberFormatException nfe){
                  Logger.e("Failed to Parse Int");
                  // After unparseable text the field is reset to 0, which passes the range check
                  // if pressed again.
                  sellEditText.setText("0");
                  errorLinearLayout.setVisibility(LinearLayout.VISIBLE);
                  errorTV.setText(getResources().getString(R.string.error_buying_whole));
               }
            }
         });

         // Sell All button is clicked
         sellAllButton.setOnClickListener(new OnClickListener() {
            
            public void onClick(View v) {
               Logger.v("Sell Max Button Clicked");
               // The owned count is read at click time, so this always sells the whole current
               // holding.
               int numOfShares   = stockGame.getStocks().get(stockPosition).getSharesOwned();
               stockGame.sellStock(stockPosition, numOfShares);
               finish();
            }
         });

         // Cancel button is clicked
         cancelButton.setOnClickListener(new OnClickListener() {
            
            public void onClick(View v) {
               Logger.v("Cancel Button Clicked");
               // Cancel closes the screen without calling the game, so no state changes.
               finish();
            }
         });
      }

}
