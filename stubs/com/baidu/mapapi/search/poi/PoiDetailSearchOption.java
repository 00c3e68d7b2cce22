// Stand-in for Baidu map SDK's com.baidu.mapapi.search.poi.PoiDetailSearchOption: the POI whose details are asked for.
package com.baidu.mapapi.search.poi;

public class PoiDetailSearchOption {
	String poiUid;

	public PoiDetailSearchOption poiUid(String poiUid) {
		this.poiUid = poiUid;
		return this;
	}
}
