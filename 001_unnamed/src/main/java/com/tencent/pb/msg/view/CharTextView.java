/*
 * Auto-fitting TextView that reacts to a measure, a text change or a width change. For texts of
 * six or more characters, it picks close to the largest size between the text_size_large dimension
 * and 6dp at which the text fits the width inside the padding. It finds that size by a binary
 * search on a private copy of the paint.
 */
package com.tencent.pb.msg.view;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.tencent.pb.R;

import unnamed.DensityUtil;

public class CharTextView extends TextView {
    private final Paint measurePaint = new Paint();
    private final int maxTextSize;
    private final int minTextSize;

    public CharTextView(Context ctxt, AttributeSet attrs) {
        super(ctxt, attrs);
        // Measuring uses a separate Paint, so trial sizes never touch the paint used for drawing.
        this.measurePaint.set(getPaint());
        this.maxTextSize = getContext().getResources().getDimensionPixelSize(R.dimen.text_size_large);
        this.minTextSize = DensityUtil.dip2px(6.0f);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        return super.dispatchTouchEvent(event);
    }

    // Shrinks the text size by binary search until the text fits the available width.
    private void fitTextSize(String treatedWords, int width) {
        // Texts shorter than six characters, or a width of zero, leave the current size as it is,
        // even if an earlier fit shrank it.
        if (width > 0 && treatedWords.length() >= 6) {
            float newTextSize;
            int availableWidth = (width - getPaddingLeft()) - getPaddingRight();
            float trySize = (float) this.maxTextSize;
            float textSize = (float) this.minTextSize;
            this.measurePaint.set(getPaint());
            this.measurePaint.setTextSize(trySize);
            if (this.measurePaint.measureText(treatedWords) > ((float) availableWidth)) {
                this.measurePaint.setTextSize(0.0f);
                if (this.measurePaint.measureText(treatedWords) < ((float) availableWidth)) {
                    // Invariant: trySize is always too wide, and textSize either fits or is the
                    // untested minimum. E.g. with bounds 12 and 40 and a text that fits below
                    // 30px, the trials go 26 (fits), 33 (too wide), 29.5 (fits), and so on until
                    // the gap is under 0.5px.
                    while (trySize - textSize > 0.5f) {
                        float tryAverage = (trySize + textSize) / 2.0f;
                        this.measurePaint.setTextSize(tryAverage);
                        if (this.measurePaint.measureText(treatedWords) >= ((float) availableWidth)) {
                            trySize = tryAverage;
                        } else {
                            textSize = tryAverage;
                        }
                    }
                }
                // If even size zero does not fit, the search is skipped and the minimum is used.
                newTextSize = textSize;
            } else {
                newTextSize = trySize;
            }
            // Unit 0 is TypedValue.COMPLEX_UNIT_PX, which matches the pixel sizes measured above.
            setTextSize(0, newTextSize);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = View.MeasureSpec.getSize(widthMeasureSpec);
        int height = getMeasuredHeight();
        fitTextSize(getText().toString(), width);
        // The height measured before fitting is kept, and the width is the spec size whatever the
        // spec mode.
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int before, int after) {
        fitTextSize(text.toString(), getWidth());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        if (w != oldw) {
            fitTextSize(getText().toString(), w);
        }
    }
}
