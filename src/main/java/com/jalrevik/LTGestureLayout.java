/*
 * Stacks an ImageEditor inside a ScrollView under a full-size GestureOverlayView, with the overlay
 * on top. In SCALEDIMAGE mode each finished stroke group goes to onGesturePerformed and is passed
 * to a GestureBitmapHelper that also holds the editor. The space, return, delete, clear and scroll
 * controls act only in that mode. In FULLIMAGE mode strokes stay on the overlay for an hour and
 * are rasterized when saved. A background thread waits until the editor has a size, then posts to
 * the UI handler, which initializes the renderer and applies the application's pen color. The
 * context must be an Activity.
 */
package com.jalrevik;

import android.app.Activity;
import android.content.Context;
import android.gesture.Gesture;
import android.gesture.GestureOverlayView;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.Point;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import cn.brinelin.msm.application.MSMApplication;

import java.util.Date;

import app.util.UiUtils;

public class LTGestureLayout extends RelativeLayout implements GestureOverlayView.OnGesturePerformedListener {


	private GestureOverlayView gestureOverlay;
	private ScrollView scrollView;
	private ImageEditor editor;
	private LayoutParams editorParams;
	private LayoutParams scrollParams;
	private LayoutParams gestureParams;
	private Context context;
	private GestureBitmapHelper renderer;
	/**
	 * 8dp converted to pixels; applied to the overlay as its stroke width.
	 */
	private float penWidth;
	/**
	 * 180dp in pixels, shared with the editor as grid spacing and with the renderer.
	 */
	private float editorHeight;
	private SizeWaitThread waitThread;
	private DisplayMetrics displayMetrics;
	private int penColor;
	/**
	 * True while the overlay is hidden so the scroll view can take touches; taps then no longer
	 * move the caret.
	 */
	private boolean scrollViewActive;
	private LayoutMode layoutMode;

	public enum LayoutMode {
		FULLIMAGE,
		SCALEDIMAGE
	}
	
	private boolean gestureEnabled;

