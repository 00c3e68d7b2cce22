/*
 * An ImageView that catches any exception from the normal onDraw, reports it to the listener set
 * by setNeedDrawAggin and prints the stack trace instead of propagating it.
 */
package cn.brinelin.msm.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.ImageView;

public class RecycleImageView extends ImageView {

	private DrawFailureListener listener;
	public RecycleImageView(Context context) {
		super(context);
	}
	public RecycleImageView(Context context, AttributeSet attrs) {
		super(context,attrs);
	}
	public RecycleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public RecycleImageView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// setNeedDrawAggin must be called before a draw can fail, because the listener is invoked
		// without a check.
		try {
			super.onDraw(canvas);
		}catch (Exception e){
			listener.onDrawFailed();
			e.printStackTrace();
		}
	}

	public void setNeedDrawAggin(DrawFailureListener listener){
		this.listener = listener;
	}

	public interface DrawFailureListener{
		void onDrawFailed();
	}
}
