/*
 * Checks the advice codes that MarketAnalyst.generateAnalystAdvice returns for stocks built by
 * stockMoving. The stock's queued price movements, shares owned and share price each change the
 * expected code. An analyst built with 0 must return 3 on each of twenty calls.
 */
package com.dalbemex.crazystocks.game;

import static org.junit.Assert.assertEquals;

import com.dalbemex.crazystocks.dataobjects.FutureStockPositionDO;
import com.dalbemex.crazystocks.dataobjects.StocksDO;

import org.junit.Test;

public class MarketAnalystTest {

	/**
	 * Appends one FutureStockPositionDO for each movement, in the order given, to a newly built
	 * stock, so every call yields its own stock.
	 */
	private static StocksDO stockMoving(double... movements) {
		StocksDO stock = new StocksDO(101, "XYZ Energy", 3, 3, 6.25, 0.10, "");
		for (double movement : movements) {
			FutureStockPositionDO future = new FutureStockPositionDO();
			future.setPriceMovement(movement);
			stock.getFutureStockPositions().add(future);
		}
		return stock;
	}

	@Test
	public void aPerfectAnalystJudgesTheNextThreeMoves() {
		MarketAnalyst william = new MarketAnalyst("William", 100);
		StocksDO rising = stockMoving(0.1, 0.1, 0.1, -10);
		assertEquals(0, william.generateAnalystAdvice(rising));
		// The movements are unchanged, yet owning shares moves the expected code from 0 to 2.
		rising.setSharesOwned(5);
		assertEquals(2, william.generateAnalystAdvice(rising));
		assertEquals(1, william.generateAnalystAdvice(stockMoving(0.1, -0.2, 0.1, 10)));
		StocksDO bankrupt = stockMoving(0.1);
		bankrupt.setPricePerShare(0);
		assertEquals(4, william.generateAnalystAdvice(bankrupt));
	}

	@Test
	public void anAnalystWhoNeverKnowsAlwaysSaysUnknown() {
		MarketAnalyst nobody = new MarketAnalyst("Nobody", 0);
		for (int i = 0; i < 20; i++) {
			assertEquals(3, nobody.generateAnalystAdvice(stockMoving(0.1, 0.1, 0.1)));
		}
	}
}
