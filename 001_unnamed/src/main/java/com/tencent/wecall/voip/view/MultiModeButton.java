/*
 * Button that switches its background and click listener together, chosen by a mode index.
 * initButton supplies two parallel arrays, and setButtonMode applies the entries at that index.
 * getButtonMode reports the last mode applied, which is -1 until a switch succeeds.
 */
package com.tencent.wecall.voip.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public class MultiModeButton extends Button {

	private int mButtonMode = -1;
	
	private int[] mResourceIDArray = null;
	
	private OnClickListener[] mClickListenerArray = null;
	
	public MultiModeButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		
	}
	
	private boolean checkParameters() {
		return mResourceIDArray != null && 
				mClickListenerArray != null &&
				mResourceIDArray.length == mClickListenerArray.length;
	}
	
	public int getButtonMode() {
		return mButtonMode;
	}
	
	/**
	 * Nothing is checked here. Null arrays or arrays of different lengths make later setButtonMode
	 * calls silent no-ops rather than errors.
	 */
	public void initButton(int[] resourceList, OnClickListener[] clickListeners) {
		mResourceIDArray = resourceList;
		mClickListenerArray = clickListeners;
	}
	
	public void setButtonMode(int mode) {
		// Does nothing for the current mode or before initButton; mode is used as an index into
		// both arrays.
		if (mButtonMode != mode && checkParameters()) {
			setBackgroundResource(mResourceIDArray[mode]);
			setOnClickListener(mClickListenerArray[mode]);
			// Recorded only after both setters have run, so an out-of-range index throws before
			// the stored mode changes.
			mButtonMode = mode;
		}
	}
}
