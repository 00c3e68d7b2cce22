// Stand-in for the signature SDK's handwriting pad (vendor code, not in the tree): strokes follow the finger, with undo, redo and export. Like the pad it stands for, it draws only once setAuthorization's licence check has passed.
package com.almetix.kinggridsign;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

import com.almetix.commonrequestauthority.AppRegister;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AlmeTixView extends View {
	/** The message sent to the auto-save handler, with the written area as a bitmap. */
	private static final int MSG_AUTOSAVE = 2015;

	private final List<Stroke> strokes = new ArrayList<Stroke>();
	private final List<Stroke> undone = new ArrayList<Stroke>();
	private Stroke current;
	private int penColor = 0xff000000;
	private float penSize = 5f;
	private int penType;
	private boolean canDraw = true;
	private boolean locked;
	private boolean authorized;
	private boolean stylusOnly;
	private float adjustiveValue;
	private long autoSaveTime = 1000;
	private Handler autoSaveHandler;
	private final Runnable autoSave = new Runnable() {
		public void run() {
			if (autoSaveHandler != null && !isEmpty()) {
				autoSaveHandler.obtainMessage(MSG_AUTOSAVE, exportToBitmapArea(getAdjustiveCoordinatesRect(adjustiveValue)))
						.sendToTarget();
			}
		}
	};

	private static class Stroke {
		final Path path = new Path();
		final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		final RectF bounds = new RectF();
	}

	public AlmeTixView(Context context) {
		super(context);
	}

	/** Runs the licence check for the pad; drawing stays off unless it passes. */
	public void setAuthorization(Activity context, Activity activity, String copyRight, String productType,
			String registerType, String offlineAuthUrl) {
		authorized = false;
		String licFile = new File(context.getFilesDir(), "iAppRevision.lic").getPath();
		AppRegister.checkProduct(context, copyRight, licFile, productType, registerType, offlineAuthUrl,
				new AppRegister.OnRegisterListener() {
					public void onRegister(int code, String value) {
						authorized = AppRegister.isRegistered(code);
					}
				});
	}

	public void setCanDraw(boolean canDraw) {
		this.canDraw = canDraw;
	}

	public void lockView() {
		locked = true;
	}

	public void unLockView() {
		locked = false;
	}

	public void setSupportEbenT7Mode(boolean stylusOnly) {
		this.stylusOnly = stylusOnly;
	}

	public void setPenColor(int color) {
		penColor = color;
	}

	public void setPenSize(float size) {
		penSize = size;
	}

	public float getPenSize() {
		return penSize;
	}

	/** TYPE_PENCIL (2) draws half transparent; the other pens draw solid. */
	public void setPenType(int type) {
		penType = type;
	}

	public void setAdjustiveValue(float value) {
		adjustiveValue = value;
	}

	public void setAutoSaveTime(long millis) {
		autoSaveTime = millis;
	}

	public void setCanAutoSaveContent(boolean canAutoSave, Handler handler) {
		autoSaveHandler = canAutoSave ? handler : null;
	}

	public void cancelAutoSaveContent() {
		removeCallbacks(autoSave);
		autoSaveHandler = null;
	}

	public boolean isEmpty() {
		return strokes.isEmpty();
	}

	public void undo() {
		if (!strokes.isEmpty()) {
			undone.add(strokes.remove(strokes.size() - 1));
			invalidate();
		}
	}

	public void redo() {
		if (!undone.isEmpty()) {
			strokes.add(undone.remove(undone.size() - 1));
			invalidate();
		}
	}

	public void clear() {
		strokes.clear();
		undone.clear();
		invalidate();
	}

	/** The bounds of everything written, or null when the pad is empty. */
	public RectF getCoordinatesRect() {
		if (strokes.isEmpty()) {
			return null;
		}
		RectF rect = new RectF(strokes.get(0).bounds);
		for (Stroke s : strokes) {
			rect.union(s.bounds);
		}
		return rect;
	}

	/** The written bounds widened by margin on each side, kept inside the view. */
	public RectF getAdjustiveCoordinatesRect(float margin) {
		RectF rect = getCoordinatesRect();
		if (rect == null) {
			return null;
		}
		rect.inset(-margin - penSize / 2, -margin - penSize / 2);
		rect.intersect(0, 0, getWidth(), getHeight());
		return rect;
	}

	public Bitmap exportToBitmapArea(RectF area) {
		int w = Math.max(1, Math.round(area.width()));
		int h = Math.max(1, Math.round(area.height()));
		Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		canvas.translate(-area.left, -area.top);
		drawStrokes(canvas);
		return bitmap;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		drawStrokes(canvas);
	}

	private void drawStrokes(Canvas canvas) {
		for (Stroke s : strokes) {
			canvas.drawPath(s.path, s.paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!authorized || !canDraw || locked
				|| (stylusOnly && event.getToolType(0) != MotionEvent.TOOL_TYPE_STYLUS)) {
			return false;
		}
		float x = event.getX();
		float y = event.getY();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			removeCallbacks(autoSave);
			current = new Stroke();
			current.paint.setColor(penColor);
			if (penType == 2) {
				current.paint.setAlpha(128);
			}
			current.paint.setStyle(Paint.Style.STROKE);
			current.paint.setStrokeWidth(penSize);
			current.paint.setStrokeCap(Paint.Cap.ROUND);
			current.paint.setStrokeJoin(Paint.Join.ROUND);
			current.path.moveTo(x, y);
			current.path.lineTo(x, y);
			current.bounds.set(x, y, x, y);
			strokes.add(current);
			undone.clear();
			break;
		case MotionEvent.ACTION_MOVE:
			if (current != null) {
				current.path.lineTo(x, y);
				current.bounds.union(x, y);
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			current = null;
			if (autoSaveHandler != null) {
				postDelayed(autoSave, autoSaveTime);
			}
			break;
		}
		invalidate();
		return true;
	}
}
