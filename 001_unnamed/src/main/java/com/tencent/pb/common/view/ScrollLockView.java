package com.tencent.pb.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The three pages of the pattern-password screen (verify the old pattern, enter a new one,
 * confirm it), one shown at a time; scrollToView slides to a page, setToView jumps to it.
 */
public class ScrollLockView extends FrameLayout {

    public enum ViewMode {
        Verify, NewInput, Confirm
    }

    private final LockViewGroup topGroup;
    private final LockViewGroup middleGroup;
    private final LockViewGroup bottomGroup;
    private ViewMode current = ViewMode.Verify;

    public ScrollLockView(Context context) {
        this(context, null);
    }

    public ScrollLockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        topGroup = new LockViewGroup(context);
        middleGroup = new LockViewGroup(context);
        bottomGroup = new LockViewGroup(context);
        addView(topGroup);
        addView(middleGroup);
        addView(bottomGroup);
        setToView(ViewMode.Verify);
    }

    public LockViewGroup getTopGroup() {
        return topGroup;
    }

    public LockViewGroup getMiddleGroup() {
        return middleGroup;
    }

    public LockViewGroup getBottomGroup() {
        return bottomGroup;
    }

    public ViewMode getViewMode() {
        return current;
    }

    public void setToView(ViewMode mode) {
        current = mode;
        topGroup.setVisibility(mode == ViewMode.Verify ? VISIBLE : GONE);
        middleGroup.setVisibility(mode == ViewMode.NewInput ? VISIBLE : GONE);
        bottomGroup.setVisibility(mode == ViewMode.Confirm ? VISIBLE : GONE);
        topGroup.setTranslationX(0);
        middleGroup.setTranslationX(0);
        bottomGroup.setTranslationX(0);
    }

    /**
     * Slides the new page in from the right while the current one leaves to the left.
     */
    public void scrollToView(ViewMode mode) {
        if (mode == current) {
            return;
        }
        final LockViewGroup from = groupOf(current);
        LockViewGroup to = groupOf(mode);
        int width = getWidth();
        to.setVisibility(VISIBLE);
        to.setTranslationX(width);
        to.animate().translationX(0).setDuration(300).start();
        from.animate().translationX(-width).setDuration(300).withEndAction(new Runnable() {
            @Override
            public void run() {
                from.setVisibility(GONE);
                from.setTranslationX(0);
            }
        }).start();
        current = mode;
    }

    private LockViewGroup groupOf(ViewMode mode) {
        switch (mode) {
            case NewInput:
                return middleGroup;
            case Confirm:
                return bottomGroup;
            default:
                return topGroup;
        }
    }
}
