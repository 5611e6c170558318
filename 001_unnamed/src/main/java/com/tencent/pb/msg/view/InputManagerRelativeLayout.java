/*
 * Reports the soft keyboard showing and hiding to a listener by comparing this layout's new height
 * with the visible screen height. The screen height is read from the default display at
 * construction and may be replaced in onSizeChanged by the bottom of the visible frame. Each size
 * change then sends one callback to the listener set through setSoftKeyboardStatusListener.
 */
package com.tencent.pb.msg.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.tencent.pb.common.util.Log;

import unnamed.DensityUtil;
import unnamed.SoftKeyboardListener;

public class InputManagerRelativeLayout extends RelativeLayout {

    public static final int MIN_KEYBOARD_HEIGHT = DensityUtil.dipToPx(150f);
    public static final int MAX_HEIGHT = DensityUtil.dipToPx(720f);
    /** The bounds a reported keyboard height must lie between (the screens' names). */
    public static final int minKeyBoardHeight = MIN_KEYBOARD_HEIGHT;
    public static final int maxKeyBoardHeight = MAX_HEIGHT;
    public static final int minKeyboardHeight = MIN_KEYBOARD_HEIGHT;
    public static final int maxKeyboardHeight = MAX_HEIGHT;

    /** A screen told of the soft keyboard showing and hiding (new and old bottom). */
    public interface SoftKeyboardStatusListener extends SoftKeyboardListener {
        void onSoftKeyboardShow(int newBottom, int oldBottom);

        void onSoftKeyboardHide(int newBottom, int oldBottom);

        /**
         * These SoftKeyboardListener callbacks forward to the two methods above, so an implementer
         * only writes those two.
         */
        @Override
        default void onKeyboardShown(int newBottom, int oldBottom) {
            onSoftKeyboardShow(newBottom, oldBottom);
        }

        @Override
        default void onKeyboardHidden(int newBottom, int oldBottom) {
            onSoftKeyboardHide(newBottom, oldBottom);
        }
    }

    private WindowManager windowManager = null;
    private int statusBarHeight = 0;
    /**
     * Replaced in onSizeChanged and kept across later calls.
     */
    private int screenHeight;

    private SoftKeyboardListener softKeyboardListener;

    public InputManagerRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        windowManager = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        screenHeight = windowManager.getDefaultDisplay().getHeight();
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        try {
            Rect localRect = new Rect();
            getWindowVisibleDisplayFrame(localRect);
            statusBarHeight = localRect.top;
            Log.d("SuperConversationActivity", "screenHeight: ", screenHeight, " mStatusBarHeight: ", statusBarHeight,
                    "  outRect.bottom: ", localRect.bottom, " h:",h, " oldh:",oldh);

            // A gap under the visible frame smaller than MIN_KEYBOARD_HEIGHT is not treated as a
            // keyboard, and the frame bottom becomes the new screen height. Example: a screen of
            // 1920 with a frame bottom of 1800 leaves a gap of 120px; if that is below the
            // threshold, screenHeight becomes 1800.
            if (screenHeight - localRect.bottom < MIN_KEYBOARD_HEIGHT) { //keep the real bottom
                screenHeight = localRect.bottom;
            }
            // With a status bar of 60, diffHeight is 1740. A layout height of 1100 then reports
            // shown(1740, 1100), while a height of 1740 or more reports hidden(h, h).
            int diffHeight = screenHeight - statusBarHeight;
            if (h < diffHeight) {
                if (softKeyboardListener != null) {
                    softKeyboardListener.onKeyboardShown(diffHeight, h);
                }
            } else {
                if (softKeyboardListener != null) {
                    softKeyboardListener.onKeyboardHidden(h, h);
                }
            }
        } catch (Throwable e) {
            Log.w("SuperConversationActivity", e);
        }
    }

    public void setSoftKeyboardStatusListener(SoftKeyboardListener listener) {
        softKeyboardListener = listener;
    }
}
