/*
 * Statistics plugin contract that StatisticsInner drives.
 */
package com.telrodor.sdk.core.extend;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.telrodor.sdk.open.SGExitCallback;

/**
 * 统计插件
 */
public interface Statistics {

	void appAttachBase(Application app);

	void appInit(Application app);

	void init(Activity activity);

	/**
	 * True means exit is handled, and SDKInner asks no other plugin.
	 */
	boolean showExit(SGExitCallback sgExitCallback);

	void onStart();

	void onRestart();

	void onResume();

	void onPause();

	void onStop();

	void onDestroy();

	void onActivityResult(int requestCode, int resultCode, Intent data);

	void onNewIntent(Intent intent);
}
