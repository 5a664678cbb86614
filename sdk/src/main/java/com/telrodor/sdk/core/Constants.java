/*
 * Shared constant lists for the SDK.
 */
package com.telrodor.sdk.core;

public class Constants {

	/** 统计插件名称 */
	public static final String[] SDK_ARRAY_STATISTICS = {"Kugou"};
}
