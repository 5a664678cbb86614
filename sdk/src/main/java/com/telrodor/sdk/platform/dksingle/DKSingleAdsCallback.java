/*
 * Reflection proxy handler that logs the string passed to onResponse.
 */
package com.telrodor.sdk.platform.dksingle;

import com.telrodor.sdk.core.Logger;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

/**
 * 广告初始化回调，只记录日志
 */
public class DKSingleAdsCallback implements InvocationHandler {

	@Override
	public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
		if (method.getName().equals("onResponse")) {
			Logger.d("TelroDorSDK", "DKSingleAdsCallback -> paramString:" + args[0]);
		}
		// Other method names do nothing, and null is returned for every method.
		return null;
	}
}
