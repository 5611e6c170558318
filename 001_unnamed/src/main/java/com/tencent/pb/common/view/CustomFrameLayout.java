/*
 * A FrameLayout that, on its first layout pass only, gives every child whose gravity is unset (-1)
 * a top-left gravity before the normal layout runs, so those children are placed from the top-left
 * corner. Children added after that pass keep whatever gravity they carry.
 */
package com.tencent.pb.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class CustomFrameLayout extends FrameLayout {
    private boolean laidOut;

    public CustomFrameLayout(Context context) {
        super(context);
        this.laidOut = false;
    }

    public CustomFrameLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.laidOut = false;
    }

    // On the first layout, children without a gravity get top|left (51).
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int childCount = this.getChildCount();

        // The laidOut check in the loop condition skips the whole scan on later passes.
        for (int i = 0; !this.laidOut && i < childCount; ++i) {
            View child = this.getChildAt(i);
            if (child != null) {
                FrameLayout.LayoutParams layoutParams = (LayoutParams) child.getLayoutParams();
                if (layoutParams.gravity == -1) {
                    layoutParams.gravity = 51;
                    child.setLayoutParams(layoutParams);
                }
            }
        }

        // Set even when no child was changed, so the scan runs only once per instance.
        this.laidOut = true;
        super.onLayout(changed, left, top, right, bottom);
    }
}
