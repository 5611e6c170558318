/*
 * Builds a fixed set of shared WindowManager.LayoutParams templates once, in the static
 * initializer, for windows added directly through the window manager, such as overlays, dialogs
 * and top or bottom bars. Two templates derive from basePanelParams by copyFrom, so it must be
 * filled before them; the rest are built field by field. The instances are public and mutable, so
 * a change by any caller reaches every later user. createBottomBarParams instead hands out a fresh
 * copy of the private bottom-bar template.
 */
package unnamed;

import android.view.WindowManager.LayoutParams;

import com.tencent.pb.common.util.PhoneBookUtils;

public class WindowLayoutParams {
    public static final LayoutParams basePanelParams;
    private static final LayoutParams bottomBarParams = new LayoutParams();
    public static final LayoutParams centeredAnimParams;
    public static final LayoutParams centeredNoAnimParams;
    public static final LayoutParams centeredWidthParams;
    public static final LayoutParams fullScreenCenterAlertParams;
    public static final LayoutParams fullScreenCenterDialogParams;
    public static final LayoutParams fullScreenCenterParams;
    public static final LayoutParams fullScreenDialogParams;
    public static final LayoutParams fullWidthParams;
    public static final LayoutParams fullWidthTopParams;
    public static final LayoutParams topBarParams = new LayoutParams();
    public static final LayoutParams topLeftOffsetParams;
    public static final LayoutParams topLeftWrapAlertParams;

