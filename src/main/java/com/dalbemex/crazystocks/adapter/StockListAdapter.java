/*
 * Supplies one row view per stock to a list widget, filled from a list of StocksDO objects. The
 * count, the items and the ids all come straight from that list. getView fills name, risk, shares
 * owned, market value, price, trend arrow, analyst advice and trading frequency. Integer codes are
 * mapped to text or images by comparing them against StockConstants values, with getStockRiskText
 * handling risk.
 */
package com.dalbemex.crazystocks.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalbemex.crazystocks.R;
import com.dalbemex.crazystocks.constants.StockConstants;
import com.dalbemex.crazystocks.dataobjects.StocksDO;
import com.dalbemex.inf.utils.StringFunctions;

import java.util.ArrayList;

public class StockListAdapter extends BaseAdapter {

private Context context              = null;
	
	// A List of StockDo s
	private ArrayList<StocksDO> stocks = null;
	/*
	 * holds the layout of a StockRow
	 */
	private View stocksLayout = null;
	
	/**
	 * Only the list reference is stored, so later changes to that same list show up in getCount
	 * and getView.
	 */
	public StockListAdapter(Context context, ArrayList<StocksDO> stocks){
		this.context = context;
		this.stocks  = stocks;
	}

	/*
	 * The number of rows in the list 
	 */
	public int getCount() {
		
		return stocks.size();
	}

	/*
	 * Returns the Stock at the given position
	 */
	public Object getItem(int position) {

		return stocks.get(position);
	}

	/*
	 * Returns the ID of a Stock
	 */
	public long getItemId(int position) {

		// The row id is the stock's own id from getStockID, not its position in the list.
		return stocks.get(position).getStockID();
	}

	/**
	 * Each call inflates a fresh stock_row layout and fills it from the stock at position. The row
	 * is also kept in the stocksLayout field, which therefore holds only the most recently built
	 * row.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		stocksLayout                  = layoutInflater.inflate(R.layout.stock_row, null);
		TextView stockNameTV          = (TextView)stocksLayout.findViewById(R.id.StockNameTextView);
		TextView stockRiskTV          = (TextView)stocksLayout.findViewById(R.id.RiskLevelTextView);
		TextView stockPricePerShareTV = (TextView)stocksLayout.findViewById(R.id.PricePerShareTextView);
		TextView sharesOwnedTV        = (TextView)stocksLayout.findViewById(R.id.SharesOwnedTextView);
		TextView marketValueTV        = (TextView)stocksLayout.findViewById(R.id.MarketValueTextView);
		TextView analystAdviceTV      = (TextView)stocksLayout.findViewById(R.id.AnalystAdviceTextView);
		TextView tradeFrequencyTV     = (TextView)stocksLayout.findViewById(R.id.TradeFrequencyTextView);
		ImageView stockTrendingIndicator = (ImageView)stocksLayout.findViewById(R.id.ArrowIndicatorImageView);
		stockNameTV.setText(stocks.get(position).getStockName());
		stockRiskTV.setText(getStockRiskText(stocks.get(position).getRiskLevel()));
		sharesOwnedTV.setText(StringFunctions.formatNumber(stocks.get(position).getSharesOwned()));
		marketValueTV.setText(StringFunctions.formatPrice(stocks.get(position).getMarketValue(), 9999));
		stockPricePerShareTV.setText(StringFunctions.formatNumber(stocks.get(position).getPricePerShare(), 9999));
		
		// Setting up the Trending Direction of the stock
		if(stocks.get(position).getTrendingDirection() == StockConstants.TRENDING_DIRECTION_UP){
			stockTrendingIndicator.setVisibility(ImageView.VISIBLE);
			// getIdentifier looks the drawable up by name at run time and returns 0 if no drawable
			// has that name.
			int cardImageResource = context.getResources().getIdentifier("arrow_green_up", "drawable", context.getPackageName());
			stockTrendingIndicator.setImageResource(cardImageResource);
		} else if(stocks.get(position).getTrendingDirection() == StockConstants.TRENDING_DIRECTION_DOWN){
			stockTrendingIndicator.setVisibility(ImageView.VISIBLE);
			int cardImageResource = context.getResources().getIdentifier("arrow_red_down", "drawable", context.getPackageName());
			stockTrendingIndicator.setImageResource(cardImageResource);
		} else {
			// INVISIBLE rather than GONE keeps the arrow's space, so rows with no trend stay
			// aligned with those that have one. Only UP and DOWN show an arrow.
			stockTrendingIndicator.setVisibility(ImageView.INVISIBLE);
		}
		
		// Setting up the analyst advice value
		if(stocks.get(position).getAnalystAdvice() == StockConstants.ANALYST_ADVICE_BUY){
			// BUY and SELL use string resources, HOLD uses fixed text, GONE shows dashes, and any
			// other code shows question marks.
			analystAdviceTV.setText(context.getResources().getString(R.string.buy));
		} else if(stocks.get(position).getAnalystAdvice() == StockConstants.ANALYST_ADVICE_SELL){
			analystAdviceTV.setText(context.getResources().getString(R.string.sell));
		} else if(stocks.get(position).getAnalystAdvice() == StockConstants.ANALYST_ADVICE_HOLD){
			analystAdviceTV.setText("Hold");
		} else if(stocks.get(position).getAnalystAdvice() == StockConstants.ANALYST_ADVICE_GONE){
			analystAdviceTV.setText("---");
		} else {
			analystAdviceTV.setText("???");
		}
		
		// Setting up the trading frequency
		if(tradeFrequencyTV != null){
			if(stocks.get(position).getTradingFrequency() == StockConstants.TRADING_FREQUENCY_VERY_HIGH){
				tradeFrequencyTV.setText(context.getResources().getString(R.string.very_high));
			} else if(stocks.get(position).getTradingFrequency() == StockConstants.TRADING_FREQUENCY_HIGH){
				tradeFrequencyTV.setText(context.getResources().getString(R.string.high));
			} else if(stocks.get(position).getTradingFrequency() == StockConstants.TRADING_FREQUENCY_AVERAGE){
				tradeFrequencyTV.setText(context.getResources().getString(R.string.average));
			} else if(stocks.get(position).getTradingFrequency() == StockConstants.TRADING_FREQUENCY_LOW){
				tradeFrequencyTV.setText(context.getResources().getString(R.string.low));
			} else if(stocks.get(position).getTradingFrequency() == StockConstants.TRADING_FREQUENCY_VERY_LOW){
				tradeFrequencyTV.setText(context.getResources().getString(R.string.very_low));
			}
		}
		
		return stocksLayout;
	}

	private String getStockRiskText(int riskID) {
		// "Average" is the fallback for any riskID that matches none of the five cases. It is
		// fixed text, unlike the R.string.average resource used by the RISK_LEVEL_AVERAGE case.
		String stockRiskText = "Average";
		switch(riskID){
			case StockConstants.RISK_LEVEL_VERY_LOW:
				stockRiskText = context.getResources().getString(R.string.very_low);
				break;
			case StockConstants.RISK_LEVEL_LOW:
				stockRiskText = context.getResources().getString(R.string.low);
				break;
			case StockConstants.RISK_LEVEL_AVERAGE:
				stockRiskText = context.getResources().getString(R.string.average);
				break;
			case StockConstants.RISK_LEVEL_HIGH:
				stockRiskText = context.getResources().getString(R.string.high);
				break;
			case StockConstants.RISK_LEVEL_VERY_HIGH:	
				stockRiskText = context.getResources().getString(R.string.very_high);
				break;
		}
		return stockRiskText;
	}

}
