/*
 * Logs app start and exit events with the channel, game, type and version last recorded.
 */
package com.telrodor.sdk.store.sky;

import android.content.Context;

import com.telrodor.sdk.core.Logger;

/**
 * 记录游戏的启动与退出
 */
public class StartRecord {

	private Context context;
	private String channel;
	private String game;
	private int type;
	private int version;

	public StartRecord(Context context) {
		this.context = context;
	}

	public void record(String channel, String game, int type, int version) {
		// The fields are only stored here; nothing is logged until startApp or exitApp.
		this.channel = channel;
		this.game = game;
		this.type = type;
		this.version = version;
	}

	public void startApp() {
		log("startApp");
	}

	public void exitApp() {
		log("exitApp");
	}

	private void log(String event) {
		// Before record runs, channel and game print as null and type and version as 0.
		Logger.d("TelroDorSDK", "StartRecord -> " + event + ", package:" + context.getPackageName() + ", channel:" + channel + ", game:" + game + ", type:" + type + ", version:" + version);
	}
}
