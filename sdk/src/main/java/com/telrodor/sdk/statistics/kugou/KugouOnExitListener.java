/*
 * Reflection proxy handler that passes the boolean from onExit to the game's exit callback.
 */
package com.telrodor.sdk.statistics.kugou;

import com.telrodor.sdk.core.Logger;
import com.telrodor.sdk.open.SGExitCallback;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

/**
 * 酷狗退出回调：onExit(boolean) 的结果直接返回给 SGExitCallback
 */
public class KugouOnExitListener implements InvocationHandler {

	private SGExitCallback sgExitCallback;

	public KugouOnExitListener(SGExitCallback sgExitCallback) {
		this.sgExitCallback = sgExitCallback;
	}

	@Override
	public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
		if (method.getName().equals("onExit")) {
			// Unboxes the first argument, so a null or non-Boolean value throws before the
			// callback runs.
			boolean isExit = (Boolean) args[0];
			Logger.d("TelroDorSDK", "KugouOnExitListener -> exit:" + isExit);
			sgExitCallback.sgExitCallback(isExit);
		}
		// Other methods are ignored, and null is the return value for them all.
		return null;
	}
}
