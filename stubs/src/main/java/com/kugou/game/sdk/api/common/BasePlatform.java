/* Stand-in for the Kugou game SDK (no registry serves it): debug switch. */
package com.kugou.game.sdk.api.common;

import android.util.Log;

public class BasePlatform {
	private static boolean debugMode;

	public static void setDebugMode(boolean debug) {
		debugMode = debug;
		Log.i("KGPlatform", "debug mode " + debugMode);
	}
}
