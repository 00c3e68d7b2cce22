package app.imagecache;

import android.graphics.Bitmap;

/**
 * 图片缓存接口
 *
 *
 */
public interface ImageCache {
	/**
	 * 根据 KEY 获取对应的图片资源
	 * @param key 图片缓存 KEY
	 * @return 图片
	 */
	public Bitmap get(String key);
	/**
	 * 根据 KEY 将图片资源缓存
	 * @param key 图片缓存 KEY
	 * @param bitmap 图片
	 */
	public void put(String key ,Bitmap bitmap);
	/**
	 * 清除缓存
	 */
	public void clear();

}
