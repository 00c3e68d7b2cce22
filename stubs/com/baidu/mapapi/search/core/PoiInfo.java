// Stand-in for Baidu map SDK's com.baidu.mapapi.search.core.PoiInfo: a place found by a search.
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

public class PoiInfo {
	public enum POITYPE {
		BUS_LINE,
		SUBWAY_LINE
	}

	public String uid;
	public String name;
	public String address;
	public String city;
	public String phoneNum;
	public String postCode;
	public LatLng location;
	public POITYPE type;
	public boolean hasCaterDetails;
	public boolean isPano;
}
