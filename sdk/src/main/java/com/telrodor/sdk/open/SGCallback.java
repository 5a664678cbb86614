package com.telrodor.sdk.open;

/**
 * 单机支付结果回调
 */
public interface SGCallback {

	/**
	 * @param PayResult 1 成功 2 失败 3 取消
	 */
	void sgCallback(int PayResult, String PayCode, String OrderID, String ErrorInfo);
}
