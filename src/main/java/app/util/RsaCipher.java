/*
 * Performs RSA encryption and decryption of byte arrays of any length by cutting them into
 * fixed-size blocks and running each block through the cipher separately. Keys arrive as strings,
 * are turned into bytes by stringToBytes, and are parsed as PKCS#8 private or X.509 public key
 * specs. A Bouncy Castle provider instance is used for both the key factory and the cipher.
 */
package app.util;

import java.io.ByteArrayOutputStream;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

import org.bouncycastle.jce.provider.BouncyCastleProvider;

import util.ArrayUtils;

public abstract class RsaCipher extends ByteCodec {
	/**
	 * Ciphertext is read in 128-byte blocks. Each block is decrypted on its own and the results
	 * are appended in order, so every 128-byte block must be one whole RSA ciphertext block. For
	 * example, 256 input bytes give two doFinal calls, on bytes 0 to 127 and 128 to 255. Empty
	 * input returns an empty array.
	 */
	public static byte[] decryptWithPrivateKey(byte[] data, String priKey) throws Exception {
		// 解码密钥
		byte[] buffer = stringToBytes(priKey);
		// 取得私钥
		PKCS8EncodedKeySpec keySpec = new PKCS8EncodedKeySpec(buffer);
		KeyFactory keyFactory;
		keyFactory = KeyFactory.getInstance("RSA", new BouncyCastleProvider());
		PrivateKey privateKey = keyFactory.generatePrivate(keySpec);

		// 对数据解密
		Cipher cipher = Cipher.getInstance("RSA", new BouncyCastleProvider());
		cipher.init(Cipher.DECRYPT_MODE, privateKey);

		// 每次解密的分块字节数
		int MAX_DECRYPT_BLOCK = 128;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		for (int i = 0; i < data.length; i += MAX_DECRYPT_BLOCK) {
			byte[] block = ArrayUtils.subArray(data, i, i + MAX_DECRYPT_BLOCK);
			byte[] decryptedDate = cipher.doFinal(block);
			// Each plaintext block is appended as raw bytes.
			out.write(decryptedDate);
		}
		return out.toByteArray();
	}

	/**
	 * Plaintext is cut into 100-byte blocks, each of which must fit the key's limit for one padded
	 * block. The encrypted blocks are joined in order. For example, 250 bytes give blocks of 100,
	 * 100 and 50, so three ciphertext blocks. Empty data skips the loop and returns null.
	 */
	public static byte[] encryptWithPublicKey(byte[] data, String pubKey) throws Exception {

		byte[] buffer = stringToBytes(pubKey);
		// 取得公钥
		X509EncodedKeySpec keySpec = new X509EncodedKeySpec(buffer);
		KeyFactory keyFactory;
		keyFactory = KeyFactory.getInstance("RSA", new BouncyCastleProvider());
		PublicKey publicKey = keyFactory.generatePublic(keySpec);

		// 对数据加密
		Cipher cipher = Cipher.getInstance("RSA", new BouncyCastleProvider());
		cipher.init(Cipher.ENCRYPT_MODE, publicKey);
		// 每次加密的分块字节数
		int MAX_ENCRYPT_BLOCK = 100;
		StringBuilder sb = new StringBuilder();
		byte[] enBytes = null;
		for (int i = 0; i < data.length; i += MAX_ENCRYPT_BLOCK) {

			byte[] block = ArrayUtils.subArray(data, i, i + MAX_ENCRYPT_BLOCK);
			byte[] encrypedData = cipher.doFinal(block);
			sb.append(new String(encrypedData));
			enBytes = ArrayUtils.concat(enBytes, encrypedData);
		}
		return enBytes;
	}

}
