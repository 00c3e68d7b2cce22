// Stand-in for the licence SDK's cipher of the older licence format (vendor code, not in the tree; its keys are not in the tree either): it decodes and encodes nothing, so every licence code is refused.
package com.almetix.commonrequestauthority;

import java.security.GeneralSecurityException;
import java.security.NoSuchAlgorithmException;

class Crypto {
	static String Encrypt(String data, String key) throws GeneralSecurityException {
		throw new NoSuchAlgorithmException("licence cipher not available");
	}

	static String Decrypt(String data, String key) throws GeneralSecurityException {
		throw new NoSuchAlgorithmException("licence cipher not available");
	}
}
