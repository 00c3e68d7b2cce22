package app.ui;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * A 3D rotation animation around the X, Y or Z axis, combined with a
 * translation along the Z axis.
 */
public class FlipAnimation extends Animation {

	private final float fromDegrees;
	private final float toDegrees;
	private final float centerX;
	private final float centerY;
	private final float depth;
	private final boolean reverse;
	private Camera camera;
	private int axis;

	/**
	 * Creates a 3D rotation animation between two degree values, using the
	 * provided centerX, centerY as the center of the axis of rotation and the
	 * provided depth of the Z axis.
	 * 
	 * @param fromDegrees
	 *            The start degree value
	 * @param toDegrees
	 *            The end degree value
	 * @param centerX
	 *            The X center of the axis of rotation
	 * @param centerY
	 *            The Y center of the axis of rotation
	 * @param depth
	 *            The Z axis depth position
	 * @param reverse
	 *            If true the Z translation goes from 0 towards depth, else
	 *            from depth back to 0
	 * @param axis
	 *            0 rotates around X, 1 around Y, any other value around Z
	 */
	public FlipAnimation(float fromDegrees, float toDegrees, float centerX,
			float centerY, float depth, boolean reverse, int axis) {
		this.axis = axis;
		this.fromDegrees = fromDegrees;
		this.toDegrees = toDegrees;
		this.centerX = centerX;
		this.centerY = centerY;
		this.depth = depth;
		this.reverse = reverse;
	}

	/**
	 * The Camera is created here, so applyTransformation must not run before the animation is
	 * initialized.
	 */
	@Override
	public void initialize(int width, int height, int parentWidth,
			int parentHeight) {
		super.initialize(width, height, parentWidth, parentHeight);
		camera = new Camera();
	}

	@Override
	protected void applyTransformation(float interpolatedTime, Transformation t) {
		final float fromDegrees = this.fromDegrees;
		float degrees = fromDegrees
				+ ((toDegrees - fromDegrees) * interpolatedTime);

		final float centerX = this.centerX;
		final float centerY = this.centerY;
		final Camera camera = this.camera;

		final Matrix matrix = t.getMatrix();

		camera.save();
		// With reverse set, the view recedes from 0 to depth; otherwise it comes forward from
		// depth to 0. For example, with depth 300 at half time both give a z of 150.
		if (reverse) {
			camera.translate(0.0f, 0.0f, depth * interpolatedTime);
		} else {
			camera.translate(0.0f, 0.0f, depth * (1.0f - interpolatedTime));
		}

		if (axis == 0) {
			camera.rotateX(degrees);
		} else if (axis == 1) {
			camera.rotateY(degrees);
		} else {
			camera.rotateZ(degrees);
		}
		camera.getMatrix(matrix);
		camera.restore();

		// Pre- and post-translation move the pivot to (centerX, centerY) so the rotation turns
		// about that point and not the view's top-left corner.
		matrix.preTranslate(-centerX, -centerY);
		matrix.postTranslate(centerX, centerY);
	}
}
