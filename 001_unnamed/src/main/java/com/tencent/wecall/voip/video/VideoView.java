/*
 * A SurfaceView that registers itself for its own surface events and records whether the surface
 * exists and has been sized. It blanks the surface on creation and forwards size changes to an
 * optional listener. Every constructor builds a black fill paint, a white stroke border paint and
 * a white fill paint.
 */
package com.tencent.wecall.voip.video;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import unnamed.DeviceCapability;
import unnamed.SurfaceCallback;

public class VideoView extends SurfaceView implements SurfaceHolder.Callback {

	private Context context;

	public SurfaceHolder surfaceHolder;
	public boolean surfaceReady = false;
	public boolean surfaceValid = false;

	Paint blackPaint;
	Paint borderPaint;
	Paint whitePaint;

	SurfaceCallback surfaceListener;

	final int sizeSmall = 72;
	final int sizeMedium = 96;
	final int sizeLarge = 92;
	final int sizeXLarge = 116;

	int mWidth = 320;
	int height = 240;

	int centerX = mWidth / 2;
	int centerY = height / 2;
	int offsetX = 0;
	int offsetY = 0;
	float scale = 1.0f;
	int strokeWidth = 4;

	public final boolean flipped = false;
	public Drawable placeholder = null;
	long fpsTimestamp = 0L;
	long frameCount = 0;

	long lastFrameTime = 0;
	long totalTime = 0;
	long startTime = 0;
	long endTime = 0;
	boolean frameDrawn = false;
	long lastDrawTime = 0;
	long drawCount = 0;

	public VideoView(Context context) {
		super(context);
		this.context = context;
		initPaints();
	}

	public VideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initPaints();
	}

	public VideoView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		this.context = context;
		initPaints();
	}

	void initPaints() {
		// Every constructor goes through this registration, which is what makes the surface
		// callbacks below arrive.
		surfaceHolder = getHolder();
		surfaceHolder.addCallback(this);

		blackPaint = new Paint();
		blackPaint.setColor(Color.BLACK);
		blackPaint.setFilterBitmap(false);
		// Anti-aliasing on the black paint is turned on only when the low byte of the capability
		// level is at least 15.
		if ((DeviceCapability.getCapabilityLevel() & 0xff) >= 15)
			blackPaint.setAntiAlias(true);

		borderPaint = new Paint();
		borderPaint.setColor(Color.WHITE);
		borderPaint.setStyle(Paint.Style.STROKE);
		borderPaint.setStrokeWidth(strokeWidth);

		whitePaint = new Paint();
		whitePaint.setColor(Color.WHITE);
		whitePaint.setAntiAlias(true);
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
		// surfaceValid is set here once the surface is sized, while surfaceReady is set on
		// creation; both are cleared on destroy.
		surfaceValid = true;

		try {
			// Moves the registration from the old holder to the one passed in, so callbacks are
			// not received twice; a failure to remove is ignored.
			surfaceHolder.removeCallback(this);
		} catch (Exception e) {
		}
		surfaceHolder = holder;
		surfaceHolder.addCallback(this);

		if (surfaceListener != null) {
			surfaceListener.surfaceChanged(surfaceHolder, format, width, height);
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		surfaceReady = true;
		clearSurface();
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		surfaceReady = false;
		surfaceValid = false;
	}

	private void clearSurface() {
		// Locks and posts the canvas without drawing on it, which pushes one frame to the new
		// surface.
		Canvas canvas = surfaceHolder.lockCanvas(null);
		surfaceHolder.unlockCanvasAndPost(canvas);
	}
}
