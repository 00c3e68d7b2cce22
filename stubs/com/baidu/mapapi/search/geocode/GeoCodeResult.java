// Stand-in for Baidu map SDK's com.baidu.mapapi.search.geocode.GeoCodeResult: where an address is.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

/**
 * getLocation always gives null here.
 */
public class GeoCodeResult extends SearchResult {
	private String address;
	private LatLng location;

	public String getAddress() {
		return address;
	}

	public LatLng getLocation() {
		return location;
	}
}
