/*
 * TabHost whose window-focus dispatch catches any exception thrown while forwarding the change and
 * logs it as a warning instead of propagating it.
 */
package com.tencent.pb.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TabHost;

import com.tencent.pb.common.util.Log;

public class PbTabHost extends TabHost {

	public PbTabHost(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void dispatchWindowFocusChanged(boolean hasFocus) {
		try {
			super.dispatchWindowFocusChanged(hasFocus);
		} catch (Exception e) {
			Log.w("gyz", e);
		}
	}
}
