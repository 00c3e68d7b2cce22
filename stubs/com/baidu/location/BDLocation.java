// Stand-in for Baidu location SDK's com.baidu.location.BDLocation: a fix taken from Android's LocationManager. Address fields need Baidu's server and stay empty.
package com.baidu.location;

import android.location.Location;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class BDLocation {
	/** A fix from the GPS provider. */
	public static final int TypeGpsLocation = 61;
	/** A fix from the network provider. */
	public static final int TypeNetWorkLocation = 161;

	private final int locType;
	private final double latitude;
	private final double longitude;
	private final Location fix;
	private final String coorType;

	BDLocation(Location fix, double latitude, double longitude, String coorType) {
		this.fix = fix;
		this.latitude = latitude;
		this.longitude = longitude;
		this.coorType = coorType;
		locType = "gps".equals(fix.getProvider()) ? TypeGpsLocation : TypeNetWorkLocation;
	}

	public int getLocType() {
		return locType;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	/** Accuracy in metres. */
	public float getRadius() {
		return fix.getAccuracy();
	}

	/** Metres a second. */
	public float getSpeed() {
		return fix.getSpeed();
	}

	public double getAltitude() {
		return fix.getAltitude();
	}

	/** Degrees clockwise from north. */
	public float getDirection() {
		return fix.getBearing();
	}

	/** The fix's time as "yyyy-MM-dd HH:mm:ss". */
	public String getTime() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(fix.getTime()));
	}

	public String getCoorType() {
		return coorType;
	}

	/** Satellites used, when the GPS provider tells; else -1. */
	public int getSatelliteNumber() {
		return fix.getExtras() != null ? fix.getExtras().getInt("satellites", -1) : -1;
	}

	public String getAddrStr() {
		return null;
	}

	public String getProvince() {
		return null;
	}

	public String getCity() {
		return null;
	}

	public String getCityCode() {
		return null;
	}

	public String getDistrict() {
		return null;
	}

	public String getStreet() {
		return null;
	}

	public String getStreetNumber() {
		return null;
	}

	public String getFloor() {
		return null;
	}

	public String getNetworkLocationType() {
		return null;
	}

	public int getOperators() {
		return 0;
	}
}
