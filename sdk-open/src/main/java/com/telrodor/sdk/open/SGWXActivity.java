/*
 * Passes each intent this Activity receives, together with the handler from WeChat.getInstance(),
 * to handleIntent on the API object stored at creation, all through reflection on the
 * com.tencent.mm class names. onCreate fetches the API object and handles the launch intent, and
 * onNewIntent handles each later intent. A missing handler class is only logged.
 */
package com.telrodor.sdk.open;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.telrodor.pluginx.utils.PluginUtils;
import com.telrodor.pluginx.utils.TelrodorUtils;
import com.telrodor.sdk.store.wechat.WeChat;

/**
 * 通过反射将微信回调的Intent交给IWXAPI处理
 * 
 */
public class SGWXActivity extends Activity {
	private Object api;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		api = WeChat.getInstance().getApiInstance4Appid();
		try {
			Class<?> clazzIWXAPIEventHandle = Class.forName("com.tencent.mm.sdk.openapi.IWXAPIEventHandler");
			PluginUtils.invokeMethod(getClassLoader(), "com.tencent.mm.sdk.openapi.IWXAPI", "handleIntent", api, new Class[] { Intent.class, clazzIWXAPIEventHandle }, new Object[] { getIntent(), WeChat.getInstance().getWxHandlerInstance() });
		} catch (ClassNotFoundException e) {
			TelrodorUtils.printExceptionLog(e);
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent makes later getIntent() calls return this newest intent rather than the launch
		// one.
		setIntent(intent);
		try {
			Class<?> clazzIWXAPIEventHandle = Class.forName("com.tencent.mm.sdk.openapi.IWXAPIEventHandler");
			PluginUtils.invokeMethod(getClassLoader(), "com.tencent.mm.sdk.openapi.IWXAPI", "handleIntent", api, new Class[] { Intent.class, clazzIWXAPIEventHandle }, new Object[] { intent, WeChat.getInstance().getWxHandlerInstance() });
		} catch (ClassNotFoundException e) {
			TelrodorUtils.printExceptionLog(e);
		}
	}
}
