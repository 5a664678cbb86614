/*
 * Writes a Throwable's full stack trace to the SDK log tag.
 */
package com.telrodor.pluginx.utils;

import android.util.Log;

import com.telrodor.sdk.core.Logger;

public class TelrodorUtils {

	/**
	 * 输出异常日志
	 */
	public static void printExceptionLog(Throwable e) {
		Logger.e("TelroDorSDK", Log.getStackTraceString(e));
	}
}
