/*
 * Shared helper for building revision images: it stamps text below a bitmap, trims transparent
 * borders, stacks or overlays bitmaps, reads and writes image files, and attaches a drag-and-zoom
 * touch handler to an ImageView. Stamp settings live in one lazily created instance, so values set
 * through any caller apply to every later stamp. addTimeToBitmap produces a stamp: getTimeBitmap
 * and makeTextBitmap size and fill a transparent text canvas, then groupBitmap overlays the source
 * at the origin. The file helpers combine a new bitmap with the image already stored at a path and
 * rewrite it through a temporary file.
 */
package com.almetix.iapprevision;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.PointF;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

class iAppRevisionInnerUtil {

	private final static String TAG = "iAppRevisionInnerUtil";
	/**
	 * Created on the first getInstance call and then returned to every caller.
	 */
	private static iAppRevisionInnerUtil iappRevisionUtil;
	private int time_textSize = 20;
	private int time_textColor = Color.BLACK;
	private Align time_textAlign = Align.CENTER;
	/**
	 * Minimum width of the stamp canvas; getTimeBitmap uses the larger of this and the image
	 * width.
	 */
	private int timeTextWidth = 250;
	private int timeTextHeight = 15;
	private int timeTextSpace = 10;	
	/**
	 * Added to the canvas height and also used as the gap between the text baseline and the canvas
	 * bottom.
	 */
	private int timeTextBottomSpace = 5;
	
	private iAppRevisionInnerUtil() {
		
	}
	
	/**
	 * Every caller shares this object, so a setTimeTextInfo call from one view changes the stamps
	 * of all later saves.
	 */
	public static iAppRevisionInnerUtil getInstance() {
		if (iappRevisionUtil == null) {
			iappRevisionUtil = new iAppRevisionInnerUtil();
		}

		return iappRevisionUtil;
	}
	

	/**
	 * 获取view的缓存图片
	 */
	protected Bitmap getViewCacheBitmap(View view) {
		view.setDrawingCacheEnabled(true);
		Bitmap bitmap = view.getDrawingCache();
		return bitmap;
	}
	
	/**
	 * 设置水印时间文字底部与图片的距离
	 */
	public void setStampTextBottomSpace(int timeTextBottomSpace) {
		this.timeTextBottomSpace = timeTextBottomSpace;
	}
	
	/**
	 * 设置水印时间文字的信息
	 * @param timeTextWidth 水印时间的宽度
	 * @param timeTextHeight 水印时间的高度
	 * @param timeTextSpace 水印时间与第一行文字间的距离
	 * @param time_textSize 水印时间的文字大小
	 * @param time_textColor 水印时间的文字颜色
	 * @param time_textAlign 水印时间的文字对齐样式
	 */
	public void setTimeTextInfo(int timeTextWidth, int timeTextHeight, int timeTextSpace, int time_textSize, int time_textColor, Align time_textAlign) {
		this.timeTextWidth = timeTextWidth;
		this.timeTextHeight = timeTextHeight;
		this.timeTextSpace = timeTextSpace;
		this.time_textSize = time_textSize;
		this.time_textColor = time_textColor;
		this.time_textAlign = time_textAlign;
	}

	/**
	 * The input bitmap and the text bitmap are both recycled here, so the caller must use only the
	 * returned bitmap afterwards. Example with defaults and a 200x100 image: the text canvas is
	 * max(250, 200) = 250 wide and 10+100+15+5 = 130 high, so the result is 250x130 on white, with
	 * the image at the top and the text baseline at y = 125.
	 */
	public Bitmap addTimeToBitmap(Bitmap bitmap, String time, boolean whiteBackground) {
		Bitmap res = null;
		if(bitmap != null) {
			Bitmap tBitmap = getTimeBitmap(bitmap.getWidth(), bitmap.getHeight(), time);
			res = groupBitmap(bitmap, tBitmap, whiteBackground, new float[]{0, 0}, new float[]{0, 0});
			bitmap.recycle();
			tBitmap.recycle();
		} 
		return res;
	}
	
	public Bitmap getTimeBitmap(int bitmapWidth, int bitmapHeiht, String time) {
		int width = timeTextWidth > bitmapWidth? timeTextWidth:bitmapWidth;
		int height = timeTextSpace + bitmapHeiht + timeTextHeight + timeTextBottomSpace;
		Bitmap bitmap = makeTextBitmap(width, height, time);
		return bitmap;
	}

