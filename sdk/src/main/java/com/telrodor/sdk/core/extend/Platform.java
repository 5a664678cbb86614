/*
 * Platform plugin contract. SDKInner calls it when the mode is platform, and also for the
 * Application-level hooks.
 */
package com.telrodor.sdk.core.extend;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.telrodor.sdk.open.SGADCallback;
import com.telrodor.sdk.open.SGADInfo;
import com.telrodor.sdk.open.SGExitCallback;

/**
 * 运营平台插件
 */
public interface Platform {

	void appAttachBase(Application app);

	void appInit(Application app);

	/**
	 * SDKInner passes the Activity's class loader.
	 */
	void init(Activity activity, SGADCallback sgADCallback, ClassLoader classLoader);

	/**
	 * True means the plugin has handled exit, and SDKInner stops asking.
	 */
	boolean showExit(SGExitCallback sgExitCallback);

	void show(SGADInfo ad, int adType);

	void onStart();

	void onRestart();

	void onResume();

	void onPause();

	void onStop();

	void onDestroy();

	void onActivityResult(int requestCode, int resultCode, Intent data);

	void onNewIntent(Intent intent);
}
