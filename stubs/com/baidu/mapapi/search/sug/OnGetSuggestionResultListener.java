// Stand-in for Baidu map SDK's com.baidu.mapapi.search.sug.OnGetSuggestionResultListener: hears suggestion results.
package com.baidu.mapapi.search.sug;

public interface OnGetSuggestionResultListener {
	void onGetSuggestionResult(SuggestionResult result);
}
