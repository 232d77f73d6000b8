/*
 * Base class for screens that react to store answers. ResponseHandler calls the billing-supported
 * and response-code methods directly, on whatever thread delivered the answer. Purchase state
 * changes are instead reposted through the Handler given here, so subclasses receive them on that
 * handler's looper.
 */
package com.dalbemex.inf.billing;

import android.app.Activity;
import android.os.Handler;

import com.dalbemex.inf.billing.BillingConstants.PurchaseState;
import com.dalbemex.inf.billing.BillingConstants.ResponseCode;
import com.dalbemex.inf.billing.BillingService.RequestPurchase;
import com.dalbemex.inf.billing.BillingService.RestoreTransactions;

/**
 * Told of the store's answers while registered with ResponseHandler. Purchase state changes run on
 * the handler's thread.
 */
public abstract class PurchaseObserver {
	private final Handler handler;

	/**
	 * The activity is accepted but not kept; only the handler is stored.
	 */
	public PurchaseObserver(Activity activity, Handler handler) {
		this.handler = handler;
	}

	public abstract void onBillingSupported(boolean supported);

	public abstract void onPurchaseStateChange(PurchaseState purchaseState, String itemId, int quantity, long purchaseTime, String developerPayload);

	public abstract void onRequestPurchaseResponse(RequestPurchase request, ResponseCode responseCode);

	public abstract void onRestoreTransactionsResponse(RestoreTransactions request, ResponseCode responseCode);

	void postPurchaseStateChange(final PurchaseState purchaseState, final String itemId, final int quantity,
			final long purchaseTime, final String developerPayload) {
		// The final parameters are captured by the Runnable, which runs later on the handler's
		// looper rather than on the caller's thread.
		handler.post(new Runnable() {
			public void run() {
				onPurchaseStateChange(purchaseState, itemId, quantity, purchaseTime, developerPayload);
			}
		});
	}
}
