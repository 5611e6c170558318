/*
 * ImageView that shows a signal drawable and uses the image level as the signal strength. The
 * drawable and an optional starting strength come from XML attributes and are applied once
 * inflation finishes. Each setImageLevel call stores the level and reports it to the listener,
 * together with the active network type read at that moment.
 */
package com.tencent.wecall.voip.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;

import unnamed.AttrIds;

public class SignalIconView extends ImageView {
	private int mSignalResId;
	private int mSignalStrength;
	private ISignalLevelChangedListener mListener;

	/** Told of every level set (the call screen's network tips); netType is the network type then. */
	public interface ISignalLevelChangedListener {
		void onSignalLevelChanged(int netType, int level);
	}

	public void setSignalLevelChangedListener(ISignalLevelChangedListener listener) {
		mListener = listener;
	}

	/**
	 * Code-created instances read no attributes, so mSignalResId stays 0; onFinishInflate runs
	 * only for inflated views.
	 */
	public SignalIconView(Context context) {
		super(context);
	}

	public SignalIconView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public SignalIconView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		TypedArray a = context.obtainStyledAttributes(attrs,
				AttrIds.SignalIconView);

		// index 0: signal drawable, index 1: signal strength
		mSignalResId = a
				.getResourceId(
						0,
						2130838161);
		// A default of -1 means no starting level was given.
		mSignalStrength = a.getInt(
				1, -1);

		a.recycle();
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		setImageResource(mSignalResId);

		// A strength of zero or less leaves the drawable at its default level and causes no
		// listener callback.
		if (mSignalStrength > 0) {
			setImageLevel(mSignalStrength);
		}
	}

	@Override
	public void setImageLevel(int level) {
		super.setImageLevel(level);

		mSignalStrength = level;
		if (mListener != null) {
			mListener.onSignalLevelChanged(getNetType(), level);
		}
	}

	/** The active network's type (ConnectivityManager.TYPE_*), -1 without one. */
	private static int getNetType() {
		android.net.NetworkInfo info = com.tencent.pb.common.network.NetworkUtil.getActiveNetworkInfo();
		return info == null ? -1 : info.getType();
	}
}
