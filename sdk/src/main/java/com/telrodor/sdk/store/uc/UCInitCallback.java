/*
 * Logs the result of the SDK's initialization that arrives through a Proxy on its callback
 * listener. Status 0 is logged as success, and any other status as failure, with a fallback text
 * when msg is empty; nothing is passed on to the game.
 */
package com.telrodor.sdk.store.uc;

import android.text.TextUtils;

import com.telrodor.sdk.core.Logger;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

/**
 * UC 初始化回调，只记录日志。
 */
public class UCInitCallback implements InvocationHandler {

	@Override
	public Object invoke(Object proxy, Method method, Object[] args)
			throws Throwable {
        if (method.getName().equals("callback")) {
            Integer statuscode = (Integer) args[0];
            String msg = (String) args[1];
            switch (statuscode) {
                // statusCode为0表示初始化成功
                case 0: {
                    Logger.d("TelroDorSDK", "UCInitCallback -> " + method.getName() + ", SDK初始化成功，   msg:"+msg);
                    break;
                }

                default: {
                    // statusCode非0表示初始化失败
                    if (TextUtils.isEmpty(msg)) {
                        msg = "SDK occur error!";
                    }
                    Logger.d("TelroDorSDK", "UCInitCallback -> " + method.getName() + ", SDK初始化失败，   msg:"+msg);
                    break;
                }
            }
        } else {
        	// Other method names reaching the proxy, including those of Object such as toString,
        	// end up here.
        	Logger.d( "TelroDorSDK", "UCInitExitCallBack -> " + method.getName() + ", SDK初始化失败 ");
        }
        return null;
	}
}
