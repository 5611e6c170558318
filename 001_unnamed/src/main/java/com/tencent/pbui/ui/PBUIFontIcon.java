/*
 * Shows an icon as text. An icon name, from a layout attribute or from setIcon, is mapped to a
 * character code through IconFont and drawn with the IconFont typeface. Every constructor funnels
 * into initAttrs, so views inflated from XML and views built in code get the same setup.
 */
package com.tencent.pbui.ui;

import unnamed.AttrIds;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.TextView;

import unnamed.DensityUtil;
import unnamed.IconFont;

public class PBUIFontIcon extends TextView {

    /**
     * Pairs a rotation duration with a shorter flash duration for each speed: FAST is 500 and 200,
     * MEDIUM is 1000 and 500, SLOW is 2000 and 1000.
     */
    public enum AnimationSpeed {
        FAST(500, 200), MEDIUM(1000, 500), SLOW(2000, 1000);

        private final long rotateDuration;
        private final long flashDuration;

        AnimationSpeed(final long rotateDuration, final long flashDuration) {
            this.rotateDuration = rotateDuration;
            this.flashDuration = flashDuration;
        }

        public long getRotateDuration() {
            return rotateDuration;
        }

        public long getFlashDuration() {
            return flashDuration;
        }
    }

    public PBUIFontIcon(Context context) {
        super(context);
        initAttrs(null);
    }

    public PBUIFontIcon(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        initAttrs(attrs);
    }

    public PBUIFontIcon(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        initAttrs(attrs);
    }

    private void initAttrs(final AttributeSet attrs) {
        // Starts empty so that a missing attribute set or a missing icon attribute still hands
        // setIcon a non-null name.
        String icon = "";

        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, AttrIds.FontAwesomeText);
        try {
            if (typedArray != null) {
                // first attribute of FontAwesomeText holds the icon name
                icon = typedArray.getString(0);
                if (icon == null) {
                    icon = "";
                }
            }
        } finally {
            if (typedArray != null) {
                // Recycled in finally so the TypedArray is released even if reading from it
                // throws.
                typedArray.recycle();
            }
        }


        // In the layout editor preview neither the icon code nor the typeface is set.
        if (!isInEditMode()) {
            setIcon(icon);
            setTypeface(IconFont.getIconTypeface(getContext()));
        }
    }

    /**
     * The typeface is applied only during construction, so this only swaps the displayed text.
     */
    public void setIcon(final String icon) {
        setText(IconFont.getIconCode(icon));
    }
}
