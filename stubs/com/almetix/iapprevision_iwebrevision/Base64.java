// Stand-in for the signature SDK's Base64 codec (vendor code, not in the tree): Base64 over a given 64-character table (a 65th character is the padding), with charset naming the encoding of the Base64 text.
package com.almetix.iapprevision_iwebrevision;

import java.io.ByteArrayOutputStream;
import java.nio.charset.Charset;

public class Base64 {
	static final String STANDARD_TABLE = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/=";

	public static String encode(byte[] data, String charset, String table) {
		char pad = table.length() > 64 ? table.charAt(64) : '=';
		StringBuilder out = new StringBuilder((data.length + 2) / 3 * 4);
		for (int i = 0; i < data.length; i += 3) {
			int n = (data[i] & 0xff) << 16;
			if (i + 1 < data.length) {
				n |= (data[i + 1] & 0xff) << 8;
			}
			if (i + 2 < data.length) {
				n |= data[i + 2] & 0xff;
			}
			out.append(table.charAt((n >> 18) & 63));
			out.append(table.charAt((n >> 12) & 63));
			out.append(i + 1 < data.length ? table.charAt((n >> 6) & 63) : pad);
			out.append(i + 2 < data.length ? table.charAt(n & 63) : pad);
		}
		return new String(out.toString().getBytes(Charset.forName(charset)), Charset.forName(charset));
	}

	/** Characters outside the table, such as line breaks, are skipped. */
	public static byte[] decode(String data, String charset, String table) {
		String text = new String(data.getBytes(Charset.forName(charset)), Charset.forName(charset));
		ByteArrayOutputStream out = new ByteArrayOutputStream(text.length() * 3 / 4);
		int n = 0;
		int bits = 0;
		for (int i = 0; i < text.length(); i++) {
			int v = table.indexOf(text.charAt(i));
			if (v < 0 || v >= 64) {
				continue;
			}
			n = (n << 6) | v;
			bits += 6;
			if (bits >= 8) {
				bits -= 8;
				out.write((n >> bits) & 0xff);
			}
		}
		return out.toByteArray();
	}

	public static byte[] revisionDecode(String data) {
		return decode(data, "ISO8859-1", STANDARD_TABLE);
	}
}
