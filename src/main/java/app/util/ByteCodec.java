/*
 * Provides static helpers that convert text to bytes and back by delegating to the codec
 * converters, creating a new converter on each call.
 */
package app.util;

import codec.BytesToText;
import codec.TextToBytes;

public abstract class ByteCodec {

    public static byte[] stringToBytes(String str) throws Exception {
        TextToBytes t2b = new TextToBytes();
        return t2b.convert(str);
    }

    public static String bytesToString(byte[] bytes) throws Exception {
        BytesToText b2t = new BytesToText();
        return b2t.convert(bytes);
    }

}
