/*
 * Gathers device, SIM, network and screen details into one process-wide object, which callers then
 * read through getters. init must run first: it keeps the application context, which
 * getNetworkType needs, then fills in the IP address, the screen size (also saved through
 * ScreenUtils), a density bucket, the IMEI, ICCID and IMSI, an operator code and networkid taken
 * from the IMSI, the network type, the WiFi MAC and the AppConfig values, and finally sets
 * hasInit. Before init, most getters return null or 0.
 */
package cn.brinelin.msm.application;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;

import cn.brinelin.msm.location.ScreenUtils;

import util.StringUtils;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

import app.ui.AppConfig;

import app.util.ActivityResultHandler;

import org.apache.http.conn.util.InetAddressUtils;

public class PhoneInfo {
	/**
	 * Created on first use by the synchronized getInstance, so all callers share one instance and
	 * its init results.
	 */
	private static PhoneInfo instance;
	private String imei;
	private String imsi;

	/**
	 * Set only as the last step of init, so it stays false if init throws part way through.
	 */
	private boolean hasInit = false;

	private String iccid;
	private String mac;
	private String network;
	private String operator;
	private int screenWidth;
	private int screenHeight;
	private String density;
	private String eCode;
	private String appCode;
	private String versionCode;
	private String manaUrl;
	private String ip;
	private String networkid;

	private Context context;

	public static synchronized PhoneInfo getInstance() {
		if (instance == null) {
			instance = new PhoneInfo();
		}
		return instance;
	}

	public void init(Context context) {
		// Stored before any lookup because getNetworkType reads this.context rather than the
		// argument.
		this.context = context.getApplicationContext();
		// ip
		String ip = getLocalIpAddress();
		// An address is kept only when one was found; otherwise ip keeps its previous value.
		if (StringUtils.isNotEmpty(ip)) {
			setIp(ip);
		}
		// 分辨率
		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		screenWidth = display.getWidth();
		screenHeight = display.getHeight();
		ScreenUtils.saveScreenWidth(context, screenWidth);
		ScreenUtils.saveScreenHeight(context, screenHeight);
		// 分辨率密度
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		int dpi = dm.densityDpi;
		// Buckets densityDpi by range: 160 gives mdpi, 320 gives xhdpi and 480 gives xxhdpi.
		if (dpi < 140) {
			density = "ldpi";
		} else if (dpi >= 140 && dpi < 190) {
			density = "mdpi";
		} else if (dpi >= 190 && dpi < 280) {
			density = "hdpi";
		} else if (dpi >= 280 && dpi < 400) {
			density = "xhdpi";
		} else if (dpi >= 400) {
			density = "xxhdpi";
		} else if (dpi >= 600) {
			density = "xxxhdpi";
		} else {
			density = "xxhdpi";
		}

		// 获取imei,iccid,imsi
		TelephonyManager tm = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		imei = tm.getDeviceId();
		iccid = tm.getSimSerialNumber();
		imsi = tm.getSubscriberId();
		// 根据IMSI前缀判断运营商
		if (StringUtils.isNotEmpty(imsi)) {
			if (imsi.startsWith("46000") || imsi.startsWith("46002")) {
				this.operator = "CM";
			} else if (imsi.startsWith("46001")) {
				this.operator = "CU";
			} else if (imsi.startsWith("46003")) {
				this.operator = "CT";
			} else {
				this.operator = "NONE";
			}
			setNetworkid(imsi.substring(0, 5));
		}
		// 获取网络类型
		network = this.getNetworkType();
		// 获取mac 地址
		this.mac = getMacFromWifi(context);
		this.eCode = AppConfig.tenantName;
		this.appCode = AppConfig.tenantCode;
		this.versionCode = "A4263";
		this.manaUrl = AppConfig.serverBaseUrl;
		this.hasInit = true;

	}

