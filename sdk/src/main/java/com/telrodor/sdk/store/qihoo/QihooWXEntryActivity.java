/*
 * Singleton that handles the Intent delivered to an entry Activity with the IWXAPI and event
 * handler from WeChat, and then closes that Activity.
 */
package com.telrodor.sdk.store.qihoo;

import android.app.Activity;
import android.content.Intent;

import com.telrodor.pluginx.utils.PluginUtils;
import com.telrodor.pluginx.utils.TelrodorUtils;
import com.telrodor.sdk.store.wechat.WeChat;

/**
 * 分享回调入口：把Activity收到的Intent交给微信的IWXAPI处理后关闭Activity
 */
public class QihooWXEntryActivity {

	private static QihooWXEntryActivity qihooWXEntryActivity = null;

	public static QihooWXEntryActivity getInstance() {
		if (qihooWXEntryActivity == null) {
			qihooWXEntryActivity = new QihooWXEntryActivity();
		}
		return qihooWXEntryActivity;
	}

	private QihooWXEntryActivity() {}

	public void qihooWXEntryActivity(Activity activity) {
		try {
			// The handler interface is needed as a Class object to select the two-argument
			// handleIntent overload.
			Class<?> clazzIWXAPIEventHandle = Class.forName("com.tencent.mm.sdk.openapi.IWXAPIEventHandler");
			// Failures inside invokeMethod are only logged, so an uncreated api or handler still
			// reaches finish below.
			PluginUtils.invokeMethod(activity.getClassLoader(), "com.tencent.mm.sdk.openapi.IWXAPI", "handleIntent", WeChat.getInstance().getApiInstance4Appid(), new Class[] { Intent.class, clazzIWXAPIEventHandle }, new Object[] { activity.getIntent(), WeChat.getInstance().getWxHandlerInstance() });
		} catch (ClassNotFoundException e) {
			TelrodorUtils.printExceptionLog(e);
		}
		// The Activity is always finished, even when the class lookup failed.
		activity.finish();
	}
}
