package com.tencent.pb.remote.bindsys;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.pb.common.util.Log;

import unnamed.WxAccountManager;
import unnamed.ConfigFactory;
import unnamed.DebugConfig;
import unnamed.ConfigKeys;
import unnamed.BindSysIcon;
import unnamed.UpdateEngine;

public class ScreenStateReceiver extends BroadcastReceiver {
    public static final String ACTION_BIND_SYSTEM_ICON_INTENT = "bind_system_icon_intent";
    public static final String ACTION_UNBIND_SYSTEM_ICON_INTENT = "unbind_system_icon_intent";

    private static final boolean DEBUG = DebugConfig.DEBUG;
    private static final String TAG = "tagorewang:ScreenStateReceiver";

    public static final String EXTRA_IS_RELOAD = "extra_is_reload";

    /**
     * Values stored under BIND_SYSTEM_FIRST. UNKOWN means the first-run choice has not been made
     * yet.
     */
    public static final int BIND_SYSTEM_FIRST_CONF_UNKOWN = 0;
    public static final int BIND_SYSTEM_FIRST_CONF_FALSE = 1;
    public static final int BIND_SYSTEM_FIRST_CONF_TRUE = 2;

    public static void onBackToHome() {
        AnchorView.getInstance().setBackToHome(true);
    }

    public static boolean shouldBindSysIcon() {
        if (DEBUG) {
            Log.i(TAG, "skipped: ", WxAccountManager.isWxAuthSkipped(), " auth: ", WxAccountManager.isAccountBound(), " bind: ", WxAccountManager.hasWxAccount(), " isCheckBindMobile: ", WxAccountManager.needsWxMobileUpgrade());
        }
        return WxAccountManager.isWxAuthSkipped() || WxAccountManager.hasWxAccount() || !WxAccountManager.needsWxMobileUpgrade();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || intent.getAction() == null) {
            Log.w(TAG, "onReceive: null intent or action");
            return;
        }
        String action = intent.getAction();
        // An unbind action, or switch 0 being enabled, detaches whatever the account state is.
        if (ACTION_UNBIND_SYSTEM_ICON_INTENT.equals(action) || ConfigFactory.getInstance().getDataConfig().hasDisableClientAbility(0)) {
            deAttach();
            return;
        }
        boolean authed = WxAccountManager.isAuthenticated();
        boolean isForceUpdate = UpdateEngine.getInstance().isForceUpdate();
        // Binding goes ahead only for an authenticated account with no forced update pending. An
        // uninitialized update engine counts as no forced update.
        if (authed && (!UpdateEngine.isInited() || !isForceUpdate)) {
            ConfigKeys store = ConfigFactory.getInstance().getCommonConfig();
            boolean enableBtConf = store.getBoolean("BIND_SYSTEM_CALL_BT", true);
            boolean enableContactConf = store.getBoolean("BIND_SYSTEM_CONTACT", true);
            boolean enableSMSBindConf = store.getBoolean("BIND_SYSTEM_SMS", true);
            // Each preference defaults to true when unset. Detaching happens only when all three
            // are stored as false.
            if (enableBtConf || enableContactConf || enableSMSBindConf) {
                // Other actions that pass the checks above change nothing.
                if (ACTION_BIND_SYSTEM_ICON_INTENT.equals(action)) {
                    int bindSystemFirstConf = store.getInt("BIND_SYSTEM_FIRST", BIND_SYSTEM_FIRST_CONF_UNKOWN);
                    boolean showAppchooser = true;
                    // Decided once and persisted. If binding is disabled on the first run, all
                    // icons are unbound and TRUE is stored, otherwise FALSE. Later broadcasts
                    // reuse the stored value.
                    if (bindSystemFirstConf == BIND_SYSTEM_FIRST_CONF_UNKOWN) {
                        if (BindSysIcon.isBindSysForbidden()) {
                            BindSysIcon.disableAllSysBind(false);
                            showAppchooser = false;
                        }
                        bindSystemFirstConf = showAppchooser ? BIND_SYSTEM_FIRST_CONF_FALSE : BIND_SYSTEM_FIRST_CONF_TRUE;
                        store.putInt("BIND_SYSTEM_FIRST", bindSystemFirstConf);
                    }
                    if (BIND_SYSTEM_FIRST_CONF_FALSE == bindSystemFirstConf) {
                        PermissionAppObserver.observe(true);
                    } else if (BIND_SYSTEM_FIRST_CONF_TRUE == bindSystemFirstConf) {
                        PermissionAppObserver.observe(false);
                    }
                    // The same reload flag goes to the view inflate and to the bind impl, so both
                    // treat the broadcast the same way.
                    boolean isReinflated = intent.getBooleanExtra(EXTRA_IS_RELOAD, false);
                    AnchorView.getInstance().inflate(enableBtConf, enableContactConf, enableSMSBindConf, isReinflated);
                    int enableFlags = BindConf.Utils.getEnableFlagsBy(enableBtConf, enableBtConf, enableContactConf, enableSMSBindConf);
                    if (BindConf.Utils.isBindEnabled(enableFlags)) {
                        bind(isReinflated, enableFlags);
                    } else {
                        unbind();
                    }
                }
            } else {
                deAttach();
            }
        } else {
            deAttach();
        }
    }

    private void bind(boolean reload, int bindFlags) {
        // Under the watch-outside-touch policy the bind impl is not driven from this receiver.
        if (BindSysManager.EmBindPolicy.WATCH_OUTSIDE_TOUCH_IMPL != BindSysManager.getManager().getBindSysPolicy()) {
            BindSysManager.IBindSysImpl impl = BindSysManager.getManager().getBindSysImpl();
            if (impl != null) {
                // Reload runs before the new flags are applied.
                if (reload) {
                    impl.reload();
                }
                impl.setEnableFlags(bindFlags);
            }
        }
    }

    private void deAttach() {
        Log.d(TAG, "onReceive: ACTION_UNBIND_SYSTEM_ICON_INTENT");
        // With float-window permission limited, the poll thread is stopped instead of detaching
        // the anchor view. The bind impl is stopped in both cases.
        if (BindSysIcon.isSysBindRestricted()) {
            PollThread.getPollThread().stopPoll();
        } else {
            AnchorView.getInstance().performDetachedFromWindow();
        }
        unbind();
    }

    private void unbind() {
        if (BindSysManager.EmBindPolicy.WATCH_OUTSIDE_TOUCH_IMPL != BindSysManager.getManager().getBindSysPolicy()) {
            BindSysManager.IBindSysImpl impl = BindSysManager.getManager().getBindSysImpl();
            if (impl != null) {
                impl.stop();
            }
        }
    }
}
