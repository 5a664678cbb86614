/* Stand-in for the Kugou game SDK (no registry serves it): platform event callback. */
package com.kugou.game.sdk.api.common;

public interface OnPlatformEventListener {
	void onEvent(int code, String info);
}
