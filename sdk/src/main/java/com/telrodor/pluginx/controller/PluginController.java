/*
 * Turns login/logout and charge events into Android Messages for one Handler. getInstance keeps
 * the Context and Handler in a shared singleton. loginout and charge pack their arguments into a
 * Bundle. report adds the package name and sends the Bundle as a Message whose what is
 * MSG_LOGINOUT or MSG_CHARGE. The static report methods rely on getInstance having run first.
 */
package com.telrodor.pluginx.controller;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

/**
 * 上报登录/登出与计费结果：每次上报作为一条Message发到getInstance时给定的Handler。
 * getInstance之前的上报被忽略。
 */
public class PluginController {

	public static final int MSG_LOGINOUT = 1;
	public static final int MSG_CHARGE = 2;

	private static PluginController controller = null;

	private Context context;
	private Handler handler;

	/**
	 * Every call overwrites context and handler, so later reports go to the Handler from the most
	 * recent call.
	 */
	public static PluginController getInstance(Context context, Handler handler) {
		if (controller == null) {
			controller = new PluginController();
		}
		controller.context = context;
		controller.handler = handler;
		return controller;
	}

	private PluginController() {}

	/**
	 * @param type 1 登录，0 登出
	 */
	public static void loginout(int type) {
		Bundle b = new Bundle();
		b.putInt("type", type);
		report(MSG_LOGINOUT, b);
	}

	public static void charge(String orderId, String price, String productId, int state, String extend) {
		Bundle b = new Bundle();
		b.putString("orderId", orderId);
		b.putString("price", price);
		b.putString("productId", productId);
		b.putInt("state", state);
		b.putString("extend", extend);
		report(MSG_CHARGE, b);
	}

	private static void report(int what, Bundle data) {
		if (controller == null) {
			return;
		}
		// Each report carries the caller's package name, so the receiver can tell which app sent
		// it.
		data.putString("packageName", controller.context.getPackageName());
		Message msg = controller.handler.obtainMessage(what);
		msg.setData(data);
		// sendToTarget queues the Message on the Handler's Looper, so handling is asynchronous on
		// that Handler's thread.
		msg.sendToTarget();
	}
}
