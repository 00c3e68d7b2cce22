// Stand-in for Baidu map SDK's com.baidu.mapapi.search.poi.PoiResult: one page of POIs found.
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.CityInfo;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

/**
 * Nothing sets these fields, so getAllPoi gives null.
 */
public class PoiResult extends SearchResult {
	private List<PoiInfo> pois;
	private List<CityInfo> suggestCities;
	private int currentPageCapacity;
	private int currentPageNum;
	private int totalPageNum;
	private int totalPoiNum;

	public List<PoiInfo> getAllPoi() {
		return pois;
	}

	public List<CityInfo> getSuggestCityList() {
		return suggestCities;
	}

	public int getCurrentPageCapacity() {
		return currentPageCapacity;
	}

	public int getCurrentPageNum() {
		return currentPageNum;
	}

	public int getTotalPageNum() {
		return totalPageNum;
	}

	public int getTotalPoiNum() {
		return totalPoiNum;
	}
}
