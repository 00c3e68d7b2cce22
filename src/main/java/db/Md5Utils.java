package db;

import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 digests of streams.
 */
public class Md5Utils {

	/** The MD5 of the stream's remaining bytes, as 32 lower-case hex digits. */
	public static String hexDigest(InputStream in) throws IOException {
		MessageDigest md;
		try {
			md = MessageDigest.getInstance("MD5");
		} catch (NoSuchAlgorithmException e) {
			// Every Java platform must provide MD5, so this is not expected to happen.
			throw new IllegalStateException(e);
		}
		byte[] buffer = new byte[8192];
		int n;
		// The stream is read to its end and left open for the caller.
		while ((n = in.read(buffer)) != -1) {
			md.update(buffer, 0, n);
		}
		StringBuilder sb = new StringBuilder();
		for (byte b : md.digest()) {
			// Each byte becomes two digits, so 0x0a gives "0a".
			sb.append(String.format("%02x", b & 0xff));
		}
		return sb.toString();
	}
}
