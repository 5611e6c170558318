/*
 * A RelativeLayout for a call screen that binds a required CallInfoDisplayLayout child and an
 * optional control view by id attributes, and funnels clicks from its descendants to a single
 * listener. After inflation it walks its view tree and sets itself as the click listener on
 * eligible views, skipping the display layout's subtree, FacetimeLayout subtrees and views that
 * ViewUtils marks exempt or ignored; onClick then forwards to the listener given through
 * setOnClickListener. It also reports bound changes to an optional listener and sets a bitmap on a
 * background image.
 */
package com.tencent.wecall.voip.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.tencent.pb.common.util.Log;
import com.tencent.wecall.voip.video.FacetimeLayout;

import unnamed.AttrIds;
import unnamed.ViewUtils;

public class CallFragmentLayout extends RelativeLayout implements View.OnClickListener {
    
    private int mDisplayLayoutId;
    private int mControlLyaoutId;
    private CallInfoDisplayLayout mDisplayLayout;
    
    private IOnFragmentLayoutChangedListener mLayoutChangedListener;

    private View mControlView;
    
    private ImageView mRootBg;

    public CallFragmentLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CallFragmentLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray a = context.obtainStyledAttributes(attrs, AttrIds.CallFragmentLayout, defStyle, 0);
        // The display id is required; the control id is optional.
        mDisplayLayoutId = a.getResourceId(AttrIds.CallFragmentLayout_displayId, 0);
        // Fails during construction when the display attribute is missing, before any child
        // lookup.
        if (mDisplayLayoutId == 0) { 
            throw new IllegalArgumentException("The displayId attribute is required and must refer to a valid CallInfoDisplayLayout View.");
        } 
        mControlLyaoutId = a.getResourceId(AttrIds.CallFragmentLayout_controlId, 0);
        a.recycle();
    }
    
    @Override
    protected void onFinishInflate() {
        // The counter is static, so it counts inflations across all instances, for logging only.
        Log.d("onFinishInflate", "callfragmentlayout inflate:", inflateCount++);
        super.onFinishInflate();
        View view = findViewById(mDisplayLayoutId);
        if (view instanceof CallInfoDisplayLayout) {
            mDisplayLayout = (CallInfoDisplayLayout) view;
        } else {
            // A missing child and a child of another type both fail here.
            throw new IllegalArgumentException(
                "The displayId attribute must refer to a valid CallInfoDisplayLayout View.");
        }
        if (mControlLyaoutId != 0) {
            // Stays null when the control id is absent or matches no child.
            mControlView = findViewById(mControlLyaoutId);
        }
        // Runs after the lookups above, so every inflated child exists when the tree is walked.
        addChildrenForOnClickListener(this);
        mRootBg = (ImageView) findViewById(R.id.call_background);
    }

    public void setRootBg(Bitmap bitmap) {
        // Ignored when no call_background image was found.
        if (mRootBg != null) mRootBg.setImageBitmap(bitmap);
    }

    public CallInfoDisplayLayout getCallInfoDisplayLayout() {
        return mDisplayLayout;
    }
    
    public View getControlView() {
        return mControlView;
    }


    public void setLayoutChangedListener(IOnFragmentLayoutChangedListener l) {
        mLayoutChangedListener = l;
    }
    
    public interface IOnFragmentLayoutChangedListener {
        void onLayoutChanged(int left, int top, int right, int bottom);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The listener is told only when the bounds actually changed, not on every layout pass.
        if (changed) {
            if (mLayoutChangedListener != null) {
                mLayoutChangedListener.onLayoutChanged(left, top, right, bottom);
            }
        }
    }
    
    private OnClickListener mOnClickListener;
    @Override
    public void setOnClickListener(OnClickListener l) {
        mOnClickListener = l;
    }
    
    @Override
    public void onClick(View v) {
        if (mOnClickListener != null) {
            mOnClickListener.onClick(v);
        }
    }
    
    private void addChildrenForOnClickListener(View v) {
        // Acts only while this layout is the top of its view tree, which holds while it has no
        // parent; once it sits under another view, the walk does nothing.
        if (v != null && v.getRootView() == this) {
            if (v instanceof ViewGroup) {
                // Subtrees of the display layout and of FacetimeLayout are skipped whole, so
                // neither they nor their children get this listener.
                if (v instanceof CallInfoDisplayLayout || mDisplayLayoutId == v.getId()) {
                    return;
                }
                if (v instanceof FacetimeLayout) {
                    return;
                }
                ViewGroup vg = (ViewGroup) v;
                // Children are visited before the group itself, so a group is wired after its
                // children unless it is exempt or ignored.
                for (int i = 0, n = vg.getChildCount(); i != n; ++i) {
                    addChildrenForOnClickListener(vg.getChildAt(i));
                }
            }
            if (ViewUtils.isClickExempt(v) || ViewUtils.isClickIgnored(v)) {
                return;
            }
            // The root is recursed into but never given its own listener.
            if (v != this) {
                v.setOnClickListener(this);
            }
        }
    }

    private static int inflateCount = 0;
}
