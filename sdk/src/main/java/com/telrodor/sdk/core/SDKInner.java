/*
 * Singleton that dispatches game and application calls to plugins. It loads them by class name
 * through PluginUtils, using the names from ChammdBean. appAttachBase and appInit reach every
 * configured plugin. Each init overload records the Activity and a mode. The mode then decides
 * whether lifecycle calls, exit and ads go to the store plugins or to the platform plugin.
 * StatisticsInner always receives the call after them. Plugins are looked up again on every call
 * instead of being cached.
 */
package com.telrodor.sdk.core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import com.telrodor.pluginx.utils.PluginUtils;
import com.telrodor.sdk.core.extend.Platform;
import com.telrodor.sdk.core.extend.Single;
import com.telrodor.sdk.open.OrderInfo;
import com.telrodor.sdk.open.RoleInfo;
import com.telrodor.sdk.open.SGADCallback;
import com.telrodor.sdk.open.SGADInfo;
import com.telrodor.sdk.open.SGCallback;
import com.telrodor.sdk.open.SGExitCallback;
import com.telrodor.sdk.open.SGInitCallback;
import com.telrodor.sdk.open.SGLoginCallback;
import com.telrodor.sdk.open.SGLogoutCallback;
import com.telrodor.sdk.open.SGOnlineCallback;
import com.telrodor.sdk.open.SGShareCallback;
import com.telrodor.sdk.open.ShareInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * SDK内核：把SGSDK与SGApplication的调用分发给 Chammd.properties 中配置的插件。
 * 单机模式用 store 中的支付插件，运营平台模式用 platform 插件，两者都经过 StatisticsInner。
 */
public class SDKInner {

	private static final int MODE_NONE = 0;
	private static final int MODE_SINGLE = 1;
	private static final int MODE_PLATFORM = 2;

	private static SDKInner sdkInner = null;

	private Application application;
	private Activity activity;
	/**
	 * Stays MODE_NONE until one of the init overloads runs, and until then lifecycle calls reach
	 * only StatisticsInner.
	 */
	private int mode = MODE_NONE;

	public static SDKInner getInstance() {
		if (sdkInner == null) {
			sdkInner = new SDKInner();
		}
		return sdkInner;
	}

	private SDKInner() {}

	/**
	 * 插件 name 属于 role(store/platform/statistics)，类为 com.telrodor.sdk.<role>.<name小写>.<name>
	 */
	static Object getPlugin(ClassLoader classLoader, String role, String name) {
		// For example, role "store" and name "Sky" give "com.telrodor.sdk.store.sky.Sky". The
		// result is null when the class or its getInstance cannot be reached.
		String className = "com.telrodor.sdk." + role + "." + name.toLowerCase() + "." + name;
		return PluginUtils.invokeStaticMethod(classLoader, className, "getInstance", null, null);
	}

	/** 按支付顺序排列的支付插件，找不到的插件略过 */
	static List<Single> getStores(ClassLoader classLoader) {
		List<Single> stores = new ArrayList<Single>();
		for (String name : ChammdBean.getStore()) {
			// A class that loads but does not implement Single throws ClassCastException here.
			// Only null results are skipped.
			Single single = (Single) getPlugin(classLoader, "store", name);
			if (single != null) {
				stores.add(single);
			}
		}
		return stores;
	}

	private Platform getPlatform(ClassLoader classLoader) {
		String name = ChammdBean.getPlatform();
		return "".equals(name) ? null : (Platform) getPlugin(classLoader, "platform", name);
	}

	public Application getApplication() {
		return application;
	}

	public Activity getActivity() {
		return activity;
	}

	public void appAttachBase(Application app) {
		application = app;
		// The configuration must be loaded before getStores and getPlatform, because both read
		// plugin names from it.
		ChammdBean.load(app);
		for (Single single : getStores(app.getClassLoader())) {
			single.appAttachBase(app);
		}
		Platform platform = getPlatform(app.getClassLoader());
		if (platform != null) {
			platform.appAttachBase(app);
		}
		StatisticsInner.getInstance().appAttachBase(app);
	}

