/*
 * Static facade over the SDKInner singleton. Most methods log a line under the tag TelroDorSDK and
 * then call the matching method on SDKInner.getInstance(). The three init overloads choose single,
 * online or platform mode by the type of callback passed in. The getters return SDKInner values
 * without logging. The lifecycle methods are meant to be called from the host Activity's
 * callbacks, as UnityController does for onResume, onPause, onDestroy and onActivityResult.
 */
package com.telrodor.sdk.open;

import android.app.Activity;
import android.content.Intent;

import com.telrodor.sdk.core.Logger;
import com.telrodor.sdk.core.SDKInner;

public class SGSDK {

	/**
	 * Private, so the class cannot be instantiated; everything is reached through static methods.
	 */
	private SGSDK() {
	}

	/**
	 * SDK初始化
	 * 
	 * 单机初始化
	 * 
	 * @param activity
	 * @param sgcallback
	 */
	public static void init(Activity activity, SGCallback sgcallback) {
		Logger.i("TelroDorSDK", "SGSDK -> Single init start...");
		// Single-player mode. UnityController passes MyCallback here, and that callback clears
		// isPaying on every pay result.
		SDKInner.getInstance().init(activity, sgcallback);
	}

	/**
	 * SDK初始化
	 * 
	 * 在线初始化
	 * 
	 * @param activity
	 * @param sgonlinecallback
	 * @param initcallback
	 */
	public static void init(Activity activity, SGOnlineCallback sgonlinecallback, SGInitCallback initcallback) {
		Logger.i("TelroDorSDK", "SGSDK -> Online init start...");
		// Online mode, with separate callbacks for online events and for the end of
		// initialisation.
		SDKInner.getInstance().init(activity, sgonlinecallback, initcallback);
	}

	/**
	 * SDK初始化,
	 * 
	 * 运营平台初始化
	 * @param activity
	 * @param sgcallback
	 */
	public static void init(Activity activity, SGADCallback sgcallback) {
		Logger.i("TelroDorSDK", "SGSDK -> Platform init start...");
		// Same inner method name as single init; the SGADCallback argument type decides at compile
		// time which SDKInner overload runs.
		SDKInner.getInstance().init(activity, sgcallback);
	}

	/**
	 * 【直接计费（单独计费）】
	 * 
	 * PayCode(计费点)付费接口，参数PayCode:支付使用的计费点
	 * 
	 * @param paycode
	 */
	public static void pay(String paycode) {
		Logger.i("TelroDorSDK", "SGSDK -> Single pay start...");
		// Returns nothing, so a caller that needs to block repeat purchases must track them
		// itself, as UnityController.Pay does with isPaying.
		SDKInner.getInstance().pay(paycode);	
	}

	/**
	 * 【在线计费】
	 * 
	 * @param orderinfo
	 * @param roleinfo
	 */
	public static void pay(OrderInfo orderinfo, RoleInfo roleinfo) {
		Logger.i("TelroDorSDK", "SGSDK -> Online pay start...");
		SDKInner.getInstance().pay(orderinfo, roleinfo);
	}

	/**
	 * 【选择其他支付】
	 * 
	 * @param paycode
	 */
	public static void otherPay(String paycode) {
		Logger.i("TelroDorSDK", "SGSDK -> Single other pay start...");
		// Calls choiceOtherPay, which is named differently from this public method.
		SDKInner.getInstance().choiceOtherPay(paycode);
	}

	/**
	 * 获取计费点对应的营销页面
	 * 
	 * @param paycode
	 */
	public static int getMarketingPage(String paycode) {
		// Not logged; the int comes straight from SDKInner.
		return SDKInner.getInstance().getMarketingPage(paycode);
	}

	/**
	 * 【登录】
	 * 
	 * @param sglogincallback
	 */
	public static void login(SGLoginCallback sglogincallback) {
		Logger.i("TelroDorSDK", "SGSDK -> Online login start...");
		SDKInner.getInstance().login(sglogincallback);
	}

	/**
	 * sdk登出
	 * 
	 */
	public static void logout(SGLogoutCallback sglogoutcallback) {
		Logger.i("TelroDorSDK", "SGSDK -> Online logout start...");
		SDKInner.getInstance().logout(sglogoutcallback);
	}

	/**
	 * 【进入个人中心】
	 */
	public static void showUserCenter() {
		Logger.i("TelroDorSDK", "SGSDK -> Online showUserCenter start...");
		SDKInner.getInstance().showUserCenter();
	}

	/**
	 * 切换账号
	 * 
	 */
	public static void switchAccount() {
		Logger.i("TelroDorSDK", "SGSDK -> Online switchAccount start...");
		SDKInner.getInstance().switchAccount();
	}