	/**
	 * The canvas takes the larger width and larger height of the two bitmaps without adding the
	 * offsets, so bitmap2 is drawn over bitmap1. Neither input is recycled here.
	 */
	protected Bitmap groupBitmap(Bitmap bitmap1, Bitmap bitmap2, boolean whiteBackground, float[] src1, float[] src2) {
		int width = bitmap1.getWidth() > bitmap2.getWidth() ? bitmap1.getWidth() : bitmap2.getWidth();
		int height = bitmap1.getHeight() > bitmap2.getHeight() ? bitmap1.getHeight() : bitmap2.getHeight();
		Bitmap bitmap3 = Bitmap.createBitmap(width, height, Config.ARGB_8888);
		Canvas g = new Canvas(bitmap3);
		if (whiteBackground) {
			g.drawColor(Color.WHITE);
		}
		g.drawBitmap(bitmap1, src1[0], src1[1], null);
		g.drawBitmap(bitmap2, src2[0], src2[1], null);
		g.save(Canvas.ALL_SAVE_FLAG);
		g.restore();
		return bitmap3;
	}

	/**
	 * Returns null when either size is zero or negative. The x passed to drawText depends on the
	 * alignment, because Paint aligns text relative to x: the left edge at 0, the middle at
	 * width/2, the right edge at width.
	 */
	private Bitmap makeTextBitmap(int width, int height, String time) {
		Bitmap b = null;
		if (width > 0 && height > 0) {
			b = Bitmap.createBitmap(width, height, Config.ARGB_8888);
			Canvas canvas = new Canvas(b);
			canvas.drawColor(Color.TRANSPARENT);
			Paint p = new Paint();
			p.setAntiAlias(true);
			p.setColor(time_textColor);
			p.setTextSize(time_textSize);
			p.setTextAlign(time_textAlign);
			if (time_textAlign == Align.LEFT) {
				canvas.drawText(time, 0, height - timeTextBottomSpace, p);

			} else if (time_textAlign == Align.CENTER) {
				canvas.drawText(time, width / 2, height-timeTextBottomSpace, p);
			} else if (time_textAlign == Align.RIGHT) {
				canvas.drawText(time, width, height - timeTextBottomSpace, p);
			}
		}
		return b;
	}

