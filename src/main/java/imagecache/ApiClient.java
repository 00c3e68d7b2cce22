package imagecache;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.view.View;
import android.widget.ImageView;

import java.io.File;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.util.FileDownloader;
import db.Md5Utils;
import imageconfig.ImageConfig;
import imageloader.ImageLoadListener;
import imageloader.LoadInfo;
import imageoptions.DisplayOptions;

/**
 * The image loader: shows images from URLs and files in views, with a memory cache and a disk
 * cache of downloaded files. Loads run off the UI thread; results arrive on it.
 */
public class ApiClient {

	private final Context context;
	private final File diskCacheDir;
	private final LruCache<String, Bitmap> memoryCache;
	/**
	 * At most three loads run at a time; the rest queue.
	 */
	private final ExecutorService executor = Executors.newFixedThreadPool(3);
	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	/** The last URL asked for each view, so that a late result doesn't replace a newer one. */
	private final Map<View, String> requested = new WeakHashMap<View, String>();
	private final Object pauseLock = new Object();
	private boolean paused;

	private Drawable loadingDrawable;
	private Drawable failedDrawable;
	private Bitmap.Config bitmapConfig = Bitmap.Config.ARGB_8888;
	private ImageConfig maxSize;

	public ApiClient(Context context) {
		// Prefers the application context, so a long-lived client doesn't hold on to an activity.
		this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
		this.diskCacheDir = new File(this.context.getCacheDir(), "imagecache");
		// An eighth of the heap in bytes, capped to fit LruCache's int: a 256 MB heap gives 32 MB.
		int cacheBytes = (int) Math.min(Runtime.getRuntime().maxMemory() / 8, Integer.MAX_VALUE);
		this.memoryCache = new LruCache<String, Bitmap>(cacheBytes) {
			@Override
			protected int sizeOf(String key, Bitmap value) {
				// Sizes are in bytes to match the budget: a 100x100 ARGB_8888 bitmap counts 40000.
				return value.getRowBytes() * value.getHeight();
			}
		};
		this.maxSize = ImageConfig.getInstance(this.context);
	}

	public void setLoadingImage(int resId) {
		loadingDrawable = context.getResources().getDrawable(resId);
	}

	public void setLoadingImage(Drawable drawable) {
		loadingDrawable = drawable;
	}

	public void setErrorImage(int resId) {
		failedDrawable = context.getResources().getDrawable(resId);
	}

	public void setBitmapConfig(Bitmap.Config config) {
		bitmapConfig = config;
	}

	/** The largest size at which images are decoded. */
	public void setConfig(ImageConfig config) {
		maxSize = config;
	}

	public Bitmap get(String key, DisplayOptions options) {
		return memoryCache.get(cacheKey(key, options));
	}

	public void put(String key, DisplayOptions options, Bitmap bitmap) {
		if (key != null && bitmap != null) {
			memoryCache.put(cacheKey(key, options), bitmap);
		}
	}

	/** Empties the memory cache and the disk cache. */
	public void clearCache() {
		memoryCache.evictAll();
		File[] files = diskCacheDir.listFiles();
		if (files != null) {
			for (File f : files) {
				f.delete();
			}
		}
	}

	/** Holds back loads that haven't started yet until resume. */
	public void pause() {
		synchronized (pauseLock) {
			paused = true;
		}
	}

	public void resume() {
		synchronized (pauseLock) {
			paused = false;
			pauseLock.notifyAll();
		}
	}

	public void display(View view, String url) {
		display(view, url, null);
	}

