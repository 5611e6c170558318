/*
 * TouchableLinearLayout subclass that adds only the two constructors used from code and from XML.
 */
package com.tencent.pb.msg.view;

import android.content.Context;
import android.util.AttributeSet;

public class MsgMMSItemLinearLayout extends TouchableLinearLayout {
	public MsgMMSItemLinearLayout(Context context) {
		super(context);
	}

    public MsgMMSItemLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
