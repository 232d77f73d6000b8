package com.dalbemex.crazystocks;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.os.Looper;
import android.widget.ExpandableListView;

import com.android.vending.billing.MarketBillingServiceStandIn;
import com.dalbemex.common.products.CrazyStocksProductCatalog;
import com.dalbemex.common.products.ProductsActivity;
import com.dalbemex.crazystocks.core.ApplicationSession;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Buys game upgrades as a player does: the store stand-in is handed in as what billing binds to, and
 * the item is picked on the upgrades screen. A test that hands in a store calls letGo when it ends,
 * since the connection to the store outlives the test's application.
 */
final class StorePurchases {

	static MarketBillingServiceStandIn handInStore() {
		MarketBillingServiceStandIn store = new MarketBillingServiceStandIn();
		// Binding to this component name reaches the given store, and each call replaces the store
		// from the previous one.
		shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
				new ComponentName("com.android.vending", "MarketBillingService"), store);
		return store;
	}

	/**
	 * Picks the item on a new upgrades screen, and returns that screen, still open.
	 */
	static ActivityController<ProductsActivity> pick(String sku) {
		ActivityController<ProductsActivity> upgrades = Robolectric.buildActivity(ProductsActivity.class).setup();
		// Lets posted work, such as the billing connection, run before the list is read and
		// clicked.
		shadowOf(Looper.getMainLooper()).idle();
		ExpandableListView list = upgrades.get().findViewById(R.id.ProductsExpandableListView);
		// If the sku is not in the catalog, nothing is clicked. If it is listed twice, it is
		// clicked twice.
		for (int group = 0; group < CrazyStocksProductCatalog.getProductCatalog().size(); group++) {
			for (int child = 0; child < CrazyStocksProductCatalog.getProductCatalog().get(group).length; child++) {
				if (CrazyStocksProductCatalog.getProductCatalog().get(group)[child].sku.equals(sku)) {
					// The flat position counts group headers and assumes the groups are expanded,
					// as the upgrades screen shows them.
					int position = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, child));
					list.performItemClick(null, position, child);
				}
			}
		}
		// Lets the response to the pick be handled before the caller checks its effects.
		shadowOf(Looper.getMainLooper()).idle();
		return upgrades;
	}

	static void buy(MarketBillingServiceStandIn store, String sku) {
		// Marked paid before the pick; without this the pick changes nothing.
		store.markPaid(sku);
		// The screen is closed completely, so a later pick or check builds a new one.
		pick(sku).pause().stop().destroy();
	}

	static void letGo() {
		ApplicationSession.getInstance().getBillingService().unbind();
	}
}
