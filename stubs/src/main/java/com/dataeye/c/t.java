/* Stand-in for the DataEye analytics SDK (no registry serves it): event tracking. */
package com.dataeye.c;

import android.util.Log;

public class t {
	public static void a(String event) {
		Log.i("DataEye", "event: " + event);
	}
}
