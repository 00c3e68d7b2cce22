// Stand-in for the licence SDK's AES cipher (vendor code, not in the tree; its keys are not in the tree either): it decodes and encodes nothing, so every licence code is refused.
package com.almetix.commonrequestauthority;

import java.security.GeneralSecurityException;
import java.security.NoSuchAlgorithmException;

class IOSAES {
	static String decrypt(String data, String key, int mode) throws GeneralSecurityException {
		throw new NoSuchAlgorithmException("licence cipher not available");
	}

	static byte[] encrypt(String data, String key, int mode) throws GeneralSecurityException {
		throw new NoSuchAlgorithmException("licence cipher not available");
	}
}
