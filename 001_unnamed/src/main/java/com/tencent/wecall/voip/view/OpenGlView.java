/*
 * GLSurfaceView that hosts an OpenGlRender and passes surface lifecycle events on to it. Each
 * constructor reads the GL version first, and init uses it to choose EGL setup. setRenderer keeps
 * only a weak reference for that forwarding, so callbacks reach the renderer only while it is
 * still reachable elsewhere. Init sizes the view with RelativeLayout params.
 */
package com.tencent.wecall.voip.view;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.widget.RelativeLayout;

import com.tencent.mm.plugin.voip.video.OpenGlRender;

import java.lang.ref.WeakReference;

public class OpenGlView extends GLSurfaceView {
	public boolean m_bStartPaint = false;
	public boolean m_bIsdoubleSize = true;
	public boolean isFullScreen = false;
	WeakReference<OpenGlRender> mGlRender;
	public int m_nglVersion = 1;
	private static String TAG = "OpenGlView";

	public OpenGlView(Context context) {
		super(context);
		m_nglVersion = OpenGlRender.getGLVersion();
		init(false, 0, 0);
	}

	public OpenGlView(Context context, AttributeSet attrs) {
		super(context, attrs);
		m_nglVersion = OpenGlRender.getGLVersion();
		init(false, 0, 0);
	}

	private void init(boolean useDefaultChooser, int r, int g) {
		getHolder().addCallback(this);
		// fall back to simpler surface types if the preferred one is rejected
		try {
			getHolder().setType(SurfaceHolder.SURFACE_TYPE_GPU);
		} catch (Exception e) {
			try {
				getHolder().setType(SurfaceHolder.SURFACE_TYPE_HARDWARE);
			} catch (Exception e1) {
				try {
					getHolder().setType(SurfaceHolder.SURFACE_TYPE_NORMAL);
				} catch (Exception e2) {
				}
			}
		}
		// Only GL version 2 gets a custom context factory and config chooser; other versions keep
		// GLSurfaceView's defaults. GLSurfaceView requires these calls before setRenderer, which
		// construction guarantees.
		if (m_nglVersion == 2) {
			setEGLContextFactory(new ContextFactory());
			setEGLConfigChooser(new ConfigChooser(5, 6, 5, 0, 0, 0));
		}
	}

	/**
	 * Replaces the layout params with RelativeLayout ones, so the parent is expected to be a
	 * RelativeLayout.
	 */
	public void Init(int width, int height) {
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				width, height);
		setLayoutParams(layoutParams);
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	public void onRequestRender() {
		m_bStartPaint = true;
		// requestRender only triggers a frame when the render mode is RENDERMODE_WHEN_DIRTY; in
		// continuous mode it adds nothing.
		requestRender();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	public void setMeasuredDimensionex(int x, int y) {
		setMeasuredDimension(x, y);
	}

	public void setRenderer(OpenGlRender render) {
		mGlRender = new WeakReference<OpenGlRender>(render);
		// GLSurfaceView accepts a renderer only once per view, so a second call throws.
		super.setRenderer(render);
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// super runs first, so the GL thread knows the surface exists before the renderer is told.
		super.surfaceCreated(holder);

		if (mGlRender != null && mGlRender.get() != null) {
			mGlRender.get().surfaceCreated(holder);
		}
	}
	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// The renderer is notified before super tears down the GL surface, while that surface is
		// still valid.
		if (mGlRender != null && mGlRender.get() != null) {
			mGlRender.get().onSurfaceDestroyed();
		}

		super.surfaceDestroyed(holder);
	}
}
