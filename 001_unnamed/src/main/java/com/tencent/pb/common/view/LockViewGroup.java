package com.tencent.pb.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One page of the pattern-password screen: a hint line above a LockPatternView.
 */
public class LockViewGroup extends LinearLayout {

    private final TextView hintText;
    private final LockPatternView lockPatternView;

    public LockViewGroup(Context context) {
        this(context, null);
    }

    public LockViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        hintText = new TextView(context);
        hintText.setGravity(Gravity.CENTER);
        addView(hintText, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        lockPatternView = new LockPatternView(context);
        int side = context.getResources().getDisplayMetrics().widthPixels * 3 / 4;
        addView(lockPatternView, new LayoutParams(side, side));
    }

    public TextView getHintText() {
        return hintText;
    }

    public LockPatternView getLockPatternView() {
        return lockPatternView;
    }
}
