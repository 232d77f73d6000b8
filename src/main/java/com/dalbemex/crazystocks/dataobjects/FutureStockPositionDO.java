package com.dalbemex.crazystocks.dataobjects;

/**
 * One planned stretch of a stock's movement: its direction, its step size, and how many trading
 * days it lasts.
 */
public class FutureStockPositionDO {
    	
	/**
	 * Expected to hold a StockConstants TRENDING_DIRECTION value: -1, 0 or 1.
	 */
	private int trendingDirection;			// The stock is going to level out (0), go {UP}, or go {DOWN}.
	private double priceMovement;			// This is by how much the stock will go up or down.
	/**
	 * Starts at 0, so a new position has no build-up until the count is raised.
	 */
	private int trendingIncrease = 0;		// This is the number of times the stock value has been going in a particular trending direction.  This is a multiplier.
	/**
	 * Defaults to 0 if never set.
	 */
	private int trendingDirectionCount;		// This is the number of trading days the stock will continue trending in a "direction" before changing to another direction.

	public FutureStockPositionDO() {
		super();
	}

	public double getPriceMovement() {
		return priceMovement;
	}
	
	public void setPriceMovement(double priceMovement) {
		this.priceMovement = priceMovement;
	}
	
	public int getTrendingDirection() {
		return trendingDirection;
	}
	
	public void setTrendingDirection(int trendingDirection) {
		this.trendingDirection = trendingDirection;
	}

	public int getTrendingIncrease() {
		return trendingIncrease;
	}

	public void setTrendingIncrease(int trendingIncrease) {
		this.trendingIncrease = trendingIncrease;
	}

	public int getTrendingDirectionCount() {
		return trendingDirectionCount;
	}

	public void setTrendingDirectionCount(int trendingDirectionCount) {
		this.trendingDirectionCount = trendingDirectionCount;
	}
	
}
