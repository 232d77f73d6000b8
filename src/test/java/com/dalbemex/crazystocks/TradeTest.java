/*
 * Drives the buy and sell screens for the first stock, and checks the results against the
 * session's stock game. That game belongs to the game screen set up in startGame. Each trade
 * screen is opened on stock 0 through the StockID extra. enter types a share count and presses a
 * button. Invalid counts must keep the screen open with an error and a reset field. Valid counts
 * close the screen and change shares and cash. The game screen shows the new totals once it
 * receives a result.
 */
package com.dalbemex.crazystocks;

import static com.dalbemex.crazystocks.MarketTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.dalbemex.crazystocks.core.ApplicationSession;
import com.dalbemex.crazystocks.game.CrazyStockGame;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Buying and selling XYZ Energy, the first stock: tapping it pauses the clock before its first tick,
 * so it stays at $6.25 a share.
 */
@RunWith(RobolectricTestRunner.class)
public class TradeTest {
	private CrazyStocksActivity game;
	private CrazyStockGame stockGame;
	/**
	 * Names stock 0 for every buy and sell screen the tests open.
	 */
	private final Intent xyzEnergy = new Intent().putExtra("StockID", 0);

	@Before
	public void startGame() {
		// Tapping the first row opens the stock and pauses the clock, so every price below stays
		// $6.25.
		game = Robolectric.buildActivity(CrazyStocksActivity.class).setup().get();
		((ListView) game.findViewById(R.id.StocksListView)).performItemClick(null, 0, 0);
		// Read after the game screen is set up, since trades are checked against this game's
		// shares and cash.
		stockGame = ApplicationSession.getInstance().getStockGame();
	}

	/**
	 * Types the count into the field and presses the button, as a player does; the button's screen
	 * validates the text.
	 */
	private static void enter(Activity screen, int field, int button, String shares) {
		((EditText) screen.findViewById(field)).setText(shares);
		screen.findViewById(button).performClick();
	}

	@Test
	public void buyingChecksTheAmountAgainstTheCash() {
		BuyStockActivity buy = Robolectric.buildActivity(BuyStockActivity.class, xyzEnergy).setup().get();
		assertEquals("XYZ Energy", text(buy, R.id.BuyStockNameTextView));
		assertEquals("$6.25", text(buy, R.id.BuyCurrentPriceTextView));
		assertEquals("$10,000.00", text(buy, R.id.BuyAvailableCashTextView));
		// With $10,000 at $6.25 a share, the most the cash buys is 10000 / 6.25 = 1600 shares.
		assertEquals("1,600", text(buy, R.id.BuyMaxPossibleTextView));
		assertEquals(View.GONE, buy.findViewById(R.id.BuyErrorLinearLayout).getVisibility());

		// One share over the maximum and a negative count both show the buying error, and reset
		// the field to the maximum of 1600 rather than clearing it.
		for (String tooMany : new String[] {"1601", "-1"}) {
			enter(buy, R.id.BuyEditText, R.id.BuyButton, tooMany);
			assertFalse(buy.isFinishing());
			assertEquals(View.VISIBLE, buy.findViewById(R.id.BuyErrorLinearLayout).getVisibility());
			assertEquals(buy.getString(R.string.error_buying), text(buy, R.id.BuyErrorMessageTextView));
			assertEquals("1600", text(buy, R.id.BuyEditText));
		}
		// Text that is not a whole number gets its own error and resets the field to 0, and no
		// shares are bought.
		enter(buy, R.id.BuyEditText, R.id.BuyButton, "ten");
		assertFalse(buy.isFinishing());
		assertEquals(buy.getString(R.string.error_buying_whole), text(buy, R.id.BuyErrorMessageTextView));
		assertEquals("0", text(buy, R.id.BuyEditText));
		assertEquals(0, stockGame.getStocks().get(0).getSharesOwned());

		// Buying exactly the maximum spends 1600 × $6.25 = $10,000, leaving no cash and closing
		// the screen.
		enter(buy, R.id.BuyEditText, R.id.BuyButton, "1600");
		assertTrue(buy.isFinishing());
		assertEquals(1600, stockGame.getStocks().get(0).getSharesOwned());
		assertEquals(0.0, stockGame.getCash(), 0.001);

		// Delivers a result with request code 80 to the game screen. It then shows $0.00 cash and
		// $10,000 in positions, and the total is unchanged.
		shadowOf(game).callOnActivityResult(80, Activity.RESULT_OK, null);
		assertEquals("$0.00", text(game, R.id.AvailableCashTextView));
		assertEquals("$10,000", text(game, R.id.TotalPositionsTextView));
		assertEquals("$10,000", text(game, R.id.TotalTextView));
	}

