/*
 * Reads named properties files from the app's assets.
 */
package com.telrodor.sdk.core;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class Service {

	/**
	 * 读取Assets中 telrodor/<name>.properties；文件不存在时返回空的Properties
	 */
	public static Properties getProperties(Context context, String name) {
		Properties properties = new Properties();
		try {
			// The asset path is telrodor/<name>.properties; for example name "Sky" opens
			// telrodor/Sky.properties.
			InputStream is = context.getAssets().open("telrodor" + File.separator + name + ".properties");
			properties.load(is);
			is.close();
		} catch (IOException e) {
			// A missing or unreadable file is only logged at debug level, and the caller gets the
			// empty Properties.
			Logger.d("TelroDorSDK", "Service.getProperties() -> no " + name + ".properties");
		}
		return properties;
	}
}
