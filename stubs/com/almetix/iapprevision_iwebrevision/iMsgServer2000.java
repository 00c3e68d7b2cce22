// Stand-in for the signature SDK's message client of its signature server (vendor code and server, not in the tree): the message protocol is the vendor's, so no request is sent and every call fails.
package com.almetix.iapprevision_iwebrevision;

import java.io.IOException;

public class iMsgServer2000 {
	public String TableBase64 = Base64.STANDARD_TABLE;

	public String webGetMsgByName(iMsgServer2000 server, String option) throws IOException {
		throw new IOException("signature server not available: " + option);
	}

	public byte[] DecodeBase64AsByte(String data) {
		return Base64.decode(data, "ISO8859-1", TableBase64);
	}
}
