package imageoptions;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import imageconfig.ImageConfig;

/**
 * How one image is loaded and shown: placeholders, bitmap format and largest size.
 */
public class DisplayOptions {

	private final Drawable loadingDrawable;
	/**
	 * May be null; ImageLoadListener.onLoadFailed then leaves the view unchanged.
	 */
	private final Drawable failedDrawable;
	private final Bitmap.Config bitmapConfig;
	/**
	 * The largest decode size; getConfig(scale) on it gives a smaller one.
	 */
	private final ImageConfig maxSize;

	public DisplayOptions(Drawable loadingDrawable, Drawable failedDrawable, Bitmap.Config bitmapConfig,
			ImageConfig maxSize) {
		this.loadingDrawable = loadingDrawable;
		this.failedDrawable = failedDrawable;
		this.bitmapConfig = bitmapConfig;
		this.maxSize = maxSize;
	}

	public Drawable getLoadingDrawable() {
		return loadingDrawable;
	}

	public Drawable getFailedDrawable() {
		return failedDrawable;
	}

	public Bitmap.Config getBitmapConfig() {
		return bitmapConfig;
	}

	public ImageConfig getMaxSize() {
		return maxSize;
	}
}