	/**
	 * Returns wifi for a WiFi connection and a 2g, 3g or UNKNOWN label from the mobile subtype;
	 * returns null when there is no active network or when the network is of another type.
	 */
	private String getNetworkType() {
		ConnectivityManager connec = (ConnectivityManager) this.context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = connec.getActiveNetworkInfo();
		if (info == null) {
			return null;
		}
		String name = info.getTypeName();
		String type = null;
		if (name.equalsIgnoreCase("WIFI")) {
			type = "wifi";
		} else if (name.equalsIgnoreCase("MOBILE")) {

			int networkType = info.getSubtype();
			// Subtype codes 3, 5, 6 and 8 to 11 map to 3g; codes 1, 2, 4 and 7 map to 2g; 0 and
			// any other value map to UNKNOWN.
			switch (networkType) {
			case 0:
				type = "UNKNOWN";
				break;
			case 1:
				type = "2g";
				break;
			case 2:
				type = "2g";
				break;
			case 3:
				type = "3g";
				break;
			case 4:
				type = "2g";
				break;
			case 5:
				type = "3g";
				break;
			case 6:
				type = "3g";
				break;
			case 7:
				type = "2g";
				break;
			case 8:
				type = "3g";
				break;
			case 9:
				type = "3g";
				break;
			case 10:
				type = "3g";
				break;
			case 11:
				type = "3g";
				break;
			default:
				type = "UNKNOWN";
				break;
			}
		} else {
			type = null;
		}
		return type;
	}

	public boolean hasInit() {
		return this.hasInit;
	}

	/**
	 * Returns null when the WiFi service or its connection info is missing; otherwise returns the
	 * reported MAC, which is also written to the log.
	 */
	private static String getMacFromWifi(Context context) {
		WifiManager wifi = (WifiManager) context
				.getSystemService(Context.WIFI_SERVICE);
		if (wifi == null) {
			return null;
		}
		WifiInfo info = wifi.getConnectionInfo();
		if (info == null) {
			return null;
		}
		String mac = info.getMacAddress();
		Log.i("PhoneInfo", "Mac address(wifi): " + mac);
		return mac;
	}

	public String getModel() {
		return Build.MODEL;
	}

	public String getSdkVersion() {
		return Build.VERSION.RELEASE;
	}

	public String getOperator() {
		return operator;
	}

	public String getImsi() {
		return imsi;
	}

	public String getIccid() {
		return iccid;
	}

	public String getImei() {
		return imei;
	}

	/**
	 * Delegates to ActivityResultHandler instead of returning the imei read in init.
	 */
	public String getDeviceId() {
		return ActivityResultHandler.getDeviceId();
	}

	public String getMac() {
		return mac;
	}

	public int getScreenWidth() {
		return screenWidth;
	}

	public int getScreenHeight() {
		return screenHeight;
	}

	/**
	 * Formats the size as width x height, for example 1080x1920 for a display 1080 wide and 1920
	 * high.
	 */
	public String getScreenSize() {
		return screenWidth + "x" + screenHeight;
	}

	public String getDensity() {
		return density;
	}

	public void setECode(String eCode) {
		this.eCode = eCode;
	}

	public String getECode() {
		return eCode;
	}

	public String getAppCode() {
		return appCode;
	}

	public void setAppCode(String appCode) {
		this.appCode = appCode;
	}

	public String getVersionCode() {
		return versionCode;
	}

	public void setVersionCode(String versionCode) {
		this.versionCode = versionCode;
	}

	public void setManaUrl(String manaUrl) {
		this.manaUrl = manaUrl;
	}

	public String getManaUrl() {
		return this.manaUrl;
	}

	/**
	 * Walks every interface and address and returns the first non-loopback address whose text form
	 * is IPv4; returns null if none is found or if the enumeration throws SocketException.
	 */
	public static String getLocalIpAddress() {
		try {

			for (Enumeration<NetworkInterface> en = NetworkInterface
					.getNetworkInterfaces(); en.hasMoreElements();) {
				NetworkInterface intf = en.nextElement();
				for (Enumeration<InetAddress> enumIpAddr = intf
						.getInetAddresses(); enumIpAddr.hasMoreElements();) {
					InetAddress inetAddress = enumIpAddr.nextElement();
					if (!inetAddress.isLoopbackAddress()) {
						if (InetAddressUtils.isIPv4Address(inetAddress
								.getHostAddress())) {
							return inetAddress.getHostAddress().toString();
						}
					}
				}
			}
		} catch (SocketException ex) {
			Log.i("Tag", "WifiPreference IpAddress---error-" + ex.toString());
		}
		return null;
	}

	public void setIp(String ip) {
		this.ip = ip;
	}

	public String getIp() {
		return this.ip;
	}

	public void setNetworkid(String networkid) {
		this.networkid = networkid;
	}

	public String getNetworkid() {
		return networkid;
	}

	public void setNetwork(String network) {
		this.network = network;
	}

	public String getNetwork() {
		return this.network;
	}

}
