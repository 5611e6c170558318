package com.tencent.pb.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A row of tabs: each child view is one tab. Clicking a tab selects it and reports the previous
 * and the new index.
 */
public class SwitchTab extends LinearLayout {

    public interface OnTabChangedListener {
        void onTabChanged(int oldTab, int newTab);
    }

    private OnTabChangedListener listener;
    private int selected = -1;

    public SwitchTab(Context context) {
        super(context);
    }

    public SwitchTab(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnTabChangeListener(OnTabChangedListener listener) {
        this.listener = listener;
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        final int index = indexOfChild(child);
        child.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isEnabled()) {
                    selectTab(indexOfChild(v), true);
                }
            }
        });
        child.setSelected(index == selected);
    }

    public int getSelectedTab() {
        return selected;
    }

    /**
     * Selects a tab without reporting it.
     */
    public void setSelectedTab(int index) {
        selectTab(index, false);
    }

    private void selectTab(int index, boolean notify) {
        int old = selected;
        selected = index;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == index);
        }
        if (notify && old != index && listener != null) {
            listener.onTabChanged(old, index);
        }
    }
}
