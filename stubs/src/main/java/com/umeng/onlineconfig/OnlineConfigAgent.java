/* Stand-in for the Umeng online config SDK (no registry serves it): the server's answer is a local properties file. */
package com.umeng.onlineconfig;

import android.content.Context;
import android.util.Log;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import org.json.JSONObject;

public class OnlineConfigAgent {
	private static final String TAG = "OnlineConfig";
	private static OnlineConfigAgent instance;
	private final Map<String, String> values = new HashMap<String, String>();
	private UmengOnlineConfigureListener listener;

	public static synchronized OnlineConfigAgent getInstance() {
		if (instance == null) {
			instance = new OnlineConfigAgent();
		}
		return instance;
	}

	public void setOnlineConfigListener(UmengOnlineConfigureListener l) {
		listener = l;
	}

	/**
	 * Reads the values and calls the listener on the calling thread before returning, whereas the
	 * Umeng library fetches them from its server in the background.
	 */
	public void updateOnlineConfig(Context context) {
		String path = System.getProperty("umeng.onlineconfig");
		if (path == null) {
			Log.i(TAG, "no online config set");
			return;
		}
		Properties props = new Properties();
		Reader in = null;
		try {
			in = new InputStreamReader(new FileInputStream(path), "UTF-8");
			props.load(in);
		} catch (IOException e) {
			Log.e(TAG, "cannot read " + path, e);
			return;
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					Log.e(TAG, "close failed", e);
				}
			}
		}
		synchronized (values) {
			for (String key : props.stringPropertyNames()) {
				values.put(key, props.getProperty(key));
			}
		}
		Log.i(TAG, "online config loaded: " + values);
		if (listener != null) {
			listener.onDataReceived(new JSONObject(new HashMap<String, String>(values)));
		}
	}

	public String getConfigParams(Context context, String key) {
		synchronized (values) {
			String v = values.get(key);
			return v == null ? "" : v;
		}
	}
}
