/*
 * A RelativeLayout that claims every touch gesture for itself, so its child views never get touch
 * input.
 */
package com.tencent.wecall.setting.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

public class CaptureContainer extends RelativeLayout {

    public CaptureContainer(Context context) {
        super(context);
    }

    public CaptureContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CaptureContainer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning true at the down event sends the whole gesture to this container's own touch
        // handling.
        return true;
    }

}
