// Stand-in for the office SDK's Base64 helper (vendor code, not in the tree), on android.util.Base64; charset names the text encoding of the Base64 string or of the decoded text.
package com.almetix.iappoffice.file;

import android.util.Base64;

import java.nio.charset.Charset;

public class UtilBase64 {
	public static String encode(byte[] data, String charset) {
		return new String(Base64.encode(data, Base64.NO_WRAP), Charset.forName(charset));
	}

	public static String encode2Str(byte[] data, String charset) {
		return encode(data, charset);
	}

	public static byte[] decode(String data, String charset) {
		return Base64.decode(data.getBytes(Charset.forName(charset)), Base64.DEFAULT);
	}

	public static String decode2Str(String data, String charset) {
		return new String(decode(data, charset), Charset.forName(charset));
	}
}
