/* Stand-in for the DataEye analytics SDK (no registry serves it): config ready notice. */
package com.dataeye.c;

import android.util.Log;

public class ac {
	public static void k() {
		Log.i("DataEye", "config params loaded");
	}
}
