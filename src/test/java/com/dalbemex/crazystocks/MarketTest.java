/*
 * Robolectric tests of the game screen: the clock, the market display and its recalculation
 * interval, the stock and analyst screens, the end-of-day and end-of-game popups, and the options
 * menu. tick backdates the activity's timeStamp and idles the main looper for one second, so a
 * single clock tick sees the chosen elapsed time. Tests that need extra days buy them through
 * StorePurchases, and letGo runs after every test. Popups are checked by building PopupActivity
 * from the intent the game started for a result, then feeding results back with
 * callOnActivityResult.
 */
package com.dalbemex.crazystocks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.SoundPool;
import android.os.Looper;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.vending.billing.MarketBillingServiceStandIn;
import com.dalbemex.common.highscores.HighScoresActivity;
import com.dalbemex.common.popup.PopupActivity;
import com.dalbemex.common.products.ProductsActivity;
import com.dalbemex.crazystocks.core.ApplicationSession;
import com.dalbemex.crazystocks.howtoplay.HowToPlayActivity;
import com.dalbemex.inf.utils.SoundManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import java.lang.reflect.Field;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MarketTest {

	@After
	public void letGoOfTheStore() {
		// As an @After method, this runs even when a test's assertion failed.
		StorePurchases.letGo();
	}

	/**
	 * Shared with other test classes through a static import.
	 */
	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/**
	 * Runs the clock's next tick as if skippedMillis had passed since the last one (the first tick
	 * comes 100 ms after the start).
	 */
	static void tick(CrazyStocksActivity game, long skippedMillis) {
		// Backdates the stamp the tick measures against; the one-second idle then lets the posted
		// tick run on the paused main looper. For example, a skippedMillis of 1000 moves the clock
		// from 5:00 to 4:59.
		game.timeStamp = System.currentTimeMillis() - skippedMillis;
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	static CrazyStocksActivity startGame(Intent intent) {
		// setup() takes the activity through create, start, resume and visible before returning.
		return Robolectric.buildActivity(CrazyStocksActivity.class, intent).setup().get();
	}

	@Test
	public void classicGameShowsTheMarketAndRecalculatesEveryFiveSeconds() {
		CrazyStocksActivity game = startGame(new Intent());
		// The first tick, 100 ms in, shows the full five-minute day and the starting values before
		// a whole second has been counted.
		tick(game, 100);
		assertEquals("5:00", text(game, R.id.TimeTilClosingBellTextView));
		assertEquals("$10,000", text(game, R.id.AvailableCashTextView));
		assertEquals("$0.00", text(game, R.id.TotalPositionsTextView));
		assertEquals("$10,000", text(game, R.id.TotalTextView));
		// With no extra days bought, the game has a single day.
		assertEquals("1 of 1", text(game, R.id.DayTextView));
		assertEquals("Larry", text(game, R.id.AnalystNameTextView));
		assertEquals("Rating D", text(game, R.id.AnalystRatingTextView));
		assertTrue(((ImageView) game.findViewById(R.id.AnalystImageView)).getBackground() != null);

		ListView stocks = game.findViewById(R.id.StocksListView);
		assertEquals(6, stocks.getAdapter().getCount());
		// Row 3 is a fixed stock: its name, risk and frequency are constant, while price and
		// advice vary and are matched only by pattern.
		View row = stocks.getAdapter().getView(3, null, stocks);
		assertEquals("Metro Zoo", ((TextView) row.findViewById(R.id.StockNameTextView)).getText().toString());
		assertEquals("Very Low", ((TextView) row.findViewById(R.id.RiskLevelTextView)).getText().toString());
		assertEquals("Low", ((TextView) row.findViewById(R.id.TradeFrequencyTextView)).getText().toString());
		assertEquals("0", ((TextView) row.findViewById(R.id.SharesOwnedTextView)).getText().toString());
		assertEquals("$0.00", ((TextView) row.findViewById(R.id.MarketValueTextView)).getText().toString());
		// The price is whatever the market set, so only the two-decimal format is checked.
		assertTrue(((TextView) row.findViewById(R.id.PricePerShareTextView)).getText().toString().matches("\\d+\\.\\d\\d"));
		assertTrue(((TextView) row.findViewById(R.id.AnalystAdviceTextView)).getText().toString().matches("Buy|Sell|\\?\\?\\?"));
		assertTrue(((ImageView) row.findViewById(R.id.ArrowIndicatorImageView)).getDrawable() != null);
		// Exactly one house ad is shown.
		assertEquals(1, ((LinearLayout) game.findViewById(R.id.MyAdsLinearLayout)).getChildCount());

		// Classic: after 1 s the clock reads 4:59 with no recalculation; after 5 s in total it
		// reads 4:55 and a recalculation has rewritten the cash field.
		assertRecalculatesOnlyAfter(game, 5, "4:59", "4:55");
	}

	/**
	 * The screen is refreshed by a recalculation only: none a second on, one gapSeconds on.
	 */
	private static void assertRecalculatesOnlyAfter(CrazyStocksActivity game, int gapSeconds, String oneSecondOn, String gapOn) {
		((TextView) game.findViewById(R.id.AvailableCashTextView)).setText("");
		// The cash field was blanked just above, so only a recalculation can write it back; after
		// one second it must still be empty.
		tick(game, 1000);
		assertEquals(oneSecondOn, text(game, R.id.TimeTilClosingBellTextView));
		assertEquals("", text(game, R.id.AvailableCashTextView));
		// Brings the total elapsed time to gapSeconds. Classic adds 4000 ms for 5 s in total and
		// 4:55; turbo adds 1000 ms for 2 s in total and 1:58.
		tick(game, gapSeconds * 1000 - 1000);
		assertEquals(gapOn, text(game, R.id.TimeTilClosingBellTextView));
		// Nothing was bought, so the rewritten cash is the starting $10,000.
		assertEquals("$10,000", text(game, R.id.AvailableCashTextView));
	}

	@Test
	public void turboGameHasATwoMinuteDayAndRecalculatesEveryTwoSeconds() {
		// Turbo is selected only through the GameType extra.
		CrazyStocksActivity game = startGame(new Intent().putExtra("GameType", CrazyStocksActivity.CRAZY_STOCKS_TURBO_GAME));
		tick(game, 100);
		assertEquals("2:00", text(game, R.id.TimeTilClosingBellTextView));
		assertRecalculatesOnlyAfter(game, 2, "1:59", "1:58");
	}

	@Test
	public void tappingAStockPausesTheClockAndOpensItsDetails() {
		CrazyStocksActivity game = startGame(new Intent());
		tick(game, 100);
		((TextView) game.findViewById(R.id.TotalTextView)).setText("");
		ListView stocks = game.findViewById(R.id.StocksListView);
		// The clicked view is null; only position 2 matters, and the buy and sell intents must
		// carry it as StockID.
		stocks.performItemClick(null, 2, 2);
		// Opening the details pauses the clock until a result comes back.
		assertFalse(game.continueTimer);
		IntentForResult details = shadowOf(game).getNextStartedActivityForResult();
		assertEquals(StockDetailsActivity.class.getName(), details.intent.getComponent().getClassName());

		// A fresh details screen is built from the same intent for each button, because buy and
		// cancel both finish the screen they were pressed on.
		StockDetailsActivity detailsScreen = Robolectric.buildActivity(StockDetailsActivity.class, details.intent).setup().get();
		assertEquals("National Bank", text(detailsScreen, R.id.StockDetailsNameTextView));
		assertEquals(game.getString(R.string.national_bank_description), text(detailsScreen, R.id.StockDetailsDescriptionTextView));
		detailsScreen.findViewById(R.id.DetailsBuyButton).performClick();
		Intent buy = shadowOf(detailsScreen).getNextStartedActivity();
		assertEquals(BuyStockActivity.class.getName(), buy.getComponent().getClassName());
		assertEquals(2, buy.getIntExtra("StockID", -1));
		assertTrue(detailsScreen.isFinishing());

		StockDetailsActivity again = Robolectric.buildActivity(StockDetailsActivity.class, details.intent).setup().get();
		again.findViewById(R.id.DetailsSellButton).performClick();
		Intent sell = shadowOf(again).getNextStartedActivity();
		assertEquals(SellStockActivity.class.getName(), sell.getComponent().getClassName());
		assertEquals(2, sell.getIntExtra("StockID", -1));

		StockDetailsActivity cancelled = Robolectric.buildActivity(StockDetailsActivity.class, details.intent).setup().get();
		cancelled.findViewById(R.id.DetailsCancelButton).performClick();
		assertTrue(cancelled.isFinishing());

		// A cancelled result restarts the clock and refreshes the totals at once, with no tick,
		// which restores the blanked total field.
		shadowOf(game).callOnActivityResult(details.requestCode, Activity.RESULT_CANCELED, null);
		assertTrue(game.continueTimer);
		assertEquals("$10,000", text(game, R.id.TotalTextView));
	}

	@Test
	public void theAnalystPanelShowsTheAnalystAndOffersAnUpgrade() {
		CrazyStocksActivity game = startGame(new Intent());
		// The whole analyst panel is clickable, not just the image.
		game.findViewById(R.id.AnalystLinearLayout).performClick();
		Intent intent = shadowOf(game).getNextStartedActivity();
		assertEquals(MarketAnalystActivity.class.getName(), intent.getComponent().getClassName());

		MarketAnalystActivity analyst = Robolectric.buildActivity(MarketAnalystActivity.class, intent).setup().get();
		assertEquals("Larry", text(analyst, R.id.MarketAnalystNameTextView));
		assertEquals("Rating D", text(analyst, R.id.MarketAnalystRatingTextView));
		assertTrue(text(analyst, R.id.MarketAnalystRatingDescTextView).startsWith("50% "));
		assertTrue(((ImageView) analyst.findViewById(R.id.MarketAnalystImageView)).getBackground() != null);
		View upgrade = analyst.findViewById(R.id.UpgradeAnalystButton);
		// With no upgrade bought, the upgrade button is visible; pressing it opens the products
		// screen and closes the analyst screen.
		assertEquals(View.VISIBLE, upgrade.getVisibility());
		upgrade.performClick();
		assertEquals(ProductsActivity.class.getName(), shadowOf(analyst).getNextStartedActivity().getComponent().getClassName());
		assertTrue(analyst.isFinishing());
	}

	@Test
	public void theLastDayEndsTheGameWithAHighScoreAndAPopup() throws Exception {
		CrazyStocksActivity game = startGame(new Intent().putExtra("GameType", CrazyStocksActivity.CRAZY_STOCKS_TURBO_GAME));
		tick(game, 100);
		// A turbo day is 120 s, so skipping 121 s after the first tick passes closing time.
		tick(game, 121000);
		assertEquals("0:00", text(game, R.id.TimeTilClosingBellTextView));
		// SoundManager keeps its pool private, so reflection reaches it to ask the shadow which
		// sounds were played.
		Field soundPool = SoundManager.class.getDeclaredField("soundPool");
		soundPool.setAccessible(true);
		assertTrue(shadowOf((SoundPool) soundPool.get(ApplicationSession.getInstance().getSoundManager()))
				.wasResourcePlayed(R.raw.closing_bell));
		// Ending the last day records one high score, the unchanged $10,000 total.
		assertEquals(1, ApplicationSession.getInstance().getHighScores().getHighScoresList().size());
		assertEquals(10000.0, ApplicationSession.getInstance().getHighScores().getHighScoresList().get(0).getScore(), 0.001);

		IntentForResult popup = shadowOf(game).getNextStartedActivityForResult();
		assertEquals(PopupActivity.class.getName(), popup.intent.getComponent().getClassName());
		PopupActivity popupScreen = Robolectric.buildActivity(PopupActivity.class, popup.intent).setup().get();
		assertEquals("Game Over", text(popupScreen, R.id.PopupTitleTextView));
		assertTrue(text(popupScreen, R.id.PopupMessageTextView).contains("$10,000.00"));
		assertEquals("New Game", text(popupScreen, R.id.PopupButton1));
		assertEquals("Top Scores", text(popupScreen, R.id.PopupButton2));
		// Back does nothing on the game-over popup; the player must pick a button.
		popupScreen.onBackPressed();
		assertFalse(popupScreen.isFinishing());
		popupScreen.findViewById(R.id.PopupButton1).performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(popupScreen).getResultCode());

		// The popup's own result, from button 1, makes the game start a new game of the same type
		// and finish itself.
		shadowOf(game).callOnActivityResult(popup.requestCode, Activity.RESULT_OK, shadowOf(popupScreen).getResultIntent());
		Intent newGame = shadowOf(game).getNextStartedActivity();
		assertEquals(CrazyStocksActivity.class.getName(), newGame.getComponent().getClassName());
		assertEquals(CrazyStocksActivity.CRAZY_STOCKS_TURBO_GAME, newGame.getIntExtra("GameType", 0));
		assertTrue(game.isFinishing());

		// PopupActionSelected 2 is the second button, Top Scores.
		shadowOf(game).callOnActivityResult(popup.requestCode, Activity.RESULT_OK, new Intent().putExtra("PopupActionSelected", 2));
		assertEquals(HighScoresActivity.class.getName(), shadowOf(game).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void beforeTheLastDayTheMarketClosesAndTheNextDayCanStart() {
		MarketBillingServiceStandIn store = StorePurchases.handInStore();
		// Buying cs_days_2 before the game starts gives it two days.
		StorePurchases.buy(store, "cs_days_2");
		CrazyStocksActivity game = startGame(new Intent());
		tick(game, 100);
		assertEquals("1 of 2", text(game, R.id.DayTextView));
		// 301 s overruns the five-minute day.
		tick(game, 301000);
		IntentForResult popup = shadowOf(game).getNextStartedActivityForResult();
		assertEquals("Market Closed", popup.intent.getStringExtra("PopupTitle"));
		assertEquals("Continue", popup.intent.getStringExtra("PopupButton1Title"));
		assertEquals("Main Menu", popup.intent.getStringExtra("PopupButton2Title"));
		// Closing a day that is not the last records no high score.
		assertTrue(ApplicationSession.getInstance().getHighScores().getHighScoresList().isEmpty());

		// Continue (action 1) moves to day 2, and its next tick resets the clock to 5:00; Main
		// Menu (action 2) finishes the game.
		shadowOf(game).callOnActivityResult(popup.requestCode, Activity.RESULT_OK, new Intent().putExtra("PopupActionSelected", 1));
		assertEquals("2 of 2", text(game, R.id.DayTextView));
		tick(game, 100);
		assertEquals("5:00", text(game, R.id.TimeTilClosingBellTextView));
		shadowOf(game).callOnActivityResult(popup.requestCode, Activity.RESULT_OK, new Intent().putExtra("PopupActionSelected", 2));
		assertTrue(game.isFinishing());
	}

	/**
	 * With two days, the first close shows Market Closed rather than Game Over.
	 */
	private static ActivityController<CrazyStocksActivity> startTwoDayGame() {
		StorePurchases.buy(StorePurchases.handInStore(), "cs_days_2");
		ActivityController<CrazyStocksActivity> controller = Robolectric.buildActivity(CrazyStocksActivity.class).setup();
		tick(controller.get(), 100);
		return controller;
	}

	/**
	 * The popup covers the game, a tap outside closes it with no choice, and the game comes back.
	 */
	private static void closePopupByTappingOutside(ActivityController<CrazyStocksActivity> controller, IntentForResult popup) {
		// Pausing first mirrors the popup covering the game; the resume afterwards lets the game
		// react to a result with no choice in it.
		controller.pause();
		PopupActivity popupScreen = Robolectric.buildActivity(PopupActivity.class, popup.intent).setup().get();
		// An ACTION_UP at (-50, -50) lies outside the popup, which finishes it without a choice.
		popupScreen.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, -50, -50, 0));
		assertTrue(popupScreen.isFinishing());
		// Whatever result the popup set, with no action chosen, is returned to the game.
		shadowOf(controller.get()).callOnActivityResult(popup.requestCode, shadowOf(popupScreen).getResultCode(), shadowOf(popupScreen).getResultIntent());
		controller.resume();
	}

	@Test
	public void aPopupClosedWithNoChoiceAsksAgainUntilTheGameIsOver() {
		ActivityController<CrazyStocksActivity> controller = startTwoDayGame();
		CrazyStocksActivity game = controller.get();
		tick(game, 301000);
		// The game keeps running and shows Market Closed again on its next tick.
		closePopupByTappingOutside(controller, shadowOf(game).getNextStartedActivityForResult());
		assertFalse(game.isFinishing());
		tick(game, 100);
		IntentForResult again = shadowOf(game).getNextStartedActivityForResult();
		assertEquals("Market Closed", again.intent.getStringExtra("PopupTitle"));

		// Continue to day 2, then run it past closing to reach the last day's popup.
		shadowOf(game).callOnActivityResult(again.requestCode, Activity.RESULT_OK, new Intent().putExtra("PopupActionSelected", 1));
		tick(game, 100);
		tick(game, 301000);
		// Dismissing Game Over with no choice still ends the game: no new popup appears on the
		// next tick, and exactly one high score is kept.
		closePopupByTappingOutside(controller, shadowOf(game).getNextStartedActivityForResult());
		tick(game, 1000);
		assertNull(shadowOf(game).getNextStartedActivityForResult());
		assertEquals(1, ApplicationSession.getInstance().getHighScores().getHighScoresList().size());
	}

	@Test
	public void aPauseAndResumeWithinASecondKeepsOneClock() {
		ActivityController<CrazyStocksActivity> controller = startTwoDayGame();
		CrazyStocksActivity game = controller.get();
		// A quick pause and resume must leave a single clock; two clocks would each close the day
		// and start two popups.
		controller.pause().resume();
		tick(game, 301000);
		assertEquals("Market Closed", shadowOf(game).getNextStartedActivityForResult().intent.getStringExtra("PopupTitle"));
		// Exactly one popup was started.
		assertNull(shadowOf(game).getNextStartedActivityForResult());
	}

	@Test
	public void theGameMenuOpensEachScreen() {
		CrazyStocksActivity game = startGame(new Intent().putExtra("GameType", CrazyStocksActivity.CRAZY_STOCKS_TURBO_GAME));
		Menu menu = new RoboMenu(game);
		// The menu is created by hand on a RoboMenu, so its items can be read in order.
		game.onCreateOptionsMenu(menu);
		String[] titles = {"New Game", "How To Play", "Top Scores", "Game Upgrades", "Quit"};
		for (int i = 0; i < titles.length; i++) {
			assertEquals(titles[i], menu.getItem(i).getTitle().toString());
		}
		Class<?>[] screens = {HowToPlayActivity.class, HighScoresActivity.class, ProductsActivity.class};
		for (int i = 0; i < screens.length; i++) {
			// Items are clicked by id: ids 2 to 4 open How To Play, Top Scores and Game Upgrades,
			// and none of them finishes the game.
			shadowOf(game).clickMenuItem(i + 2);
			assertEquals(screens[i].getName(), shadowOf(game).getNextStartedActivity().getComponent().getClassName());
		}
		assertFalse(game.isFinishing());
		// Id 1 is New Game, which restarts with the same turbo type and finishes this screen.
		shadowOf(game).clickMenuItem(1);
		Intent newGame = shadowOf(game).getNextStartedActivity();
		assertEquals(CrazyStocksActivity.class.getName(), newGame.getComponent().getClassName());
		assertEquals(CrazyStocksActivity.CRAZY_STOCKS_TURBO_GAME, newGame.getIntExtra("GameType", 0));
		assertTrue(game.isFinishing());
	}
}