	public void appInit(Application app) {
		// The configuration is not reloaded here; it comes from the earlier appAttachBase.
		application = app;
		for (Single single : getStores(app.getClassLoader())) {
			single.appInit(app);
		}
		Platform platform = getPlatform(app.getClassLoader());
		if (platform != null) {
			platform.appInit(app);
		}
		StatisticsInner.getInstance().appInit(app);
	}

	private void setActivity(Activity activity, int mode) {
		this.activity = activity;
		this.mode = mode;
		// Loads the configuration from the Activity when appAttachBase never ran, and keeps an
		// existing load otherwise.
		if (!ChammdBean.isLoaded()) {
			ChammdBean.load(activity);
		}
	}

	/** 单机初始化 */
	public void init(Activity activity, SGCallback sgCallback) {
		// The mode is set before any plugin call, so lifecycle calls from then on reach the store
		// plugins.
		setActivity(activity, MODE_SINGLE);
		SingleInner.getInstance().init(activity, sgCallback);
		StatisticsInner.getInstance().init(activity);
	}

	/** 运营平台初始化 */
	public void init(Activity activity, SGADCallback sgADCallback) {
		setActivity(activity, MODE_PLATFORM);
		Platform platform = getPlatform(activity.getClassLoader());
		if (platform != null) {
			platform.init(activity, sgADCallback, activity.getClassLoader());
		}
		StatisticsInner.getInstance().init(activity);
	}

	/** 网游初始化：本版本没有网游插件，只初始化统计插件 */
	public void init(Activity activity, SGOnlineCallback sgOnlineCallback, SGInitCallback sgInitCallback) {
		setActivity(activity, MODE_NONE);
		// Sets MODE_NONE, so store and platform plugins get no lifecycle calls after this init.
		noPlugin("init");
		StatisticsInner.getInstance().init(activity);
	}

	private boolean noPlugin(String method) {
		Logger.e("TelroDorSDK", "SDKInner." + method + "() -> this build has no such plugin.");
		// Returning false lets boolean entry points such as show and shareEnabled report the
		// feature as unavailable.
		return false;
	}

	public void login(SGLoginCallback sgLoginCallback) {
		noPlugin("login");
	}

	public void logout(SGLogoutCallback sgLogoutCallback) {
		noPlugin("logout");
	}

	public void pay(OrderInfo orderInfo, RoleInfo roleInfo) {
		noPlugin("pay");
	}

	public void showUserCenter() {
		noPlugin("showUserCenter");
	}

	public void switchAccount() {
		noPlugin("switchAccount");
	}

	public void uploadRoleInfo(RoleInfo roleInfo, boolean isCreate) {
		noPlugin("uploadRoleInfo");
	}

	public void showNotice() {
		noPlugin("showNotice");
	}

	public boolean show(ShareInfo shareInfo, SGShareCallback sgShareCallback) {
		return noPlugin("show");
	}

	public boolean shareEnabled() {
		return noPlugin("shareEnabled");
	}

	public void pay(String paycode) {
		SingleInner.getInstance().pay(paycode);
	}

	public void choiceOtherPay(String paycode) {
		SingleInner.getInstance().otherPay(paycode);
	}

	public boolean otherPayExist() {
		// True when otherPay is set to a non-empty value.
		return !"".equals(ChammdBean.getOtherPay());
	}

	/**
	 * 统计插件先处理退出；不处理时交给第一个支付插件(单机)或运营平台插件
	 */
	public boolean showExit(SGExitCallback sgExitCallback) {
		// A statistics plugin that returns true has handled exit, and the mode plugins are not
		// asked.
		if (StatisticsInner.getInstance().showExit(sgExitCallback)) {
			return true;
		}
		if (mode == MODE_SINGLE) {
			List<Single> stores = getStores(activity.getClassLoader());
			// Only the first store in configured order handles exit. With no loadable store this
			// returns false.
			return !stores.isEmpty() && stores.get(0).showExit(sgExitCallback);
		}
		if (mode == MODE_PLATFORM) {
			Platform platform = getPlatform(activity.getClassLoader());
			return platform != null && platform.showExit(sgExitCallback);
		}
		return false;
	}

	public boolean showMoreGame() {
		List<Single> stores = getStores(activity.getClassLoader());
		// Uses the first store whatever the mode. It reads activity, so one of the init overloads
		// must have run first.
		return !stores.isEmpty() && stores.get(0).showMoreGame();
	}

