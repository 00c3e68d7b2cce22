// Stand-in for Baidu map SDK's com.baidu.mapapi.search.route.TransitRouteResult: the transit routes found, or suggestions for ambiguous ends.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

/**
 * getRouteLines always gives null here.
 */
public class TransitRouteResult extends SearchResult {
	private List<TransitRouteLine> routeLines;
	private SuggestAddrInfo suggestAddrInfo;

	public List<TransitRouteLine> getRouteLines() {
		return routeLines;
	}

	public SuggestAddrInfo getSuggestAddrInfo() {
		return suggestAddrInfo;
	}
}
