/*
 * Static entry point that a game uses to reach the SDK: every public method forwards its arguments
 * unchanged to the shared object from SDKInner.getInstance() and returns that call's result, if it
 * has one. Action calls such as init, pay, login, sharing and the activity lifecycle hooks first
 * write an info line under the tag "TelroDorSDK". Plain queries such as getIMEI, shareEnabled or
 * otherPayExist do not log. No state is kept here; it all lives in SDKInner, so how null, repeated
 * or out-of-order calls behave is decided there.
 */
package com.telrodor.sdk.open;

import android.app.Activity;
import android.content.Intent;

import com.telrodor.sdk.core.Logger;
import com.telrodor.sdk.core.SDKInner;

public class SGSDK {

	/**
	 * The private constructor keeps the class from being instantiated, so it is used only through
	 * its static methods.
	 */
	private SGSDK() {
	}

	/**
	 * 是否二次确认
	 * 
	 * @return 是返回true
	 */
	public static boolean doubleConfirmEnabled() {
		return SDKInner.getInstance().doubleConfirmEnabled();
	}

	/**
	 * 获取ICCID
	 * 
	 * @return ICCID字符串
	 */
	public static String getICCID() {
		return SDKInner.getInstance().getICCID();
	}

	/**
	 * 获取IMEI
	 * 
	 * @return IMEI字符串
	 */
	public static String getIMEI() {
		return SDKInner.getInstance().getIMEI();
	}

	/**
	 * 获取IMSI
	 * 
	 * @return IMSI字符串
	 */
	public static String getIMSI() {
		return SDKInner.getInstance().getIMSI();
	}

	/**
	 * 获取营销页面
	 * 
	 * @return 具体页面码
	 */
	public static int getMarketingPage(String mo_id) {
		// mo_id is passed through as given, and the returned page code comes straight from
		// SDKInner.
		return SDKInner.getInstance().getMarketingPage(mo_id);
	}

	/**
	 * 获取游戏的AppID
	 * 
	 * @return AppID字符串
	 */
	public static String getSGAppId() {
		return SDKInner.getInstance().getSGAppId();
	}

	/**
	 * 获取渠道ID
	 * 
	 * @return 渠道ID
	 */
	public static String getSGChannelId() {
		return SDKInner.getInstance().getSGChannelId();
	}

	/**
	 * SDK初始化接口
	 * 
	 * @param act
	 *            当前activity实例
	 * @param callback
	 *            初始化回调
	 */
	public static void init(Activity act, final SGADCallback callback) {
		Logger.i("TelroDorSDK", "SGSDK -> Platform init start...");
		// Two init overloads each take an Activity and one callback, so a call with a bare null
		// callback fails to compile as ambiguous; cast the null to SGADCallback or SGCallback to
		// choose a path.
		SDKInner.getInstance().init(act, callback);
	}

	/**
	 * SDK初始化接口
	 * 
	 * @param act
	 *            当前activity实例
	 * @param callback
	 *            初始化回调
	 */
	public static void init(Activity act, final SGCallback callback) {
		Logger.i("TelroDorSDK", "SGSDK -> Single init start...");
		// Java chooses this overload from the argument's declared type, SGCallback, not its
		// runtime object, and that choice decides which log line and which SDKInner.init run.
		SDKInner.getInstance().init(act, callback);
	}

	/**
	 * SDK初始化接口(网游)
	 * 
	 * @param act
	 *            当前activity实例
	 * @param onlineCallback
	 *            网游结果回调
	 * @param initCallback
	 *            初始化结果回调
	 */
	public static void init(Activity act, final SGOnlineCallback onlineCallback, final SGInitCallback initCallback) {
		Logger.i("TelroDorSDK", "SGSDK -> Online init start...");
		// The online variant takes two callbacks, one for online results and one for the init
		// outcome, and hands both to SDKInner in that order.
		SDKInner.getInstance().init(act, onlineCallback, initCallback);
	}

	/**
	 * 登录接口
	 * 
	 * @param callback
	 *            登录回调
	 */
	public static void login(SGLoginCallback callback) {
		Logger.i("TelroDorSDK", "SGSDK -> Online login start...");
		SDKInner.getInstance().login(callback);
	}

	/**
	 * 注销接口
	 * 
	 * @param callback
	 *            注销回调
	 */
	public static void logout(SGLogoutCallback callback) {
		Logger.i("TelroDorSDK", "SGSDK -> Online logout start...");
		SDKInner.getInstance().logout(callback);
	}

