/* Stand-in for the UC game SDK (no registry serves it): pay answers unpaid unless a test says otherwise. */
package cn.uc.paysdk;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import cn.uc.paysdk.face.commons.Response;
import cn.uc.paysdk.face.commons.SDKCallbackListener;

public class SDKCore {
	private static final String TAG = "SDKCore";
	private static boolean paid = false;

	public static void registerEnvironment(Application app) {
		Log.i(TAG, "registerEnvironment");
	}

	public static void setPaid(boolean p) {
		paid = p;
	}

	public static void pay(Activity activity, Intent intent, SDKCallbackListener listener) {
		Bundle b = intent == null ? null : intent.getExtras();
		if (b == null) {
			b = new Bundle();
		}
		Log.i(TAG, "pay order=" + b.get("cp_order_id") + " product=" + b.get("product_name")
				+ " amount=" + b.get("order_amount") + " code=" + b.get("pay_code"));
		if (paid) {
			listener.onSuccessful(101, new Response(101));
		} else {
			listener.onErrorResponse(new Exception("pay not completed"));
		}
	}
}
