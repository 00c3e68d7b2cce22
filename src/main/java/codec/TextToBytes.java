package codec;

import org.bouncycastle.util.encoders.Base64;

/**
 * Decodes Base64 text (such as a key string) to its bytes.
 */
public class TextToBytes {

	public byte[] convert(String text) {
		// Four characters give three bytes, minus one per "=" of padding.
		return Base64.decode(text);
	}
}
