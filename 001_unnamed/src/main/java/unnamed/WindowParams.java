/*
 * Shared WindowManager.LayoutParams presets for app overlay windows, built once in static
 * initializers that run in textual order when the class loads. Every preset uses
 * TYPE_APPLICATION_OVERLAY; they differ in gravity, size, focusability, animation and screen-on
 * flags. The public fields are final references to mutable objects, so changing a field on one
 * changes it for every user; only createBottomParams hands out a fresh copy. Order matters: the
 * second block overrides softInputParams.softInputMode, and the centered variants copy
 * centerPanelParams after it is filled. Loading the class calls PhoneBookUtils.getMinScreenSize
 * and DensityUtil.dip2px, so both must work by then.
 */
package unnamed;

import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.WindowManager.LayoutParams;

import com.tencent.pb.common.util.PhoneBookUtils;

public class WindowParams {
    /**
     * Template for dialogParams and fullWidthDialogParams; with TOP | LEFT gravity, x and y count
     * from the top-left corner.
     */
    public final static LayoutParams baseParams = new LayoutParams();
    public final static LayoutParams dialogParams;
    public final static LayoutParams fullWidthDialogParams;
    public final static LayoutParams softInputParams;

    public static final LayoutParams centerPanelParams;
    public static final LayoutParams centerPanelNoAnimParams;
    public static final LayoutParams centerPanelAltParams;
    public final static LayoutParams fullScreenParams;
    public final static LayoutParams fullScreenAltParams;
    public static final LayoutParams cornerParams;

    public static final LayoutParams fullScreenTouchParams; // 全屏可touch
    public static final LayoutParams topLeftParams;

