package com.dalbemex.common.products;

import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Handler;

import com.dalbemex.crazystocks.core.ApplicationSession;
import com.dalbemex.inf.utils.Logger;

import java.util.HashSet;
import java.util.Set;

public class PurchaseDatabaseHelper {
	/**
	   * @return true if the purchase observer know that we have successfully 
	   * initialized the database.
	   */
	public static boolean purchaseDatabaseExists() {
		// Reads the same file and key that ProductsPurchaseObserver writes after a successful
		// restore. The flag defaults to false when it has never been set.
		SharedPreferences prefs = ApplicationSession.getInstance().getSharedPreferences("CommonSharedPrefsFile", 0);
		return prefs.getBoolean("db_initialized", false);
	}

	/**
	 * Loads the set of owned items from the purchase database on a
	 * background thread.
	 */
	public static void initializeOwnedItems(final Handler handler) {
		new Thread(new Runnable() {
			public void run() {
				// Runs the query off the UI thread, and doInitializeOwnedItems posts the result
				// back through the handler.
				doInitializeOwnedItems(handler);
			}
		}).start();
	}

	/**
	 * Reads the purchased items from the purchase database and adds them
	 * to the session's owned items on the handler's thread.
	 *
	 * @param handler the handler for posting the Runnable back to the UI thread
	 */
	public static void doInitializeOwnedItems(Handler handler) {
		Logger.v("doInitializeOwnedItems() called");
		Cursor cursor = ApplicationSession.getInstance().getPurchaseDatabase().queryAllPurchasedItems();

		// A null cursor leaves the owned set unchanged.
		if (cursor == null) {
			return;
		}

		// Collect the owned items, then add them to the session's set.
		final Set<String> ownedItems = new HashSet<String>();
		try {
			int productIdCol = cursor.getColumnIndexOrThrow("_id");
			while (cursor.moveToNext()) {
				String productId = cursor.getString(productIdCol);
				ownedItems.add(productId);
			}
		} finally {
			cursor.close();
		}

		// Merges into the session set on the handler's thread instead of this worker thread. Items
		// are only ever added, never cleared.
		handler.post(new Runnable() {
			public void run() {
				ApplicationSession.getInstance().getOwnedItems().addAll(ownedItems);
			}
        });
	}
	
	/*
	 * Added for debugging purposes to view in the LogCat all the entries of the
	 * purchase database
	 */
	public static void displayOwnedProductData() {
		Cursor mOwnedItemsCursor =
			ApplicationSession.getInstance().getPurchaseDatabase().queryAllPurchasedItems();
		Logger.v("***Getting Cursor Data***");
		Logger.v("Cursor Count="+mOwnedItemsCursor.getCount());
		Logger.v("Cursor ColumnCount="+mOwnedItemsCursor.getColumnCount());

		// The loop body runs once even on an empty cursor. The count check keeps it from reading
		// columns in that case.
		mOwnedItemsCursor.moveToFirst();
		do {
			Logger.v("***PurchaseHistory Row "+mOwnedItemsCursor.getPosition());
			if(mOwnedItemsCursor.getCount() >0) {
				for(int i=0; i<mOwnedItemsCursor.getColumnCount(); i++) {
					Logger.v(" "+mOwnedItemsCursor.getColumnName(i)+"="+mOwnedItemsCursor.getString(i));
				}
			}
		}while (mOwnedItemsCursor.moveToNext());

		mOwnedItemsCursor.close();
	}
	
	/*
	 * Only restore the database if the database does not exists
	 */
	public static void restoreDatabase() {
		// A restore request is sent only until one has succeeded, based on the db_initialized
		// flag.
		if(!purchaseDatabaseExists()) {
			Logger.v("PurchaseDataBase doesn't exists");
			ApplicationSession.getInstance().getBillingService().restoreTransactions();
		} else {
			Logger.v("PurchaseDataBase exists");
		}
	}
	

}
