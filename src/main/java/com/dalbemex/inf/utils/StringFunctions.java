/*
 * Formats numbers and prices for display through DecimalFormat patterns with digit grouping,
 * optionally dropping cents once the whole-number part passes a threshold; each call builds a new
 * formatter.
 */
package com.dalbemex.inf.utils;

import java.text.DecimalFormat;

public class StringFunctions {
	/**
	 * True for null or zero-length input; a whitespace-only string counts as non-empty.
	 */
	public static boolean isNullOrEmpty(String string) {
		if (string == null || string.isEmpty())
			return true;
		else {
			return false;
		}
	}

	public static String formatNumber(int num) {
		DecimalFormat formatter = new DecimalFormat("###,###,###");
		return formatter.format(num);
	}

	public static String formatNumber(double num) {
		// With no zero before the point, values below one lose the leading digit, e.g. 0.5 prints
		// as .50.
		DecimalFormat formatter = new DecimalFormat("###,###,###.00");
		return formatter.format(num);
	}

	public static String formatNumber(double num, int maxBeforeDroppingCents) {
		// The cast truncates toward zero, so 1000.99 with threshold 1000 compares 1000 and keeps
		// its cents.
		int numWithoutDecimals = (int) num;
		String moneyString;
		if (numWithoutDecimals > maxBeforeDroppingCents) {
			DecimalFormat formatter = new DecimalFormat("###,###,###");
			// With no fraction digits the value is rounded half-even, e.g. 1234.5 prints as 1,234.
			moneyString = formatter.format(num);
		} else {
			DecimalFormat formatter = new DecimalFormat("###,###,##0.00");
			moneyString = formatter.format(num);
		}
		return moneyString;
	}

	public static String formatPrice(double num) {
		DecimalFormat priceFormatter = new DecimalFormat("$###,###,##0.00");
		return priceFormatter.format(num);
	}

	public static String formatPrice(double num, int maxBeforeDroppingCents) {
		int numWithoutDecimals = (int) num;
		String moneyString;
		if (numWithoutDecimals > maxBeforeDroppingCents) {
			DecimalFormat priceFormatter = new DecimalFormat("$###,###,###");
			moneyString = priceFormatter.format(num);
		} else {
			DecimalFormat priceFormatter = new DecimalFormat("$###,###,##0.00");
			moneyString = priceFormatter.format(num);
		}
		return moneyString;
	}

	public static String formatPrice(int num) {
		DecimalFormat priceFormatter = new DecimalFormat("$###,###,###");
		return priceFormatter.format(num);
	}
}
