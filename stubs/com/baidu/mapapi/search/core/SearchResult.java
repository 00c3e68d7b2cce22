// Stand-in for Baidu map SDK's com.baidu.mapapi.search.core.SearchResult: what every search answers; here always that the search server can't be reached.
package com.baidu.mapapi.search.core;

public class SearchResult {
	/**
	 * Fewer codes than the SDK's ERRORNO.
	 */
	public enum ERRORNO {
		NO_ERROR,
		RESULT_NOT_FOUND,
		AMBIGUOUS_KEYWORD,
		AMBIGUOUS_ROURE_ADDR,
		/** Baidu's search server can't be reached. */
		NETWORK_ERROR
	}

	/** No search server is reachable from the stand-in, so every result carries this error. */
	public ERRORNO error = ERRORNO.NETWORK_ERROR;
}
