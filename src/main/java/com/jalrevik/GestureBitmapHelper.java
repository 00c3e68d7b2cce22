/*
 * Turns gestures drawn on an overlay view into thumbnail bitmaps for an image editor, and exports
 * the current gesture image as a PNG at a temporary path before decoding it back. init computes
 * half-screen sizes and builds the thumbnail renderer; addGesture runs it lazily, but addThumbnail
 * needs it to have run first. Export goes saveGestureFile, then decodeGestureFile, with the layout
 * mode choosing both the image source and whether decoding downsamples.
 */
package com.jalrevik;

import android.content.Context;
import android.gesture.Gesture;
import android.gesture.GestureOverlayView;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class GestureBitmapHelper {

	private DisplayMetrics displayMetrics;
	private ImageEditor imageEditor;

	/**
	 * Half the screen size in pixels, rounded; zero until init runs. calcSampleSize divides by
	 * these.
	 */
	private int halfWidth ;
	private int halfHeight ;
	
	// state variables
	private String gestureDirPath;
	private File gestureDirFile;
	/**
	 * Lets addGesture call init once, on first use.
	 */
	private boolean initialized = false;
	private GestureOverlayView gestureView;
	private GestureThumbnailRenderer thumbnailRenderer;
	private float thumbnailHeight;
	
	private float boundTop;
	private float boundLeft;
	private float boundRight;
	private float boundBottom;
	
	private LTGestureLayout.LayoutMode displayMode;
	
	public GestureBitmapHelper (LTGestureLayout.LayoutMode mode, GestureOverlayView v, ImageEditor editor, 
			DisplayMetrics dm, float thumbnailHeight) {
		this.displayMetrics = dm;
		this.imageEditor = editor;
		this.gestureView = v;
		this.thumbnailHeight = thumbnailHeight;
		this.displayMode = mode;
		gestureDirPath = new File(Environment.getExternalStorageDirectory(), "gestures").getAbsolutePath();
		gestureDirFile = new File(gestureDirPath);
	}
	
	/** 
	 * Computes the half screen sizes and creates the thumbnail renderer.
	 */
	public void init () {
		// For example, a width of 1080 pixels gives 540, and 1081 gives 541.
		halfWidth = Math.round(displayMetrics.widthPixels / 2.0F);
		halfHeight = Math.round(displayMetrics.heightPixels / 2.0F);
		
		// The renderer reads the overlay view's width and height here, so init should run once the
		// view has been laid out.
		thumbnailRenderer = new GestureThumbnailRenderer(imageEditor, thumbnailHeight, gestureView);
		
		initialized = true;
	}
	

	
	/**
	 * Any exception from addGesture is only logged by its message, so the caller gets no sign of
	 * failure.
	 */
	public void addGestureSafely (Context context, Gesture gesture) {
		try {
			addGesture(context, gesture);
		} catch (Exception e) {
			Log.w("Add_error", e.getMessage());
		}
	}
	
	/**
	 * Add an empty thumbnail to the image editor.
	 */
	public void addThumbnail () {
		imageEditor.addImage(thumbnailRenderer.createEmptyBitmap());
	}
	
	public void setGestureColor (int color) {
		// Before init the renderer is null, and then neither the view nor the renderer gets the
		// new color.
		if (gestureView != null && thumbnailRenderer != null) {
			gestureView.setGestureColor(color);
			thumbnailRenderer.setStrokeColor(color);
		}
	}
	
	/**
	 * Add a thumbnail of a gesture to the image editor.
	 */
	public void addGesture (Context context, Gesture gesture) {
		if (!initialized)
			init();
		
		// The box is in overlay view pixels; the renderer uses its vertical middle to pick a zone
		// and its size to pick the thumbnail scale.
		boundTop = gesture.getBoundingBox().top;
		boundLeft = gesture.getBoundingBox().left;
		boundRight = gesture.getBoundingBox().right;
		boundBottom = gesture.getBoundingBox().bottom;
		thumbnailRenderer.zoneOf(boundTop, boundBottom);
		Bitmap thumbnail = thumbnailRenderer.renderThumbnail(context, gesture, boundTop, boundLeft, boundRight, boundBottom);
		imageEditor.addImage(thumbnail);
	}
	

	
	private boolean saveGestureFile () {
		Bitmap gestureBitmap = null;
		// FULLIMAGE draws the overlay's current gesture at the view's full size with a stroke
		// width of 1; other modes take the editor's composed bitmap.
		if (displayMode == LTGestureLayout.LayoutMode.FULLIMAGE)
			gestureBitmap = gestureView.getGesture().toBitmap(gestureView.getWidth(), gestureView.getHeight(), 1,
					gestureView.getGestureColor());
		else
			gestureBitmap = imageEditor.saveAsBitmap();
		
		FileOutputStream fos = null;
		try {
			// Each save overwrites the same temporary file.
			fos = new FileOutputStream(TempPhotoPaths.tempPhotoPath);
		} catch (FileNotFoundException e1) {
			e1.printStackTrace();
			return false;
		}
		// PNG is lossless, so the quality value of 100 has no effect.
		gestureBitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
		try {
			fos.flush();
			fos.close();
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
		
		return true;
	}
	
	/**
	 * Reads 4096-byte chunks until read returns -1, collecting the whole stream in memory.
	 */
	private byte[] readStreamBytes (InputStream input) throws IOException {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int len = 0;
		while (true) {
			len = input.read(buffer, 0, buffer.length);
			if (len != - 1) {
				bos.write(buffer, 0, len);
				bos.flush();
			}
			else
				break;
		}
		return bos.toByteArray();
	}
	
	/**
	 * On a 1080x1920 screen, a 1080x1920 image gives ceil(1080/540) = 2, while a 1200x2400 image
	 * is taller than the screen and gives ceil(2400/960) = 3.
	 */
	private int calcSampleSize (int imgWidth, int imgHeight) {
		if (imgWidth < halfWidth) {
			return 1;
		}
		if (imgHeight > displayMetrics.heightPixels) {
			return (int) Math.ceil((float) imgHeight / halfHeight);
		}
		else {
			return (int) Math.ceil((float) imgWidth / halfWidth);
		}
	}
	
	private Bitmap decodeGestureFile (String filePath) throws IOException {
		BitmapFactory.Options op1 = new BitmapFactory.Options();	// a placeholder for getting bounds of the bitmap
		BitmapFactory.Options op2 = new BitmapFactory.Options();	// the real one with the sample size
		// With only bounds decoded, no bitmap is returned, but outWidth and outHeight are filled
		// for the sample size.
		op1.inJustDecodeBounds = true;
		InputStream input = null;
		Bitmap bitmap = null;
		try {
			input = new FileInputStream(new File(filePath));
			byte[] bytes = readStreamBytes(input);
			Log.e("GestureUtil", String.format("bitmap length is %d\n", bytes.length));
			
			bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length, op1);
			int sampleSize = 1;
			// Only SCALEDIMAGE downsamples; every other mode decodes at full size.
			if (displayMode == LTGestureLayout.LayoutMode.SCALEDIMAGE)
				sampleSize = calcSampleSize(op1.outWidth, op1.outHeight);
			op2.inSampleSize = sampleSize;
			bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length, op2);
			input.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		return bitmap;
	}
	
	/**
	 * Save the gesture image to the temporary file and decode it back,
	 * downsampled in the scaled mode.
	 */
	public Bitmap loadGestureBitmap() {
		// Returns null if the save fails or decoding throws an IOException.
		if (saveGestureFile()) {
			try {
				return decodeGestureFile (TempPhotoPaths.tempPhotoPath);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return null;
	}
}
