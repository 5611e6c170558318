/*
 * Measures normally, then moves the left compound drawable so it sits just before the text,
 * counting back from the right edge of the measured width. Any failure during this step is only
 * logged, and the normal measurement stands.
 */
package com.tencent.pb.common.view;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.tencent.pb.common.util.Log;

public class DrawableTextView extends TextView {
    private Rect maxTextBounds = new Rect();
    private Rect textBounds = new Rect();

    public DrawableTextView(Context context, AttributeSet attributeset) {
        super(context, attributeset);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        try {
            Drawable drawable[] = getCompoundDrawables();
            if (drawable != null && drawable.length > 0) {
                int widthSize = android.view.View.MeasureSpec.getSize(widthMeasureSpec);
                getPaint().getTextBounds(getText().toString(), 0, getText().length(), textBounds);
                if ((getGravity() | 5) > 0 && drawable[0] != null) {
                    // maxTextBounds only grows, so the drawable keeps the position for the widest
                    // text measured so far and does not shift back when the text gets shorter. The
                    // left-- adds one pixel to the stored width.
                    if (textBounds.width() > maxTextBounds.width()) {
                        textBounds.left--;
                        maxTextBounds.set(textBounds);
                    }
                    // Place the left drawable right before the text
                    Rect rect = drawable[0].getBounds();
                    int width = rect.width();
                    // Example: a width of 300, widest text 100, drawable padding 8 and right
                    // padding 10 give right = 182, so a 24-pixel-wide drawable spans 158 to 182.
                    rect.right = (widthSize - maxTextBounds.width()) - getCompoundDrawablePadding()
                            - getPaddingRight();
                    rect.left = rect.right - width;
                    drawable[0].setBounds(rect);
                }
            }
        } catch (Throwable e) {
            Log.w("DrawableTextView", "DrawableTextView onMeasure", e.getMessage());
        }
    }
}
