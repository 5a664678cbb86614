/* Stand-in for the WeChat open SDK (no registry serves it): request. */
package com.tencent.mm.sdk.openapi;

public class BaseReq {
	public String transaction;
}
