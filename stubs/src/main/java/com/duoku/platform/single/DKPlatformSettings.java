/* Stand-in for the Duoku single player SDK (no registry serves it): settings. */
package com.duoku.platform.single;

public class DKPlatformSettings {
	public enum SdkMode {
		SDK_BASIC, SDK_PAY
	}
}
