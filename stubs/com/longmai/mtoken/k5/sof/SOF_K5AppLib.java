// Stand-in for the Longmai mToken K5 SDK's com.longmai.mtoken.k5.sof.SOF_K5AppLib: with no key present every call answers "no device".
package com.longmai.mtoken.k5.sof;

import java.util.List;

public class SOF_K5AppLib {
	private SOF_K5AppLib() {
	}

	public int SOF_Login(String pin, int[] retryCount) {
		return SOF_K5DeviceLib.NO_DEVICE;
	}

	public int SOF_EnumContainers(List<String> containers) {
		return SOF_K5DeviceLib.NO_DEVICE;
	}

	public int SOF_GetContainerInfo(String container, int[] keyType, int[] signKeyLen,
			int[] exchKeyLen, int[] hasSignCert, int[] hasExchCert) {
		return SOF_K5DeviceLib.NO_DEVICE;
	}

	public int SOF_SignData(String container, int signFlag, int hashAlgo, byte[] digest,
			int digestLen, byte[] signature, int[] signatureLen) {
		return SOF_K5DeviceLib.NO_DEVICE;
	}

	public int SOF_ExportUserCert(String container, int signFlag, byte[] cert, int[] certLen) {
		return SOF_K5DeviceLib.NO_DEVICE;
	}
}
