/* Stand-in for the Kugou game SDK (no registry serves it): init and guest login answer at once, exit asks the player. */
package com.kugou.game.sdk.api.single;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import com.kugou.game.sdk.api.common.BaseSDKConfig;
import com.kugou.game.sdk.api.common.OnExitListener;
import com.kugou.game.sdk.api.common.OnPlatformEventListener;

public class KGPlatform {
	private static final String TAG = "KGPlatform";
	private static OnPlatformEventListener eventListener;

	public static void init(Context context, BaseSDKConfig config, OnPlatformEventListener listener) {
		eventListener = listener;
		Log.i(TAG, "init " + config);
		if (listener != null) {
			listener.onEvent(1, "init");
		}
	}

	public static void enterGameByGuest() {
		if (eventListener != null) {
			eventListener.onEvent(2, "guest login");
		}
	}

	public static void release(boolean exit) {
		Log.i(TAG, "release");
	}

	public static void exitGame(Activity activity, final OnExitListener listener) {
		DialogInterface.OnClickListener click = new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				listener.onExit(which == DialogInterface.BUTTON_POSITIVE);
			}
		};
		new AlertDialog.Builder(activity).setMessage("Exit the game?").setPositiveButton("Exit", click).setNegativeButton("Cancel", click).show();
	}
}
