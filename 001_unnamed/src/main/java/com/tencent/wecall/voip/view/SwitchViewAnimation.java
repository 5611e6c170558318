/*
 * Animation that flips a view in 3D around the Y axis, from fromDegrees to toDegrees, pivoting on
 * (centerX, centerY). initialize creates the Camera, and applyTransformation uses it on each frame
 * to build the matrix.
 */
package com.tencent.wecall.voip.view;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public class SwitchViewAnimation extends Animation {
	private final float mFromDegrees;
	private final float mToDegrees;
	private final float mCenterX;
	private final float mCenterY;

	private Camera mCamera;

	public SwitchViewAnimation(float fromDegrees, float toDegrees,
			float centerX, float centerY) {
		mFromDegrees = fromDegrees;
		mToDegrees = toDegrees;
		mCenterX = centerX;
		mCenterY = centerY;
	}

	@Override
	protected void applyTransformation(float interpolatedTime,
			Transformation transformation) {
		float fromDegrees = mFromDegrees;
		// Linear in interpolatedTime. For example, 0 to 90 degrees at time 0.5 gives 45 degrees.
		float degrees = fromDegrees
				+ ((mToDegrees - fromDegrees) * interpolatedTime);

		float centerX = mCenterX;
		float centerY = mCenterY;
		Camera camera = mCamera;

		final Matrix matrix = transformation.getMatrix();

		camera.save();
		camera.rotateY(degrees);
		camera.getMatrix(matrix);
		camera.restore();

		// Moving the pivot to the origin before the camera rotation and back afterwards makes the
		// flip turn about the centre instead of the view's top-left corner.
		matrix.preTranslate(-centerX, -centerY);
		matrix.postTranslate(centerX, centerY);
	}

	@Override
	public void initialize(int width, int height, int parentWidth,
			int parentHeight) {
		super.initialize(width, height, parentWidth, parentHeight);

		// applyTransformation depends on this Camera, so initialize must run first, which the
		// Animation framework does.
		mCamera = new Camera();
	}

}
