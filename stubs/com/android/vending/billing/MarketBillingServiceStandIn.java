/*
 * Stand-in for the store's billing service, which can't be had here: what the billing intent binds
 * to. It answers each request for real from what it holds, and it holds nothing paid: a purchase is
 * answered as not paid, and a restore lists nothing, unless a test's own call to markPaid has marked
 * an item paid.
 */
package com.android.vending.billing;

import android.os.Bundle;

import com.dalbemex.inf.billing.BillingConstants;
import com.dalbemex.inf.billing.BillingConstants.ResponseCode;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public class MarketBillingServiceStandIn extends IMarketBillingService.Stub {
	private final Set<String> paidItems = new HashSet<String>();

	/**
	 * For a test only: the store takes the item as paid from now on.
	 */
	public void markPaid(String itemId) {
		paidItems.add(itemId);
	}

	@Override
	public Bundle sendBillingRequest(Bundle request) {
		String method = request.getString(BillingConstants.BILLING_REQUEST_METHOD);
		ResponseCode responseCode = ResponseCode.RESULT_OK;
		ArrayList<String> purchasedItems = new ArrayList<String>();
		if (BillingConstants.REQUEST_PURCHASE.equals(method)) {
			String itemId = request.getString(BillingConstants.BILLING_REQUEST_ITEM_ID);
			if (paidItems.contains(itemId)) {
				purchasedItems.add(itemId);
			} else {
				responseCode = ResponseCode.RESULT_USER_CANCELED;
			}
		} else if (BillingConstants.RESTORE_TRANSACTIONS.equals(method)) {
			purchasedItems.addAll(paidItems);
		}
		Bundle response = new Bundle();
		response.putInt(BillingConstants.BILLING_RESPONSE_RESPONSE_CODE, responseCode.ordinal());
		response.putStringArrayList(BillingConstants.BILLING_RESPONSE_PURCHASED_ITEMS, purchasedItems);
		return response;
	}
}
