/* Stand-in for the DataEye analytics SDK (no registry serves it): config update callback. */
package com.dataeye;

public interface ConfigParamsUpdateListener {
	void onUpdate(boolean updated);
}
