/* Stand-in for the DataEye analytics SDK (no registry serves it): debug switch. */
package com.dataeye.c;

public class b {
	public static boolean d = false;
}
