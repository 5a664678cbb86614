/* Stand-in for the Kugou game SDK (no registry serves it): SDK settings. */
package com.kugou.game.sdk.api.common;

public class BaseSDKConfig {
	private int merchantId;
	private long appId;
	private String appKey;
	private int gameId;
	private boolean supportForceUpdate;
	private String code;
	private int activityOrientation;

	public BaseSDKConfig() {
	}

	public void setMerchantId(int merchantId) {
		this.merchantId = merchantId;
	}

	public void setAppId(long appId) {
		this.appId = appId;
	}

	public void setAppKey(String appKey) {
		this.appKey = appKey;
	}

	public void setGameId(int gameId) {
		this.gameId = gameId;
	}

	public void setSupportForceUpdate(boolean supportForceUpdate) {
		this.supportForceUpdate = supportForceUpdate;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setActivityOrientation(int activityOrientation) {
		this.activityOrientation = activityOrientation;
	}

	public String toString() {
		return "merchantId=" + merchantId + " appId=" + appId + " gameId=" + gameId;
	}
}
