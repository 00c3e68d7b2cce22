/*
 * Implements a draggable floating button that lives in its own WindowManager window: touches on
 * the inner button move that window, and short taps are reported to the listener given to
 * setOnClickListener. On down, the touch listener records where the finger sits inside the button.
 * On every move it rewrites the window position, and on up it decides whether the press was a
 * click. The window layout parameters come from MSMApplication, so position changes are written
 * into the params object the application hands out.
 */
package cn.brinelin.msm.application;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;

import cn.fingersoft.liuan.liuan0001.R;

public class FloatView extends LinearLayout {

	/** Status bar height, recorded by the page activities when they start. */
	public static int TOOL_BAR_HIGH;

	private WindowManager windowManager;
	private WindowManager.LayoutParams windowManagerParams;
	protected float x;
	protected float y;
	protected float mStartX;
	protected float mStartY;
	protected float mEndX;
	protected float mEndY;
	protected float mTouchX;
	protected float mTouchY;
	private Button btnExt;
	/**
	 * Receives taps in place of the normal View click mechanism; it is invoked only from the touch
	 * logic, and while it is null, taps are dropped.
	 */
	private View.OnClickListener mClickListener;
	private float mTouchRawX;
	private float mTouchRawY;
	/**
	 * Holds the down timestamp in milliseconds until ACTION_UP, where it is replaced by the
	 * elapsed press time.
	 */
	long mTouchDur;

	/**
	 * Presses shorter than this count as clicks: a release 80 ms after down fires the listener,
	 * while one at 150 ms does not.
	 */
	private static final long MAX_MILLI_TREAT_AS_CLICK = 100L;

	public FloatView(Context context) {
		super(context);
		windowManager = (WindowManager) getContext().getApplicationContext()
				.getSystemService(Context.WINDOW_SERVICE);
		windowManagerParams = ((MSMApplication) getContext()
				.getApplicationContext()).getWindowParams();
		gestureDetector = new GestureDetector(context, gestureListener);
		View view = View.inflate(context, R.layout.float_layout_main, null);
		btnExt = (Button) view.findViewById(R.id.id_btn_ext);
		btnExt.setOnTouchListener(frameOnTouchListener);
		addView(view);
	}

	@Override
	public void setOnClickListener(View.OnClickListener onClickListener) {

		this.mClickListener = onClickListener;

	}

	View.OnTouchListener frameOnTouchListener = new OnTouchListener() {

		@Override
		public boolean onTouch(View v, MotionEvent event) {

			Rect frame = new Rect();
			FloatView.this.getWindowVisibleDisplayFrame(frame);
			int statusBarHeight = frame.top;
			System.out.println("statusBarHeight:" + statusBarHeight);
			x = event.getRawX();
			// Raw coordinates are relative to the screen, so the status bar height (the top of the
			// visible frame) is subtracted to match window coordinates below it.
			y = event.getRawY() - statusBarHeight;
			Log.i("tag", "currX" + x + "====currY" + y);
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				btnExt.setBackgroundResource(R.drawable.imag_floatpress);
				// Offset of the finger inside the button; subtracting it later keeps the same
				// point of the button under the finger while dragging.
				mTouchX = event.getX();
				mTouchY = event.getY();
				mStartX = x;
				mStartY = y;
				mTouchDur = System.currentTimeMillis();
				Log.i("tag", "startX" + mTouchX + "====startY" + mTouchY);
				break;
			case MotionEvent.ACTION_UP:
				mEndX = event.getX();
				mEndY = event.getY();
				btnExt.setBackgroundResource(R.drawable.imag_floatnormal);
				mTouchDur = System.currentTimeMillis() - mTouchDur;
				Log.i("tag", "mEndX" + mEndX + "====mTouchY" + mTouchY);
				if (mTouchDur < MAX_MILLI_TREAT_AS_CLICK
						&& ((mEndX - mTouchX) < 1 && (mEndY - mTouchY) < 1)
						&& mClickListener != null) {
					mClickListener.onClick(FloatView.this);
				}
				mTouchX = mTouchY = 0;

				break;
			case MotionEvent.ACTION_MOVE:
				updateViewPosition();
				break;
			}
			// Consuming every event is what keeps MOVE and UP arriving at this listener after
			// DOWN.
			return true;
		}
	};
	GestureDetector.OnGestureListener gestureListener = new GestureDetector.OnGestureListener() {
		public boolean onDown(MotionEvent e) {

			android.util.Log.d("OnGestureListener", "onDown");

			mTouchRawX = e.getX();
			mTouchRawY = e.getY();
			return false;
		}

		public boolean onFling(MotionEvent e1, MotionEvent e2,
				float velocityX, float velocityY) {
			return true;
		}

		public void onLongPress(MotionEvent e) {
		}

		public boolean onScroll(MotionEvent e1, MotionEvent e2,
				float distanceX, float distanceY) {

			mTouchRawX = e2.getRawX();
			mTouchRawY = e2.getRawY();

			mHandler.sendEmptyMessage(MESSAGE_MOVE);
			return true;
		}

		public void onShowPress(MotionEvent e) {
		}

		public boolean onSingleTapUp(MotionEvent e) {
			return false;
		}

	};

	private GestureDetector gestureDetector;

	static final int MESSAGE_MOVE = 4097;
	static final int MESSAGE_DOWN = 4098;
	static final int MESSAGE_UP = 4099;

	Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MESSAGE_MOVE:
				updateViewPosition();
				break;
			default:
				break;
			}
		}
	};

	private void updateViewPosition() {
		// Example: a finger at raw (300, 500), a status bar of 50 and a down offset of (20, 30)
		// place the window at x = 280, y = 420.
		windowManagerParams.x = (int) (x - mTouchX);
		windowManagerParams.y = (int) (y - mTouchY);
		windowManager.updateViewLayout(this, windowManagerParams);
	}

	OnClickListener onClick = new OnClickListener() {

		@Override
		public void onClick(View v) {

			if (mClickListener != null) {
				mClickListener.onClick(FloatView.this);
			}

		}
	};

}
