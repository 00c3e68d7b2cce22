package imageconfig;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * The largest size, in pixels, at which the image loader decodes bitmaps.
 */
public class ImageConfig {

	private final int maxWidth;
	private final int maxHeight;

	public ImageConfig(int maxWidth, int maxHeight) {
		this.maxWidth = maxWidth;
		this.maxHeight = maxHeight;
	}

	/** The screen's size. */
	public static ImageConfig getInstance(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		return new ImageConfig(dm.widthPixels, dm.heightPixels);
	}

	/** This size divided by scale (1 keeps it). */
	public ImageConfig getConfig(int scale) {
		// A scale of 1, 0 or below returns this same instance unchanged.
		if (scale <= 1) {
			return this;
		}
		// Each side stays at least 1 px: 1080x1920 at scale 4 gives 270x480, and a 3 px width
		// gives 1.
		return new ImageConfig(Math.max(1, maxWidth / scale), Math.max(1, maxHeight / scale));
	}

	public int getMaxWidth() {
		return maxWidth;
	}

	public int getMaxHeight() {
		return maxHeight;
	}
}
