/*
 * EditText that turns down every request to scroll its ancestors so that a rectangle, such as the
 * cursor, comes into view.
 */
package com.tencent.pb.msg.view;

import android.content.Context;
import android.graphics.Rect;
import android.widget.EditText;

public class MsgRecipientEditText extends EditText {
	public MsgRecipientEditText(Context context) {
		super(context);
	}

	@Override
	public boolean requestRectangleOnScreen(Rect paramRect, boolean paramBoolean) {
		return false;
	}
}
