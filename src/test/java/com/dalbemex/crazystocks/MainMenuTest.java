/*
 * Checks that the manifest names ApplicationSession as the application and the main menu as the
 * launcher activity. It also checks that the menu's list container has an animation attached at
 * create time, and that each of the five rows starts the expected screen. Of the two game rows,
 * only the turbo row passes a GameType extra; the classic start must not carry one.
 */
package com.dalbemex.crazystocks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.ListView;

import com.dalbemex.common.highscores.HighScoresActivity;
import com.dalbemex.common.products.ProductsActivity;
import com.dalbemex.crazystocks.core.ApplicationSession;
import com.dalbemex.crazystocks.howtoplay.HowToPlayActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {

	@Test
	public void startsFromTheManifestAndEachRowOpensItsScreen() {
		Application application = RuntimeEnvironment.getApplication();
		assertTrue(application instanceof ApplicationSession);
		// The launch intent comes from the package manager, so this reads the manifest's launcher
		// entry rather than a hard-coded class.
		Intent launch = application.getPackageManager().getLaunchIntentForPackage(application.getPackageName());
		assertEquals(CrazyStocksMainMenuActivity.class.getName(), launch.getComponent().getClassName());

		// Only create() has run at this check, so the animation must already be attached in
		// onCreate.
		ActivityController<CrazyStocksMainMenuActivity> controller = Robolectric.buildActivity(CrazyStocksMainMenuActivity.class, launch).create();
		assertNotNull(controller.get().findViewById(R.id.MainListLinearLayout).getAnimation());
		// visible() attaches the window so the list lays out the child views that getChildAt
		// returns.
		CrazyStocksMainMenuActivity menu = controller.start().resume().visible().get();
		ListView rows = menu.findViewById(R.id.MainMenuListView);
		String[] texts = {"Classic Game", "Turbo Game", "How To Play", "Top Scores", "Game Upgrades"};
		Class<?>[] screens = {CrazyStocksActivity.class, CrazyStocksActivity.class, HowToPlayActivity.class,
				HighScoresActivity.class, ProductsActivity.class};
		assertEquals(texts.length, rows.getAdapter().getCount());
		for (int i = 0; i < texts.length; i++) {
			assertEquals(texts[i], rows.getAdapter().getItem(i));
			rows.performItemClick(rows.getChildAt(i), i, i);
			Intent started = shadowOf(menu).getNextStartedActivity();
			assertEquals(screens[i].getName(), started.getComponent().getClassName());
			if (i == 0) {
				// Classic is the default game: it carries no extra at all, rather than an explicit
				// 0.
				assertFalse(started.hasExtra("GameType"));
			} else if (i == 1) {
				// The default of 0 makes this check fail if the extra is missing.
				assertEquals(1, started.getIntExtra("GameType", 0));
			}
		}
	}
}
