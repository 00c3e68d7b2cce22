package codec;

import org.bouncycastle.util.encoders.Base64;

/**
 * Encodes bytes as Base64 text; the inverse of TextToBytes.
 */
public class BytesToText {

	public String convert(byte[] bytes) {
		// Three bytes become four characters. Four bytes become eight, ending in "==".
		return Base64.toBase64String(bytes);
	}
}
