/*
 * Three static methods have empty bodies; isBillingSupported always returns false.
 */
package com.dalbemex.common.products;

public class InAppBillingHelper {

	public static void restoreProducts() {
	}

	public static void getProductsFromDB() {
	}

	public static void purchaseProduct() {
	}

	public static boolean isBillingSupported() {
		return false;
	}

}
