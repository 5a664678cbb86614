/*
 * Maps the SIM operator code from TelephonyManager to a short carrier type string.
 */
package com.telrodor.pluginx.utils;

import android.content.Context;
import android.telephony.TelephonyManager;

public class ContextUtils {

	/**
	 * 按SIM卡运营商(MCC+MNC)判断卡类型：
	 * "00" 中国移动，"01" 中国联通，"02" 中国电信，其他或无卡为 "-1"
	 */
	public static String getSimCardType(Context context) {
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		// A missing TelephonyManager is handled like a device with no SIM, so both end in "-1".
		String operator = tm == null ? null : tm.getSimOperator();
		if (operator == null) {
			return "-1";
		}
		if (operator.equals("46000") || operator.equals("46002") || operator.equals("46004") || operator.equals("46007") || operator.equals("46008")) {
			return "00";
		} else if (operator.equals("46001") || operator.equals("46006") || operator.equals("46009")) {
			return "01";
		} else if (operator.equals("46003") || operator.equals("46005") || operator.equals("46011")) {
			return "02";
		}
		// Any operator code not listed above, including an empty string, falls through to "-1".
		return "-1";
	}
}