    static {
        // Top-left gravity (51 is TOP|LEFT), system alert window type, not focusable and wrapping
        // its content; the next two templates start from these values.
        basePanelParams = new LayoutParams();
        basePanelParams.gravity = 51;
        basePanelParams.type = 2003;
        basePanelParams.format = 1;
        basePanelParams.flags |= 8;
        basePanelParams.width = -2;
        basePanelParams.height = -2;
        fullWidthTopParams = new LayoutParams();
        // copyFrom takes every field of basePanelParams; the lines after it override type, width
        // and gravity and add FLAG_WATCH_OUTSIDE_TOUCH (262144) on top of the inherited
        // not-focusable flag.
        fullWidthTopParams.copyFrom(basePanelParams);
        fullWidthTopParams.type = 2010;
        fullWidthTopParams.flags |= 262144;
        fullWidthTopParams.width = -1;
        fullWidthTopParams.windowAnimations = android.R.style.Animation_Dialog;
        fullWidthTopParams.gravity = 48;
        fullWidthParams = new LayoutParams();
        fullWidthParams.copyFrom(basePanelParams);
        fullWidthParams.type = 2010;
        fullWidthParams.flags |= 262144;
        fullWidthParams.width = -1;
        fullScreenDialogParams = new LayoutParams();
        fullScreenDialogParams.softInputMode = 32;
        fullScreenDialogParams.type = 2010;
        fullScreenDialogParams.format = 1;
        fullScreenDialogParams.width = -1;
        fullScreenDialogParams.height = -1;
        fullScreenDialogParams.gravity = 17;
        // Flags are assigned, not ORed: 160 is FLAG_KEEP_SCREEN_ON with FLAG_NOT_TOUCH_MODAL, so
        // touches outside the window pass to windows behind it.
        fullScreenDialogParams.flags = 160;
        fullScreenDialogParams.windowAnimations = android.R.style.Animation_Dialog;
        centeredWidthParams = new LayoutParams();
        centeredWidthParams.gravity = 17;
        centeredWidthParams.type = 2010;
        centeredWidthParams.format = 1;
        centeredWidthParams.flags |= 32;
        // Width is the smaller screen dimension from PhoneBookUtils, and the value is fixed when
        // the class loads.
        centeredWidthParams.width = PhoneBookUtils.getMinScreenSize();
        centeredWidthParams.height = -1;
        centeredWidthParams.windowAnimations = android.R.style.Animation_Dialog;
        centeredNoAnimParams = new LayoutParams();
        centeredNoAnimParams.gravity = 17;
        centeredNoAnimParams.type = 2010;
        centeredNoAnimParams.format = 1;
        centeredNoAnimParams.flags |= 32;
        centeredNoAnimParams.width = PhoneBookUtils.getMinScreenSize();
        centeredNoAnimParams.height = -1;
        centeredAnimParams = new LayoutParams();
        centeredAnimParams.gravity = 17;
        centeredAnimParams.type = 2010;
        centeredAnimParams.format = 1;
        centeredAnimParams.flags |= 32;
        centeredAnimParams.width = PhoneBookUtils.getMinScreenSize();
        centeredAnimParams.height = -1;
        centeredAnimParams.windowAnimations = android.R.style.Animation_Dialog;
        fullScreenCenterParams = new LayoutParams();
        fullScreenCenterParams.gravity = 17;
        fullScreenCenterParams.format = 1;
        fullScreenCenterParams.flags = 160;
        fullScreenCenterParams.type = 2010;
        fullScreenCenterParams.width = -1;
        fullScreenCenterParams.height = -1;
        fullScreenCenterAlertParams = new LayoutParams();
        fullScreenCenterAlertParams.gravity = 17;
        fullScreenCenterAlertParams.format = 1;
        fullScreenCenterAlertParams.flags = 160;
        fullScreenCenterAlertParams.type = 2006;
        fullScreenCenterAlertParams.width = -1;
        fullScreenCenterAlertParams.height = -1;
        topLeftOffsetParams = new LayoutParams();
        topLeftOffsetParams.gravity = 51;
        topLeftOffsetParams.format = 1;
        // 40 combines FLAG_NOT_FOCUSABLE (8) and FLAG_NOT_TOUCH_MODAL (32).
        topLeftOffsetParams.flags = 40;
        topLeftOffsetParams.type = 2010;
        topLeftOffsetParams.width = -2;
        topLeftOffsetParams.height = -2;
        // The 24 by 44 dp offset is converted to pixels at class load and is measured from the
        // top-left corner set by the gravity.
        topLeftOffsetParams.x = DensityUtil.dip2px(24.0f);
        topLeftOffsetParams.y = DensityUtil.dip2px(44.0f);
        fullScreenCenterDialogParams = new LayoutParams();
        fullScreenCenterDialogParams.gravity = 17;
        fullScreenCenterDialogParams.format = 1;
        fullScreenCenterDialogParams.flags = 160;
        fullScreenCenterDialogParams.type = 2010;
        fullScreenCenterDialogParams.width = -1;
        fullScreenCenterDialogParams.height = -1;
        topLeftWrapAlertParams = new LayoutParams();
        topLeftWrapAlertParams.gravity = 51;
        topLeftWrapAlertParams.format = 1;
        topLeftWrapAlertParams.flags = 160;
        topLeftWrapAlertParams.type = 2006;
        topLeftWrapAlertParams.width = -2;
        topLeftWrapAlertParams.height = -2;
        // This replaces the softInputMode of 32 set earlier for this template, so it ends with 1;
        // whichever assignment runs last decides.
        fullScreenDialogParams.softInputMode = 1;
        // The bottom-bar template is private and reached only through createBottomBarParams; it
        // sits at the bottom (80), spans the full width, wraps its height and is not focusable.
        bottomBarParams.type = 2002;
        bottomBarParams.format = 1;
        bottomBarParams.width = -1;
        bottomBarParams.height = -2;
        bottomBarParams.gravity = 80;
        bottomBarParams.x = 0;
        bottomBarParams.y = 0;
        bottomBarParams.flags = 8;
        topBarParams.type = 2010;
        topBarParams.format = 1;
        topBarParams.width = -1;
        topBarParams.height = -2;
        topBarParams.gravity = 48;
        topBarParams.x = 0;
        topBarParams.y = 0;
        // 264 is FLAG_NOT_FOCUSABLE (8) plus FLAG_LAYOUT_IN_SCREEN (256).
        topBarParams.flags = 264;
    }

    /**
     * Returns a new instance on each call, so callers may change it without touching the shared
     * template; only the window type differs from that template.
     */
    public static LayoutParams createBottomBarParams() {
        LayoutParams bottomBarParams = new LayoutParams();
        bottomBarParams.copyFrom(WindowLayoutParams.bottomBarParams);
        bottomBarParams.type = 1998;
        return bottomBarParams;
    }
}
