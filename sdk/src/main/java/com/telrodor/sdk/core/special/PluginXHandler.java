/*
 * Logs the Messages that PluginController reports.
 */
package com.telrodor.sdk.core.special;

import android.os.Handler;
import android.os.Message;

import com.telrodor.pluginx.controller.PluginController;
import com.telrodor.sdk.core.Logger;

/**
 * 接收PluginController的上报并记录日志
 */
public class PluginXHandler extends Handler {

	@Override
	public void handleMessage(Message msg) {
		// Any what other than MSG_LOGINOUT is logged as a charge.
		String kind = msg.what == PluginController.MSG_LOGINOUT ? "loginout" : "charge";
		Logger.d("TelroDorSDK", "PluginXHandler -> " + kind + ": " + msg.getData());
	}
}
