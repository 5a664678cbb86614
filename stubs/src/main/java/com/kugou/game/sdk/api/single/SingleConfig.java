/* Stand-in for the Kugou game SDK (no registry serves it): single player settings. */
package com.kugou.game.sdk.api.single;

import com.kugou.game.sdk.api.common.BaseSDKConfig;

public class SingleConfig extends BaseSDKConfig {
}
