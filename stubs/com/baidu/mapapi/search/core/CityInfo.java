// Stand-in for Baidu map SDK's com.baidu.mapapi.search.core.CityInfo: a city a search suggests.
package com.baidu.mapapi.search.core;

public class CityInfo {
	public String city;
}
