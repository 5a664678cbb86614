/*
 * Singleton that runs one single-player payment at a time. startPay resets the order state and
 * hands the paycode to each store in turn. A plugin that lacks the paycode calls
 * noGetPaycodeIteratePay to move on. Store plugins read orderId, price and realCode here to report
 * results.
 */
package com.telrodor.sdk.core;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.telrodor.sdk.core.extend.Single;
import com.telrodor.sdk.open.SGCallback;

import java.util.UUID;

/**
 * 单机支付：按 Chammd.properties 中 store 的顺序依次尝试支付插件，
 * 插件找不到计费点时调用 noGetPaycodeIteratePay 交给下一个插件。
 */
public class SingleInner {

	private static SingleInner singleInner = null;

	private Activity activity;
	private SGCallback sgCallback;

	private String[] payStores = new String[0];
	/**
	 * Index into payStores of the plugin now handling the payment. startPay sets it to -1 so that
	 * the first step lands on 0.
	 */
	private int storeIndex;

	private String orderId = "";
	private String payCode = "";
	private String price = "";
	private String realCode = "";

	public static SingleInner getInstance() {
		if (singleInner == null) {
			singleInner = new SingleInner();
		}
		return singleInner;
	}

	private SingleInner() {}

	public int getSdkFlag() {
		return ChammdBean.getSdkFlag();
	}

	public void init(Activity activity, SGCallback sgCallback) {
		this.activity = activity;
		this.sgCallback = sgCallback;
		for (Single single : SDKInner.getStores(activity.getClassLoader())) {
			single.init(activity, sgCallback);
		}
	}

	public void pay(String paycode) {
		startPay(paycode, ChammdBean.getStore());
	}

	/**
	 * 通过规定之外的支付插件(otherPay)支付
	 */
	public void otherPay(String paycode) {
		startPay(paycode, new String[]{ChammdBean.getOtherPay()});
	}

	private void startPay(String paycode, String[] stores) {
		// A random UUID without dashes gives a 32-character hex order id.
		orderId = UUID.randomUUID().toString().replace("-", "");
		payCode = paycode;
		price = "";
		realCode = "";
		payStores = stores;
		storeIndex = -1;
		// Starting a new payment overwrites the state of any payment still in progress.
		noGetPaycodeIteratePay(paycode);
	}

	/**
	 * 当前插件没有该计费点：交给下一个插件；已是最后一个时，通知游戏支付失败
	 */
	public void noGetPaycodeIteratePay(final String paycode) {
		// For example, with stores {A,B}: if A cannot be loaded it is skipped, and B gets pay. If
		// B then calls back, the index becomes 2, which is not less than 2, so the game gets
		// failure code 2.
		storeIndex++;
		if (storeIndex < payStores.length) {
			Single single = getSingle(payStores[storeIndex]);
			if (single != null) {
				single.pay(paycode);
			} else {
				// A store that cannot be loaded is skipped at once, with the same paycode.
				noGetPaycodeIteratePay(paycode);
			}
			return;
		}
		Logger.e("TelroDorSDK", "SingleInner -> no store sells paycode:" + paycode);
		// 与插件一样在主线程稍后回调，游戏在pay返回后才记下支付中状态
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				sgCallback.sgCallback(2, paycode, orderId, "no store sells paycode " + paycode);
			}
		});
	}

	private Single getSingle(String name) {
		// Looks up the plugin through the Activity's class loader, so init must have run before
		// any payment.
		return (Single) SDKInner.getPlugin(activity.getClassLoader(), "store", name);
	}

	public String getOrderId() {
		return orderId;
	}

	public String getPayCode() {
		return payCode;
	}

	public void setPrice(String price) {
		// Set by a store plugin and read back by SkyHandler when it reports the charge.
		this.price = price;
	}

	public String getPrice() {
		return price;
	}

	public void setRealCode(String realCode) {
		this.realCode = realCode;
	}

	public String getExtendParam() {
		// Returns the value stored by setRealCode, empty after startPay.
		return realCode;
	}
}
