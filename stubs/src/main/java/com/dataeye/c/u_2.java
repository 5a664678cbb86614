/* Stand-in for the DataEye analytics SDK (no registry serves it): log. */
package com.dataeye.c;

import android.util.Log;

public class u_2 {
	public static void a(String msg) {
		Log.i("DataEye", msg);
	}

	public static void a(String msg, Throwable t) {
		Log.e("DataEye", msg, t);
	}
}
