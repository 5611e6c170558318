package com.tencent.pb.common.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A one-line text view that cuts a text too long for it in the middle, so both the start and the
 * end of a number or name stay readable.
 */
public class MiddleEllipsizeTextView extends TextView {

    public MiddleEllipsizeTextView(Context context) {
        this(context, null);
    }

    public MiddleEllipsizeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.MIDDLE);
    }

    /**
     * A text with a tail that belongs to it (the contact list's number with its location): shown
     * as one line, cut in the middle when too long. A null part counts as empty.
     */
    public void setText(String text, String suffix) {
        setText((text == null ? "" : text) + (suffix == null ? "" : suffix));
    }
}