	@Test
	public void buyMaxBuysAllTheCashAffordsAndCancelBuysNothing() {
		// Cancel closes the screen without buying anything.
		Robolectric.buildActivity(BuyStockActivity.class, xyzEnergy).setup().get().findViewById(R.id.BuyCancelButton).performClick();
		assertEquals(0, stockGame.getStocks().get(0).getSharesOwned());
		BuyStockActivity buy = Robolectric.buildActivity(BuyStockActivity.class, xyzEnergy).setup().get();
		// Buy Max buys the same 1600 shares as typing the maximum, and closes the screen.
		buy.findViewById(R.id.BuyMaxButton).performClick();
		assertTrue(buy.isFinishing());
		assertEquals(1600, stockGame.getStocks().get(0).getSharesOwned());
	}

	@Test
	public void sellingChecksTheAmountAgainstTheSharesOwned() {
		// Buying 100 shares first costs $625. The sell screen therefore shows $625.00 market value
		// and 10000 − 625 = $9,375.00 cash.
		enter(Robolectric.buildActivity(BuyStockActivity.class, xyzEnergy).setup().get(), R.id.BuyEditText, R.id.BuyButton, "100");
		SellStockActivity sell = Robolectric.buildActivity(SellStockActivity.class, xyzEnergy).setup().get();
		assertEquals("100", text(sell, R.id.SellSharesOwnTextView));
		assertEquals("$625.00", text(sell, R.id.SellMarketValueTextView));
		assertEquals("$9,375.00", text(sell, R.id.SellAvailableCashTextView));

		// Selling more than is owned, or a negative count, shows the selling error and resets the
		// field to all 100 shares owned.
		for (String tooMany : new String[] {"101", "-1"}) {
			enter(sell, R.id.SellEditText, R.id.SellButton, tooMany);
			assertFalse(sell.isFinishing());
			assertEquals(View.VISIBLE, sell.findViewById(R.id.SellErrorLinearLayout).getVisibility());
			assertEquals(sell.getString(R.string.error_selling), text(sell, R.id.SellErrorMessageTextView));
			assertEquals("100", text(sell, R.id.SellEditText));
		}
		// An empty field counts as not a whole number: it gets the same message as the buy screen
		// and resets to 0.
		enter(sell, R.id.SellEditText, R.id.SellButton, "");
		assertEquals(sell.getString(R.string.error_buying_whole), text(sell, R.id.SellErrorMessageTextView));
		assertEquals("0", text(sell, R.id.SellEditText));

		// Selling 40 of 100 shares at $6.25 returns $250, so cash goes from $9,375 to $9,625 and
		// 60 shares remain.
		enter(sell, R.id.SellEditText, R.id.SellButton, "40");
		assertTrue(sell.isFinishing());
		assertEquals(60, stockGame.getStocks().get(0).getSharesOwned());
		assertEquals(9625.0, stockGame.getCash(), 0.001);
	}

	@Test
	public void sellAllSellsEveryShareAndCancelSellsNothing() {
		enter(Robolectric.buildActivity(BuyStockActivity.class, xyzEnergy).setup().get(), R.id.BuyEditText, R.id.BuyButton, "100");
		Robolectric.buildActivity(SellStockActivity.class, xyzEnergy).setup().get().findViewById(R.id.SellCancelButton).performClick();
		assertEquals(100, stockGame.getStocks().get(0).getSharesOwned());
		// Sell All returns the full $625, bringing cash back to the starting $10,000.
		Robolectric.buildActivity(SellStockActivity.class, xyzEnergy).setup().get().findViewById(R.id.SellAllButton).performClick();
		assertEquals(0, stockGame.getStocks().get(0).getSharesOwned());
		assertEquals(10000.0, stockGame.getCash(), 0.001);
	}
}
