/* Stand-in for the Duoku single player SDK (no registry serves it): init answers ok, exit asks the player. */
package com.duoku.platform.single;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.Log;
import com.duoku.platform.single.callback.IDKSDKCallBack;
import com.duoku.platform.single.item.DKCMGBData;
import com.duoku.platform.single.item.DKCMMMData;

public class DKPlatform {
	private static DKPlatform instance;

	public static synchronized DKPlatform getInstance() {
		if (instance == null) {
			instance = new DKPlatform();
		}
		return instance;
	}

	public void init(Activity activity, boolean landscape, DKPlatformSettings.SdkMode mode, DKCMMMData mmData, DKCMGBData gbData, IDKSDKCallBack callback) {
		Log.i("DKPlatform", "init landscape=" + landscape + " mode=" + mode);
		callback.onResponse("{\"function_code\":5001}");
	}

	public void bdgameInit(Activity activity, IDKSDKCallBack callback) {
		Log.i("DKPlatform", "bdgameInit");
		callback.onResponse("{\"function_code\":5001}");
	}

	public void bdgameExit(Activity activity, final IDKSDKCallBack callback) {
		DialogInterface.OnClickListener click = new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				if (which == DialogInterface.BUTTON_POSITIVE) {
					callback.onResponse("{\"function_code\":5002}");
				} else {
					callback.onResponse("{\"function_code\":5003}");
				}
			}
		};
		new AlertDialog.Builder(activity).setMessage("Exit the game?").setPositiveButton("Exit", click).setNegativeButton("Cancel", click).show();
	}
}
