/*
 * Reflection proxy handler that turns an onResponse JSON string into a yes or no exit result for
 * the game's callback.
 */
package com.telrodor.sdk.platform.dksingle;

import com.telrodor.pluginx.utils.TelrodorUtils;
import com.telrodor.sdk.core.Logger;
import com.telrodor.sdk.open.SGExitCallback;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

import org.json.JSONObject;

/**
 * 退出回调：function_code 为退出码时返回true，其他返回false
 */
public class DKSingleExitCallback implements InvocationHandler {

	/** 用户确认退出 */
	public static final int FUNCTION_CODE_EXIT = 5002;

	private SGExitCallback sgExitCallback;

	public DKSingleExitCallback(SGExitCallback sgExitCallback) {
		this.sgExitCallback = sgExitCallback;
	}

	@Override
	public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
		if (method.getName().equals("onResponse")) {
			// String.valueOf turns a null argument into the text "null". That fails to parse, so
			// the result stays false.
			String paramString = String.valueOf(args[0]);
			Logger.d("TelroDorSDK", "DKSingleExitCallback -> paramString:" + paramString);
			boolean isExit = false;
			try {
				// For example, {"function_code":5002} gives true, while any other code, a missing
				// key or bad JSON gives false.
				isExit = new JSONObject(paramString).getInt("function_code") == FUNCTION_CODE_EXIT;
			} catch (Exception e) {
				TelrodorUtils.printExceptionLog(e);
			}
			// The game is called exactly once for each onResponse, even when parsing fails.
			sgExitCallback.sgExitCallback(isExit);
		}
		return null;
	}
}
