// Stand-in for Baidu map SDK's com.baidu.mapapi.search.core.VehicleInfo: the bus or train of a transit step.
package com.baidu.mapapi.search.core;

public class VehicleInfo {
	private String title;
	private String uid;
	private int passStationNum;
	private int totalPrice;
	private int zonePrice;

	public String getTitle() {
		return title;
	}

	public String getUid() {
		return uid;
	}

	public int getPassStationNum() {
		return passStationNum;
	}

	public int getTotalPrice() {
		return totalPrice;
	}

	public int getZonePrice() {
		return zonePrice;
	}
}
