/* Stand-in for the Kugou game SDK (no registry serves it): exit callback. */
package com.kugou.game.sdk.api.common;

public interface OnExitListener {
	void onExit(boolean exit);
}
