package com.tencent.pb.common.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A view pager whose swiping can be locked (a single page, or a screen that must not move).
 */
public class PbViewPager extends ViewPager {
    private boolean mScrollLocked = false;

    public PbViewPager(Context context) {
        super(context);
    }

    public PbViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollLocked() {
        mScrollLocked = true;
    }

    public void setScrollUnlocked() {
        mScrollLocked = false;
    }

    public boolean isScrollLocked() {
        return mScrollLocked;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (mScrollLocked) {
            return false;
        }
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mScrollLocked) {
            return false;
        }
        return super.onTouchEvent(ev);
    }
}