    static {
        baseParams.gravity = Gravity.TOP | Gravity.LEFT;
        baseParams.type = LayoutParams.TYPE_APPLICATION_OVERLAY;
        baseParams.format = PixelFormat.RGBA_8888;
        // A fresh LayoutParams starts with no flags, so this leaves the base not focusable: it
        // takes no key input or IME.
        baseParams.flags |= LayoutParams.FLAG_NOT_FOCUSABLE;

        baseParams.width = LayoutParams.WRAP_CONTENT;
        baseParams.height = LayoutParams.WRAP_CONTENT;

        dialogParams = new LayoutParams();
        // copyFrom brings over the base fields, the not-focusable flag included, before the
        // overrides below.
        dialogParams.copyFrom(baseParams);
        dialogParams.type = LayoutParams.TYPE_APPLICATION_OVERLAY;
        // With FLAG_WATCH_OUTSIDE_TOUCH the window receives ACTION_OUTSIDE for touches beyond its
        // bounds.
        dialogParams.flags |= LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH;
        dialogParams.width = LayoutParams.MATCH_PARENT;
        dialogParams.windowAnimations = android.R.style.Animation_Dialog;
        dialogParams.gravity = Gravity.TOP;

        fullWidthDialogParams = new LayoutParams();
        fullWidthDialogParams.copyFrom(baseParams);
        fullWidthDialogParams.type = LayoutParams.TYPE_APPLICATION_OVERLAY;
        fullWidthDialogParams.flags |= LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH;
        fullWidthDialogParams.width = LayoutParams.MATCH_PARENT;

        // Not copied from the base, so it is focusable and can take the soft keyboard; its flags
        // are assigned, not OR-ed.
        softInputParams = new LayoutParams();
        softInputParams.softInputMode = LayoutParams.SOFT_INPUT_ADJUST_PAN;
        softInputParams.type = LayoutParams.TYPE_APPLICATION_OVERLAY;
        softInputParams.format = PixelFormat.RGBA_8888;
        softInputParams.width = LayoutParams.MATCH_PARENT;
        softInputParams.height = LayoutParams.MATCH_PARENT;
        softInputParams.gravity = Gravity.CENTER;
        // FLAG_NOT_TOUCH_MODAL passes touches outside the window to the windows behind it.
        softInputParams.flags = LayoutParams.FLAG_KEEP_SCREEN_ON |
                LayoutParams.FLAG_NOT_TOUCH_MODAL;
        softInputParams.windowAnimations = android.R.style.Animation_Dialog;

        centerPanelParams = new LayoutParams();
        centerPanelParams.gravity = Gravity.CENTER;
        centerPanelParams.type = LayoutParams.TYPE_APPLICATION_OVERLAY;
        centerPanelParams.format = PixelFormat.RGBA_8888;
        centerPanelParams.flags |= LayoutParams.FLAG_NOT_TOUCH_MODAL;
        // The width is read once at class load; nothing here updates it later.
        centerPanelParams.width = PhoneBookUtils.getMinScreenSize();
        centerPanelParams.height = LayoutParams.MATCH_PARENT;
        centerPanelParams.windowAnimations = android.R.style.Animation_Dialog;

        // Same as centerPanelParams but with no windowAnimations, so it opens without the dialog
        // animation.
        centerPanelNoAnimParams = new LayoutParams();
        centerPanelNoAnimParams.gravity = Gravity.CENTER;
        centerPanelNoAnimParams.type = LayoutParams.TYPE_APPLICATION_OVERLAY;
        centerPanelNoAnimParams.format = PixelFormat.RGBA_8888;
        centerPanelNoAnimParams.flags |= LayoutParams.FLAG_NOT_TOUCH_MODAL;
        centerPanelNoAnimParams.width = PhoneBookUtils.getMinScreenSize();
        centerPanelNoAnimParams.height = LayoutParams.MATCH_PARENT;

        // Field for field the same as centerPanelParams, yet a separate object, so changes to one
        // leave the other alone.
        centerPanelAltParams = new LayoutParams();
        centerPanelAltParams.gravity = Gravity.CENTER;
        centerPanelAltParams.type = LayoutParams.TYPE_APPLICATION_OVERLAY;
        centerPanelAltParams.format = PixelFormat.RGBA_8888;
        centerPanelAltParams.flags |= LayoutParams.FLAG_NOT_TOUCH_MODAL;
        centerPanelAltParams.width = PhoneBookUtils.getMinScreenSize();
        centerPanelAltParams.height = LayoutParams.MATCH_PARENT;
        centerPanelAltParams.windowAnimations = android.R.style.Animation_Dialog;

        // fullScreenParams, fullScreenAltParams and fullScreenTouchParams get the same values;
        // none sets FLAG_NOT_FOCUSABLE.
        fullScreenParams = new LayoutParams();
        fullScreenParams.gravity = Gravity.CENTER;
        fullScreenParams.format = PixelFormat.RGBA_8888;
        fullScreenParams.flags = LayoutParams.FLAG_KEEP_SCREEN_ON |
                LayoutParams.FLAG_NOT_TOUCH_MODAL;
        fullScreenParams.type = LayoutParams.TYPE_APPLICATION_OVERLAY;
        fullScreenParams.width = LayoutParams.MATCH_PARENT;
        fullScreenParams.height = LayoutParams.MATCH_PARENT;

        fullScreenAltParams = new LayoutParams();
        fullScreenAltParams.gravity = Gravity.CENTER;
        fullScreenAltParams.format = PixelFormat.RGBA_8888;
        fullScreenAltParams.flags = LayoutParams.FLAG_KEEP_SCREEN_ON |
                LayoutParams.FLAG_NOT_TOUCH_MODAL;
        fullScreenAltParams.type = LayoutParams.TYPE_APPLICATION_OVERLAY;
        fullScreenAltParams.width = LayoutParams.MATCH_PARENT;
        fullScreenAltParams.height = LayoutParams.MATCH_PARENT;

        cornerParams = new LayoutParams();
        cornerParams.gravity = Gravity.TOP | Gravity.LEFT;
        cornerParams.format = PixelFormat.RGBA_8888;
        cornerParams.flags = LayoutParams.FLAG_NOT_FOCUSABLE |
                LayoutParams.FLAG_NOT_TOUCH_MODAL;
        cornerParams.type = LayoutParams.TYPE_APPLICATION_OVERLAY;
        cornerParams.width = LayoutParams.WRAP_CONTENT;
        cornerParams.height = LayoutParams.WRAP_CONTENT;
        // The dp offsets become pixels once, at class load.
        cornerParams.x = DensityUtil.dip2px(24.0f);
        cornerParams.y = DensityUtil.dip2px(44.0f);

        fullScreenTouchParams = new LayoutParams();
        fullScreenTouchParams.gravity = Gravity.CENTER;
        fullScreenTouchParams.format = PixelFormat.RGBA_8888;
        fullScreenTouchParams.flags = LayoutParams.FLAG_KEEP_SCREEN_ON |
                LayoutParams.FLAG_NOT_TOUCH_MODAL;
        fullScreenTouchParams.type = LayoutParams.TYPE_APPLICATION_OVERLAY;
        fullScreenTouchParams.width = LayoutParams.MATCH_PARENT;
        fullScreenTouchParams.height = LayoutParams.MATCH_PARENT;

        topLeftParams = new LayoutParams();
        topLeftParams.gravity = Gravity.TOP | Gravity.LEFT;
        topLeftParams.format = PixelFormat.RGBA_8888;
        topLeftParams.flags = LayoutParams.FLAG_KEEP_SCREEN_ON |
                LayoutParams.FLAG_NOT_TOUCH_MODAL;
        topLeftParams.type = LayoutParams.TYPE_APPLICATION_OVERLAY;
        topLeftParams.width = LayoutParams.WRAP_CONTENT;
        topLeftParams.height = LayoutParams.WRAP_CONTENT;
    }

