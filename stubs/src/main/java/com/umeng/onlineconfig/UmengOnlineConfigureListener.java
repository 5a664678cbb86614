/* Stand-in for the Umeng online config SDK (no registry serves it): answer callback. */
package com.umeng.onlineconfig;

import org.json.JSONObject;

public interface UmengOnlineConfigureListener {
	void onDataReceived(JSONObject data);
}
