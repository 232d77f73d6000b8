/*
 * Checks the upgrades screen: what it lists, what it shows as purchased, how purchases are
 * recorded and what happens with no store. Three views of purchases are compared.
 * recordedPurchases reads the session's purchase database, getOwnedItems gives what the session
 * counts as owned, and shownPurchased reads what a new upgrades screen greys out. Comparing them
 * shows that a bundle is recorded alone, while the screen also greys the items the bundle covers.
 * Billing is unbound after every test.
 */
package com.dalbemex.crazystocks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.android.vending.billing.MarketBillingServiceStandIn;
import com.dalbemex.common.products.CrazyStocksProductCatalog;
import com.dalbemex.common.products.ProductsActivity;
import com.dalbemex.common.products.PurchaseDatabaseHelper;
import com.dalbemex.crazystocks.core.ApplicationSession;
import com.dalbemex.inf.billing.BillingConstants;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class UpgradesTest {

	@After
	public void letGoOfTheStore() {
		StorePurchases.letGo();
	}

	/**
	 * Collects the _id column of every row in the purchase database, and closes the cursor before
	 * returning.
	 */
	private static Set<String> recordedPurchases() {
		Set<String> recorded = new HashSet<String>();
		Cursor cursor = ApplicationSession.getInstance().getPurchaseDatabase().queryAllPurchasedItems();
		while (cursor.moveToNext()) {
			recorded.add(cursor.getString(cursor.getColumnIndexOrThrow("_id")));
		}
		cursor.close();
		return recorded;
	}

	/**
	 * The items that a new upgrades screen shows as purchased, greyed and not to be picked.
	 */
	private static Set<String> shownPurchased() {
		// A new screen on each call, so it reflects purchases as they stand at that moment.
		ProductsActivity upgrades = Robolectric.buildActivity(ProductsActivity.class).setup().get();
		ExpandableListAdapter adapter = ((ExpandableListView) upgrades.findViewById(R.id.ProductsExpandableListView)).getExpandableListAdapter();
		// Every purchased row must have exactly this colour as its panel background.
		int grey = upgrades.getResources().getColor(R.color.greyed_out);
		Set<String> purchased = new HashSet<String>();
		for (int group = 0; group < adapter.getGroupCount(); group++) {
			for (int child = 0; child < adapter.getChildrenCount(group); child++) {
				View row = adapter.getChildView(group, child, false, null, null);
				// A row counts as purchased only by its price text. Each such row must also be
				// grey and not selectable, and every other row must be selectable. The sku comes
				// from the catalog at the same group and child, so the adapter and the catalog
				// must list items in the same order.
				if ("Purchased".equals(((TextView) row.findViewById(R.id.ProductPriceTextView)).getText().toString())) {
					assertEquals(grey, ((ColorDrawable) row.findViewById(R.id.ProductPanelLinearLayout).getBackground()).getColor());
					assertFalse(adapter.isChildSelectable(group, child));
					purchased.add(CrazyStocksProductCatalog.getProductCatalog().get(group)[child].sku);
				} else {
					assertTrue(adapter.isChildSelectable(group, child));
				}
			}
		}
		return purchased;
	}

	@Test
	public void upgradesListEveryProductAndAnUnpaidPickChangesNothing() {
		StorePurchases.handInStore();
		// This item is not marked paid on the store, so picking it should buy nothing.
		ProductsActivity upgrades = StorePurchases.pick("cs_money_10k").get();
		ExpandableListView list = upgrades.findViewById(R.id.ProductsExpandableListView);
		ExpandableListAdapter adapter = list.getExpandableListAdapter();
		// The five group headers expected, each expanded, in this order.
		String[] groups = {"Stock Packets", "Market Analysts", "Starting Cash", "More Days", "Game Bundles"};
		int products = 0;
		assertEquals(groups.length, adapter.getGroupCount());
		for (int group = 0; group < groups.length; group++) {
			assertTrue(list.isGroupExpanded(group));
			View header = adapter.getGroupView(group, true, null, null);
			assertEquals(groups[group], ((TextView) header.findViewById(R.id.ProductGroupHeaderTextView)).getText().toString());
			products += adapter.getChildrenCount(group);
		}
		// 21 items across all groups.
		assertEquals(21, products);
		// The seventh item in Starting Cash, checked for its title, price and description.
		View row = adapter.getChildView(2, 6, false, null, null);
		assertEquals("$1,000,000", ((TextView) row.findViewById(R.id.ProductTitleTextView)).getText().toString());
		assertEquals("$9.99", ((TextView) row.findViewById(R.id.ProductPriceTextView)).getText().toString());
		assertEquals(upgrades.getString(R.string.product14_description), ((TextView) row.findViewById(R.id.ProductDescriptionTextView)).getText().toString());

		// After an unpaid pick, the session, the database and the screen all show no purchases.
		assertTrue(ApplicationSession.getInstance().getOwnedItems().isEmpty());
		assertTrue(recordedPurchases().isEmpty());
		assertTrue(shownPurchased().isEmpty());
	}

	@Test
	public void aPaidPickIsRecordedOwnedAndShownPurchasedWithItsBundleItems() {
		MarketBillingServiceStandIn store = StorePurchases.handInStore();
		StorePurchases.buy(store, "cs_bundle_1");
		// Only the bundle's own sku is recorded and owned; the items it covers appear only as
		// greyed on the screen.
		assertEquals(Set.of("cs_bundle_1"), recordedPurchases());
		assertEquals(Set.of("cs_bundle_1"), ApplicationSession.getInstance().getOwnedItems());
		assertEquals(Set.of("cs_bundle_1", "cs_money_10k", "cs_analyst_c", "cs_days_2"), shownPurchased());
	}

	@Test
	public void gameBundleFourCoversItsOwnItemsOnly() {
		MarketBillingServiceStandIn store = StorePurchases.handInStore();
		StorePurchases.buy(store, "cs_bundle_4");
		// Comparing exact sets means no item outside bundle four is greyed.
		assertEquals(Set.of("cs_bundle_4", "cs_money_100k", "cs_analyst_a_plus", "cs_days_10", "cs_stock_packet_2",
				"cs_stock_packet_3"), shownPurchased());
	}

	@Test
	public void theFirstStartRestoresEarlierPurchasesOnce() {
		// No purchase database exists yet, so opening the upgrades screen counts as the first
		// start.
		assertFalse(PurchaseDatabaseHelper.purchaseDatabaseExists());
		MarketBillingServiceStandIn store = StorePurchases.handInStore();
		// Marked paid before any pick, as a purchase made earlier; the first start should restore
		// it from the store into the database and the owned items.
		store.markPaid("cs_days_5");
		Robolectric.buildActivity(ProductsActivity.class).setup();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(PurchaseDatabaseHelper.purchaseDatabaseExists());
		assertEquals(Set.of("cs_days_5"), recordedPurchases());
		assertEquals(Set.of("cs_days_5"), ApplicationSession.getInstance().getOwnedItems());
	}

	@Test
	public void withNoStoreTheUpgradesScreenSaysSo() {
		// Makes binding to the billing action fail, so the screen cannot reach any store.
		shadowOf(RuntimeEnvironment.getApplication()).declareActionUnbindable(BillingConstants.MARKET_BILLING_SERVICE_ACTION);
		ProductsActivity upgrades = Robolectric.buildActivity(ProductsActivity.class).setup().get();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals("Billing service cannot connect", shadowOf(dialog).getTitle().toString());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// The dialog reports itself closed only after the main looper has run.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());

		ExpandableListView list = upgrades.findViewById(R.id.ProductsExpandableListView);
		// Picking the first item then brings up a "Billing not supported" dialog, and nothing
		// becomes owned.
		list.performItemClick(null, list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(0, 0)), 0);
		assertEquals("Billing not supported", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
		assertTrue(ApplicationSession.getInstance().getOwnedItems().isEmpty());
	}
}
