/*
 * Robolectric tests of the how-to-play list and of top scores. The first test clicks every topic
 * row in turn and builds the details activity from the intent that click started. It then checks
 * the page title, a non-trivial description and an image. The high-score tests feed scores through
 * HighScoresManager and read the shared list from ApplicationSession. They check the order, the
 * ten-entry cap, a save and load round trip, and that the clear button empties both memory and the
 * saved data.
 */
package com.dalbemex.crazystocks;

import static com.dalbemex.crazystocks.MarketTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dalbemex.common.highscores.HighScoresActivity;
import com.dalbemex.common.highscores.HighScoresManager;
import com.dalbemex.common.highscores.dataobject.HighScoreDO;
import com.dalbemex.crazystocks.core.ApplicationSession;
import com.dalbemex.crazystocks.howtoplay.HowToPlayActivity;
import com.dalbemex.crazystocks.howtoplay.HowToPlayDetailsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class HowToPlayAndHighScoresTest {

	@Test
	public void eachHowToPlayTopicOpensItsPage() {
		HowToPlayActivity howToPlay = Robolectric.buildActivity(HowToPlayActivity.class).setup().get();
		ListView topics = howToPlay.findViewById(R.id.HowToPlayListView);
		// Order matters: row i must show titles[i] and open a page carrying that same title.
		String[] titles = {"Overview", "Stocks", "Buying/Selling", "Market Analyst (Advice)", "Financial Summary", "Game Upgrades"};
		assertEquals(titles.length, topics.getAdapter().getCount());
		for (int i = 0; i < titles.length; i++) {
			View row = topics.getAdapter().getView(i, null, topics);
			assertEquals(titles[i], ((TextView) row.findViewById(R.id.MenuItemTextView)).getText().toString());
			// Position and id are both i. getNextStartedActivity consumes the started intent, so
			// each loop pass sees only its own click.
			topics.performItemClick(row, i, i);
			Intent intent = shadowOf(howToPlay).getNextStartedActivity();
			HowToPlayDetailsActivity page = Robolectric.buildActivity(HowToPlayDetailsActivity.class, intent).setup().get();
			assertEquals(titles[i], text(page, R.id.HowToPlayTitleTtextView));
			// A length over 50 only shows that real text was loaded; its wording is not checked.
			assertTrue(text(page, R.id.HowToPlayDescriptionTextView).length() > 50);
			assertNotNull(page.findViewById(R.id.HowToPlayImageView).getBackground());
		}
	}

	/**
	 * Reads the list afresh on each call, because the session's list object can be replaced, as
	 * the save and load test does.
	 */
	private static ArrayList<HighScoreDO> highScores() {
		return ApplicationSession.getInstance().getHighScores().getHighScoresList();
	}

	@Test
	public void topScoresKeepTheBestTenHighestFirst() {
		// Twelve totals in scrambled order; the two lowest, 7000 and 6000, must be dropped.
		double[] totals = {12000, 9000, 15000, 8000, 10500, 30000, 7000, 11000, 9500, 20000, 6000, 13000};
		for (double total : totals) {
			HighScoresManager.addNewHighScore(new HighScoreDO("", "Dec 12 2026", "$" + (int) total, total));
		}
		// The ten largest values of totals, highest first.
		double[] best = {30000, 20000, 15000, 13000, 12000, 11000, 10500, 9500, 9000, 8000};
		assertEquals(best.length, highScores().size());
		for (int i = 0; i < best.length; i++) {
			// A delta of 0 means the stored score must equal the double that was passed in
			// exactly.
			assertEquals(best[i], highScores().get(i).getScore(), 0);
		}

		HighScoresActivity screen = Robolectric.buildActivity(HighScoresActivity.class).setup().get();
		ListView rows = screen.findViewById(R.id.HighScoresListView);
		View top = rows.getAdapter().getView(0, null, rows);
		// Row 0 shows the string score exactly as given, here "$" followed by the int total.
		assertEquals("$30000", ((TextView) top.findViewById(R.id.HighScoreTextView)).getText().toString());
		assertEquals("Dec 12 2026", ((TextView) top.findViewById(R.id.HighScoreDateTextView)).getText().toString());
	}

	@Test
	public void topScoresAreSavedLoadedAndCleared() {
		HighScoresManager.addNewHighScore(new HighScoreDO("", "Dec 11 2026", "$12,000.00", 12000));
		HighScoresManager.addNewHighScore(new HighScoreDO("", "Dec 12 2026", "$15,000.00", 15000));
		HighScoresManager.saveHighScores();
		// Swapping in an empty list proves the values read next come from the saved data, not from
		// memory.
		ApplicationSession.getInstance().getHighScores().setHighScoresList(new ArrayList<HighScoreDO>());
		HighScoresManager.loadHighScores();
		assertEquals(2, highScores().size());
		// The 15000 score was added second but comes back first, so the saved and loaded list is
		// highest first.
		assertEquals("$15,000.00", highScores().get(0).getStringScore());
		assertEquals("Dec 11 2026", highScores().get(1).getDate());

		HighScoresActivity screen = Robolectric.buildActivity(HighScoresActivity.class).setup().get();
		screen.findViewById(R.id.ClearHighScoresButton).performClick();
		// Clearing also closes the screen.
		assertTrue(screen.isFinishing());
		assertTrue(highScores().isEmpty());
		// Loading again after the clear must still give nothing, so the saved copy was wiped as
		// well.
		HighScoresManager.loadHighScores();
		assertTrue(highScores().isEmpty());
	}
}
