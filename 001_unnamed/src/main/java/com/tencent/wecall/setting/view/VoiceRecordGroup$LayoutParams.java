package com.tencent.wecall.setting.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class VoiceRecordGroup$LayoutParams extends LinearLayout.LayoutParams {
    
    /**
     * A missing layout_width or layout_height falls back to WRAP_CONTENT instead of throwing as
     * the base implementation does.
     */
    @Override
    protected void setBaseAttributes(TypedArray a, int widthAttr, int heightAttr)
    {
            if (a.hasValue(widthAttr)) {
                    width = a.getLayoutDimension(widthAttr, "layout_width");
            } else {
                    width = WRAP_CONTENT;
            }

            if (a.hasValue(heightAttr)) {
                    height = a.getLayoutDimension(heightAttr, "layout_height");
            } else {
                    height = WRAP_CONTENT;
            }
    }

    public VoiceRecordGroup$LayoutParams(int w, int h) {
            super(w, h);
    }

    public VoiceRecordGroup$LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
    }
}
