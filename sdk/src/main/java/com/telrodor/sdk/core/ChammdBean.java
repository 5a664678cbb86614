/*
 * Static holder for the SDK configuration. load fills it once, and each getter reads one key,
 * trimming it and falling back to a default.
 */
package com.telrodor.sdk.core;

import android.content.Context;

import java.util.Properties;

/**
 * SDK配置，来自Assets中的 telrodor/Chammd.properties
 */
public class ChammdBean {

	private static Properties properties = null;

	public static void load(Context context) {
		// Service returns an empty Properties when the file is missing, so isLoaded becomes true
		// even then and every getter gives its default.
		properties = Service.getProperties(context, "Chammd");
	}

	public static boolean isLoaded() {
		return properties != null;
	}

	private static String get(String key, String defaultValue) {
		// Before load, every getter gives its default. After load, values are trimmed, so "appId =
		// x " gives "x".
		return properties == null ? defaultValue : properties.getProperty(key, defaultValue).trim();
	}

	private static int getInt(String key) {
		// A missing key gives 0. A value that is not an integer throws NumberFormatException to
		// the caller.
		return Integer.parseInt(get(key, "0"));
	}

	public static String getAppId() {
		return get("appId", "");
	}

	public static String getChannel() {
		return get("channel", "");
	}

	public static int getSdkFlag() {
		return getInt("sdkFlag");
	}

	/** 按支付顺序排列的支付插件名称 */
	public static String[] getStore() {
		String store = get("store", "");
		// Commas and the spaces around them split the list; for example "A , B,C" gives
		// {"A","B","C"}. An empty value gives an empty array.
		return "".equals(store) ? new String[0] : store.split("\\s*,\\s*");
	}

	public static String getPlatform() {
		return get("platform", "");
	}

	public static String getShowExit() {
		return get("showExit", "-1");
	}

	public static String getOtherPay() {
		return get("otherPay", "");
	}

	public static boolean isDoubleConfirm() {
		return Boolean.parseBoolean(get("doubleConfirm", "false"));
	}

	public static int getMarketingPage(String paycode) {
		// The key is built from the paycode, for example paycode "001" reads "marketingPage.001".
		return getInt("marketingPage." + paycode);
	}

	public static int getHandle(String name) {
		return getInt("handle." + name);
	}
}
