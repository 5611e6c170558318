package unnamed;

import android.content.Context;

import com.tencent.pb.remote.bindsys.AnchorView;
import com.tencent.pb.remote.bindsys.BindConf;
import com.tencent.pb.remote.bindsys.BindSysManager;

/**
 * The system-icon binding as remote.ScreenStateReceiver drives it, over the bindsys classes: which
 * system screens are taken over (AnchorView) and the way that takes them over (the bind impl).
 */
public class SystemIconBinder {

    /** The bind impl in use, or null when this receiver does not drive it. */
    public static BindSysManager.IBindSysImpl getCurrent() {
        if (BindSysManager.EmBindPolicy.WATCH_OUTSIDE_TOUCH_IMPL == BindSysManager.getManager().getBindSysPolicy()) {
            return null;
        }
        return BindSysManager.getManager().getBindSysImpl();
    }

    public static void refresh(BindSysManager.IBindSysImpl impl, boolean reload) {
        if (impl != null && reload) {
            impl.reload();
        }
    }

    /** The three switches: dial, contacts, messages screens to take over. */
    public static void setNetworkOptions(boolean dial, boolean contact, boolean sms) {
        AnchorView.getInstance().inflate(dial, contact, sms, false);
    }

    public static void bind(Context context, boolean dial, boolean contact, boolean sms) {
        BindSysManager.IBindSysImpl impl = getCurrent();
        if (impl != null) {
            impl.setEnableFlags(BindConf.Utils.getEnableFlagsBy(dial, dial, contact, sms));
        }
    }

    public static void unbind() {
        AnchorView.getInstance().performDetachedFromWindow();
        BindSysManager.IBindSysImpl impl = getCurrent();
        if (impl != null) {
            impl.stop();
        }
    }

    /** Drops a pending take-over (the user's last trip to the home screen). */
    public static void clearPendingRequests() {
        AnchorView.getInstance().setBackToHome(false);
    }
}
