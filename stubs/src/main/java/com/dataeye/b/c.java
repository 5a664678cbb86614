/* Stand-in for the DataEye analytics SDK (no registry serves it): a byte array input. */
package com.dataeye.b;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

public class c extends DataInputStream {
	public c(byte[] data) {
		super(new ByteArrayInputStream(data));
	}
}
