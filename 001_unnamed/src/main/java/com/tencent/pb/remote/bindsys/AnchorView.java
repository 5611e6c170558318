package com.tencent.pb.remote.bindsys;

import com.tencent.pb.common.util.Log;

/**
 * State of the system-app binding as the screens left it: which system screens are taken over,
 * and whether the user went back to the home screen from this app (only then does opening a
 * system dialer, contacts or messaging screen bring this app up instead, see
 * BindSysManager.isLaunchedFromHome). "Attached" while binding is active.
 */
public final class AnchorView {
    private static final String TAG = "tagorewang:AnchorView";
    private static final AnchorView INSTANCE = new AnchorView();

    private volatile boolean backToHome = false;
    private volatile boolean attached = false;
    private volatile boolean dial;
    private volatile boolean contact;
    private volatile boolean sms;

    private AnchorView() {
    }

    public static AnchorView getInstance() {
        return INSTANCE;
    }

    public void setBackToHome(boolean value) {
        backToHome = value;
    }

    public boolean isBackToHome() {
        return backToHome;
    }

    /** Takes over the given system screens (reload: the bind broadcast asked to rebuild). */
    public void inflate(boolean dial, boolean contact, boolean sms, boolean reload) {
        this.dial = dial;
        this.contact = contact;
        this.sms = sms;
        attached = dial || contact || sms;
        Log.d(TAG, "inflate ", dial, contact, sms, reload);
    }

    public void performDetachedFromWindow() {
        attached = false;
        Log.d(TAG, "detached");
    }

    public boolean isAttached() {
        return attached;
    }

    public boolean isDialBound() {
        return attached && dial;
    }

    public boolean isContactBound() {
        return attached && contact;
    }

    public boolean isSmsBound() {
        return attached && sms;
    }
}
