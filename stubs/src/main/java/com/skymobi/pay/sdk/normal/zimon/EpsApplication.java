/* Stand-in for the Sky mobile pay SDK (no registry serves it): application hook. */
package com.skymobi.pay.sdk.normal.zimon;

import android.content.Context;
import android.util.Log;

public class EpsApplication {
	public EpsApplication() {
	}

	public void onStart(Context context) {
		Log.i("EpsApplication", "onStart");
	}
}
