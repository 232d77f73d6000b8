package com.dalbemex.crazystocks;

import static com.dalbemex.crazystocks.MarketTest.text;
import static com.dalbemex.crazystocks.MarketTest.tick;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.android.vending.billing.MarketBillingServiceStandIn;
import com.dalbemex.crazystocks.core.ApplicationSession;
import com.dalbemex.crazystocks.game.CrazyStockGame;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Upgrades bought at the store change the next game.
 */
@RunWith(RobolectricTestRunner.class)
public class OwnedUpgradesTest {
	private MarketBillingServiceStandIn store;

	@Before
	public void handInStore() {
		store = StorePurchases.handInStore();
	}

	@After
	public void letGoOfTheStore() {
		// StorePurchases asks every test that hands in a store to unbind billing when it ends.
		StorePurchases.letGo();
	}

	/**
	 * Starts a game with an empty intent and advances it 100 ticks before any test reads its
	 * screen.
	 */
	private static CrazyStocksActivity newGame() {
		CrazyStocksActivity game = MarketTest.startGame(new Intent());
		tick(game, 100);
		return game;
	}

	@Test
	public void startingCashStacksAndABundleBringsItsItems() {
		StorePurchases.buy(store, "cs_money_10k");
		StorePurchases.buy(store, "cs_bundle_2");
		CrazyStocksActivity game = newGame();
		// The expected $45,000 holds only if the cash from both purchases adds up, rather than one
		// replacing the other.
		assertEquals("$45,000", text(game, R.id.AvailableCashTextView));
		// The day count, analyst and nine stocks come from the bundle, since cs_money_10k is
		// bought only for its cash.
		assertEquals("1 of 2", text(game, R.id.DayTextView));
		assertEquals("Tiffany", text(game, R.id.AnalystNameTextView));
		assertEquals("Rating B", text(game, R.id.AnalystRatingTextView));
		assertEquals(9, ApplicationSession.getInstance().getStockGame().getStocks().size());
		assertEquals("Grill Masters Ltd.", ApplicationSession.getInstance().getStockGame().getStocks().get(6).getStockName());
	}

	@Test
	public void theBestAnalystOwnedAdvises() {
		StorePurchases.buy(store, "cs_analyst_c");
		CrazyStocksActivity game = newGame();
		assertEquals("John", text(game, R.id.AnalystNameTextView));
		assertEquals("Rating C", text(game, R.id.AnalystRatingTextView));
		assertEquals(R.drawable.analyst_70, shadowOf(((ImageView) game.findViewById(R.id.AnalystImageView)).getDrawable()).getCreatedFromResId());

		// The next game uses the newly bought, higher-rated analyst, so the best analyst owned
		// wins, not the first one bought.
		StorePurchases.buy(store, "cs_analyst_a_plus");
		game = newGame();
		assertEquals("William", text(game, R.id.AnalystNameTextView));
		// For the A+ analyst, the analyst screen shows 100% and hides its upgrade button.
		MarketAnalystActivity analyst = Robolectric.buildActivity(MarketAnalystActivity.class).setup().get();
		assertEquals("Rating A+", text(analyst, R.id.MarketAnalystRatingTextView));
		assertEquals("100% " + analyst.getString(R.string.analyst_advice), text(analyst, R.id.MarketAnalystRatingDescTextView));
		assertEquals(View.GONE, analyst.findViewById(R.id.UpgradeAnalystButton).getVisibility());
	}

	@Test
	public void stockPacketsAddStocksAndDaysLengthenTheGame() {
		StorePurchases.buy(store, "cs_stock_packet_2");
		StorePurchases.buy(store, "cs_stock_packet_3");
		StorePurchases.buy(store, "cs_days_10");
		CrazyStocksActivity game = newGame();
		CrazyStockGame stockGame = ApplicationSession.getInstance().getStockGame();
		// Sixteen stocks, with names checked at index 6 and at the last index 15, pin both the
		// count and where the packets' stocks land in the list.
		assertEquals(16, stockGame.getStocks().size());
		assertEquals("Zenlith Labs", stockGame.getStocks().get(6).getStockName());
		assertEquals("City Garbage", stockGame.getStocks().get(15).getStockName());
		assertEquals("1 of 10", text(game, R.id.DayTextView));
	}
}
