/*
 * Classifies the active network connection into a ProxyInfo type code. For a mobile link with a
 * system proxy set, it also copies that proxy's host and port.
 */
package app.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

public class NetworkUtils {

	/**
	 * Type codes are 0 when there is no active network or it is neither wifi nor mobile, 1 for
	 * wifi, 2 for mobile without a proxy, and 3 for mobile with the default proxy host and port
	 * filled in.
	 */
	public static ProxyInfo getConnectionInfo(Context context) {
		ProxyInfo connProxyInfo = new ProxyInfo();
		ConnectivityManager maneger = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		String typeName = "";
		NetworkInfo networkInfo = maneger.getActiveNetworkInfo();
		if (networkInfo != null) {
			typeName = networkInfo.getTypeName();
			if ("WIFI".equalsIgnoreCase(typeName)) {
				connProxyInfo.setType(1);
			} else if ("MOBILE".equalsIgnoreCase(typeName)) {
				connProxyInfo.setType(2);
				String proxyHost = Proxy.getDefaultHost();
				if (!TextUtils.isEmpty(proxyHost) && !isDirectNetwork(networkInfo)) {
					connProxyInfo.setType(3);
					connProxyInfo.setHost(proxyHost);
					connProxyInfo.setPort(Proxy.getDefaultPort());
				}
			}
		}
		return connProxyInfo;
	}

	/**
	 * Wifi and every type other than mobile count as direct. Each mobile subtype, GPRS and CDMA
	 * included, reaches the default branch and returns false. On mobile, the proxy choice
	 * therefore rests only on whether a default host is set.
	 */
	public static boolean isDirectNetwork(NetworkInfo networkInfo) {
		int type = networkInfo.getType();
		int subType = networkInfo.getSubtype();
		if (type == ConnectivityManager.TYPE_WIFI) {
			return true;
		}
		if (type == ConnectivityManager.TYPE_MOBILE) {
			switch (subType) {
			case TelephonyManager.NETWORK_TYPE_GPRS:
			case TelephonyManager.NETWORK_TYPE_CDMA:
			default:
				return false;
			}
		}
		return true;
	}
}
