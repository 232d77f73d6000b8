package com.dalbemex.crazystocks;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.android.vending.billing.MarketBillingServiceStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The README's start command (mvn test -Dtest=StartApp), not part of the default test run: starts
 * the app from its manifest as Android does, with the store stand-in as what billing binds to,
 * prints the main menu's rows and writes the screen to target/main-menu.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	public void start() throws Exception {
		Application application = RuntimeEnvironment.getApplication();
		// The same component name as in StorePurchases, so the app's billing bind reaches this
		// store and not a real market.
		shadowOf(application).setComponentNameAndServiceForBindService(
				new ComponentName("com.android.vending", "MarketBillingService"), new MarketBillingServiceStandIn());
		// The launcher activity is read from the manifest, so the start follows whatever the
		// manifest names.
		Intent launch = application.getPackageManager().getLaunchIntentForPackage(application.getPackageName());
		Activity menu = Robolectric.buildActivity(
				Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
		// Two seconds of main-looper time lets posted and delayed work run before the rows are
		// read.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

		ListView rows = menu.findViewById(R.id.MainMenuListView);
		for (int i = 0; i < rows.getAdapter().getCount(); i++) {
			System.out.println("Main menu row " + i + ": " + rows.getAdapter().getItem(i));
		}
		View screen = menu.getWindow().getDecorView();
		// createBitmap throws if the decor view has not been laid out to a non-zero size. Native
		// graphics mode makes the drawing produce real pixels.
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		// The path is relative to the working directory, and FileOutputStream throws if target
		// does not exist there.
		try (FileOutputStream out = new FileOutputStream("target/main-menu.png")) {
			// PNG is lossless, so the quality of 100 has no effect.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screen written to target/main-menu.png");
	}
}