	/**
	 * Receives message 0 from SizeWaitThread on the thread that built the view, so the renderer is
	 * initialized only once the editor has a non-zero size.
	 */
	private final Handler uiHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			if(msg.what==0){
				loadPenColor();
				waitThread.interrupt();
			}
		}
	};

	public LTGestureLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews(context,new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT), LayoutMode.SCALEDIMAGE, 91f, Color.BLACK);
	}
	
	public LTGestureLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context,new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT), LayoutMode.SCALEDIMAGE, 91f, Color.BLACK);
	}
	
	public LTGestureLayout(Context context) {
		super(context);
		initViews(context,new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT), LayoutMode.SCALEDIMAGE, 91f, Color.BLACK);
	}

	public LTGestureLayout(Context context, LayoutParams layoutParams, LayoutMode layoutMode, float editorHeightIndip, int penColor) {
		super(context);
		initViews(context, layoutParams, layoutMode, editorHeightIndip, penColor);
	}

	private void initViews(Context context, LayoutParams layoutParams, LayoutMode layoutMode, float editorHeightIndip, int penColor) {
		this.context = context;
		this.layoutMode = layoutMode;
		penWidth = UiUtils.dpToPx(context, 8);
		editorHeight = UiUtils.dpToPx(context, 180);
		this.penColor = penColor;
		scrollViewActive = false;
		gestureEnabled = true;

		this.setFocusable(true);
		this.setFocusableInTouchMode(true);

		scrollView = new ScrollView(this.context);
		scrollParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		scrollParams.leftMargin = 0;
		scrollParams.topMargin = 0;
		scrollView.setId(1);
		// Stretches the editor to at least the viewport height, so the grid fills the visible area
		// even when the content is short.
		scrollView.setFillViewport(true);

		editor = new ImageEditor(this.context, null, this.layoutMode, this.editorHeight);
		editorParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		editor.setLayoutParams(editorParams);
		editor.setId(2);
		editor.setFocusable(true);
		editor.setFocusableInTouchMode(true);
		editor.setSingleLine(false);
		editor.setCursorVisible(true);
		editor.setBackgroundColor(Color.WHITE);
		// The scroll view is added before the overlay, so the overlay sits above it and gets
		// touches first.
		scrollView.addView(editor, editorParams);

		addView(scrollView, scrollParams);

		gestureOverlay = new GestureOverlayView(this.context);
		gestureParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		gestureParams.leftMargin = 0;
		gestureParams.topMargin = 0;
		// Once a stroke is recognized as a gesture, the overlay keeps its events from the views
		// beneath it.
		gestureOverlay.setEventsInterceptionEnabled(true);
		gestureOverlay.setId(3);
		// With all three thresholds at zero, short or straight strokes are not rejected as
		// gestures.
		gestureOverlay.setGestureStrokeAngleThreshold(0);
		gestureOverlay.setGestureStrokeLengthThreshold(0);
		gestureOverlay.setGestureStrokeSquarenessTreshold(0);
		gestureOverlay.setGestureStrokeWidth(penWidth);
		if (this.layoutMode == LayoutMode.FULLIMAGE) {
			// 60·60·1000 = 3,600,000 ms, so in FULLIMAGE mode drawn strokes stay visible for an
			// hour.
			gestureOverlay.setFadeOffset(60 * 60 * 1000);
		}
		// Several strokes are collected into one gesture before onGesturePerformed fires.
		gestureOverlay.setGestureStrokeType(GestureOverlayView.GESTURE_STROKE_TYPE_MULTIPLE);
		gestureOverlay.setOrientation(GestureOverlayView.ORIENTATION_VERTICAL);
		addView(gestureOverlay, gestureParams);
		setupGestures();

	}

	/** 
	 * 为这两个不同的控件建立联系。
	 */
	private void setupGestures() {


		this.displayMetrics = new DisplayMetrics();

		((Activity)context).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

		renderer = new GestureBitmapHelper(layoutMode, gestureOverlay, editor, displayMetrics, editorHeight);
		waitThread = new SizeWaitThread(uiHandler);
		waitThread.start();

		gestureOverlay.addOnGesturePerformedListener(this);
		gestureOverlay.setOnTouchListener(new OnTouchListener() {
			// Listener fields carry the down position and time over to the matching UP event,
			// which assumes a DOWN came first.
			int downX, downY;
			Date downTime, upTime;
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					downTime = new Date(System.currentTimeMillis());
					downX = (int)event.getX();
					downY = (int)event.getY();
					break;

				case MotionEvent.ACTION_UP:
					upTime = new Date(System.currentTimeMillis());
					long timeDiff = upTime.getTime() - downTime.getTime();
					// A tap in SCALEDIMAGE mode moves the editor caret. Returning false lets the
					// overlay treat it normally. The tap must be shorter than 800 ms, with scroll
					// mode off and gestures on. The scroll offset and the editor's padding convert
					// the screen point into the editor's text layout.
					if ((layoutMode == LayoutMode.SCALEDIMAGE) && timeDiff < 800 && scrollViewActive == false && gestureEnabled) {
						Log.e("滚动的高度", String.format("%d", scrollView.getScrollY()));
						// Uses the down position, not the up one. Example: downY 300, scrollY 600,
						// top padding 10 gives a layout y of 890.
						editor.setCursor(new Point(downX - editor.getTotalPaddingLeft(), downY + scrollView.getScrollY() - editor.getTotalPaddingTop()));
						return false;
					}
					break;
				}
				return true;
			}
		});

	}

	/**
	 * Runs on the UI thread after the editor is sized, so it comes after any setPenColor call made
	 * in onCreate. The application's color index is applied last, after renderer.init().
	 */
	private void loadPenColor() {
		renderer.init();
		penColor = ((MSMApplication)context.getApplicationContext()).getColorIndex();
		renderer.setGestureColor(penColor);
	}

	//设置画笔宽度
	public void setPenWidth(float width){
		this.penWidth = width;
		gestureOverlay.setGestureStrokeWidth(width);
	}

	public float getPenWidth(){
		return gestureOverlay.getGestureStrokeWidth();
	}

	//设置画笔颜色
	public void setPenColor(int color){
		renderer.setGestureColor(color);
	}

	public int getPenColor(){
		Path p = new Path();
		p.rewind();
		return gestureOverlay.getGestureColor();
	}

	//添加空格占位
	public void addSpaceLabel() {
		if (layoutMode == LayoutMode.SCALEDIMAGE) {
			renderer.addThumbnail();
		}
	}
	//添加回车占位
	public void addReturnLabel(){
		if (layoutMode == LayoutMode.SCALEDIMAGE) {
			//直接在光标处添加换行符
			editor.addString("\r\n");
		}
	}
	//删除上个字符
	public void delImage(){
		if (layoutMode == LayoutMode.SCALEDIMAGE) {
			editor.backspace();
		}
	}
	//清空所输入的自由流数据
	public void clear() {
		if (layoutMode == LayoutMode.SCALEDIMAGE) {
			editor.clear();
		}
	}
	
	//切换编辑器内滚动条的状态。
	public void scrollImageEditor() {
		if (layoutMode == LayoutMode.SCALEDIMAGE) {
			toggleScrollMode();
		}
	}

	//得到自由流图片
	public Bitmap saveGestureToImage() {
		if (layoutMode == LayoutMode.SCALEDIMAGE) {
			return renderer.loadGestureBitmap();
		} else {
			return captureOverlayBitmap();
		}
	}
	
	//将自由流的覆盖层栅格化为一张位图，并把当前的自由流全部擦除
	private Bitmap captureOverlayBitmap() {
		// The overlay is cleared only when a bitmap was produced. The fade offset drops to 0 for
		// the clear and then returns to the one-hour value so later strokes persist again.
		Bitmap bitmap = renderer.loadGestureBitmap();
		if (bitmap != null) {
			gestureOverlay.setFadeOffset(0);
			gestureOverlay.clear(true);
			gestureOverlay.setFadeOffset(60*60*1000);
		}
		return bitmap;
	}

	/**
	 * Hiding the overlay lets touches reach the scroll view. The editor also loses focusability
	 * and its caret until the mode is toggled back.
	 */
	private void toggleScrollMode() {
		scrollViewActive = !scrollViewActive;
		editor.setFocusable(!scrollViewActive);
		editor.setFocusableInTouchMode(!scrollViewActive);
		editor.setCursorVisible(!scrollViewActive);
		gestureOverlay.setVisibility(scrollViewActive ? View.GONE : View.VISIBLE);
	}

	public boolean getIsScrollView(){
		return scrollViewActive;
	}


	//监听自由流
	@Override
	public void onGesturePerformed(GestureOverlayView overlay, Gesture gesture) {
		// In FULLIMAGE mode completed gestures are ignored here and remain only on the overlay.
		if (layoutMode == LayoutMode.SCALEDIMAGE) {
			renderer.addGestureSafely(context, gesture);
		}
	}

	/**
	 * Polls the editor size every 100 ms from a background thread; an interrupt is logged and the
	 * polling continues. It sends one message 0 and then ends.
	 */
	private class SizeWaitThread extends Thread {
		Handler handler = null;
		public SizeWaitThread(Handler uiHandler){
			super();
			handler = uiHandler;
		}
		public void run() {
			while (editor.getHeight() == 0 || editor.getWidth() == 0) {
				try {
					Thread.sleep(100);
				} catch (InterruptedException e) {
					e.printStackTrace();
					continue;
				}
			}
			handler.obtainMessage(0).sendToTarget();
		}
	}
}
