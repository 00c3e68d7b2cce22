// Stand-in for Baidu location SDK's com.baidu.location.LocationClientOption: how a LocationClient locates.
package com.baidu.location;

public class LocationClientOption {
	public enum LocationMode {
		/** GPS and network both. */
		Hight_Accuracy
	}

	boolean openGps;
	/** "bd09ll" gives fixes in the Baidu map's coordinates; anything else, as Android reports them (WGS-84). */
	String coorType;
	/** Milliseconds between fixes; below 1000, one fix per start or request. */
	int scanSpan;
	boolean isNeedAddress;
	LocationMode locationMode = LocationMode.Hight_Accuracy;

	public void setOpenGps(boolean openGps) {
		this.openGps = openGps;
	}

	public void setCoorType(String coorType) {
		this.coorType = coorType;
	}

	public void setScanSpan(int scanSpan) {
		this.scanSpan = scanSpan;
	}

	/** Kept; addresses need Baidu's server, so fixes come without one. */
	public void setIsNeedAddress(boolean isNeedAddress) {
		this.isNeedAddress = isNeedAddress;
	}

	/**
	 * Ignored here: setOpenGps alone picks providers, unlike Baidu's client, where the mode picks
	 * them.
	 */
	public void setLocationMode(LocationMode locationMode) {
		this.locationMode = locationMode;
	}
}
