/*
 * Shows the store screen by building the catalog, attaching a ProductAdapter and expanding every
 * group. A click on a product sends a purchase request for its SKU through the session's
 * BillingService. A ProductsPurchaseObserver is registered with ResponseHandler to receive billing
 * callbacks; onStop unregisters it and onStart registers it again. Dialog ids 1 and 2 are mapped
 * to alert titles in onCreateDialog.
 */
package com.dalbemex.common.products;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.ExpandableListView;
import android.widget.ExpandableListView.OnChildClickListener;

import com.dalbemex.crazystocks.R;
import com.dalbemex.crazystocks.core.ApplicationSession;
import com.dalbemex.inf.billing.BillingService;
import com.dalbemex.inf.billing.ResponseHandler;
import com.dalbemex.inf.billing.dataobjects.CatalogEntry;
import com.dalbemex.inf.utils.Logger;
import com.flurry.android.FlurryAgent;

import java.util.ArrayList;

public class ProductsActivity extends Activity {

	private ExpandableListView productsExpandableListView = null;
	private ArrayList<CatalogEntry[]> productCatalog;
	private Context context;
	private Handler mHandler;
	private ProductsPurchaseObserver productsPurchaseObserver;
	private Cursor mOwnedItemsCursor;
	private BillingService mBillingService;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// requestWindowFeature has to run before setContentView, because Android rejects window
		// features once content has been added.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB)
	        requestWindowFeature(Window.FEATURE_NO_TITLE);

		super.onCreate(savedInstanceState);
		setContentView(R.layout.common_products);
		FlurryAgent.onPageView();

		productsExpandableListView = (ExpandableListView)findViewById(R.id.ProductsExpandableListView);
		productCatalog = CrazyStocksProductCatalog.getProductCatalog();
		Logger.v("productCatalog size="+productCatalog.size());
		ProductAdapter productAdapter = new ProductAdapter(this, productCatalog);
		productsExpandableListView.setAdapter(productAdapter);

		//expand all the list
		for(int i=0; i < productCatalog.size(); i++) {
			// Every group is expanded so that all products are visible without the user tapping
			// group headers.
			productsExpandableListView.expandGroup(i);
		}

		context = this;
		FlurryAgent.onPageView();
		mHandler = new Handler();
		// The observer takes mHandler, so the handler has to be created on the line before.
		productsPurchaseObserver = new ProductsPurchaseObserver(ProductsActivity.this, mHandler);
		mBillingService = ApplicationSession.getInstance().getBillingService();

		mOwnedItemsCursor =
			ApplicationSession.getInstance().getPurchaseDatabase().queryAllPurchasedItems();
		// Hands the cursor's lifecycle to the activity, which deactivates and requeries it along
		// with the activity's own lifecycle.
		startManagingCursor(mOwnedItemsCursor);
		ResponseHandler.register(productsPurchaseObserver);
		// A false result from checkBillingSupported shows dialog 1.
		if (!mBillingService.checkBillingSupported()) {
			// dialog id 1: billing service cannot connect
			showDialog(1);
		}

		//Listeners
		productsExpandableListView.setOnChildClickListener(new OnChildClickListener() {
			public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
				// The purchase request sends the SKU with an empty payload, and a false result
				// shows dialog 2. Owned products never reach this listener, because
				// isChildSelectable returns false for them.
				if (!mBillingService.requestPurchase(productCatalog.get(groupPosition)[childPosition].sku, "")) {
					// dialog id 2: billing not supported
					showDialog(2);
				}
				// Returning true marks the click as handled.
				return true;
			}
		});


	}

	@Override
	protected Dialog onCreateDialog(int id) {
		// Any id other than 1 gets the "Billing not supported" title.
		String title = (id == 1) ? "Billing service cannot connect" : "Billing not supported";
		return new AlertDialog.Builder(this).setTitle(title).setPositiveButton(R.string.ok, null).create();
	}

	@Override
	protected void onStart() {
		super.onStart();
		ResponseHandler.register(productsPurchaseObserver);
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Unregistering here pairs with the registration in onStart, so billing callbacks stop
		// reaching the observer while the activity is not visible.
		ResponseHandler.unregister(productsPurchaseObserver);
	}

}
