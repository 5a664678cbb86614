/* Stand-in for the Duoku single player SDK (no registry serves it): answer callback. */
package com.duoku.platform.single.callback;

public interface IDKSDKCallBack {
	void onResponse(String paramString);
}
