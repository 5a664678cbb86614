/* Stand-in for the DataEye analytics SDK (no registry serves it): tells the listener about a config update. */
package com.dataeye.c;

import com.dataeye.ConfigParamsUpdateListener;

public class q implements Runnable {
	private final boolean flag;
	private final ConfigParamsUpdateListener listener;

	public q(boolean flag, ConfigParamsUpdateListener listener) {
		this.flag = flag;
		this.listener = listener;
	}

	public void run() {
		if (listener != null) {
			listener.onUpdate(flag);
		}
	}
}
