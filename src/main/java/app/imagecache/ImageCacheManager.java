/*
 * Implements the image cache interface as a process-wide singleton that stores nothing itself. get
 * and put forward to the shared Page.imageLoader with a null second argument, and get turns any
 * lookup failure into a null result.
 */
package app.imagecache;

import android.graphics.Bitmap;
import android.util.Log;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import app.ui.Page;

/**
 * 图片缓存管理器
 *
 *
 */

public class ImageCacheManager implements ImageCache{
	private static String TAG ="ImageCacheManagerImpl";
	private static Lock LOCK = new ReentrantLock();
	private static ImageCache instance = null;

	/**
	 * 获取图片管理器单例对象
	 * @return 图片管理器实例
	 */
	public static ImageCache getInstance(){

		if (ImageCacheManager.instance == null){
			synchronized (LOCK) {
				// The second check inside the lock keeps two racing threads from each building an
				// instance.
				if (ImageCacheManager.instance == null)
					ImageCacheManager.instance = new ImageCacheManager();
			}
		}

		return ImageCacheManager.instance;
	}

	/**
	 * 私有构造
	 */
	private ImageCacheManager(){}

	@Override
	public Bitmap get(String key) {
		Bitmap bitmapFromMemCache = null ;
		try{
			bitmapFromMemCache = Page.imageLoader.get(key, null);
			Log.i("bitmapFromMemCache" , bitmapFromMemCache +"--");

			if(bitmapFromMemCache != null){
				Log.i(TAG, "from Memory success.............................");
				return bitmapFromMemCache;
			}
		}catch(Exception e){
			// Loader errors are printed and treated as a cache miss.
			e.printStackTrace();
		}


		return null;
	}

	@Override
	public void clear() {
		Log.i(TAG, "clear Memory success.............................");

	}


	@Override
	public void put(String key, Bitmap bitmap) {
		Log.d(TAG, "put in Memory success.............................");
		Page.imageLoader.put(key, null, bitmap);
	}
}
