/*
 * Reflection proxy handler that logs every method call on the platform event listener.
 */
package com.telrodor.sdk.statistics.kugou;

import android.app.Application;

import com.telrodor.sdk.core.Logger;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.util.Arrays;

/**
 * 酷狗平台事件监听，只记录日志
 */
public class KugouOnPlatformEventListener implements InvocationHandler {

	private Application app;

	public KugouOnPlatformEventListener(Application app) {
		this.app = app;
	}

	@Override
	public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
		// Arrays.toString prints "null" when the method has no arguments.
		Logger.d("TelroDorSDK", "KugouOnPlatformEventListener -> " + app.getPackageName() + " " + method.getName() + Arrays.toString(args));
		return null;
	}
}