    /**
     * Private so callers only get copies through createBottomParams.
     */
    private final static LayoutParams bottomParams;

    static {
        // This block runs after the first, so the final softInputMode of softInputParams is
        // STATE_UNCHANGED, replacing ADJUST_PAN.
        softInputParams.softInputMode = LayoutParams.SOFT_INPUT_STATE_UNCHANGED;
        bottomParams = new LayoutParams();
        bottomParams.type = LayoutParams.TYPE_APPLICATION_OVERLAY;
        bottomParams.format = PixelFormat.RGBA_8888;
        bottomParams.width = LayoutParams.MATCH_PARENT;
        bottomParams.height = LayoutParams.WRAP_CONTENT;
        bottomParams.gravity = Gravity.BOTTOM;
        bottomParams.x = 0;
        bottomParams.y = 0;
        bottomParams.flags = LayoutParams.FLAG_NOT_FOCUSABLE;
    }

    /**
     * Returns a new object each time, so a caller may change position or flags without touching
     * the shared template.
     */
    public static LayoutParams createBottomParams() {
        LayoutParams lp = new LayoutParams();
        lp.copyFrom(bottomParams);
        lp.type = LayoutParams.TYPE_APPLICATION_OVERLAY;
        return lp;
    }

    /** Centered panels of the voice-call window: focusable (no-network screen) or not. */
    public static final LayoutParams centerOverlayParams = new LayoutParams();
    public static final LayoutParams centerNotFocusableParams = new LayoutParams();

    static {
        // Runs after centerPanelParams was filled, as field initializers and static blocks execute
        // in textual order.
        centerOverlayParams.copyFrom(centerPanelParams);
        centerNotFocusableParams.copyFrom(centerPanelParams);
        // Only this copy becomes not focusable; centerOverlayParams keeps the focusability of
        // centerPanelParams.
        centerNotFocusableParams.flags |= LayoutParams.FLAG_NOT_FOCUSABLE;
    }

    public final static LayoutParams topParams;

    static {
        topParams = new LayoutParams();
        topParams.type = LayoutParams.TYPE_APPLICATION_OVERLAY;
        topParams.format = PixelFormat.RGBA_8888;
        topParams.width = LayoutParams.MATCH_PARENT;
        topParams.height = LayoutParams.WRAP_CONTENT;
        topParams.gravity = Gravity.TOP;
        topParams.x = 0;
        topParams.y = 0;
        // FLAG_LAYOUT_IN_SCREEN places the window within the whole screen, regardless of
        // decorations such as the status bar.
        topParams.flags = LayoutParams.FLAG_LAYOUT_IN_SCREEN | LayoutParams.FLAG_NOT_FOCUSABLE;
    }
}
