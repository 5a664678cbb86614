/* Stand-in for the WeChat open SDK (no registry serves it): reads requests and responses from intent extras. */
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

public class WXAPIFactory {
	/**
	 * Ignores both the context and the app ID, unlike the WeChat SDK, which builds the API for the
	 * given app ID.
	 */
	public static IWXAPI createWXAPI(Context context, String appId) {
		return new WXApiImpl();
	}

	static class WXApiImpl implements IWXAPI {
		public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
			if (intent == null || handler == null) {
				return false;
			}
			if (intent.hasExtra("errCode")) {
				BaseResp resp = new BaseResp();
				resp.errCode = intent.getIntExtra("errCode", 0);
				resp.errStr = intent.getStringExtra("errStr");
				handler.onResp(resp);
				return true;
			}
			if (intent.hasExtra("transaction")) {
				BaseReq req = new BaseReq();
				req.transaction = intent.getStringExtra("transaction");
				handler.onReq(req);
				return true;
			}
			return false;
		}
	}
}
