package com.dalbemex.inf.billing;

/**
 * Names and codes of the store's billing requests and answers.
 */
public class BillingConstants {

	/**
	 * Single-value enums, so only these states exist on this side.
	 */
	public enum Managed { MANAGED }

	public enum PurchaseState { PURCHASED }

	/**
	 * The store answers with the ordinal of one of these.
	 */
	public enum ResponseCode { RESULT_OK, RESULT_USER_CANCELED, RESULT_SERVICE_UNAVAILABLE }

	/**
	 * The bind intent carries both the action and the package, so only that package's service can
	 * answer it.
	 */
	public static final String MARKET_BILLING_SERVICE_ACTION = "com.android.vending.billing.MarketBillingService.BIND";
	public static final String MARKET_PACKAGE = "com.android.vending";

	/**
	 * Values for BILLING_REQUEST_METHOD.
	 */
	public static final String CHECK_BILLING_SUPPORTED = "CHECK_BILLING_SUPPORTED";
	public static final String REQUEST_PURCHASE = "REQUEST_PURCHASE";
	public static final String RESTORE_TRANSACTIONS = "RESTORE_TRANSACTIONS";

	/**
	 * Keys into the request and response bundles.
	 */
	public static final String BILLING_REQUEST_METHOD = "BILLING_REQUEST";
	public static final String BILLING_REQUEST_ITEM_ID = "ITEM_ID";
	public static final String BILLING_REQUEST_DEVELOPER_PAYLOAD = "DEVELOPER_PAYLOAD";
	public static final String BILLING_RESPONSE_RESPONSE_CODE = "RESPONSE_CODE";
	/**
	 * The ids of the items that the answer reports bought.
	 */
	public static final String BILLING_RESPONSE_PURCHASED_ITEMS = "PURCHASED_ITEMS";
}
