// Stand-in for Baidu map SDK's com.baidu.mapapi.search.route.WalkingRouteResult: the walking routes found, or suggestions for ambiguous ends.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

/**
 * getRouteLines always gives null here.
 */
public class WalkingRouteResult extends SearchResult {
	private List<WalkingRouteLine> routeLines;
	private SuggestAddrInfo suggestAddrInfo;

	public List<WalkingRouteLine> getRouteLines() {
		return routeLines;
	}

	public SuggestAddrInfo getSuggestAddrInfo() {
		return suggestAddrInfo;
	}
}
