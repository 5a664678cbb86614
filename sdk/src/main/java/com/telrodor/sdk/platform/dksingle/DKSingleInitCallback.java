/*
 * Handles calls on the IDKSDKCallBack proxy that DKSingle.init passes to DKPlatform.init. Only
 * onResponse is acted on: its first argument is read as JSON text, and a function_code of 5001
 * starts DKSingle's initAds. Every call returns null, and any JSON error is only logged.
 */
package com.telrodor.sdk.platform.dksingle;

import com.telrodor.pluginx.utils.TelrodorUtils;
import com.telrodor.sdk.core.Logger;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

import org.json.JSONObject;

public class DKSingleInitCallback implements InvocationHandler {

	@Override
	public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
		String methodName = method.getName();
		if (methodName.equals("onResponse")) {
			String paramString = String.valueOf(args[0]);
			Logger.d("TelroDorSDK", "DKSingleInitCallback -> paramString:" + paramString);
	        try {
				JSONObject obj = new JSONObject(paramString);
				int functionCode = obj.getInt("function_code");
				if (functionCode == 5001) {
					DKSingle.getInstance().initAds();
				}
			} catch (Exception e) {
				TelrodorUtils.printExceptionLog(e);
			}
		}
		return null;
	}
}
