/*
 * A list view that sizes itself to its items, for use in popup menus. The width is the widest item
 * and the height is the tallest item times the item count. Each is held to a minimum in dp, and
 * the result is forced through EXACTLY measure specs in onMeasure.
 */
package com.tencent.pb.common.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.tencent.pb.common.view.SuperListView;

import unnamed.DensityUtil;

public class PopupMenuListView extends SuperListView{
    private Context context = null;

    public PopupMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public int getContentWidth() {
        int maxWidth = 0;
        View view = null;

        for (int i = 0; i < this.getAdapter().getCount(); i++) {
            // The previous view is passed back as the convertView so the adapter can reuse one
            // view while measuring every row.
            view = this.getAdapter().getView(i, view, PopupMenuListView.this);
            if (view != null) {
                // A spec of 0 is UNSPECIFIED with size 0, so each item reports its natural size.
                view.measure(0, 0);
                if (view.getMeasuredWidth() > maxWidth) {
                    maxWidth = view.getMeasuredWidth();
                }
            }
        }
        // Never narrower than 112dp, even with an empty adapter.
        int minWidth = DensityUtil.dpToPx(112.0F);
        if (maxWidth < minWidth) {
            maxWidth = minWidth;
        }

        return maxWidth;
    }

    public int getContentHeight() {
        int maxHeight = 0;
        View view = null;

        for (int i = 0; i < this.getAdapter().getCount(); i++) {
            view = this.getAdapter().getView(i, view, this);
            if (view != null) {
                view.measure(0, 0);
                if (view.getMeasuredHeight() > maxHeight) {
                    maxHeight = view.getMeasuredHeight();
                }
            }
        }
        int minHeight = DensityUtil.dpToPx(48.0F);
        if (maxHeight < minHeight) {
            maxHeight = minHeight;
        }

        // Every row is assumed to be as tall as the tallest item, at least 48dp. For example,
        // three rows whose tallest measures 40dp give 3 × 48dp + 5px.
        return maxHeight * this.getAdapter().getCount() + 5;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // size exactly to the widest item plus horizontal padding
        int width = getContentWidth()+ getPaddingLeft() + getPaddingRight();

        // Both dimensions are fixed exactly and ignore the parent's specs. The height adds no
        // padding.
        super.onMeasure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(this.getContentHeight(),
                        View.MeasureSpec.EXACTLY));
    }
}
