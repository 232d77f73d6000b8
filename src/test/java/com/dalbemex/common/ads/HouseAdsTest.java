/*
 * Robolectric test of the game screen's house ad. Clicking the ad strip must open either the
 * upgrades screen or a store details page, chosen by the ad's text. The ad view must then be
 * replaced only after enough time has passed since adTimeStamp.
 */
package com.dalbemex.common.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalbemex.common.products.ProductsActivity;
import com.dalbemex.crazystocks.CrazyStocksActivity;
import com.dalbemex.crazystocks.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class HouseAdsTest {

	@Test
	public void theAdOpensItsTargetAndChangesEveryTwentySeconds() {
		CrazyStocksActivity game = Robolectric.buildActivity(CrazyStocksActivity.class).setup().get();
		LinearLayout ads = game.findViewById(R.id.MyAdsLinearLayout);
		View first = ads.getChildAt(0);
		String message = ((TextView) first.findViewById(R.id.AdTextView)).getText().toString();

		// The click goes to the strip itself, not its child. The started intent is checked against
		// the ad that the first child was showing before the click.
		ads.performClick();
		Intent target = shadowOf(game).getNextStartedActivity();
		if (message.contains("Game Upgrades")) {
			assertEquals(ProductsActivity.class.getName(), target.getComponent().getClassName());
		} else {
			assertEquals(Intent.ACTION_VIEW, target.getAction());
			assertTrue(target.getDataString().contains("details?id="));
		}

		// Rotation is timed against adTimeStamp on the main looper's clock, so the test backdates
		// the stamp and idles the looper instead of waiting in real time.
		game.adTimeStamp = System.currentTimeMillis() - 19000;
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(first, ads.getChildAt(0));
		game.adTimeStamp = System.currentTimeMillis() - 1000;
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertNotSame(first, ads.getChildAt(0));
	}
}
