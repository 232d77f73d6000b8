/*
 * Checks the two ways to quit: the back key on the main menu and the quit item in the game's menu.
 * A security manager is installed before each test and removed after it. assertExits checks that
 * the app asked for exit status 0 and that the process was killed before the exit. The back-key
 * test also checks that a high score added before quitting was saved, that the purchase database
 * was closed and that the billing connection was unbound.
 */
package com.dalbemex.crazystocks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Process;

import com.dalbemex.common.highscores.HighScoresManager;
import com.dalbemex.common.highscores.dataobject.HighScoreDO;
import com.dalbemex.crazystocks.core.ApplicationSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowProcess;

import java.security.Permission;

/**
 * Quitting ends the process with System.exit, which would end the test run: a security manager
 * turns the exit into an exception, and the test checks what came before it.
 */
@RunWith(RobolectricTestRunner.class)
public class QuitTest {

	@Before
	public void refuseExit() {
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}

			// Every other permission check passes, so only exiting is stopped while the test runs.
			@Override
			public void checkPermission(Permission permission) {
			}
		});
	}

	@After
	public void allowExit() {
		// Removing the manager lets later tests and the test runner exit normally.
		System.setSecurityManager(null);
	}

	/**
	 * Passes only if the action reaches System.exit(0), which the manager turns into a
	 * SecurityException whose message is "exit 0". Reaching fail means no exit was tried.
	 */
	private static void assertExits(Runnable quit) {
		try {
			quit.run();
			fail("the process was not ended");
		} catch (SecurityException expected) {
			assertEquals("exit 0", expected.getMessage());
		}
		// The exit throws and stops everything after it, so a recorded kill of the app's own pid
		// shows the kill happened before the exit.
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}

	@Test
	public void backOnTheMainMenuSavesTheScoresClosesAndQuits() {
		CrazyStocksMainMenuActivity menu = Robolectric.buildActivity(CrazyStocksMainMenuActivity.class).setup().get();
		HighScoresManager.addNewHighScore(new HighScoreDO("", "Dec 12 2026", "$12,000.00", 12000));
		// The database is taken from a cursor now so it can be checked as closed once the app has
		// quit; the cursor's rows are never read.
		SQLiteDatabase purchases = ((SQLiteCursor) ApplicationSession.getInstance().getPurchaseDatabase().queryAllPurchasedItems()).getDatabase();
		assertExits(menu::onBackPressed);
		// One stored score shows the score added above was written to shared preferences before
		// the exit.
		assertEquals(1, RuntimeEnvironment.getApplication().getSharedPreferences(HighScoresManager.HIGH_SCORES_FILE, Context.MODE_PRIVATE)
				.getInt(HighScoresManager.FIELD_NUM_OF_SCORES, 0));
		assertFalse(purchases.isOpen());
		assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getUnboundServiceConnections()
				.contains(ApplicationSession.getInstance().getBillingService()));
	}

	@Test
	public void quitInTheGameMenuQuits() {
		CrazyStocksActivity game = MarketTest.startGame(new android.content.Intent());
		// Clicks the menu item with id 5, which this test relies on being quit.
		assertExits(() -> shadowOf(game).clickMenuItem(5));
	}
}
