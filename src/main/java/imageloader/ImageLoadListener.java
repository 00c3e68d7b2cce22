package imageloader;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import imageoptions.DisplayOptions;

/**
 * Receives the outcome of one image load, on the UI thread.
 */
public abstract class ImageLoadListener<T extends View> {

	/** Bytes of the image loaded so far. */
	public void onProgress(T view, String uri, DisplayOptions options, long current, long total) {
	}

	public abstract void onLoadComplete(T view, String uri, Bitmap bitmap, DisplayOptions options, LoadInfo from);

	/** Shows the failure image, if any, in the view. */
	public void onLoadFailed(T view, String uri, Drawable failedDrawable) {
		// With no failure image, the view keeps whatever it showed before.
		if (failedDrawable == null) {
			return;
		}
		// Only an ImageView takes the drawable as its image; any other view gets it as its
		// background.
		if (view instanceof ImageView) {
			((ImageView) view).setImageDrawable(failedDrawable);
		} else {
			view.setBackgroundDrawable(failedDrawable);
		}
	}
}
