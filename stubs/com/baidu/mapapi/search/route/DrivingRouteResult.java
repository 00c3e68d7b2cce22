// Stand-in for Baidu map SDK's com.baidu.mapapi.search.route.DrivingRouteResult: the driving routes found, or suggestions for ambiguous ends.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

/**
 * getRouteLines always gives null here.
 */
public class DrivingRouteResult extends SearchResult {
	private List<DrivingRouteLine> routeLines;
	private SuggestAddrInfo suggestAddrInfo;

	public List<DrivingRouteLine> getRouteLines() {
		return routeLines;
	}

	public SuggestAddrInfo getSuggestAddrInfo() {
		return suggestAddrInfo;
	}
}
