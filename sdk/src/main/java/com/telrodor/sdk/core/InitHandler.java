package com.telrodor.sdk.core;

/**
 * 按 Chammd.properties 中 handle.<name> 的位掩码判断某个插件是否处理某类调用
 */
public class InitHandler {

	public static boolean handle(String name, int index) {
		return (ChammdBean.getHandle(name) & index) != 0;
	}

	public static boolean handleBySDK(int sdkFlag, int index) {
		return handle(String.valueOf(sdkFlag), index);
	}
}
