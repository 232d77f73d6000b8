package com.dalbemex.inf.billing;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The items bought at the store, one row each, keyed by product id.
 */
public class PurchaseDatabase {
	private static final String DATABASE_NAME = "purchase.db";
	/**
	 * Raising this calls onUpgrade, which changes nothing in the table.
	 */
	private static final int DATABASE_VERSION = 1;
	private static final String PURCHASED_ITEMS_TABLE_NAME = "purchased";
	/**
	 * The product id is the row id, so a cursor over the table can back a list.
	 */
	private static final String PURCHASED_PRODUCT_ID_COL = "_id";

	private final DatabaseHelper databaseHelper;

	public PurchaseDatabase(Context context) {
		databaseHelper = new DatabaseHelper(context);
	}

	/**
	 * An item already recorded stays as it is.
	 */
	public void insertPurchasedItem(String productId) {
		ContentValues values = new ContentValues();
		values.put(PURCHASED_PRODUCT_ID_COL, productId);
		// CONFLICT_IGNORE relies on the primary key made in onCreate, so a second insert of the
		// same id adds no row.
		databaseHelper.getWritableDatabase().insertWithOnConflict(PURCHASED_ITEMS_TABLE_NAME, null, values,
				SQLiteDatabase.CONFLICT_IGNORE);
	}

	public Cursor queryAllPurchasedItems() {
		// All rows and columns, in no set order. The caller closes the cursor.
		return databaseHelper.getReadableDatabase().query(PURCHASED_ITEMS_TABLE_NAME, null, null, null, null, null, null);
	}

	public void close() {
		// Closes the open database. A later insert or query opens it again through the helper.
		databaseHelper.close();
	}

	private static class DatabaseHelper extends SQLiteOpenHelper {
		DatabaseHelper(Context context) {
			super(context, DATABASE_NAME, null, DATABASE_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			// Runs only when the database file does not exist yet.
			db.execSQL("CREATE TABLE " + PURCHASED_ITEMS_TABLE_NAME + " (" + PURCHASED_PRODUCT_ID_COL + " TEXT PRIMARY KEY)");
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		}
	}
}
