// Stand-in for Baidu map SDK's com.baidu.mapapi.search.share.PoiDetailShareURLOption: the POI to share.
package com.baidu.mapapi.search.share;

public class PoiDetailShareURLOption {
	String poiUid;

	public PoiDetailShareURLOption poiUid(String poiUid) {
		this.poiUid = poiUid;
		return this;
	}
}
