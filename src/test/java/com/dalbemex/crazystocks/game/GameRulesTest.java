/*
 * Checks the game's price rules directly on CrazyStockGame, without the game screen. Each price
 * move must be a whole number of the stock's price steps and bounded by its risk level, and cash
 * plus positions must equal the total after every round. A stock driven to zero must stay at zero
 * with advice 4, which the stock list shows as "---" with no arrow. Also checks how analyst
 * ratings map to the grade text.
 */
package com.dalbemex.crazystocks.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.dalbemex.crazystocks.CrazyStocksActivity;
import com.dalbemex.crazystocks.R;
import com.dalbemex.crazystocks.adapter.StockListAdapter;
import com.dalbemex.crazystocks.dataobjects.FutureStockPositionDO;
import com.dalbemex.crazystocks.dataobjects.StocksDO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GameRulesTest {

	@Test
	public void eachPriceMoveIsAWholeNumberOfStepsBoundedByTheRiskAndTheTotalsFollow() {
		CrazyStockGame game = new CrazyStockGame();
		assertEquals(10000.0, game.getTotal(), 1e-9);
		// 10 shares of stock 0 at $6.25 cost $62.50, which moves from cash to positions while the
		// total stays $10,000.
		game.buyStock(0, 10);
		assertEquals(9937.5, game.getCash(), 1e-9);
		assertEquals(62.5, game.getPositions(), 1e-9);
		assertEquals(10000.0, game.getTotal(), 1e-9);
		// Runs 200 rounds, comparing each stock with its price just before the round.
		for (int round = 0; round < 200; round++) {
			double[] before = new double[game.getStocks().size()];
			for (int i = 0; i < before.length; i++) {
				before[i] = game.getStocks().get(i).getPricePerShare();
			}
			game.recalculateStockPrices();
			for (int i = 0; i < before.length; i++) {
				StocksDO stock = game.getStocks().get(i);
				assertTrue(stock.getPricePerShare() >= 0);
				// A stock now at zero is skipped, so its final drop need not be a whole number of
				// steps.
				if (stock.getPricePerShare() > 0) {
					double steps = Math.abs(stock.getPricePerShare() - before[i]) / stock.getIncrementalPrice();
					assertEquals(Math.rint(steps), steps, 1e-6);
					// A move may be at most 2 × (1 + risk) + 1 steps; for risk 2, that is 7 steps.
					assertTrue(steps <= 2 * (1 + stock.getRiskLevel()) + 1 + 1e-6);
				}
			}
			// Positions hold only stock 0's 10 shares, so they must equal ten times its new price.
			assertEquals(10 * game.getStocks().get(0).getPricePerShare(), game.getPositions(), 1e-9);
			assertEquals(game.getCash() + game.getPositions(), game.getTotal(), 1e-9);
		}
	}

	@Test
	public void aStockThatWouldFallToZeroGoesBankruptForGood() {
		CrazyStockGame game = new CrazyStockGame();
		// Stock 4 is set one cent above zero with every future move downward, and the test expects
		// it to reach zero within 100 rounds.
		StocksDO diamonds = game.getStocks().get(4);
		diamonds.setPricePerShare(0.01);
		for (FutureStockPositionDO future : diamonds.getFutureStockPositions()) {
			future.setPriceMovement(-1);
		}
		for (int round = 0; round < 100 && diamonds.getPricePerShare() > 0; round++) {
			game.recalculateStockPrices();
		}
		assertEquals(0.0, diamonds.getPricePerShare(), 0);
		assertEquals(0, diamonds.getTrendingDirection());
		// 20 more rounds must leave the price at zero, so a bankrupt stock never recovers.
		for (int round = 0; round < 20; round++) {
			game.recalculateStockPrices();
		}
		assertEquals(0.0, diamonds.getPricePerShare(), 0);
		assertEquals(4, diamonds.getAnalystAdvice());

		View row = new StockListAdapter(RuntimeEnvironment.getApplication(), game.getStocks()).getView(4, null, null);
		assertEquals("---", ((TextView) row.findViewById(R.id.AnalystAdviceTextView)).getText().toString());
		assertEquals(View.INVISIBLE, row.findViewById(R.id.ArrowIndicatorImageView).getVisibility());

		// Advice 2 on a live stock shows as "Hold", in contrast with the bankrupt row.
		game.getStocks().get(0).setAnalystAdvice(2);
		row = new StockListAdapter(RuntimeEnvironment.getApplication(), game.getStocks()).getView(0, null, null);
		assertEquals("Hold", ((TextView) row.findViewById(R.id.AnalystAdviceTextView)).getText().toString());
	}

	@Test
	public void ratingsShowAsGradesAndOthersAsD() {
		// 75 lies between the C and B values yet shows D, so a rating gets A+, A, B or C only by
		// matching that grade's value exactly, not by reaching it.
		int[] ratings = {100, 90, 80, 70, 50, 75};
		String[] grades = {"Rating A+", "Rating A", "Rating B", "Rating C", "Rating D", "Rating D"};
		for (int i = 0; i < ratings.length; i++) {
			assertEquals(grades[i], CrazyStocksActivity.getAnalystRatingText(ratings[i], RuntimeEnvironment.getApplication()));
		}
	}
}
