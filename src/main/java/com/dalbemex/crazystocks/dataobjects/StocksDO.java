package com.dalbemex.crazystocks.dataobjects;

import java.util.ArrayList;

/**
 * Mutable state for one stock. Prices are doubles, so repeated arithmetic on them can drift by
 * small fractions.
 */
public class StocksDO {

	private int stockID;		// Unique Stock Identification Number
	private String stockName;
	private int riskLevel;
	private int tradingFrequency;
	private int analystAdvice;
	private int trendingDirection;	// What to do for the market from day to day up or down.
	private double startingPrice;	// This is the starting price for the stock.  Used as a reset price.
	private double pricePerShare;
	private double incrementalPrice;
	private double splittingPrice;  // The price at which the stock will cause a split or a reverse split
	private int sharesOwned = 0;
	private double marketValue = 0.0;
	/**
	 * Unlike the field of the same name in FutureStockPositionDO, this is described as a
	 * multiplier. It starts at 0.
	 */
	private int trendingDirectionCount = 0;		// This is the number of times the stock value has been going in a particular trending direction.  This is a multiplier.

	/**
	 * Stays null until setNextValues is called, so readers of getNextValues must handle null.
	 */
	private ArrayList<Double> nextValues = null;
	private String description;
	private ArrayList<FutureStockPositionDO> futureStockPositions;
	
	/**
	 * analystAdvice and trendingDirection are not set here and stay 0. That equals
	 * ANALYST_ADVICE_BUY and TRENDING_DIRECTION_STALLED, not ANALYST_ADVICE_UNKNOWN.
	 */
	public StocksDO(int stockID, String stockName,
			int riskLevel, int tradingFrequency, double startingPrice, double incrementalPrice, String description) {
		super();
		this.stockID = stockID;
		this.stockName = stockName;
		this.riskLevel = riskLevel;
		this.description = description;
		this.startingPrice = startingPrice;
		// The current price and the split threshold both begin at the starting price, so a new
		// stock sits exactly at its split price.
		this.pricePerShare = startingPrice;
		this.splittingPrice = startingPrice;
		this.incrementalPrice = incrementalPrice;
		this.tradingFrequency = tradingFrequency;
		// Always starts non-null and empty. Only setFutureStockPositions can replace it, possibly
		// with null.
		this.futureStockPositions = new ArrayList<FutureStockPositionDO>();
	}
	public int getStockID() {
		return stockID;
	}
	public void setStockID(int stockID) {
		this.stockID = stockID;
	}
	public String getStockName() {
		return stockName;
	}
	public void setStockName(String stockName) {
		this.stockName = stockName;
	}
	public int getRiskLevel() {
		return riskLevel;
	}
	public void setRiskLevel(int riskLevel) {
		this.riskLevel = riskLevel;
	}
	public int getAnalystAdvice() {
		return analystAdvice;
	}
	public void setAnalystAdvice(int analystAdvice) {
		this.analystAdvice = analystAdvice;
	}
	public double getPricePerShare() {
		return pricePerShare;
	}
	public void setPricePerShare(double pricePerShare) {
		this.pricePerShare = pricePerShare;
	}
	public int getSharesOwned() {
		return sharesOwned;
	}
	public void setSharesOwned(int sharesOwned) {
		this.sharesOwned = sharesOwned;
	}
	public double getMarketValue() {
		return marketValue;
	}
	/**
	 * Setting a price or a share count does not update this. It stays stale until
	 * calculateMarketValue runs or this setter is used.
	 */
	public void setMarketValue(double marketValue) {
		this.marketValue = marketValue;
	}
	public ArrayList<Double> getNextValues() {
		return nextValues;
	}
	public void setNextValues(ArrayList<Double> nextValues) {
		this.nextValues = nextValues;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public int getTrendingDirection() {
		return trendingDirection;
	}

	public void setTrendingDirection(int trendingDirection) {
		this.trendingDirection = trendingDirection;
	}

	public double getStartingPrice() {
		return startingPrice;
	}

	public void setStartingPrice(double startingPrice) {
		this.startingPrice = startingPrice;
	}

	public double getIncrementalPrice() {
		return incrementalPrice;
	}

	public void setIncrementalPrice(double incrementalPrice) {
		this.incrementalPrice = incrementalPrice;
	}

	public double getSplittingPrice() {
		return splittingPrice;
	}

	public void setSplittingPrice(double splittingPrice) {
		this.splittingPrice = splittingPrice;
	}

	public int getTrendingDirectionCount() {
		return trendingDirectionCount;
	}

	public void setTrendingDirectionCount(int trendingDirectionCount) {
		this.trendingDirectionCount = trendingDirectionCount;
	}

	public int getTradingFrequency() {
		return tradingFrequency;
	}

	public void setTradingFrequency(int tradingFrequency) {
		this.tradingFrequency = tradingFrequency;
	}

	public ArrayList<FutureStockPositionDO> getFutureStockPositions() {
		return futureStockPositions;
	}

	public void setFutureStockPositions(ArrayList<FutureStockPositionDO> futureStockPositions) {
		this.futureStockPositions = futureStockPositions;
	}

	/**
	 * Recomputes the value from the current price and share count. For example, 12.5 per share ×
	 * 40 shares = 500.0. Zero shares gives 0.0.
	 */
	public void calculateMarketValue() {
		this.marketValue = this.pricePerShare * this.sharesOwned;
	}
	
}
