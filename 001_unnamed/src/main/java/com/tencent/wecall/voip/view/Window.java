package com.tencent.wecall.voip.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.PixelFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.tencent.pb.common.util.Log;

/**
 * A floating window of its own over the other apps (WindowManager), built like a dialog: a
 * content view, the window's layout params (a subclass sets them in
 * onInitializeWindowLayoutParams, run before each show), show and dismiss.
 */
public class Window {
    private static final String TAG = "Window";

    private final Context mContext;
    private final WindowManager mWindowManager;
    protected final WindowManager.LayoutParams mWindowParams = new WindowManager.LayoutParams();
    protected View mContentView;
    private boolean mShowing = false;

    public Window(Context context) {
        mContext = context;
        mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    }

    public Context getContext() {
        return mContext;
    }

    public Resources getResources() {
        return mContext.getResources();
    }

    public void setContentView(int layoutResId) {
        setContentView(LayoutInflater.from(mContext).inflate(layoutResId, null));
    }

    public void setContentView(View view) {
        mContentView = view;
    }

    public View findViewById(int id) {
        return mContentView == null ? null : mContentView.findViewById(id);
    }

    /** Adds a view to the content (when the content is a ViewGroup). */
    public void addView(View child) {
        if (mContentView instanceof ViewGroup) {
            ((ViewGroup) mContentView).addView(child);
        }
    }

    public void removeView(View child) {
        if (mContentView instanceof ViewGroup) {
            ((ViewGroup) mContentView).removeView(child);
        }
    }

    /** The defaults: an overlay of the content's size, translucent. */
    protected void onInitializeWindowLayoutParams() {
        mWindowParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        mWindowParams.format = PixelFormat.TRANSLUCENT;
        mWindowParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        mWindowParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
    }

    public boolean isShowing() {
        return mShowing;
    }

    public void show() {
        if (mShowing || mContentView == null) {
            return;
        }
        onInitializeWindowLayoutParams();
        try {
            mWindowManager.addView(mContentView, mWindowParams);
            mShowing = true;
        } catch (Exception e) {
            Log.w(TAG, "show", e);
        }
    }

    /** Removes the window; true if it was showing. */
    public boolean dismiss() {
        if (!mShowing) {
            return false;
        }
        mShowing = false;
        try {
            mWindowManager.removeView(mContentView);
        } catch (Exception e) {
            Log.w(TAG, "dismiss", e);
        }
        return true;
    }
}
