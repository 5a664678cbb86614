/*
 * Singleton SGExitCallback that passes each exit result on to the callback the game last set.
 */
package com.telrodor.sdk.core;

import com.telrodor.sdk.open.SGExitCallback;

/**
 * 交给插件的退出回调，结果转给游戏设置的SGExitCallback
 */
public class CallbackHandler implements SGExitCallback {

	private static CallbackHandler callbackHandler = null;

	private SGExitCallback sgExitCallback;

	public static CallbackHandler getInstance() {
		if (callbackHandler == null) {
			callbackHandler = new CallbackHandler();
		}
		return callbackHandler;
	}

	private CallbackHandler() {}

	public void setSgExitCallback(SGExitCallback sgExitCallback) {
		this.sgExitCallback = sgExitCallback;
	}

	@Override
	public void sgExitCallback(boolean isExit) {
		// setSgExitCallback must have run before the first exit result arrives, because the result
		// goes straight to the stored callback.
		sgExitCallback.sgExitCallback(isExit);
	}
}
