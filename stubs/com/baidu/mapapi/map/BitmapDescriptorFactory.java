// Stand-in for Baidu map SDK's com.baidu.mapapi.map.BitmapDescriptorFactory: images from bitmaps and drawable resources.
package com.baidu.mapapi.map;

import android.graphics.Bitmap;

public class BitmapDescriptorFactory {
	public static BitmapDescriptor fromBitmap(Bitmap bitmap) {
		return new BitmapDescriptor(bitmap, 0);
	}

	/** The drawable is decoded with the map's context when first drawn. */
	public static BitmapDescriptor fromResource(int resId) {
		return new BitmapDescriptor(null, resId);
	}
}
