/*
 * Renders video frames through the native drawing library mm_gl_disp, acting as the Renderer of an
 * OpenGlView. Producers call drawFrame with a byte frame or an int frame; each is kept in a single
 * pending slot and a redraw is requested. onDrawFrame, on the GL thread, draws whatever is pending
 * and empties the slot. Drawing needs both flags set: mfInited (set in surfaceCreated, cleared in
 * onSurfaceDestroyed) and mfStarted (onStarted/onStoped). Every native call carries mRenderMode,
 * and mSetMode records whether the native display mode still matches the view size.
 */
package com.tencent.mm.plugin.voip.video;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ConfigurationInfo;
import android.graphics.Bitmap;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.SurfaceHolder;
import android.view.View;

import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.PhoneBookUtils;
import com.tencent.wecall.voip.video.OpenGlView;

import java.lang.ref.WeakReference;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public final class OpenGlRender implements GLSurfaceView.Renderer {

	private static String TAG = "OpenGlRender";
	/**
	 * Static, so only the first constructed renderer loads the library.
	 */
	static boolean soloaded = false;

	static public int vs = 0;

	public static int getGLVersion() {
		// A value of 0 means not computed yet; after the first call the cached value is returned
		// without querying the device.
		if (vs != 0)
			return vs;
		ActivityManager am = (ActivityManager) PhoneBookUtils.APPLICATION_CONTEXT
				.getSystemService(Context.ACTIVITY_SERVICE);
		ConfigurationInfo ci = am.getDeviceConfigurationInfo();
		vs = (ci.reqGlEsVersion == 0x20000) ? 2 : 1;
		if (android.os.Build.MODEL.equals("Nexus 6")) {
			vs = 2;
		}
		vs = 2;
		Log.d(TAG, "GLVersion=", vs);
		return vs;
	}

	private native void setParam(float b, float c, float s, int mode);

	private native void setMode(int w, int h, int flag, int mode);

	private native void setCircle(boolean c, int mode);
	
	private native void Init(int version, Object obj, int mode);

	private native void Uninit(int mode);

	private native void updateSurfaceSize(int w, int h, int mode);

	private native void render8(byte[] image, int width, int height, int flag,
			int mode);

	private native void render32(int[] image, int width, int height, int flag,
			int mode);

	boolean mbPainted = false;
	int m_drawcount = 0;
	long m_starttime = 0;
	long m_endtime = 0;

	private int mNativeContext = 0;

	/**
	 * Pixel formats use the low two bits, and rotation and mirror use the bits above them; for
	 * example, a rotated NV21 frame is 0x03 | 0x04 = 0x07.
	 */
	public static int FLAG_RGBAClip = 0x01;
	public static int FLAG_Angle90 = 0x04;
	public static int FLAG_Angle270 = 0x0C;
	public static int FLAG_Mirror = 0x10;

	public static int FLAG_RGBA = 0;
	public static int FLAG_YV12 = 0;
	public static int FLAG_NV12 = 0x02;
	public static int FLAG_NV21 = 0x03;
	public static int FLAG_YV12Edge = 0x01;

	/**
	 * Defaults are pushed to native in surfaceCreated, and again whenever setGlParams runs after
	 * init.
	 */
	public float mBrightness = 1.2f;
	public float mContrast = 1.93f;
	public float mSaturation = 1.05f;

	boolean mfInited = false;
	boolean mfStarted = false;
	boolean mfLandscape = false;
	boolean mfClip = false;
	boolean mSetMode = false;

	private int mUIWidth = 0;
	private int mUIHeight = 0;

	/**
	 * Forwarding to the static RenderLocal is legal because static fields are initialized before
	 * any instance.
	 */
	private int mRenderMode = RenderLocal;
	public static int RenderLocal = 0;
	public static int RenderRemote = 1;
	public static int RenderMultiBegin = 2;

	public boolean mShot = false;
	public Bitmap mShotBitmap = null;
	private int mShotWidth = 0;
	private int mShotHeight = 0;
	private byte[] mImage = null;
	private int[] mImage32 = null;
	private boolean mCircle = false;

	private boolean use1 = false;

	public OpenGlRender(OpenGlView view, GLRenderListener l, int mode) {
		if (!soloaded) {
			System.loadLibrary("mm_gl_disp");
			soloaded = true;
		}
		mRenderMode = mode;

		m_view = new WeakReference<OpenGlView>(view);

		// The handler binds to the calling thread's looper or falls back to the main looper; its
		// messages just call requestRender.
		Looper looper;
		if ((looper = Looper.myLooper()) != null) {
			mEventHandler = new EventHandler(looper);
		} else if ((looper = Looper.getMainLooper()) != null) {
			mEventHandler = new EventHandler(looper);
		} else {
			mEventHandler = null;
		}

		// The view and listener are held weakly, so get() can return null after collection; the
		// view itself must be non-null here because the next line dereferences it.
		mlistener = l != null ? new WeakReference<GLRenderListener>(l) : null;
		use1 = view.isGlesVersion1();
	}

	public interface GLRenderListener {
		void onRenderCreated(OpenGlRender r);

		void onRenderDestroyed(OpenGlRender r);

		void onRenderReset(OpenGlRender r);

		void onRenderFlush(OpenGlRender r);
	}

	static public int MSG_RENDER = 0;
	static public int MSG_FLUSH = 1;
	static public int MSG_RESET = 2;

	private int m_w;
	private int m_h;
	private int m_flag;
	WeakReference<OpenGlView> m_view = null;
	WeakReference<GLRenderListener> mlistener = null;
	EventHandler mEventHandler;

	class EventHandler extends Handler {
		public EventHandler(Looper looper) {
			super(looper);
		}

		@Override
		public void handleMessage(Message msg) {
			requestRender();
		}
	}

	@Override
	public void onDrawFrame(GL10 gl) {
		// Pending frames are discarded while not ready, so a stale frame is never drawn after a
		// restart.
		if (!isStarted() || !isInited() || m_view.get() == null) {
			mImage = null;
			mImage32 = null;
			return;
		}
		// Both slots can be drawn in one pass; they share m_w, m_h and m_flag from the latest
		// drawFrame.
		if (mImage != null) {
			render8(mImage, m_w, m_h, m_flag, mRenderMode);
			mImage = null;
		}

		if (mImage32 != null) {
			render32(mImage32, m_w, m_h, m_flag, mRenderMode);
			mImage32 = null;
		}
	}

	public void drawFrame(byte image[], int w, int h, int flag) {
		// A new frame is dropped while the previous byte frame is still pending, so at most one
		// frame waits per format.
		if (!isInited() || mImage != null) {
			return;
		}
		m_w = w;
		m_h = h;
		m_flag = flag;
		mImage = image;
		requestRender();
	}

	public void drawFrame(int image[], int w, int h, int flag) {
		if (!isInited() || mImage32 != null) {
			return;
		}
		m_w = w;
		m_h = h;
		m_flag = flag;
		mImage32 = image;
		requestRender();
	}

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
	}

	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) {
		Log.d(TAG, "onSurfaceChanged:w=", width, ",h=", height);
		// Runs only on a real size change, such as 720x1280 becoming 1280x720; onSurfaceDestroyed
		// zeroes the stored size so the next surface always updates.
		if (mUIWidth != width || mUIHeight != height) {
			gl.glViewport(0, 0, width, height);
			mUIWidth = width;
			mUIHeight = height;
			updateSurfaceSize(width, height);
		}

	}

	/**
	 * Init runs first and receives a weak reference to this renderer. mfInited is set only
	 * afterwards so the final requestRender is not skipped, and the circle setting is reapplied
	 * because setCircle before init only stored it.
	 */
	public void surfaceCreated(SurfaceHolder holder) {
		Init(use1 ? 1 : getGLVersion(), new WeakReference<OpenGlRender>(this), mRenderMode);
		setParam(mBrightness, mContrast, mSaturation, mRenderMode);
		setMode(m_view.get().getWidth(), m_view.get().getHeight(), 0,
				mRenderMode);
		mSetMode = true;
		mfInited = true;
		if (mCircle) {
			setCircle(mCircle, mRenderMode);
		}
		requestRender();
	}

	public void onSurfaceDestroyed() {
		// Cleared before Uninit, so drawFrame and requestRender return early from here on.
		mfInited = false;
		Uninit(mRenderMode);
		mNativeContext = 0;
		mUIWidth = 0;
		mUIHeight = 0;
	}

	public boolean isStarted() {
		return mfStarted;
	}

	public void onStarted() {
		mfStarted = true;
	}

	public boolean isInited() {
		return mfInited;
	}

	public void onStoped() {
		mfStarted = false;
		mSetMode = false;
	}

	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int w = View.MeasureSpec.getSize(widthMeasureSpec);
		int h = View.MeasureSpec.getSize(heightMeasureSpec);
		if (m_view.get() == null) {
			return;
		}
		// Clearing mSetMode makes the next requestRender send the new view size to native.
		mSetMode = false;
		m_view.get().setMeasuredDimensionex(w, h);
	}

	public void updateSurfaceSize(int w, int h) {
		updateSurfaceSize(w, h, mRenderMode);
	}
	
	/**
	 * Before init the value is only stored; surfaceCreated applies it.
	 */
	public void setCircle(boolean circle) {
		Log.d(TAG,"setCircle = "+circle);
		mCircle = circle;
		if (mfInited) {
			setCircle(circle, mRenderMode);
		}
	}

	public void SetDisplayMode(boolean landscape, boolean clip) {
		// Clearing mSetMode makes the next requestRender re-send the mode.
		mSetMode = false;
		mfClip = clip;
		mfLandscape = landscape;
	}

	private void onResetRender() {
		if (!isInited() || !isStarted()) {
			return;
		}
	}

	private void notifyupdateui() {
		if (!isStarted() || !isInited() || mEventHandler == null) {
			return;
		}
		// The handler calls requestRender on its looper's thread.
		Message m = mEventHandler.obtainMessage(0, 0, 0, 0);
		mEventHandler.sendMessage(m);
	}

	public void requestRender() {
		if (!isInited()) {
			return;
		}
		// The native mode is reapplied lazily, using the view's current size with flag 0.
		if (!mSetMode) {
			setMode(m_view.get().getWidth(), m_view.get().getHeight(), 0,
					mRenderMode);
			mSetMode = true;
		}
		if (m_view.get() != null) {
			m_view.get().requestRenderFrame();
		}
	}

	/**
	 * The values are always stored but pushed to native only after init; otherwise surfaceCreated
	 * applies them.
	 */
	public void setGlParams(float brightness, float contrast, float saturation) {
		mBrightness = brightness;
		mContrast = contrast;
		mSaturation = saturation;
		if (mfInited) {
			setParam(mBrightness, mContrast, mSaturation, mRenderMode);
		}
	}

	public float getBrightness() {
		return mBrightness;
	}

	public float getContrast() {
		return mContrast;
	}

	public float getSaturation() {
		return mSaturation;
	}

	public OpenGlView getGlView() {
		return m_view.get();
	}
}
