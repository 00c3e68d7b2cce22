// Stand-in for Baidu map SDK's com.baidu.mapapi.search.sug.SuggestionSearch: keyword suggestions, which need Baidu's server; each request is answered with a result saying it can't be reached.
package com.baidu.mapapi.search.sug;

import android.os.Handler;
import android.os.Looper;

public class SuggestionSearch {
	private OnGetSuggestionResultListener listener;

	private SuggestionSearch() {
	}

	public static SuggestionSearch newInstance() {
		return new SuggestionSearch();
	}

	public void setOnGetSuggestionResultListener(OnGetSuggestionResultListener listener) {
		this.listener = listener;
	}

	/** The listener hears later, on the main thread, as from a server. */
	public boolean requestSuggestion(SuggestionSearchOption option) {
		new Handler(Looper.getMainLooper()).post(() -> {
			if (listener != null) {
				// No server is asked here, unlike Baidu's SDK.
				listener.onGetSuggestionResult(new SuggestionResult());
			}
		});
		return true;
	}

	public void destroy() {
		listener = null;
	}
}
