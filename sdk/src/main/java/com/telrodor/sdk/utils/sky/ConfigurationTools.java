/*
 * Reads merchant settings from the Sky properties file in assets.
 */
package com.telrodor.sdk.utils.sky;

import android.content.Context;

import com.telrodor.sdk.core.Service;

/**
 * 读取 Sky.properties 中的商户配置
 */
public class ConfigurationTools {

	public static String getMerchantId(Context context) {
		// Each call reads the file again. A missing file or key gives an empty string.
		return Service.getProperties(context, "Sky").getProperty("merchantId", "");
	}

	public static String getAppId(Context context) {
		return Service.getProperties(context, "Sky").getProperty("appId", "");
	}
}
