/*
 * An image view drawn with rounded corners. Each draw renders the view into an offscreen ARGB
 * bitmap, cuts away the four areas outside quarter-circle corner arcs with an erasing paint, and
 * then copies the result onto the real canvas. Corner radii come from styled attributes,
 * defaulting to 5 px, or are 5 dp when the view is built without attributes.
 */
package com.tencent.pb.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import unnamed.AttrIds;

public class RoundImageView extends ImageView {
	private int radiusX = 0;
	private int radiusY = 0;
	private Paint fillPaint;
	private Paint clearPaint;

	public RoundImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context, attrs);
	}

	public RoundImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	public RoundImageView(Context context) {
		super(context);
		init(context, null);
	}

	private void init(Context context, AttributeSet attrs) {
		if (attrs != null) {
			TypedArray type = context.obtainStyledAttributes(attrs,
					AttrIds.RoundImageView);
			try {
				// Indexes 0 and 1 of the AttrIds.RoundImageView array; the default of 5 is taken
				// as raw pixels, unlike the density-scaled 5 in the branch without attributes.
				radiusX = type.getDimensionPixelSize(0, 5);
				radiusY = type.getDimensionPixelSize(1, 5);
			} finally {
				type.recycle();
			}
		} else {
			final float density = context.getResources().getDisplayMetrics().density;
			radiusX = (int) (5 * density);
			radiusY = (int) (5 * density);
		}

		fillPaint = new Paint();
		fillPaint.setColor(0xffffffff);
		fillPaint.setAntiAlias(true);
		// DST_OUT clears the destination wherever this paint draws, so the corner shapes become
		// transparent; only the paint's alpha matters.
		fillPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));

		clearPaint = new Paint();
		clearPaint.setXfermode(null);
	}

	/**
	 * Fills the area between the corner point and the arc. The path goes from (0, rY) to the
	 * corner, on to (rX, 0), then sweeps the oval back to (0, rY).
	 */
	private void drawTopLeftCorner(Canvas canvas) {
		Path path = new Path();
		path.moveTo(0, radiusY);
		path.lineTo(0, 0);
		path.lineTo(radiusX, 0);
		path.arcTo(new RectF(0, 0, radiusX * 2 + 0, radiusY * 2 + 0), -90, -90);
		path.close();
		canvas.drawPath(path, fillPaint);
	}

	private void drawBottomLeftCorner(Canvas canvas) {
		Path path = new Path();
		path.moveTo(0, getHeight() - radiusY);
		path.lineTo(0, getHeight());
		path.lineTo(radiusX, getHeight());
		path.arcTo(
				new RectF(0, getHeight() - radiusY * 2, radiusX * 2 + 0,
						getHeight()), 90, 90);
		path.close();
		canvas.drawPath(path, fillPaint);
	}

	private void drawTopRightCorner(Canvas canvas) {
		Path path = new Path();
		path.moveTo(getWidth(), radiusY);
		path.lineTo(getWidth(), 0);
		path.lineTo(getWidth() - radiusX, 0);
		path.arcTo(new RectF(getWidth() - radiusX * 2, 0, getWidth(), radiusY
				* 2 + 0), -90, 90);
		path.close();
		canvas.drawPath(path, fillPaint);
	}

	private void drawBottomRightCorner(Canvas canvas) {
		Path path = new Path();
		path.moveTo(getWidth() - radiusX, getHeight());
		path.lineTo(getWidth(), getHeight());
		path.lineTo(getWidth(), getHeight() - radiusY);
		path.arcTo(new RectF(getWidth() - radiusX * 2, getHeight() - radiusY
				* 2, getWidth(), getHeight()), 0, 90);
		path.close();
		canvas.drawPath(path, fillPaint);
	}

	public void draw(Canvas canvas) {
		if (getWidth() <= 0 || getHeight() <= 0) {
			return;
		}
		// A new bitmap is allocated on every draw, so the corners are cut from the image and the
		// background alike.
		Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(),
				Bitmap.Config.ARGB_8888);
		Canvas localCanvas = new Canvas(bitmap);
		super.draw(localCanvas);

		drawTopLeftCorner(localCanvas);
		drawTopRightCorner(localCanvas);
		drawBottomLeftCorner(localCanvas);
		drawBottomRightCorner(localCanvas);
		// The default paint copies the cut bitmap as is, so the cleared corners stay transparent
		// over what lies beneath.
		canvas.drawBitmap(bitmap, 0, 0, clearPaint);
		bitmap.recycle();
	}
}
