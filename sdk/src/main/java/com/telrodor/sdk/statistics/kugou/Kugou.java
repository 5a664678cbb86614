/*
 * Implements the Statistics plugin that StatisticsInner loads by reflection, and drives KGPlatform
 * entirely through reflective calls. appInit reads the Kugou properties, builds a SingleConfig,
 * sets each value through the BaseSDKConfig setters, and calls KGPlatform.init with a proxied
 * OnPlatformEventListener. init stores the activity and enters the game as guest, and onDestroy
 * releases the platform. showExit runs exitGame from a Handler with a proxied OnExitListener.
 * onDestroy and the exit handler both use the stored activity, so init must come first.
 */
package com.telrodor.sdk.statistics.kugou;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.telrodor.pluginx.utils.PluginUtils;
import com.telrodor.pluginx.utils.TelrodorUtils;
import com.telrodor.sdk.core.Logger;
import com.telrodor.sdk.core.Service;
import com.telrodor.sdk.core.extend.Statistics;
import com.telrodor.sdk.open.SGExitCallback;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.util.Properties;

/* 酷狗 */
public class Kugou implements Statistics {
	
	/**
	 * One instance per process, created under the class lock in getInstance.
	 */
	private static Kugou kugou = null;
	
	/**
	 * Set by init; onDestroy and the exit handler use it both for the class loader and as the
	 * exitGame argument.
	 */
	private Activity activity;
	
	public static synchronized Kugou getInstance() {
		if (kugou == null) {
			kugou = new Kugou();
		}
		return kugou;
	}
	
	private Kugou() {}
	
	@Override
	public void appAttachBase(Application app) {}

	@Override
	public void appInit(Application app) {
		try {
			// Missing keys fall back to defaults: 0 for numbers, empty strings, and false. A value
			// that is present but not a number, such as merchantId "abc", makes parseInt throw
			// NumberFormatException; the catch below handles it and KGPlatform.init is skipped.
			Properties properties = Service.getProperties(app, "Kugou");
			int merchantId = Integer.parseInt(properties.getProperty("merchantId", "0"));
			long appId = Long.parseLong(properties.getProperty("appId", "0"));
			String appKey = properties.getProperty("appKey", "");
			int gameId = Integer.parseInt(properties.getProperty("gameId", "0"));
			String code = properties.getProperty("code", "");
			boolean isSupportForceUpdate = Boolean.parseBoolean(properties.getProperty("supportForceUpdate", "false"));
			boolean isDebug = Boolean.parseBoolean(properties.getProperty("debugMode", "false"));
			int activityOrientation = Integer.parseInt(properties.getProperty("activityOrientation", "0"));
			PluginUtils.invokeStaticMethod(app.getClassLoader(), "com.kugou.game.sdk.api.common.BasePlatform", "setDebugMode", new Class<?>[]{boolean.class}, new Object[]{isDebug});
			// Class.forName resolves the class through Kugou's own class loader, not through the
			// app.getClassLoader() used by the reflective calls.
			Class<?> singleConfigClassType = Class.forName("com.kugou.game.sdk.api.single.SingleConfig");
			Object singleConfig = singleConfigClassType.newInstance();
			// Each setter is looked up on BaseSDKConfig and invoked on the SingleConfig instance,
			// which KGPlatform.init then receives as its BaseSDKConfig argument.
			PluginUtils.invokeMethod(app.getClassLoader(), "com.kugou.game.sdk.api.common.BaseSDKConfig", "setMerchantId", singleConfig, new Class<?>[]{int.class}, new Object[]{merchantId});
			PluginUtils.invokeMethod(app.getClassLoader(), "com.kugou.game.sdk.api.common.BaseSDKConfig", "setAppId", singleConfig, new Class<?>[]{long.class}, new Object[]{appId});
			PluginUtils.invokeMethod(app.getClassLoader(), "com.kugou.game.sdk.api.common.BaseSDKConfig", "setAppKey", singleConfig, new Class<?>[]{String.class}, new Object[]{appKey});
			PluginUtils.invokeMethod(app.getClassLoader(), "com.kugou.game.sdk.api.common.BaseSDKConfig", "setGameId", singleConfig, new Class<?>[]{int.class}, new Object[]{gameId});
			PluginUtils.invokeMethod(app.getClassLoader(), "com.kugou.game.sdk.api.common.BaseSDKConfig", "setSupportForceUpdate", singleConfig, new Class<?>[]{boolean.class}, new Object[]{isSupportForceUpdate});
			PluginUtils.invokeMethod(app.getClassLoader(), "com.kugou.game.sdk.api.common.BaseSDKConfig", "setCode", singleConfig, new Class<?>[]{String.class}, new Object[]{code});
			PluginUtils.invokeMethod(app.getClassLoader(), "com.kugou.game.sdk.api.common.BaseSDKConfig", "setActivityOrientation", singleConfig, new Class<?>[]{int.class}, new Object[]{activityOrientation});
			InvocationHandler kugouOnPlatformEventListenerInvocationHandler = new KugouOnPlatformEventListener(app);
			Class<?> onPlatformEventListenerClassType = Class.forName("com.kugou.game.sdk.api.common.OnPlatformEventListener");
			// The proxy lets KugouOnPlatformEventListener, which was given the Application,
			// receive calls on an interface that is known only at run time.
			Object kugouOnPlatformEventListener = Proxy.newProxyInstance(app.getClassLoader(), new Class<?>[]{onPlatformEventListenerClassType}, kugouOnPlatformEventListenerInvocationHandler);
			Class<?> baseSDKConfigClassType = Class.forName("com.kugou.game.sdk.api.common.BaseSDKConfig");
			PluginUtils.invokeStaticMethod(app.getClassLoader(), "com.kugou.game.sdk.api.single.KGPlatform", "init", new Class<?>[]{Context.class, baseSDKConfigClassType, onPlatformEventListenerClassType}, new Object[]{app, singleConfig, kugouOnPlatformEventListener});
			Logger.d("TelroDorSDK", "Kugou.appInit() -> Finish.");
		} catch (Exception e) {
			Logger.e("TelroDorSDK", "Kugou.appInit() -> Error.");
			TelrodorUtils.printExceptionLog(e);
		}
	}

