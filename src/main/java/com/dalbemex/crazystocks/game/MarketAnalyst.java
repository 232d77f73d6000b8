package com.dalbemex.crazystocks.game;

import com.dalbemex.crazystocks.constants.StockConstants;
import com.dalbemex.crazystocks.dataobjects.StocksDO;

import java.util.ArrayList;
import java.util.Random;

public class MarketAnalyst {

	private String marketAnalystName;
	private int marketAnalystRating;
	private int imageResourceID;
	private Random random = new Random();
	
	
	MarketAnalyst(String name, int rating) {
		marketAnalystName = name;
		marketAnalystRating = rating;
	}
	
	public String getMarketAnalystName() {
		return marketAnalystName;
	}


	public void setMarketAnalystName(String marketAnalystName) {
		this.marketAnalystName = marketAnalystName;
	}


	public int getMarketAnalystRating() {
		return marketAnalystRating;
	}


	public void setMarketAnalystRating(int marketAnalystRating) {
		this.marketAnalystRating = marketAnalystRating;
	}
	
	public int getImageResourceID() {
		return imageResourceID;
	}
	
	public void setImageResourceID(int imageResourceID) {
		this.imageResourceID = imageResourceID;
	}

	
	public int generateAnalystAdvice(StocksDO stock) {
		
		double total = 0.0;

		//If the stock is bankrupt then just bail out
		if (stock.getPricePerShare() <= 0) {
			// GONE is returned only for a stock with a price of zero or below, and no random
			// draw is made in that case.
			return StockConstants.ANALYST_ADVICE_GONE;
		}
		
		//Lets start by determining the total of the futures positions
		int numOfFuturesToAnalyze = stock.getFutureStockPositions().size();
		ArrayList <Boolean> pingPongBalls = new ArrayList<Boolean>();
		
		// Only the next three queued moves, or fewer if fewer are queued, are summed to form the
		// outlook.
		if (numOfFuturesToAnalyze > 3) {
			numOfFuturesToAnalyze = 3;
		}
		
		for (int i=0; i < numOfFuturesToAnalyze; ++i) {
			total += stock.getFutureStockPositions().get(i).getPriceMovement();
		}
		
		int analysis = 0;
		
		//Now have the analyst say what they think
		if (total > 0 && stock.getSharesOwned() > 0) {
			analysis = StockConstants.ANALYST_ADVICE_HOLD;			
		}
		else if (total > 0 && stock.getSharesOwned() == 0) {
			analysis = StockConstants.ANALYST_ADVICE_BUY;						
		}
		else if (total <= 0) {
			analysis = StockConstants.ANALYST_ADVICE_SELL;			
		}
		else {
			analysis = StockConstants.ANALYST_ADVICE_UNKNOWN;
		}

		//Now place them into the PingPong Balls; a false ball replaces the advice with UNKNOWN
		for (int i=0; i < 100 - marketAnalystRating; ++i) { 
			pingPongBalls.add(false); 
		}
		for (int i=0; i < marketAnalystRating; ++i) { 
			pingPongBalls.add(true); 
		}
		
		
		int randomNum = random.nextInt(pingPongBalls.size());
		
		if (!pingPongBalls.get(randomNum)) {
			analysis = StockConstants.ANALYST_ADVICE_UNKNOWN;
		}
		
		pingPongBalls.removeAll(pingPongBalls);
		
		return analysis;
		
	}
	
}
