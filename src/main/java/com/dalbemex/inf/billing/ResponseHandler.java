package com.dalbemex.inf.billing;

import android.content.Context;

import com.dalbemex.inf.billing.BillingConstants.PurchaseState;
import com.dalbemex.inf.billing.BillingConstants.ResponseCode;
import com.dalbemex.inf.billing.BillingService.RequestPurchase;
import com.dalbemex.inf.billing.BillingService.RestoreTransactions;

/**
 * Hands the store's answers on to the one registered PurchaseObserver, if any.
 */
public class ResponseHandler {
	/**
	 * Only one observer is held at a time, and register replaces any earlier one.
	 */
	private static PurchaseObserver purchaseObserver;

	public static synchronized void register(PurchaseObserver observer) {
		purchaseObserver = observer;
	}

	/**
	 * An observer that has already been replaced by another leaves that one registered.
	 */
	public static synchronized void unregister(PurchaseObserver observer) {
		if (purchaseObserver == observer) {
			purchaseObserver = null;
		}
	}

	/**
	 * With no observer registered, the answer is dropped. Only purchaseResponse keeps a record.
	 */
	static synchronized void checkBillingSupportedResponse(boolean supported) {
		if (purchaseObserver != null) {
			purchaseObserver.onBillingSupported(supported);
		}
	}

	static synchronized void responseCodeReceived(RequestPurchase request, ResponseCode responseCode) {
		if (purchaseObserver != null) {
			purchaseObserver.onRequestPurchaseResponse(request, responseCode);
		}
	}

	static synchronized void responseCodeReceived(RestoreTransactions request, ResponseCode responseCode) {
		if (purchaseObserver != null) {
			purchaseObserver.onRestoreTransactionsResponse(request, responseCode);
		}
	}

	/**
	 * The item is recorded in the purchase database whether or not an observer is registered.
	 */
	static synchronized void purchaseResponse(Context context, PurchaseState purchaseState, String productId, long purchaseTime) {
		// The database is opened and closed again for every item.
		PurchaseDatabase purchaseDatabase = new PurchaseDatabase(context);
		purchaseDatabase.insertPurchasedItem(productId);
		purchaseDatabase.close();
		if (purchaseObserver != null) {
			// The quantity is always 1 and the payload always null from here.
			purchaseObserver.postPurchaseStateChange(purchaseState, productId, 1, purchaseTime, null);
		}
	}
}