	@Override
	public void init(Activity activity) {
		this.activity = activity;
		// Null types and arguments call enterGameByGuest with no parameters, and this happens on
		// every init call.
		PluginUtils.invokeStaticMethod(activity.getClassLoader(), "com.kugou.game.sdk.api.single.KGPlatform", "enterGameByGuest", null, null);
	}

	@Override
	public boolean showExit(SGExitCallback sgExitCallback) {
		// Posted to exitHandler. The method returns true at once, and the outcome is reported
		// through KugouOnExitListener, or as false when the exit listener cannot be made.
		Message msg = new Message();
		msg.obj = sgExitCallback;
		exitHandler.sendMessage(msg);
		return true;
	}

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
	public void onDestroy() {
		// Calls release(true); the activity must already have been set by init, or this throws
		// NullPointerException.
		PluginUtils.invokeStaticMethod(activity.getClassLoader(), "com.kugou.game.sdk.api.single.KGPlatform", "release", new Class<?>[]{boolean.class}, new Object[]{true});
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {}

	@Override
	public void onNewIntent(Intent intent) {}
	
	@SuppressLint("HandlerLeak")
	private Handler exitHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			SGExitCallback sgExitCallback = (SGExitCallback) msg.obj;
			try {
				InvocationHandler kugouOnExitListenerInvocationHandler = new KugouOnExitListener(sgExitCallback);
				Class<?> onExitListenerClassType = Class.forName("com.kugou.game.sdk.api.common.OnExitListener");
				// The proxy forwards OnExitListener calls to KugouOnExitListener, which holds the
				// caller's SGExitCallback.
				Object kugouOnExitListener = Proxy.newProxyInstance(activity.getClassLoader(), new Class<?>[]{onExitListenerClassType}, kugouOnExitListenerInvocationHandler);
				PluginUtils.invokeStaticMethod(activity.getClassLoader(), "com.kugou.game.sdk.api.single.KGPlatform", "exitGame", new Class<?>[]{Activity.class, onExitListenerClassType}, new Object[]{activity, kugouOnExitListener});
				Logger.d("TelroDorSDK", "Kugou.showExit() -> Finish.");
			} catch (ClassNotFoundException e) {
				// showExit has already returned true, so the caller still gets an answer: false.
				sgExitCallback.sgExitCallback(false);
				Logger.e("TelroDorSDK", "Kugou.showExit() -> Error.");
				TelrodorUtils.printExceptionLog(e);
			}
		};
	};
	
}
