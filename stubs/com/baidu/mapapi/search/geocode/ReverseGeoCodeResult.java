// Stand-in for Baidu map SDK's com.baidu.mapapi.search.geocode.ReverseGeoCodeResult: the address at a point and the POIs near it.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

/**
 * Nothing sets these fields; getPoiList and getAddressDetail give null.
 */
public class ReverseGeoCodeResult extends SearchResult {
	public static class AddressComponent {
		public String province;
		public String city;
		public String district;
		public String street;
		public String streetNumber;
	}

	private String address;
	private LatLng location;
	private String businessCircle;
	private List<PoiInfo> poiList;
	private AddressComponent addressDetail;

	public String getAddress() {
		return address;
	}

	public LatLng getLocation() {
		return location;
	}

	public String getBusinessCircle() {
		return businessCircle;
	}

	public List<PoiInfo> getPoiList() {
		return poiList;
	}

	public AddressComponent getAddressDetail() {
		return addressDetail;
	}
}
