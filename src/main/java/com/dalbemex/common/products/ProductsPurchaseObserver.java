package com.dalbemex.common.products;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;

import com.dalbemex.crazystocks.core.ApplicationSession;
import com.dalbemex.inf.billing.BillingConstants.PurchaseState;
import com.dalbemex.inf.billing.BillingConstants.ResponseCode;
import com.dalbemex.inf.billing.BillingService;
import com.dalbemex.inf.billing.PurchaseObserver;
import com.dalbemex.inf.utils.Logger;

/**
 * Receives billing callbacks for the products screen and records purchased items in the session's
 * owned set.
 */
public class ProductsPurchaseObserver extends PurchaseObserver {
	private Activity activity;
	private BillingService mBillingService;

	public ProductsPurchaseObserver(Context context, Handler handler) {
		super((Activity) context, handler);
		this.activity = ((Activity)context);
		// This observer has its own BillingService instance bound to the activity, separate from
		// the session's service.
		this.mBillingService = new BillingService();
		mBillingService.setContext(activity);	
		
	}

	@Override
	public void onBillingSupported(boolean supported) {
	}

	/**
	 * Called when an in-app purchase request has been sent to the Market server.
	 *
	 * @param request the PurchaseRequest object used to initiate the request
	 * @param responseCode a response code from Market to indicate whether
	 *     the request was accepted.
	 */
	@Override
	public void onRequestPurchaseResponse(BillingService.RequestPurchase request, ResponseCode responseCode) {
		Logger.d(request.mProductId + ": " + responseCode);
		if (responseCode == ResponseCode.RESULT_OK) {
			Logger.i("purchase was successfully sent to server");
		} else if (responseCode == ResponseCode.RESULT_USER_CANCELED) {
			Logger.i("user canceled purchase");
		} else {
			Logger.i("purchase failed");
		}
	}

	@Override
	public void onRestoreTransactionsResponse(BillingService.RestoreTransactions request, ResponseCode responseCode) {
		if (responseCode == ResponseCode.RESULT_OK) {
			Logger.d("completed RestoreTransactions request");
			// Update the shared preferences so that we don't perform
			// a RestoreTransactions again.
			SharedPreferences prefs = ApplicationSession.getInstance().getSharedPreferences("CommonSharedPrefsFile", 0);
			SharedPreferences.Editor edit = prefs.edit();
			edit.putBoolean("db_initialized", true);
			edit.commit();
		} else {
			Logger.d("RestoreTransactions error: " + responseCode);
		}
	}

	@Override
	public void onPurchaseStateChange(PurchaseState purchaseState, String itemId, int quantity, long purchaseTime, String developerPayload) {
		Logger.i("onPurchaseStateChange() itemId: " + itemId + " " + purchaseState);

		// Only PURCHASED adds the item. Other states never remove an item already in the owned
		// set.
		if (purchaseState == PurchaseState.PURCHASED) {
			ApplicationSession.getInstance().getOwnedItems().add(itemId);
		}
	}

}
