/*
 * Defines the in-app product catalog as five static arrays of CatalogEntry, each entry holding a
 * SKU, name and description string resources, a managed flag, a price and a category tag.
 * CATALOG_GROUPS holds one title resource per array. getProductCatalog puts the arrays into a list
 * in a fixed order. ProductAdapter titles group i with CATALOG_GROUPS entry i, so the two orders
 * must stay aligned.
 */
package com.dalbemex.common.products;

import com.dalbemex.crazystocks.R;
import com.dalbemex.inf.billing.BillingConstants.Managed;
import com.dalbemex.inf.billing.dataobjects.CatalogEntry;

import java.util.ArrayList;
import java.util.Arrays;

public class CrazyStocksProductCatalog {
	/**
	 * Group title resources, matched by position to the arrays added in getProductCatalog; adding
	 * an array there without a title here makes getGroupView throw IndexOutOfBoundsException for
	 * that group.
	 */
	public static final ArrayList<Integer> CATALOG_GROUPS = new ArrayList<Integer>(Arrays.asList(R.string.product_group1,
																			R.string.product_group2,
																			R.string.product_group3,
																			R.string.product_group4,
																			R.string.product_group5));



	/**
	 * SKU strings here are also hard-coded in ProductAdapter.isInGameBundle, so a renamed SKU must
	 * be changed in both places.
	 */
	public static final CatalogEntry[] STOCK_PACKETS_PRODUCTS = new CatalogEntry[] {
		new CatalogEntry("cs_stock_packet_1", R.string.product1, R.string.product1_description, Managed.MANAGED, 0.99, "stock_packet"),
		new CatalogEntry("cs_stock_packet_2", R.string.product2, R.string.product2_description, Managed.MANAGED, 1.99, "stock_packet"),
		new CatalogEntry("cs_stock_packet_3", R.string.product3, R.string.product3_description, Managed.MANAGED, 1.99, "stock_packet")
	};

	/**
	 * Analyst tiers are listed c, b, a, a_plus, and their prices rise from 0.99 to 2.49 in that
	 * order.
	 */
	public static final CatalogEntry[] MARKET_ANALYST_PRODUCTS = new CatalogEntry[] {
		new CatalogEntry("cs_analyst_c", R.string.product4, R.string.product4_description, Managed.MANAGED, 0.99, "Analysts"),
		new CatalogEntry("cs_analyst_b", R.string.product5, R.string.product5_description, Managed.MANAGED, 1.49, "Analysts"),
		new CatalogEntry("cs_analyst_a", R.string.product6, R.string.product6_description, Managed.MANAGED, 1.99, "Analysts"),
		new CatalogEntry("cs_analyst_a_plus", R.string.product7, R.string.product7_description, Managed.MANAGED, 2.49, "Analysts")

	};

	/**
	 * Money packs are listed from smallest to largest amount, priced from 0.99 up to 9.99.
	 */
	public static final CatalogEntry[] MONEY_PRODUCTS = new CatalogEntry[] {
		new CatalogEntry("cs_money_10k", R.string.product8, R.string.product8_description, Managed.MANAGED, 0.99, "Money"),
		new CatalogEntry("cs_money_25k", R.string.product9, R.string.product9_description, Managed.MANAGED, 1.49, "Money"),
		new CatalogEntry("cs_money_50k", R.string.product10, R.string.product10_description, Managed.MANAGED, 1.99, "Money"),
		new CatalogEntry("cs_money_100k", R.string.product11, R.string.product11_description, Managed.MANAGED, 2.99, "Money"),
		new CatalogEntry("cs_money_250k", R.string.product12, R.string.product12_description, Managed.MANAGED, 4.99, "Money"),
		new CatalogEntry("cs_money_500k", R.string.product13, R.string.product13_description, Managed.MANAGED, 7.99, "Money"),
		new CatalogEntry("cs_money_1mil", R.string.product14, R.string.product14_description, Managed.MANAGED, 9.99, "Money")

	};

	public static final CatalogEntry[] MULTI_DAY_PRODUCTS = new CatalogEntry[] {
		new CatalogEntry("cs_days_2", R.string.product15, R.string.product15_description, Managed.MANAGED, 0.99, "days"),
		new CatalogEntry("cs_days_5", R.string.product16, R.string.product16_description, Managed.MANAGED, 1.99, "days"),
		new CatalogEntry("cs_days_10", R.string.product17, R.string.product17_description, Managed.MANAGED, 2.99, "days")

	};

	/**
	 * Owning a bundle SKU makes ProductAdapter treat certain other SKUs as owned; for example,
	 * cs_bundle_1 covers cs_money_10k, cs_analyst_c and cs_days_2.
	 */
	public static final CatalogEntry[] GAME_BUNDLE_PRODUCTS = new CatalogEntry[] {
		new CatalogEntry("cs_bundle_1", R.string.product18, R.string.product18_description, Managed.MANAGED, 1.49, "bundle"),
		new CatalogEntry("cs_bundle_2", R.string.product19, R.string.product19_description, Managed.MANAGED, 1.99, "bundle"),
		new CatalogEntry("cs_bundle_3", R.string.product20, R.string.product20_description, Managed.MANAGED, 3.99, "bundle"),
		new CatalogEntry("cs_bundle_4", R.string.product21, R.string.product21_description, Managed.MANAGED, 5.99, "bundle")
	};

	/**
	 * Builds a new list on each call, but it holds the shared static arrays themselves, so a
	 * change to an entry through the list is visible to every caller.
	 */
	public static final ArrayList<CatalogEntry[]> getProductCatalog() {
		ArrayList<CatalogEntry[]> catalog = new ArrayList<CatalogEntry[]>();
		catalog.add(STOCK_PACKETS_PRODUCTS);
		catalog.add(MARKET_ANALYST_PRODUCTS);
		catalog.add(MONEY_PRODUCTS);
		catalog.add(MULTI_DAY_PRODUCTS);
		catalog.add(GAME_BUNDLE_PRODUCTS);

		return catalog;
	}

}
