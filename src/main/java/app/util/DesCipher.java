/*
 * Decrypts DES ciphertext given as raw bytes or as a hex string, using a key derived from a
 * string. The constructor registers the Bouncy Castle provider and initializes both ciphers once,
 * so each instance holds one fixed key.
 */
package app.util;

import java.security.Key;
import java.security.Security;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.bouncycastle.jce.provider.BouncyCastleProvider;

public class DesCipher {

    public static String DEFAULT_KEY = "CHANGE_ME_KEY";

    private Cipher encryptor = null;
    private Cipher decryptor = null;

    private Key key = null;

    public DesCipher(String key) throws Exception {
        // Adding a provider that is already installed leaves the provider list unchanged.
        Security.addProvider(new BouncyCastleProvider());
        this.key = buildKey(key.getBytes());
        // A bare DES transformation uses the provider's default mode and padding.
        encryptor = Cipher.getInstance("DES");
        encryptor.init(Cipher.ENCRYPT_MODE, this.key);
        decryptor = Cipher.getInstance("DES");
        decryptor.init(Cipher.DECRYPT_MODE, this.key);
    }

    public DesCipher() throws Exception {
        this(DEFAULT_KEY);
    }

    /**
     * Each two characters form one byte. For example, 4aff gives 0x4a and then 0xff, which the
     * cast turns into -1.
     */
    public static byte[] hexToBytes(String hex) throws Exception {
        byte[] src = hex.getBytes();
        int len = src.length;
        byte[] dest = new byte[len / 2];
        for (int i = 0; i < len; i += 2) {
            String pair = new String(src, i, 2);
            dest[i / 2] = (byte) Integer.parseInt(pair, 16);
        }
        return dest;
    }

    public byte[] decrypt(byte[] bytes) throws Exception {
        return decryptor.doFinal(bytes);
    }

    public String decryptHex(String hex) throws Exception {
        // The decrypted bytes are decoded with the platform default charset.
        return new String(decrypt(hexToBytes(hex)));
    }

    // DES keys are 8 bytes: the key bytes are truncated or zero-padded
    private Key buildKey(byte[] keyBytes) throws Exception {
        byte[] tmp = new byte[8];
        for (int i = 0; i < keyBytes.length && i < tmp.length; i++) {
            tmp[i] = keyBytes[i];
        }
        return new SecretKeySpec(tmp, "DES");
    }

}