	public void show(SGADInfo sgADInfo, int type) {
		Platform platform = getPlatform(activity.getClassLoader());
		if (platform != null) {
			platform.show(sgADInfo, type);
		}
	}

	public String getSGAppId() {
		return ChammdBean.getAppId();
	}

	public String getSGChannelId() {
		return ChammdBean.getChannel();
	}

	public boolean doubleConfirmEnabled() {
		return ChammdBean.isDoubleConfirm();
	}

	public int getMarketingPage(String paycode) {
		return ChammdBean.getMarketingPage(paycode);
	}

	private TelephonyManager getTelephonyManager() {
		// Prefers the Application context and falls back to the Activity when the Application
		// hooks never ran.
		Context context = application != null ? application : activity;
		return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
	}

	public String getICCID() {
		try {
			// Any exception from the lookup, such as a missing permission, gives an empty string,
			// and so does a null result.
			return notNull(getTelephonyManager().getSimSerialNumber());
		} catch (Exception e) {
			return "";
		}
	}

	public String getIMEI() {
		try {
			return notNull(getTelephonyManager().getDeviceId());
		} catch (Exception e) {
			return "";
		}
	}

	public String getIMSI() {
		try {
			return notNull(getTelephonyManager().getSubscriberId());
		} catch (Exception e) {
			return "";
		}
	}

	private static String notNull(String s) {
		return s == null ? "" : s;
	}

	// 生命周期：转给当前模式的插件(全部支付插件或运营平台插件)，再转给统计插件

	public void onStart() {
		// Only in MODE_SINGLE does this list hold plugins; otherwise it is empty and the loop does
		// nothing.
		for (Single single : modeStores()) {
			single.onStart();
		}
		// Non-null only in MODE_PLATFORM with a platform configured.
		Platform platform = modePlatform();
		if (platform != null) {
			platform.onStart();
		}
		StatisticsInner.getInstance().onStart();
	}

	public void onRestart() {
		for (Single single : modeStores()) {
			single.onRestart();
		}
		Platform platform = modePlatform();
		if (platform != null) {
			platform.onRestart();
		}
		StatisticsInner.getInstance().onRestart();
	}

	public void onResume() {
		for (Single single : modeStores()) {
			single.onResume();
		}
		Platform platform = modePlatform();
		if (platform != null) {
			platform.onResume();
		}
		StatisticsInner.getInstance().onResume();
	}

	public void onPause() {
		for (Single single : modeStores()) {
			single.onPause();
		}
		Platform platform = modePlatform();
		if (platform != null) {
			platform.onPause();
		}
		StatisticsInner.getInstance().onPause();
	}

	public void onStop() {
		for (Single single : modeStores()) {
			single.onStop();
		}
		Platform platform = modePlatform();
		if (platform != null) {
			platform.onStop();
		}
		StatisticsInner.getInstance().onStop();
	}

	public void onDestroy() {
		for (Single single : modeStores()) {
			single.onDestroy();
		}
		Platform platform = modePlatform();
		if (platform != null) {
			platform.onDestroy();
		}
		StatisticsInner.getInstance().onDestroy();
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		for (Single single : modeStores()) {
			single.onActivityResult(requestCode, resultCode, data);
		}
		Platform platform = modePlatform();
		if (platform != null) {
			platform.onActivityResult(requestCode, resultCode, data);
		}
		StatisticsInner.getInstance().onActivityResult(requestCode, resultCode, data);
	}

	public void onNewIntent(Intent intent) {
		for (Single single : modeStores()) {
			single.onNewIntent(intent);
		}
		Platform platform = modePlatform();
		if (platform != null) {
			platform.onNewIntent(intent);
		}
		StatisticsInner.getInstance().onNewIntent(intent);
	}

	private List<Single> modeStores() {
		// In any other mode the list is empty, so the lifecycle loops skip the store plugins.
		return mode == MODE_SINGLE ? getStores(activity.getClassLoader()) : new ArrayList<Single>();
	}

	private Platform modePlatform() {
		// Gives null outside MODE_PLATFORM or when the configured platform class cannot be loaded.
		return mode == MODE_PLATFORM ? getPlatform(activity.getClassLoader()) : null;
	}
}