	/**
	 * 【角色数据】上报
	 * 
	 * @param roleinfo
	 * @param createrRole
	 */
	public static void uploadRoleInfo(RoleInfo roleinfo, boolean createrRole) {
		Logger.i("TelroDorSDK", "SGSDK -> Online uploadRoleInfo start...");
		SDKInner.getInstance().uploadRoleInfo(roleinfo, createrRole);
	}

	/**
	 * 【在线公告】
	 */
	public static void showNotice() {
		Logger.i("TelroDorSDK", "SGSDK -> Online showNotice start...");
		SDKInner.getInstance().showNotice();
	}

	/**
	 * 【退出】时候调用
	 * 
	 * @param callback
	 */

	public static boolean showExit(SGExitCallback callback) {
		Logger.i("TelroDorSDK", "SGSDK -> Exit start...");
		// The boolean is passed back unchanged. UnityController reads false as "no exit menu
		// shown" and then asks Unity to handle the exit.
		return SDKInner.getInstance().showExit(callback);
	}

	/**
	 * 【分享】
	 * 
	 * @param shareinfo
	 * @param sgsharecallback
	 */
	public static boolean showShare(ShareInfo shareinfo, SGShareCallback sgsharecallback) {
		Logger.i("TelroDorSDK", "SGSDK -> Share start...");
		// Calls SDKInner.show, the same name showAD uses. The ShareInfo or SGADInfo argument type
		// decides which overload runs.
		return SDKInner.getInstance().show(shareinfo, sgsharecallback);
	}

	/**
	 * 获取渠道号
	 */
	public static String getSGChannelId() {
		// This getter and the ones below it skip logging and pass the inner values straight
		// through.
		return SDKInner.getInstance().getSGChannelId();
	}

	/**
	 * 获取游戏id
	 */
	public static String getSGAppId() {
		return SDKInner.getInstance().getSGAppId();
	}

	/**
	 * 分享功能是否开启
	 */
	public static boolean shareEnabled() {
		return SDKInner.getInstance().shareEnabled();
	}

	/**
	 * 是否有双确认
	 */
	public static boolean doubleConfirmEnabled() {
		return SDKInner.getInstance().doubleConfirmEnabled();
	}

	/**
	 * 是否有其他支付
	 */
	public static boolean otherPayExist() {
		return SDKInner.getInstance().otherPayExist();
	}

	/**
	 * 【更多游戏】
	 */
	public static void showMoreGame() {
		Logger.i("TelroDorSDK", "SGSDK -> More game start...");
		SDKInner.getInstance().showMoreGame();
	}

	/**
	 * 显示广告
	 * 
	 * @param sgadinfo
	 * @param type
	 */
	public static void showAD(SGADInfo sgadinfo, int type) {
		Logger.i("TelroDorSDK", "SGSDK -> showAD start...");
		SDKInner.getInstance().show(sgadinfo, type);
	}

	/**
	 * This method and the lifecycle methods below it log a line and pass the event on. Each should
	 * be called from the Activity callback of the same name.
	 */
	public static void onStart() {
		Logger.i("TelroDorSDK", "SGSDK -> onStart start...");
		SDKInner.getInstance().onStart();
	}

	public static void onRestart() {
		Logger.i("TelroDorSDK", "SGSDK -> onRestart start...");
		SDKInner.getInstance().onRestart();
	}

	public static void onResume() {
		Logger.i("TelroDorSDK", "SGSDK -> onResume start...");
		SDKInner.getInstance().onResume();
	}

	public static void onPause() {
		Logger.i("TelroDorSDK", "SGSDK -> onPause start...");
		SDKInner.getInstance().onPause();
	}

	public static void onDestroy() {
		Logger.i("TelroDorSDK", "SGSDK -> onDestroy start...");
		SDKInner.getInstance().onDestroy();
	}

	public static void onStop() {
		Logger.i("TelroDorSDK", "SGSDK -> onStop start...");
		SDKInner.getInstance().onStop();
	}

	/**
	 * UnityController sends every activity result here, whatever its requestCode.
	 */
	public static void onActivityResult(int requestCode, int resultCode, Intent data) {
		Logger.i("TelroDorSDK", "SGSDK -> onActivityResult start...");
		SDKInner.getInstance().onActivityResult(requestCode, resultCode, data);
	}
	
	public static void onNewIntent(Intent intent) {
		Logger.i("TelroDorSDK", "SGSDK -> onNewIntent start...");
		SDKInner.getInstance().onNewIntent(intent);
	}

	/**
	 * 获取iccid
	 */
	public static String getICCID() {
		// Device identifiers come back exactly as SDKInner returns them, with no logging.
		return SDKInner.getInstance().getICCID();
	}
	
	/**
	 * 获取imei
	 */
	public static String getIMEI() {
		return SDKInner.getInstance().getIMEI();
	}
	
	/**
	 * 获取imsi
	 */
	public static String getIMSI() {
		return SDKInner.getInstance().getIMSI();
	}
}
