// Stand-in for the Longmai mToken K5 SDK's com.longmai.mtoken.k5.sof.SOF_K5DeviceLib: no USB key is present, so no device is found and none can be connected.
package com.longmai.mtoken.k5.sof;

import android.content.Context;

import java.util.List;

public class SOF_K5DeviceLib {
	/** The return code of every call that needs a device; 0 would mean success. */
	static final int NO_DEVICE = -1;

	/** Adds the names of the keys found to devices: none. */
	public static int SOF_EnumDevices(Context context, List<String> devices) {
		return NO_DEVICE;
	}

	public static int SOF_Connect(String device, String pin) {
		return NO_DEVICE;
	}

	/** The application of the connected key; null, as no key is connected. */
	public static SOF_K5AppLib SOF_GetInstance(String application) {
		return null;
	}

	public static void SOF_Disconnect() {
	}
}
