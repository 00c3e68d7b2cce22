/*
 * Static helpers for bitmap work: saving, loading, merging and capturing views are passed on to
 * the single iAppRevisionInnerUtil instance from getInstance(), while getBitmapString and
 * scaleBitmap do their work directly with Android's Bitmap, Base64 and Matrix.
 */
package com.almetix.iapprevision;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.util.Base64;
import android.view.View;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;

public class iAppRevisionUtil {
	
	/**
	 * Static, so one value is shared by every caller in the process.
	 */
	public static boolean isDownSort = true;//获取坐标点数据时，内部是否需要排序

	public static void saveBitmap2File(String filePath, Bitmap bitmap,Bitmap.CompressFormat outputFormat,boolean isRecycle) {
		iAppRevisionInnerUtil.getInstance().saveBitmap2File(filePath, bitmap,outputFormat,isRecycle);

	}

	public static Bitmap getBitmapFromFile(File file) {
		return iAppRevisionInnerUtil.getInstance().getBitmapFromFile(file);
	}

	public static Bitmap overlapBitmapToFile(String filePath, Bitmap firstBitmap) {
		return iAppRevisionInnerUtil.getInstance().overlapBitmapToFile(filePath, firstBitmap);
	}

	/**
	 * Both offset arrays are {0,0}, so the two images are combined from the same origin with no
	 * shift between them.
	 */
	public static Bitmap groupBitmap(Bitmap firstbitmap, Bitmap secondBitmap, boolean isBgWhite) {
		float[] bl_firstBitmap = new float[]{0,0};
		float[] bl_secondBitmap = new float[]{0,0};
		return iAppRevisionInnerUtil.getInstance().groupBitmap(firstbitmap, secondBitmap, isBgWhite,bl_firstBitmap,bl_secondBitmap);
	}

	/**
	 * Encodes the bitmap as PNG and then as single-line Base64; if an IOException is thrown before
	 * the append, the result is an empty string rather than null.
	 */
	public static String getBitmapString(Bitmap bit) {
		StringBuffer bitmapBuffer = new StringBuffer();
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		try {
			bit.compress(Bitmap.CompressFormat.PNG, 100, baos);
			baos.flush();
			baos.close();
			byte[] bitmapByte = baos.toByteArray();
			bitmapBuffer.append(Base64.encodeToString(bitmapByte, Base64.NO_WRAP));
		} catch (IOException e) {
			e.printStackTrace();
		}

		return bitmapBuffer.toString();
	}
	
	
	public static Bitmap getViewBitmap(View revisionView) {
		// The drawing cache is switched on before the inner helper reads the view's cached image.
		revisionView.setDrawingCacheEnabled(true);
		return iAppRevisionInnerUtil.getInstance().getViewCacheBitmap(revisionView);
	}

	public static Bitmap scaleBitmap(Bitmap src, float scaleRatio) {
		Matrix matrix = new Matrix();
		matrix.postScale(scaleRatio, scaleRatio); // 长和宽按同一比例缩放
		// Both sides are scaled by the same factor with filtering on, so a 200x100 source at 0.5
		// gives a 100x50 bitmap.
		Bitmap newbit = Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), matrix, true);
		return newbit;
	}
}
