/*
 * Money conversion helpers.
 */
package com.telrodor.sdk.core;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class Utils {

	/**
	 * 元转分，如 "6" -> "600"，"0.5" -> "50"
	 */
	public static String changeY2F(String yuan) {
		// Rounds half up, so "1.005" becomes "100.5" and then "101". Text that is not a number
		// throws NumberFormatException.
		return new BigDecimal(yuan).movePointRight(2).setScale(0, RoundingMode.HALF_UP).toPlainString();
	}
}
