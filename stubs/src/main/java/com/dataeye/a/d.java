/* Stand-in for the DataEye analytics SDK (no registry serves it): online config entity (etag and params). */
package com.dataeye.a;

import com.dataeye.b.c;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class d {
	public String a;
	public Map b;

	public byte[] a() {
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			DataOutputStream out = new DataOutputStream(bytes);
			out.writeUTF(a == null ? "" : a);
			if (b == null) {
				out.writeInt(0);
			} else {
				out.writeInt(b.size());
				for (Object o : b.entrySet()) {
					Map.Entry e = (Map.Entry) o;
					out.writeUTF(String.valueOf(e.getKey()));
					out.writeUTF(String.valueOf(e.getValue()));
				}
			}
			out.flush();
			return bytes.toByteArray();
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

	public void a(c in) throws IOException {
		a = in.readUTF();
		int n = in.readInt();
		Map<String, String> m = new HashMap<String, String>();
		for (int i = 0; i < n; i++) {
			String key = in.readUTF();
			m.put(key, in.readUTF());
		}
		b = m;
	}
}
