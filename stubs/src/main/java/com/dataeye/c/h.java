/* Stand-in for the DataEye analytics SDK (no registry serves it): main thread handler. */
package com.dataeye.c;

import android.os.Handler;
import android.os.Looper;

public class h {
	private static Handler handler;

	public static synchronized Handler b() {
		if (handler == null) {
			handler = new Handler(Looper.getMainLooper());
		}
		return handler;
	}
}
