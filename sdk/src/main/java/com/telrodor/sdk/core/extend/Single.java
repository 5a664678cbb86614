/*
 * Store plugin contract. SDKInner and SingleInner call it in the order set by the store list.
 */
package com.telrodor.sdk.core.extend;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.telrodor.sdk.open.SGCallback;
import com.telrodor.sdk.open.SGExitCallback;

/**
 * 单机支付插件
 */
public interface Single {

	void appAttachBase(Application app);

	void appInit(Application app);

	void init(Activity activity, SGCallback sgCallback);

	/**
	 * When the plugin does not sell the paycode, SingleInner expects it to call
	 * noGetPaycodeIteratePay so the next store can try.
	 */
	void pay(String paycode);

	boolean showExit(SGExitCallback sgExitCallback);

	/**
	 * True when the plugin has handled the request.
	 */
	boolean showMoreGame();

	void onStart();

	void onRestart();

	void onResume();

	void onPause();

	void onStop();

	void onDestroy();

	void onActivityResult(int requestCode, int resultCode, Intent data);

	void onNewIntent(Intent intent);
}
