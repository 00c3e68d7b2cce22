package app.listener;

import android.widget.AbsListView;

import imagecache.ApiClient;

/**
 * Pauses the image loader while a list scrolls or flings, as chosen, and resumes it when the list
 * comes to rest.
 */
public class ScrollListener implements AbsListView.OnScrollListener {

	private final ApiClient loader;
	private final boolean pauseOnScroll;
	private final boolean pauseOnFling;

	public ScrollListener(ApiClient loader, boolean pauseOnScroll, boolean pauseOnFling) {
		this.loader = loader;
		this.pauseOnScroll = pauseOnScroll;
		this.pauseOnFling = pauseOnFling;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Without a loader, the listener does nothing.
		if (loader == null) {
			return;
		}
		switch (scrollState) {
		case SCROLL_STATE_IDLE:
			// Coming to rest always resumes, even when nothing was paused.
			loader.resume();
			break;
		case SCROLL_STATE_TOUCH_SCROLL:
			if (pauseOnScroll) {
				loader.pause();
			}
			break;
		case SCROLL_STATE_FLING:
			if (pauseOnFling) {
				loader.pause();
			}
			break;
		// Any other state leaves the loader as it is.
		default:
			break;
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
}