	/**
	 * State is kept per listener: one finger drags the image within the view, and a second finger
	 * zooms around the midpoint, but only while iAppRevisionView.isRevisionImgCanZoom is true.
	 * Every event is consumed.
	 */
	public void setViewInLayoutMoveListener(final ImageView view) {
		view.setOnTouchListener(new OnTouchListener() {

			// currentMatrix is a snapshot taken when the gesture starts, and each move rebuilds
			// matrix from it. Movements therefore measure from the starting touch instead of
			// adding up over the moves.
			private Matrix matrix = new Matrix();
			private Matrix currentMatrix = new Matrix();
			private int mode = 0;
			private static final int MODE_DEFAULT = 0;
			private static final int MODE_DRAG = 1;
			private static final int MODE_ZOOM = 2;
			private PointF startPoint = new PointF();
			private float startDis;
			private PointF midPoint;
			private float[] matrixValues = new float[9];
			private float width;
			private float height = 0;
			private float dx;
			private float dy;
			private float matrixX;
			private float matrixY = 0;
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Masking strips the pointer-index bits, so ACTION_POINTER_DOWN and
				// ACTION_POINTER_UP match whichever finger caused them.
				switch(event.getAction()&MotionEvent.ACTION_MASK) {
				case MotionEvent.ACTION_DOWN :
					mode = MODE_DRAG;
					currentMatrix.set(view.getImageMatrix());
					startPoint.set(event.getX(), event.getY());
					break;
				case MotionEvent.ACTION_POINTER_DOWN :
					mode = MODE_ZOOM;
					startDis = distance(event);
					// Midpoint and base matrix are taken only when the fingers are more than 10 px
					// apart; otherwise zoom moves in this gesture leave the matrix unscaled.
					if (startDis>10f) {
						midPoint = mid(event);
						currentMatrix.set(view.getImageMatrix());
					}
					break;
				case MotionEvent.ACTION_MOVE :
					// setImageMatrix has an effect only with the MATRIX scale type.
					view.setScaleType(ScaleType.MATRIX);
					if (mode == MODE_DRAG) {
						matrix.set(currentMatrix);
						matrix.getValues(matrixValues);
						matrixX = matrixValues[2];
						matrixY = matrixValues[5];
						// Displayed size is the drawable's intrinsic size times the snapshot's
						// scale, which checkLimit needs for the right and bottom bounds.
						width = ((ImageView)v).getDrawable().getIntrinsicWidth()*matrixValues[Matrix.MSCALE_X];
						height = ((ImageView)v).getDrawable().getIntrinsicHeight()*matrixValues[Matrix.MSCALE_Y];
						dx = event.getX() - startPoint.x;
						dy = event.getY() - startPoint.y;
						// Clamps dx and dy in place, so the translation below keeps the image
						// inside the view; the boolean result is not used here.
						checkLimit(v, true);
						matrix.postTranslate(dx, dy);
					} else if(mode == MODE_ZOOM) {
						if(iAppRevisionView.isRevisionImgCanZoom) {
							float endDis = distance(event);
							if (endDis > 10f && startDis > 10f) {
								// Ratio of the current spread to the starting spread; for example,
								// fingers moving from 100 px to 150 px apart give a scale of 1.5
								// about the midpoint.
								float scale = endDis / startDis;
								matrix.set(currentMatrix);
								matrix.postScale(scale, scale, midPoint.x, midPoint.y);
							}
						}
					}
					break;
				case MotionEvent.ACTION_UP : 
				case MotionEvent.ACTION_POINTER_UP : 
					mode = MODE_DEFAULT;
					break;
				}
				
				// Also runs on down and up events, when it reapplies the last computed matrix.
				view.setImageMatrix(matrix);
				return true;
			}
			
			//Distance between two touch points
			private float distance(MotionEvent event) {
				// With fewer than two pointers this yields 0, which the greater-than-10 checks
				// then reject.
				if (event.getPointerCount()>=2) {
					float x = event.getX(1)-event.getX(0);
					float y = event.getY(1)-event.getY(0);
					return (float)Math.sqrt(x*x+y*y);
				}
				return 0;
			}
			
			//Midpoint of two touch points
			private PointF mid(MotionEvent event) {
				float x = (event.getX(1)+event.getX(0))/2f;
				float y = (event.getY(1)+event.getY(0))/2f;
				return new PointF(x, y);
			}
			
			// Later checks override earlier ones. For an image 600 wide in a 500-wide view at
			// matrixX 0 with dx -10, the left check sets dx to 0, then the right check sets dx =
			// 500-0-600 = -100. For a 300-wide image at 150 with dx 100, dx becomes 500-150-300 =
			// 50. Returns false when any clamp fired, but true when the adjusted position is 0 on
			// either axis.
			private boolean checkLimit(View v, boolean change) {
				boolean result = true;
				if (matrixX+dx<0) {
					result = false;
					if (change) {
						dx = -matrixX;
					}
				}

				if (matrixX+dx+width>v.getWidth()) {
					result = false;
					if (change) {
						dx = v.getWidth()-matrixX-width;
					}
				}

				if (matrixY+dy<0) {
					result = false;
					if (change) {
						dy = -matrixY;
					}
				}

				if (matrixY+dy+height>v.getHeight()) {
					result = false;
					if (change) {
						dy = v.getHeight()-matrixY-height;
					}
				}
				
				if (matrixX+dx==0 || matrixY+dy==0) {
					return true;
				}

				return result;
			}
			
		});
	}

	/**
	 * Stacks the new bitmap below the image already in the file and rewrites the file. An
	 * unreadable file is replaced by the new bitmap alone, and a missing file is simply written.
	 */
	public Bitmap overlapBitmapToFile(String toPngPath, Bitmap bitmap) {
		Bitmap toBitmap = null;
		File file = new File(toPngPath);
		if (file.exists()) {
			Bitmap srcBitmap = getBitmapFromFile(file);
			if (srcBitmap == null) {
				saveBitmap2File(toPngPath, bitmap, CompressFormat.PNG, true);
				return bitmap;
			}
			// spliceBitmap recycles both inputs, so only the returned stacked bitmap stays usable.
			bitmap = spliceBitmap(srcBitmap, bitmap, true);
			// The old file is replaced through removeOldfile, since saveBitmap2File never
			// overwrites an existing file when removeOldfile is false.
			saveBitmap2File(toPngPath, bitmap, CompressFormat.PNG, true);
			toBitmap = bitmap;
		} else {
			saveBitmap2File(toPngPath, bitmap, CompressFormat.PNG, false);
			toBitmap = bitmap;
		}
		return toBitmap;
	}
	
	/**
	 * Unlike overlapBitmapToFile, this overlays the new bitmap at the origin of the stored image.
	 * The merged bitmap is recycled after saving, while the caller's bitmap is left alive.
	 */
	public void mergeSaveBitmapToFile(String toPngPath, Bitmap bitmap) {
		File file = new File(toPngPath);
		if (file.exists()) {
			Bitmap srcBitmap = getBitmapFromFile(file);
			if (srcBitmap == null) {
				saveBitmap2File(toPngPath, bitmap, CompressFormat.PNG, true);
				return;
			}
			float[] src1 = new float[]{0, 0};
			float[] src2 = new float[]{0, 0};
			bitmap = groupBitmap(srcBitmap, bitmap, true, src1, src2);
			saveBitmap2File(toPngPath, bitmap, CompressFormat.PNG, true);
			bitmap.recycle();
		} else {
			saveBitmap2File(toPngPath, bitmap, CompressFormat.PNG, false);
		}
	}
	
	/**
	 * Example: a 200x100 bitmap1 and a 250x50 bitmap2 give a 250x150 result, with bitmap2 starting
	 * at y = 100. Both inputs are recycled.
	 */
	protected Bitmap spliceBitmap(Bitmap bitmap1, Bitmap bitmap2, boolean whiteBackground) {
		int width = bitmap1.getWidth() > bitmap2.getWidth() ? bitmap1.getWidth() : bitmap2.getWidth();
		int height = bitmap1.getHeight() + bitmap2.getHeight();
		Bitmap bitmap3 = Bitmap.createBitmap(width, height, Config.ARGB_8888);
		Canvas g = new Canvas(bitmap3);
		if (whiteBackground) {
			g.drawColor(Color.WHITE);
		}
		g.drawBitmap(bitmap1, 0, 0, null);
		g.drawBitmap(bitmap2, 0, bitmap1.getHeight(), null);
		g.save(Canvas.ALL_SAVE_FLAG);
		g.restore();
		bitmap1.recycle();
		bitmap2.recycle();
		return bitmap3;
	}
	
	/**
	 * Scans whole columns and rows inward from each edge. A column or row counts as empty when
	 * every pixel equals 0, so partly transparent pixels count as content. left and top end on the
	 * last empty index, while right and bottom end on the first empty index past the content. For
	 * content in columns 10 to 50 of a 100-wide image, left = 9 and right = 51, so the crop starts
	 * at x 9 with width 42.
	 */
	protected Bitmap cutImage(Bitmap bitmap, boolean whiteBackground) {
		if (bitmap.getWidth() > 0 && bitmap.getHeight() > 0) {
			int left = 0, top = 0, right = bitmap.getWidth() - 1, bottom = bitmap.getHeight() - 1;
			// 看左边
			for (int i = 0; i < bitmap.getWidth(); i++) {
				int pixel = 0;
				for (int j = 0; j < bitmap.getHeight(); j++) {
					if(bitmap.getPixel(i, j) != 0) {
						pixel = bitmap.getPixel(i, j);
						break;
					}
				}
				if (pixel == Color.TRANSPARENT) {
					left = i;
				} else {
					break;
				}
			}

			// 看上边
			for (int j = 0; j < bitmap.getHeight(); j++) {
				int pixel = 0;
				for (int i = 0; i < bitmap.getWidth(); i++) {
					if(bitmap.getPixel(i, j) != 0) {
						pixel = bitmap.getPixel(i, j);
						break;
					}
				}
				if (pixel == Color.TRANSPARENT) {
					top = j;
				} else {
					break;
				}
			}

			// 看右边
			for (int i = bitmap.getWidth() - 1; i >= 0; i--) {
				int pixel = 0;
				for (int j = 0; j < bitmap.getHeight(); j++) {
					if(bitmap.getPixel(i, j) != 0) {
						pixel = bitmap.getPixel(i, j);
						break;
					}
				}
				if (pixel == Color.TRANSPARENT) {
					right = i;
				} else {
					break;
				}
			}

			// 看底边
			for (int j = bitmap.getHeight() - 1; j >= 0; j--) {
				int pixel = 0;
				for (int i = 0; i < bitmap.getWidth(); i++) {
					if(bitmap.getPixel(i, j) != 0) {
						pixel = bitmap.getPixel(i, j);
						break;
					}
				}
				if (pixel == Color.TRANSPARENT) {
					bottom = j;
				} else {
					break;
				}
			}
			Bitmap bitmap2;
			// A fully transparent image drives left to the last column and right to 0, so it lands
			// here and yields null.
			if (right - left > 0 && bottom - top > 0) {
				if (whiteBackground) {
					Bitmap bit = Bitmap.createBitmap(bitmap, left, top, right
							- left, bottom - top);
					bitmap2 = Bitmap.createBitmap(bit.getWidth(),
							bit.getHeight(), bit.getConfig());
					Canvas g = new Canvas(bitmap2);
					g.drawColor(Color.WHITE);
					g.drawBitmap(bit, 0, 0, null);
				} else {
					bitmap2 = Bitmap.createBitmap(bitmap, left, top, right
							- left, bottom - top);
				}
			} else {
				return null;
			}
			return bitmap2;
		}
		return null;
	}
	
	/**
	 * With removeOldfile false and the file already present, nothing is written. PNG output
	 * ignores the quality value 75. A failed write is only printed, the temporary file is deleted,
	 * and the caller gets no signal.
	 */
	public void saveBitmap2File(String toPngPath, Bitmap bitmap, CompressFormat format, boolean removeOldfile) {
		File file = new File(toPngPath);
		if (removeOldfile || !file.exists()) {
			// Written to a temporary file and moved into place only when complete, so an
			// existing file is kept if writing fails.
			File tmp = new File(toPngPath + ".tmp");
			try {
				FileOutputStream out = new FileOutputStream(tmp);
				boolean written = bitmap.compress(format, 75, out);
				out.close();
				if (written && tmp.renameTo(file)) {
					return;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			tmp.delete();
		}
	}
	
	/**
	 * Reads from the app's asset folder; returns null if opening fails or the stream cannot be
	 * decoded.
	 */
	protected Bitmap loadBitmpFromRes(Context context, String assetPath) {
		AssetManager am = context.getResources().getAssets();
		Bitmap bitmap = null;
		try {
			InputStream in = am.open(assetPath);
			bitmap = BitmapFactory.decodeStream(in);
			in.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return bitmap;
	}
	
	/**
	 * Reads the whole file into memory in 1000-byte chunks before decoding. Returns null when the
	 * file is missing, reading fails, or the bytes are not a decodable image.
	 */
	protected Bitmap getBitmapFromFile(File file) {
		Bitmap bitmap = null;
		try {
			if (file.exists()) {
				FileInputStream fis = new FileInputStream(file);
				ByteArrayOutputStream baos = new ByteArrayOutputStream(1000);
				byte[] buf = new byte[1000];
				int numRead = 0;
				while ((numRead = fis.read(buf)) != -1) {
					baos.write(buf, 0, numRead);
				}
				fis.close();
				baos.close();
				byte[] b = baos.toByteArray();
				return BitmapFactory.decodeByteArray(b, 0, b.length);
			}
		} catch (IOException e) {
			Log.e(TAG, "getBytesFromFile==" + e.toString());
		}
		return bitmap;
	}

	/**
	 * These getters read the shared instance, so they report the latest values set by any caller.
	 */
	public int getTime_textSize() {
		return time_textSize;
	}

	public int getTime_textColor() {
		return time_textColor;
	}

	public Align getTime_textAlign() {
		return time_textAlign;
	}

	public int getTimeTextWidth() {
		return timeTextWidth;
	}

	public int getTimeTextHeight() {
		return timeTextHeight;
	}

	public int getTimeTextSpace() {
		return timeTextSpace;
	}

}
