/* Stand-in for the Sky mobile pay SDK (no registry serves it): pay answers unpaid unless a test says otherwise. */
package com.skymobi.pay.sdk.normal.zimon;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;

public class EpsEntry {
	private static EpsEntry instance;
	private static boolean paid = false;

	public static synchronized EpsEntry getInstance() {
		if (instance == null) {
			instance = new EpsEntry();
		}
		return instance;
	}

	public static void setPaid(boolean p) {
		paid = p;
	}

	public int startPay(Activity activity, String orderInfo, Handler handler) {
		Log.i("EpsEntry", "startPay " + orderInfo);
		if (paid) {
			handler.obtainMessage(1000, 0, 0, "paid").sendToTarget();
		} else {
			handler.obtainMessage(1000, 2, 0, "pay not completed").sendToTarget();
		}
		return 0;
	}
}
