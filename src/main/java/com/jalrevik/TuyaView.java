package com.jalrevik;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * The drawing pad of NewGraffiti: each finger stroke is kept with the colour and width that were
 * set when it began, so that the last one can be undone.
 */
public class TuyaView extends View {

	/**
	 * Read at each ACTION_DOWN, so a change applies from the next stroke on.
	 */
	public int color;
	public int srokeWidth;

	private final List<Path> paths = new ArrayList<Path>();
	private final List<Paint> paints = new ArrayList<Paint>();

	public TuyaView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// A new paint per stroke lets earlier strokes keep their own colour and width.
			Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
			paint.setStyle(Paint.Style.STROKE);
			paint.setStrokeCap(Paint.Cap.ROUND);
			paint.setStrokeJoin(Paint.Join.ROUND);
			paint.setColor(color);
			paint.setStrokeWidth(srokeWidth);
			Path path = new Path();
			path.moveTo(event.getX(), event.getY());
			// paths and paints are added and removed together, so index i of one belongs to index
			// i of the other.
			paths.add(path);
			paints.add(paint);
			break;
		case MotionEvent.ACTION_MOVE:
		// UP adds the last point as well.
		case MotionEvent.ACTION_UP:
			// Guards against a MOVE arriving with no DOWN seen.
			if (!paths.isEmpty()) {
				paths.get(paths.size() - 1).lineTo(event.getX(), event.getY());
			}
			break;
		default:
			// Other actions are not consumed, including second-finger ones, which getAction
			// reports with the pointer index included.
			return false;
		}
		invalidate();
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		for (int i = 0; i < paths.size(); i++) {
			canvas.drawPath(paths.get(i), paints.get(i));
		}
	}

	/** Removes the last stroke and returns the index of the one removed, or -1 when there was none. */
	public int undo() {
		int index = paths.size() - 1;
		if (index >= 0) {
			paths.remove(index);
			paints.remove(index);
			invalidate();
		}
		return index;
	}

	public void clear() {
		paths.clear();
		paints.clear();
		invalidate();
	}
}
