/*
 * Shared constant values: string keys, one of them the preference flag that ApplicationSession
 * reads at startup, and small integer codes for risk, analyst advice, trend direction, trading
 * frequency and rating thresholds.
 */
package com.dalbemex.crazystocks.constants;

public class StockConstants {
	
	public static final String STOCK_ID = "StockID";
	
	public static final String FIND_IT_US_ASK_AGAIN = "FindItUSAskAgain";
	/**
	 * Read as a boolean from the private preferences file in ApplicationSession.onCreate; when
	 * true, an extra item is added to the owned set.
	 */
	public static final String FIND_IT_US_INSTALLED = "FindItUSInstalled";
	
	/**
	 * Risk levels run 0 to 4 and rise with the level, so they can be compared numerically.
	 */
	public static final int RISK_LEVEL_VERY_LOW = 0;
	public static final int RISK_LEVEL_LOW = 1;
	public static final int RISK_LEVEL_AVERAGE = 2;
	public static final int RISK_LEVEL_HIGH = 3;
	public static final int RISK_LEVEL_VERY_HIGH = 4;
	
	/**
	 * Advice codes share the 0 to 4 range with the risk and frequency codes, so an int alone
	 * doesn't say which kind it is.
	 */
	public static final int ANALYST_ADVICE_BUY = 0;
	public static final int ANALYST_ADVICE_SELL = 1;
	public static final int ANALYST_ADVICE_HOLD = 2;
	public static final int ANALYST_ADVICE_UNKNOWN = 3;
	public static final int ANALYST_ADVICE_GONE = 4;
	
	/**
	 * Trend direction is signed: -1 down, 0 stalled, +1 up.
	 */
	public static final int TRENDING_DIRECTION_STALLED = 0;
	public static final int TRENDING_DIRECTION_DOWN = -1;
	public static final int TRENDING_DIRECTION_UP = 1;

	public static final int TRADING_FREQUENCY_VERY_LOW = 0;
	public static final int TRADING_FREQUENCY_LOW = 1;
	public static final int TRADING_FREQUENCY_AVERAGE = 2;
	public static final int TRADING_FREQUENCY_HIGH = 3;
	public static final int TRADING_FREQUENCY_VERY_HIGH = 4;

	/**
	 * Rating levels rise 50, 70, 80, 90, 100, with uneven steps of 20, then 10 each.
	 */
	public static final int MARKET_ANALYST_RATING_LEVEL_1 = 50;
	public static final int MARKET_ANALYST_RATING_LEVEL_2 = 70;
	public static final int MARKET_ANALYST_RATING_LEVEL_3 = 80;
	public static final int MARKET_ANALYST_RATING_LEVEL_4 = 90;
	public static final int MARKET_ANALYST_RATING_LEVEL_5 = 100;
	
}
