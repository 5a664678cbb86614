/*
 * Adapts the Platform interface to an external DKPlatform SDK that is reached only through
 * reflection on the class loader passed to init. init stores the activity and class loader,
 * fetches the DKPlatform singleton and calls its init with a dynamic proxy of IDKSDKCallBack.
 * DKSingleInitCallback then calls initAds once the SDK reports function code 5001. showExit hands
 * the exit request to a Handler, which calls bdgameExit with another proxy wrapping the caller's
 * SGExitCallback. All lifecycle methods are empty, and init must run first because initAds,
 * showExit and isScreenOrientationPortrait read the fields it sets.
 */
package com.telrodor.sdk.platform.dksingle;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Message;

import com.telrodor.pluginx.utils.PluginUtils;
import com.telrodor.pluginx.utils.TelrodorUtils;
import com.telrodor.sdk.core.Logger;
import com.telrodor.sdk.core.extend.Platform;
import com.telrodor.sdk.open.SGADCallback;
import com.telrodor.sdk.open.SGADInfo;
import com.telrodor.sdk.open.SGExitCallback;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;

public class DKSingle implements Platform {

	private static DKSingle dkSingle = null;
	public Activity activity = null;
	/**
	 * Holds the DKPlatform singleton obtained in init; it is still null if init has not run or
	 * failed before reaching that step.
	 */
	private Object dkPlatform = null;
	/**
	 * The class loader from init, used for every later reflective lookup. If it is still null,
	 * showExit's handler throws, catches the error and reports false.
	 */
	private ClassLoader classLoader = null;
	
	public static synchronized DKSingle getInstance() {
		if (dkSingle == null) {
			dkSingle = new DKSingle();
		}
		return dkSingle;
	}
	
	private DKSingle() {}
	
	public Object getInstanceDKPlatform() {
		return dkPlatform;
	}
	
	@Override
	public void appAttachBase(Application app) {}
	@Override
	public void appInit(Application app) {}

	@Override
	public void init(Activity activity, SGADCallback sgADCallback, ClassLoader classLoader) {
		this.activity = activity;
		this.classLoader = classLoader;
		try {
			InvocationHandler dkSingleInitCallbackInvocationHandler = new DKSingleInitCallback();
			Class<?> dkSDKCallBackClassType = classLoader.loadClass("com.duoku.platform.single.callback.IDKSDKCallBack");
			// IDKSDKCallBack is only known through the plugin's class loader, so a proxy
			// implements it and forwards every call to DKSingleInitCallback.
			Object dkSingleInitCallback = Proxy.newProxyInstance(classLoader, new Class<?>[]{dkSDKCallBackClassType}, dkSingleInitCallbackInvocationHandler);
			Class<?> dkCMMMDataClassType = classLoader.loadClass("com.duoku.platform.single.item.DKCMMMData");
			Class<?> dkCMGBDataClassType = classLoader.loadClass("com.duoku.platform.single.item.DKCMGBData");
			dkPlatform = PluginUtils.invokeStaticMethod(classLoader, "com.duoku.platform.single.DKPlatform", "getInstance", null, null);
			Class<?> sdkModeClassType = classLoader.loadClass("com.duoku.platform.single.DKPlatformSettings$SdkMode");
			// Passes the first constant declared in SdkMode, so the order of that enum decides
			// which mode is used.
			Object sdkMode = sdkModeClassType.getEnumConstants()[0];
			// The boolean argument is true for any orientation other than portrait, and both data
			// arguments are passed as null.
			PluginUtils.invokeMethod(classLoader, "com.duoku.platform.single.DKPlatform", "init", dkPlatform, new Class<?>[]{Activity.class, boolean.class, sdkModeClassType, dkCMMMDataClassType, dkCMGBDataClassType, dkSDKCallBackClassType}, new Object[]{activity, !isScreenOrientationPortrait(), sdkMode, null, null, dkSingleInitCallback});
			Logger.d("TelroDorSDK", "DKSingle.init() -> Finish.");
		} catch (Exception e) {
			Logger.e("TelroDorSDK", "DKSingle.init() -> Error.");
			TelrodorUtils.printExceptionLog(e);
		}
	}

	@Override
	public boolean showExit(SGExitCallback sgExitCallback) {
		// Message.obtain(handler) sets the handler as the target, so handleMessage runs on the
		// thread whose Looper was current when the DKSingle singleton was built.
		Message msg = Message.obtain(handler);
		msg.obj = sgExitCallback;
		handler.sendMessage(msg);
		// Returns true at once; the real outcome arrives later through DKSingleExitCallback, or as
		// false from the catch block.
		return true;
	}
	
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			SGExitCallback sgExitCallback = (SGExitCallback) msg.obj;
			try {
				InvocationHandler dkSingleExitCallbackInvocationHandler = new DKSingleExitCallback(sgExitCallback);
				Class<?> dkSDKCallBackClassType = classLoader.loadClass("com.duoku.platform.single.callback.IDKSDKCallBack");
				Object dkSingleExitCallback = Proxy.newProxyInstance(classLoader, new Class<?>[]{dkSDKCallBackClassType}, dkSingleExitCallbackInvocationHandler);
				PluginUtils.invokeMethod(classLoader, "com.duoku.platform.single.DKPlatform", "bdgameExit", dkPlatform, new Class<?>[]{Activity.class, dkSDKCallBackClassType}, new Object[]{activity, dkSingleExitCallback});
				Logger.d("TelroDorSDK", "DKSingle.showExit() -> Finish.");
			} catch (Exception e) {
				// Any reflection failure, including a null class loader before init, reports false
				// so the caller still gets an answer.
				sgExitCallback.sgExitCallback(false);
				Logger.e("TelroDorSDK", "DKSingle.showExit() -> Error.");
				TelrodorUtils.printExceptionLog(e);
			}
		};
	};

	@Override
	public void show(SGADInfo ad, int adType) {}

	@Override
	public void onStart() {}
	@Override
	public void onRestart() {}
	@Override
	public void onResume() {}
	@Override
	public void onPause() {}
	@Override
	public void onStop() {}
	@Override
	public void onDestroy() {}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {}

	@Override
	public void onNewIntent(Intent intent) {}

	public void initAds() {
		try {
			InvocationHandler dkSingleAdsCallbackInvocationHandler = new DKSingleAdsCallback();
			Class<?> dkSDKCallBackClassType = classLoader.loadClass("com.duoku.platform.single.callback.IDKSDKCallBack");
			Object dkSingleAdsCallback = Proxy.newProxyInstance(classLoader, new Class<?>[]{dkSDKCallBackClassType}, dkSingleAdsCallbackInvocationHandler);
			// getInstance().getInstanceDKPlatform() reads the same dkPlatform field held by this
			// singleton. This method is called from DKSingleInitCallback, and its failures are
			// only logged.
			PluginUtils.invokeMethod(classLoader, "com.duoku.platform.single.DKPlatform", "bdgameInit", getInstance().getInstanceDKPlatform(), new Class<?>[]{Activity.class, dkSDKCallBackClassType}, new Object[]{activity, dkSingleAdsCallback});
		} catch (Exception e) {
			TelrodorUtils.printExceptionLog(e);
		}
	}
	
	public boolean isScreenOrientationPortrait() {
        // Reads the activity stored by init, so calling it before init throws
        // NullPointerException.
        return activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }
}
