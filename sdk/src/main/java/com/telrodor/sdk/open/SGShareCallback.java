/*
 * Marker callback type for the unsupported share call.
 */
package com.telrodor.sdk.open;

public interface SGShareCallback {
}
