package com.jalrevik;

import android.content.Context;
import android.gesture.Gesture;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.View;

import app.util.UiUtils;

/**
 * A helper class which can generate a Bitmap from a gesture. 
 *
 */
public class GestureThumbnailRenderer {
	
	private final int edgeInset = 2, sideInset = 3;
	private int strokeColor = Color.YELLOW;
	private int viewWidth, viewHeight;
	private float aspectRatio, 
	/**
	 * The height of the entire bitmap.
	 */
	thumbnailHeight, minHeight, minWidth, maxHeight, maxWidth;

	/**
	 * The constructor that should be used.
	 */
	public GestureThumbnailRenderer (ImageEditor editor, float thumbnailHeight, View view) {
		viewWidth = view.getWidth();
		viewHeight = view.getHeight();
		// Width over height of the view; a view that has not been laid out yet gives 0/0, which is
		// NaN.
		aspectRatio = (float) viewWidth / (float) viewHeight;
		this.thumbnailHeight = thumbnailHeight;
		updateSizes(Math.round(this.thumbnailHeight));
	}
	
	/**
	 * With a bar height of 120, gestures scale between 20 and 96 pixels high, and widths follow
	 * the view's aspect ratio.
	 */
	public void updateSizes (int thumbnailBarHeight) {
		maxHeight = thumbnailBarHeight * 4.0f / 5.0f;
		minHeight = (float) thumbnailBarHeight / 6.0f;
		maxWidth = maxHeight * aspectRatio;
		minWidth = minHeight * aspectRatio;
	}
	
	
	/**
	 * this will tells the caller where the gesture should be put at. 
	 * @return 0 if 'top' is nearer to the top of the gesture panel. 1 if in the center. 2 if 'bottom' is
	 * 		nearer to the bottom.
	 */
	public int zoneOf (float top, float bottom) {
		// Compares the vertical middle of the gesture against the upper and lower quarters of the
		// view.
		if( (bottom - top) / 2 + top > viewHeight * 0.75f)	// 0.75 might be tunable
			return 2;
		else if ( (bottom - top) / 2 + top < viewHeight * 0.25f)	// 0.25 might be tunable
			return 0;
		else return 1;
	}
	
	public Bitmap createEmptyBitmap () {
		// Placeholder of fixed width 50 plus both side insets, at the full bar height.
		return Bitmap.createBitmap(Math.round(50.0F) + 2 * sideInset, Math.round(thumbnailHeight), Config.ARGB_8888);
	}
	
	/**
	 * Generate a gesture bitmap from the 'gesture' arg.
	 */
	public Bitmap renderGesture(Context context, Gesture gesture, int width, int height, int inset, int strokeColor) {
		// A height too small to hold the insets is raised so the stroke still lands inside the bitmap.
		height = Math.max(height, inset * 2 + 1);
		Bitmap bitmap = Bitmap.createBitmap(width, height, Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setDither(true);
        
        /** color of the gesture */
        paint.setColor(strokeColor);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(UiUtils.dpToPx(context, 10));
        
        final Path path = gesture.toPath();
        final RectF bounds = new RectF();
        path.computeBounds(bounds, true);
        
        // scale needed
        float scale = (width - inset * 2) / bounds.width();
        float scale_2 = (height - inset * 2) / bounds.height();
        if (scale > scale_2)
        	scale = scale_2;
        // The offset is applied before the canvas is scaled, so it is scaled along with the path.
        path.offset(-bounds.left + (width - bounds.width() * scale) / 2, 
        		-bounds.top + (height - bounds.height() * scale) / 2);
        canvas.translate(inset, inset);
        canvas.scale(scale, scale);
        canvas.drawPath(path, paint);
        return bitmap;
	}
	
	/**
	 * Generate a thumbnail and return the bitmap.
	 */
	public Bitmap renderThumbnail (Context context, Gesture gesture, float top, float left, float right, float bottom) {
		// calculate the scale needed
		int thumbnailZone = zoneOf(top, bottom);	// range from 0 to 2
		// Only the center zone gets the large size; the top and bottom zones are limited to the
		// small size.
		float maxGestureHeight = (thumbnailZone == 1 ? maxHeight : minHeight);
		float maxGestureWidth = (thumbnailZone == 1 ? maxWidth : minWidth);
		float actualHeight = bottom - top;
		float actualWidth = right - left;
		float actualWidthNeeded = actualWidth, actualHeightNeeded = actualHeight;
		// Scales down by height first and then, if the width is still too large, by width, keeping
		// the gesture's proportions.
		if (actualHeight >= maxGestureHeight) {
			actualWidthNeeded = maxGestureHeight / actualHeight * actualWidth;
			if (actualWidthNeeded > maxGestureWidth) {
				actualWidthNeeded = maxGestureWidth;
				actualHeightNeeded = maxGestureWidth / actualWidth * actualHeight;
			} else {
				actualHeightNeeded = maxGestureHeight;
			}
		} else if (actualWidth > maxGestureWidth) {
			actualWidthNeeded = maxGestureWidth;
			actualHeightNeeded = maxGestureWidth / actualWidth * actualHeight;
		}
		Bitmap strokeOnly = renderGesture(
				context, 
				gesture, 
				Math.round(actualWidthNeeded),
				Math.round(actualHeightNeeded),
				sideInset, 
				strokeColor
		);
        
        // render the gesture bitmap on the thumbnail bitmap (which should be filled with the alpha channel)
        // note that this thumbnail is for direct display in the thumbnail bar
        Bitmap thumbnail = Bitmap.createBitmap(Math.round(actualWidthNeeded) + 2 * sideInset,
        		Math.round(thumbnailHeight), Config.ARGB_8888);
        final Canvas canvas = new Canvas(thumbnail);
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        // top should be top in thumbnail zone. center, in center zone. bottom, in bottom zone.
        int offsetY = (int) ((thumbnailZone == 1) ?
        		(this.thumbnailHeight - Math.round(actualHeightNeeded)) / 2.0f
        				: (thumbnailZone == 2 ? this.thumbnailHeight - Math.round(minHeight) - edgeInset : edgeInset));

        canvas.drawBitmap(strokeOnly, sideInset, offsetY, paint);
        // The intermediate bitmap is freed at once; only the composed thumbnail is returned.
        strokeOnly.recycle();
        return thumbnail;
	}

	public void setStrokeColor (int color) {
		this.strokeColor = color;
	}
}
