/*
 * Does its own end-of-text truncation. It keeps the full text that callers set and, before each
 * draw that follows a text or max-lines change, trims that text to the requested line count with
 * "..." appended. Measuring layouts are rebuilt from the current width, padding and stored line
 * spacing, and listeners are told only when the truncated state flips.
 */
package com.tencent.pb.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.StaticLayout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class EllipsizingTextView extends TextView {

    private final List<EllipsizeListener> listeners = new ArrayList<EllipsizeListener>();

    // Stored here because they are needed to build the measuring layout.
    // No initializers: the parent constructor may call the setters before initializers run.
    private int maxLines;
    private boolean maxLinesSet;
    private float lineSpacingMultiplier;
    private float lineSpacingExtra;
    private boolean lineSpacingSet;

    private CharSequence fullText;
    private boolean needsEllipsize;
    private boolean ellipsized;
    /**
     * True while ellipsizeText writes its trimmed text, so onTextChanged does not store that text
     * as the new full text and flag another trim.
     */
    private boolean settingText;

    public EllipsizingTextView(Context context) {
        super(context);
    }

    public EllipsizingTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EllipsizingTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setEllipsize(TextUtils.TruncateAt truncateAt) {
        // Ignored: ellipsizing is done by ellipsizeText.
    }

    @Override
    public void setMaxLines(int maxLines) {
        super.setMaxLines(maxLines);
        this.maxLines = maxLines;
        this.maxLinesSet = true;
        needsEllipsize = true;
    }

    public int getRequestedMaxLines() {
        // A return of -1 means no limit was ever set, and ellipsizeText then leaves the full text
        // untouched.
        return maxLinesSet ? maxLines : -1;
    }

    @Override
    public void setLineSpacing(float add, float mult) {
        this.lineSpacingExtra = add;
        this.lineSpacingMultiplier = mult;
        this.lineSpacingSet = true;
        super.setLineSpacing(add, mult);
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int before, int after) {
        super.onTextChanged(text, start, before, after);
        if (!settingText) {
            this.fullText = text;
            needsEllipsize = true;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Trimming waits until drawing because it needs the view's laid-out width.
        if (needsEllipsize) {
            super.setEllipsize(null);
            ellipsizeText();
        }
        super.onDraw(canvas);
    }

    private void ellipsizeText() {
        int desiredLines = getRequestedMaxLines();
        SpannableStringBuilder workingText = new SpannableStringBuilder();
        workingText.append(fullText);
        Layout layout;
        boolean shouldBeEllipsized = false;
        if (desiredLines != -1) {
            layout = buildLayout(workingText);
            if (layout.getLineCount() > desiredLines) {
                // Removes the first line past the limit, which is the span from the end of the
                // last allowed line to the end of the next one.
                workingText.delete(layout.getLineEnd(desiredLines - 1), layout.getLineEnd(desiredLines));
                do {
                    // Each pass measures the text with "..." appended. While that still overflows,
                    // it cuts from the last space onward, so "one two three" becomes "one two" and
                    // then "one". With no space left the loop stops, and the ellipsis is added
                    // even if the text still overflows.
                    layout = buildLayout(new SpannableStringBuilder(workingText).append("..."));
                    if (layout.getLineCount() > desiredLines) {
                        String workingTextString = workingText.toString();
                        int lastSpaceIndex = workingTextString.lastIndexOf(' ');
                        if (lastSpaceIndex == -1) {
                            break;
                        }
                        workingText.delete(lastSpaceIndex, workingText.length());
                    } else {
                        break;
                    }
                } while (true);
                workingText.append("...");
                shouldBeEllipsized = true;
            }
        }

        // Comparing first avoids an extra setText when the trimmed text equals what is already
        // shown.
        if (!workingText.equals(getText())) {
            settingText = true;
            try {
                setText(workingText);
            } finally {
                settingText = false;
            }
        }
        needsEllipsize = false;
        if (shouldBeEllipsized != ellipsized) {
            ellipsized = shouldBeEllipsized;
            for (EllipsizeListener listener : listeners) {
                listener.onEllipsizeChanged(shouldBeEllipsized);
            }
        }
    }

    private Layout buildLayout(CharSequence workingText) {
        // The width is the view width less horizontal padding. Without a setLineSpacing call, the
        // spacing is 1.0 times with 0 extra.
        return new StaticLayout(workingText, getPaint(), getWidth() - getPaddingLeft()
                - getPaddingRight(), Layout.Alignment.ALIGN_NORMAL,
                lineSpacingSet ? lineSpacingMultiplier : 1.0f,
                lineSpacingSet ? lineSpacingExtra : 0.0f, false);
    }

    public interface EllipsizeListener {
        void onEllipsizeChanged(boolean ellipsized);
    }
}
