/* Stand-in for the Duoku single player SDK (no registry serves it): carrier data holder. */
package com.duoku.platform.single.item;

public class DKCMGBData {
}
