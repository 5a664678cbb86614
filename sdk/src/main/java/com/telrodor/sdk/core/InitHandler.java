/*
 * Tests single bits of a plugin's handle.<name> value.
 */
package com.telrodor.sdk.core;

/**
 * 按 Chammd.properties 中 handle.<name> 的位掩码判断某个插件是否处理某类调用
 */
public class InitHandler {

	public static boolean handle(String name, int bit) {
		// For example, handle.X=5 matches bit 4 and bit 1 but not bit 2. A missing key is 0 and
		// matches nothing.
		return (ChammdBean.getHandle(name) & bit) != 0;
	}

	public static boolean handleBySDK(int sdkFlag, int bit) {
		return handle(String.valueOf(sdkFlag), bit);
	}
}