	/** Loads url (http(s), file:// or a file path) into view; the listener, if any, shows it instead. */
	public <T extends View> void display(final T view, final String url, final ImageLoadListener<T> listener) {
		// Takes a snapshot of the current settings, so later setters don't change a load already
		// started.
		final DisplayOptions options = new DisplayOptions(loadingDrawable, failedDrawable, bitmapConfig, maxSize);
		synchronized (requested) {
			// Recorded before any early return, so an older load still pending for this view is
			// dropped when it finishes.
			requested.put(view, url);
		}
		// A memory hit is delivered at once, on the calling thread.
		Bitmap cached = url == null ? null : get(url, options);
		if (cached != null) {
			deliver(view, url, cached, options, LoadInfo.MEMORY_CACHE, listener);
			return;
		}
		if (options.getLoadingDrawable() != null) {
			show(view, options.getLoadingDrawable());
		}
		// A null or empty URL fails without using the pool.
		if (url == null || url.length() == 0) {
			fail(view, url, options, listener);
			return;
		}
		executor.execute(new Runnable() {
			@Override
			public void run() {
				// Waits on the worker thread, so paused loads still occupy pool threads.
				waitWhilePaused();
				LoadInfo from = LoadInfo.URI;
				Bitmap bitmap = null;
				try {
					File file;
					if (url.startsWith("http://") || url.startsWith("https://")) {
						// The disk file is named by the MD5 of the URL, 32 hex digits.
						file = new File(diskCacheDir, Md5Utils.hexDigest(new java.io.ByteArrayInputStream(url.getBytes("UTF-8"))));
						if (file.exists()) {
							from = LoadInfo.DISK_CACHE;
						} else {
							download(url, file);
						}
					} else {
						file = new File(url.startsWith("file://") ? url.substring("file://".length()) : url);
					}
					bitmap = decode(file, options);
				} catch (Exception e) {
					bitmap = null;
				}
				final Bitmap result = bitmap;
				final LoadInfo source = from;
				if (result != null) {
					// Cached even if the view has since asked for another URL.
					put(url, options, result);
				}
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						// A result for a URL the view no longer wants is dropped: neither shown
						// nor reported as failed.
						if (!isCurrent(view, url)) {
							return;
						}
						if (result == null) {
							fail(view, url, options, listener);
						} else {
							deliver(view, url, result, options, source, listener);
						}
					}
				});
			}
		});
	}

	private void waitWhilePaused() {
		synchronized (pauseLock) {
			while (paused) {
				try {
					pauseLock.wait();
				} catch (InterruptedException e) {
					// An interrupt stops the wait and the load goes ahead.
					return;
				}
			}
		}
	}

	/** Fetches url into the disk cache file through the app's HTTP client, so the session applies. */
	private void download(String url, File file) throws Exception {
		diskCacheDir.mkdirs();
		// Written under a ".part" name. Only a successful rename gives the file its cache name,
		// which the existence check above looks for.
		File temp = new File(diskCacheDir, file.getName() + ".part");
		String saved = FileDownloader.download(context, url, temp.getPath());
		// The returned name is resolved inside diskCacheDir; null counts as failure.
		File savedFile = saved == null ? null : new File(diskCacheDir, saved);
		if (savedFile == null || !savedFile.exists() || !savedFile.renameTo(file)) {
			if (savedFile != null) {
				savedFile.delete();
			}
			throw new java.io.IOException("download failed: " + url);
		}
	}

	private Bitmap decode(File file, DisplayOptions options) {
		if (!file.isFile()) {
			return null;
		}
		BitmapFactory.Options bounds = new BitmapFactory.Options();
		// The first pass reads only the dimensions, no pixels.
		bounds.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(file.getPath(), bounds);
		int sample = 1;
		ImageConfig size = options.getMaxSize();
		if (size != null && bounds.outWidth > 0 && bounds.outHeight > 0) {
			// Halves while both sides stay at or above the maximum: 4000x3000 with a maximum of
			// 800x600 gives sample 4 (1000x750), since 8 would give 500x375.
			while (bounds.outWidth / (sample * 2) >= size.getMaxWidth()
					&& bounds.outHeight / (sample * 2) >= size.getMaxHeight()) {
				sample *= 2;
			}
		}
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inSampleSize = sample;
		opts.inPreferredConfig = options.getBitmapConfig();
		return BitmapFactory.decodeFile(file.getPath(), opts);
	}

	private boolean isCurrent(View view, String url) {
		synchronized (requested) {
			String last = requested.get(view);
			// A null URL matches only a null entry.
			return last == null ? url == null : last.equals(url);
		}
	}

	private <T extends View> void deliver(T view, String url, Bitmap bitmap, DisplayOptions options,
			LoadInfo from, ImageLoadListener<T> listener) {
		if (listener != null) {
			// The whole decoded bitmap is there, so its byte size is reported as both loaded and
			// total.
			long size = (long) bitmap.getRowBytes() * bitmap.getHeight();
			listener.onProgress(view, url, options, size, size);
			listener.onLoadComplete(view, url, bitmap, options, from);
		} else {
			show(view, new BitmapDrawable(view.getResources(), bitmap));
		}
	}

	private <T extends View> void fail(T view, String url, DisplayOptions options, ImageLoadListener<T> listener) {
		if (listener != null) {
			listener.onLoadFailed(view, url, options.getFailedDrawable());
		} else if (options.getFailedDrawable() != null) {
			show(view, options.getFailedDrawable());
		}
	}

	private static void show(View view, Drawable drawable) {
		// An ImageView gets the image as its content; any other view gets it as its background.
		if (view instanceof ImageView) {
			((ImageView) view).setImageDrawable(drawable);
		} else {
			view.setBackgroundDrawable(drawable);
		}
	}

	private static String cacheKey(String key, DisplayOptions options) {
		if (options == null || options.getMaxSize() == null) {
			return key;
		}
		return key + "#" + options.getMaxSize().getMaxWidth() + "x" + options.getMaxSize().getMaxHeight();
	}
}
