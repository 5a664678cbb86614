/*
 * Converts Sky payment result Messages into a charge report and the game's payment callback.
 */
package com.telrodor.sdk.store.sky;

import android.os.Handler;
import android.os.Message;

import com.telrodor.pluginx.controller.PluginController;
import com.telrodor.sdk.core.Logger;
import com.telrodor.sdk.core.SingleInner;
import com.telrodor.sdk.open.SGCallback;

/**
 * 接收EpsEntry.startPay发来的支付结果：arg1 为结果码，obj 为结果描述
 */
public class SkyHandler extends Handler {

	/** 支付成功 */
	public static final int SKY_PAY_SUCCESS = 0;
	/** 用户取消 */
	public static final int SKY_PAY_CANCEL = 1;

	private SGCallback sgCallback;

	public SkyHandler(SGCallback sgCallback) {
		this.sgCallback = sgCallback;
	}

	@Override
	public void handleMessage(Message msg) {
		// 支付状态：1 成功，2 失败，3 取消
		int payResult = 2;
		// Stays 0 unless the payment succeeds, and is passed to PluginController as the state.
		int pluginxResultState = 0;
		// On failure or cancel, msg.obj becomes the error text; a null obj becomes "null".
		String errorInfo = String.valueOf(msg.obj);
		if (msg.arg1 == SKY_PAY_SUCCESS) {
			payResult = 1;
			pluginxResultState = 88888888;
			errorInfo = "";
		} else if (msg.arg1 == SKY_PAY_CANCEL) {
			payResult = 3;
		}
		Logger.d("TelroDorSDK", "SkyHandler -> code:" + msg.arg1 + ", payResult:" + payResult);
		// Reports before the game callback. The price is prefixed, so a price of "6" is sent as
		// "f_price_6". The order data comes from the current SingleInner payment.
		PluginController.charge(SingleInner.getInstance().getOrderId(), "f_price_" + SingleInner.getInstance().getPrice(), "", pluginxResultState, SingleInner.getInstance().getExtendParam());
		// The paycode and order id are those of the payment started last in SingleInner.
		sgCallback.sgCallback(payResult, SingleInner.getInstance().getPayCode(), SingleInner.getInstance().getOrderId(), errorInfo);
	}
}
