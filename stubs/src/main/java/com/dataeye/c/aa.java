/* Stand-in for the DataEye analytics SDK (no registry serves it): data callback. */
package com.dataeye.c;

public interface aa {
}
