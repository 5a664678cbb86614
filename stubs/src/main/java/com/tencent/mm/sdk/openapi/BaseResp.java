/* Stand-in for the WeChat open SDK (no registry serves it): response. */
package com.tencent.mm.sdk.openapi;

public class BaseResp {
	public int errCode;
	public String errStr;
}
