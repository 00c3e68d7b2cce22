// Stand-in for Baidu map SDK's com.baidu.mapapi.map.BitmapDescriptor: an image for markers and ground overlays.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public final class BitmapDescriptor {
	private Bitmap bitmap;
	private int resId;
	/** Whether bitmap was decoded here (and may be recycled here) rather than handed in. */
	private boolean own;

	BitmapDescriptor(Bitmap bitmap, int resId) {
		this.bitmap = bitmap;
		this.resId = resId;
	}

	/** The image, a resource being decoded on first use; null when there is none. */
	Bitmap getBitmap(Context context) {
		if (bitmap == null && resId != 0 && context != null) {
			bitmap = BitmapFactory.decodeResource(context.getResources(), resId);
			own = true;
		}
		return bitmap == null || bitmap.isRecycled() ? null : bitmap;
	}

	/** Lets go of the image; a handed-in bitmap stays its owner's to recycle. */
	public void recycle() {
		if (own && bitmap != null) {
			bitmap.recycle();
		}
		bitmap = null;
		resId = 0;
	}
}
