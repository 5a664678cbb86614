/* Stand-in for the DataEye analytics SDK (no registry serves it): string key/value store. */
package com.dataeye.c;

import java.util.HashMap;
import java.util.Map;

public class z {
	private static final Map<String, String> store = new HashMap<String, String>();

	public static synchronized String c(String key, String def) {
		String v = store.get(key);
		return v == null ? def : v;
	}

	public static synchronized void e(String key, String value) {
		store.put(key, value);
	}
}
