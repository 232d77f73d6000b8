/*
 * Pins the text that StringFunctions.formatPrice and formatNumber produce: commas group the
 * thousands, and a small value such as 0.5 keeps two decimals. Large values lose their fraction,
 * rounding 10000.25 to 10,000 and 12345.678 to 12,346.
 */
package com.dalbemex.inf.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class StringFunctionsTest {

	@Test
	public void pricesDropTheCentsOnlyAboveTheGivenAmount() {
		assertEquals("$9,999.99", StringFunctions.formatPrice(9999.99, 9999));
		assertEquals("$10,000", StringFunctions.formatPrice(10000.25, 9999));
		assertEquals("$0.50", StringFunctions.formatPrice(0.5));
		assertEquals("$1,234,567", StringFunctions.formatPrice(1234567));
	}

	@Test
	public void numbersGroupThousandsAndKeepCentsUpToTheGivenAmount() {
		assertEquals("1,600", StringFunctions.formatNumber(1600));
		assertEquals("0.60", StringFunctions.formatNumber(0.6, 9999));
		assertEquals("12,346", StringFunctions.formatNumber(12345.678, 9999));
	}
}
