// Stand-in for Baidu map SDK's com.baidu.mapapi.search.share.ShareUrlResult: a short URL to share.
package com.baidu.mapapi.search.share;

import com.baidu.mapapi.search.core.SearchResult;

public class ShareUrlResult extends SearchResult {
	private String url;

	public String getUrl() {
		return url;
	}
}