	/**
	 * SDK于activity之间的回调接口
	 * 
	 * @param requestCode
	 *            请求码
	 * @param resultCode
	 *            结果码
	 * @param data
	 *            结果集合
	 */
	public static void onActivityResult(int requestCode, int resultCode, Intent data) {
		Logger.i("TelroDorSDK", "SGSDK -> onActivityResult start...");
		// The host activity's request code, result code and Intent are forwarded untouched.
		SDKInner.getInstance().onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * SDK于activity生命周期交互回调接口
	 */
	public static void onDestroy() {
		Logger.i("TelroDorSDK", "SGSDK -> onDestroy start...");
		// Each lifecycle hook here and below shares its name with an Activity callback and only
		// logs and forwards to the SDKInner method of the same name.
		SDKInner.getInstance().onDestroy();
	}

	/**
	 * SDK于activity生命周期交互回调接口
	 */
	public static void onNewIntent(Intent intent) {
		Logger.i("TelroDorSDK", "SGSDK -> onNewIntent start...");
		SDKInner.getInstance().onNewIntent(intent);
	}

	/**
	 * SDK于activity生命周期交互回调接口
	 */
	public static void onPause() {
		Logger.i("TelroDorSDK", "SGSDK -> onPause start...");
		SDKInner.getInstance().onPause();
	}

	/**
	 * SDK于activity生命周期交互回调接口
	 */
	public static void onRestart() {
		Logger.i("TelroDorSDK", "SGSDK -> onRestart start...");
		SDKInner.getInstance().onRestart();
	}

	/**
	 * SDK于activity生命周期交互回调接口
	 */
	public static void onResume() {
		Logger.i("TelroDorSDK", "SGSDK -> onResume start...");
		SDKInner.getInstance().onResume();
	}

	/**
	 * SDK于activity生命周期交互回调接口
	 */
	public static void onStart() {
		Logger.i("TelroDorSDK", "SGSDK -> onStart start...");
		SDKInner.getInstance().onStart();
	}

	/**
	 * SDK于activity生命周期交互回调接口
	 */
	public static void onStop() {
		Logger.i("TelroDorSDK", "SGSDK -> onStop start...");
		SDKInner.getInstance().onStop();
	}

	/**
	 * 规定之外的支付接口
	 * 
	 * @param type
	 *            支付渠道类型
	 */
	public static void otherPay(String type) {
		Logger.i("TelroDorSDK", "SGSDK -> Single other pay start...");
		// The public name otherPay maps to SDKInner.choiceOtherPay, and the type string is passed
		// through unchecked; otherPayExist reports whether such a payment type exists.
		SDKInner.getInstance().choiceOtherPay(type);
	}

	/**
	 * 是否存在规定之外的支付类型
	 * 
	 * @return 当存在是返回true
	 */
	public static boolean otherPayExist() {
		return SDKInner.getInstance().otherPayExist();
	}

	/**
	 * 正常支付接口
	 * 
	 * @param orderInfo
	 *            支付订单实体
	 * @param roleInfo
	 *            角色提交信息实体
	 */
	public static void pay(OrderInfo orderInfo, RoleInfo roleInfo) {
		Logger.i("TelroDorSDK", "SGSDK -> Online pay start...");
		// The two pay overloads differ in arity: this one takes order and role objects and logs as
		// the online path, while the one-argument version takes a code string.
		SDKInner.getInstance().pay(orderInfo, roleInfo);
	}

	/**
	 * 单机支付接口
	 * 
	 * @param codes
	 *            计费点码
	 */
	public static void pay(String codes) {
		Logger.i("TelroDorSDK", "SGSDK -> Single pay start...");
		SDKInner.getInstance().pay(codes);
	}

	/**
	 * 是否支持分享
	 * 
	 * @return 是返回true
	 */
	public static boolean shareEnabled() {
		return SDKInner.getInstance().shareEnabled();
	}

	/**
	 * 显示广告
	 */
	public static void showAD(SGADInfo info, int position) {
		Logger.i("TelroDorSDK", "SGSDK -> showAD start...");
		// showAD and showShare both call the overloaded SDKInner.show, which Java selects by
		// argument types: SGADInfo with int here, ShareInfo with callback below.
		SDKInner.getInstance().show(info, position);
	}

	/**
	 * 退出
	 * 
	 * @param callback
	 *            退出回调
	 */
	public static boolean showExit(SGExitCallback callback) {
		Logger.i("TelroDorSDK", "SGSDK -> Exit start...");
		// The boolean comes straight from SDKInner.showExit; this class gives it no further
		// meaning.
		return SDKInner.getInstance().showExit(callback);
	}

	/**
	 * 显示更多游戏
	 */
	public static void showMoreGame() {
		Logger.i("TelroDorSDK", "SGSDK -> More game start...");
		SDKInner.getInstance().showMoreGame();
	}

	/**
	 * 显示公告页面
	 */
	public static void showNotice() {
		Logger.i("TelroDorSDK", "SGSDK -> Online showNotice start...");
		SDKInner.getInstance().showNotice();
	}

	/**
	 * 显示分享页面
	 * 
	 * @param shareInfo
	 *            分享实体
	 * @param callback
	 *            分享回调
	 */
	public static boolean showShare(ShareInfo shareInfo, final SGShareCallback callback) {
		Logger.i("TelroDorSDK", "SGSDK -> Share start...");
		return SDKInner.getInstance().show(shareInfo, callback);
	}

	/**
	 * 显示用户中心
	 */
	public static void showUserCenter() {
		Logger.i("TelroDorSDK", "SGSDK -> Online showUserCenter start...");
		SDKInner.getInstance().showUserCenter();
	}

	/**
	 * 切换帐号接口
	 */
	public static void switchAccount() {
		Logger.i("TelroDorSDK", "SGSDK -> Online switchAccount start...");
		SDKInner.getInstance().switchAccount();
	}

	/**
	 * 上传当前角色信息接口
	 * 
	 * @param roleInfo
	 *            要上传的角色实体
	 * @param isCreate
	 *            是否角色创建
	 */
	public static void uploadRoleInfo(RoleInfo roleInfo, boolean isCreate) {
		Logger.i("TelroDorSDK", "SGSDK -> Online uploadRoleInfo start...");
		// isCreate is passed as given, so SDKInner can tell a role-creation upload from other
		// uploads.
		SDKInner.getInstance().uploadRoleInfo(roleInfo, isCreate);
	}

}
