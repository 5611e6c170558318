/*
 * GridView that measures with a very large AT_MOST height, so it grows to the full height of all
 * its rows instead of scrolling inside itself.
 */
package com.tencent.pb.msg.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class MsgContentEditorGridView extends GridView {

	public MsgContentEditorGridView(Context context) {
		super(context);
	}

    public MsgContentEditorGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MsgContentEditorGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width spec passes through unchanged.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(536870911, MeasureSpec.AT_MOST));
    }

}
