/*
 * An Animation that applies a fixed skew around a pivot point on every frame. applyTransformation
 * ignores interpolatedTime, so the skew is the same from the first frame to the last.
 */
package app.ui;

import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Class use to play animation skewing an incoming View
 */
public class SkewAnimation extends Animation {

	private final float pivotX;
	private final float pivotY;
	/**
	 * These are Matrix skew factors: skewX 0.5 shifts x by 0.5 times the point's y distance from
	 * pivotY.
	 */
	private final float skewX;
	private final float skewY;

	public SkewAnimation(float pivotX, float pivotY, float skewX, float skewY) {
		this.pivotX = pivotX;
		this.pivotY = pivotY;
		this.skewX = skewX;
		this.skewY = skewY;
	}

	@Override
	public void initialize(int width, int height, int parentWidth,
			int parentHeight) {
		super.initialize(width, height, parentWidth, parentHeight);

	}

	@Override
	protected void applyTransformation(float interpolatedTime,
			Transformation transformation) {
		float centerX = pivotX;
		float centerY = pivotY;

		Matrix matrix = transformation.getMatrix();
		// The pre- and post-translations keep the pivot fixed. A point is first moved by minus the
		// pivot, then skewed, then moved back. With pivot (100, 50), the pivot maps to (0, 0),
		// stays (0, 0) under the skew, and returns to (100, 50).
		matrix.preSkew(skewX, skewY);
		matrix.preTranslate(-centerX, -centerY);
		matrix.postTranslate(centerX, centerY);
	}
}
