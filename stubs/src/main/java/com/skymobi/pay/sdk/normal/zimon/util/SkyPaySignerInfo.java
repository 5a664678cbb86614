/* Stand-in for the Sky mobile pay SDK (no registry serves it): order fields joined as k=v&k=v. */
package com.skymobi.pay.sdk.normal.zimon.util;

import java.util.LinkedHashMap;
import java.util.Map;

public class SkyPaySignerInfo {
	private final Map<String, String> fields = new LinkedHashMap<String, String>();

	public SkyPaySignerInfo() {
	}

	public void setMerchantPasswd(String v) {
		fields.put("merchantPasswd", v);
	}

	public void setMerchantId(String v) {
		fields.put("merchantId", v);
	}

	public void setAppId(String v) {
		fields.put("appId", v);
	}

	public void setAppName(String v) {
		fields.put("appName", v);
	}

	public void setAppVersion(String v) {
		fields.put("appVersion", v);
	}

	public void setPayType(String v) {
		fields.put("payType", v);
	}

	public void setPrice(String v) {
		fields.put("price", v);
	}

	public void setOrderId(String v) {
		fields.put("orderId", v);
	}

	public String getOrderString() {
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<String, String> e : fields.entrySet()) {
			if (sb.length() > 0) {
				sb.append('&');
			}
			sb.append(e.getKey()).append('=').append(e.getValue());
		}
		return sb.toString();
	}
}
