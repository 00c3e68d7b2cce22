// Stand-in for android-gif-drawable's pl.droidsonroids.gif.GifDrawable: shows the first frame of the GIF (the library's native decoder does not load on a plain JVM).
package pl.droidsonroids.gif;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;

import java.io.IOException;
import java.io.InputStream;

/** Each constructor throws IOException when the data is missing or is no image. */
public class GifDrawable extends BitmapDrawable {

	public GifDrawable(String filePath) throws IOException {
		super(null, check(BitmapFactory.decodeFile(filePath), filePath));
	}

	/**
	 * Accepts streams without mark support, which the library rejects with
	 * IllegalArgumentException.
	 */
	public GifDrawable(InputStream stream) throws IOException {
		super(null, check(BitmapFactory.decodeStream(stream), "stream"));
	}

	public GifDrawable(Resources res, int id) throws Resources.NotFoundException, IOException {
		super(res, check(BitmapFactory.decodeResource(res, id), "resource " + id));
	}

	private static Bitmap check(Bitmap frame, String source) throws IOException {
		if (frame == null) {
			throw new IOException("cannot decode GIF from " + source);
		}
		return frame;
	}
}
