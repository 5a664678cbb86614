/* Stand-in for the UC game SDK (no registry serves it): init answers ok, exit asks the player. */
package cn.uc.gamesdk.sa;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import cn.uc.gamesdk.sa.iface.open.UCCallbackListener;
import java.util.HashMap;
import java.util.Map;

public class UCGameSdk {
	private static UCGameSdk instance;
	private final Map<Integer, Object> listeners = new HashMap<Integer, Object>();

	public static synchronized UCGameSdk defaultSdk() {
		if (instance == null) {
			instance = new UCGameSdk();
		}
		return instance;
	}

	public void setCallback(int type, Object listener) {
		listeners.put(type, listener);
	}

	public void init(Activity activity, Bundle data) {
		Log.i("UCGameSdk", "init " + data);
		Object l = listeners.get(0);
		if (l instanceof UCCallbackListener) {
			((UCCallbackListener) l).callback(0, "init ok");
		}
	}

	public void exit(Activity activity, final UCCallbackListener listener) {
		DialogInterface.OnClickListener click = new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				if (which == DialogInterface.BUTTON_POSITIVE) {
					listener.callback(10, "exit");
				} else {
					listener.callback(11, "continue");
				}
			}
		};
		new AlertDialog.Builder(activity).setMessage("Exit the game?").setPositiveButton("Exit", click).setNegativeButton("Cancel", click).show();
	}
}
