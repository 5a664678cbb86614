/*
 * Receives whether the user confirmed leaving the game.
 */
package com.telrodor.sdk.open;

/**
 * 退出回调
 */
public interface SGExitCallback {

	void sgExitCallback(boolean isExit);
}
