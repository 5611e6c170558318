package unnamed;

import android.content.Context;
import android.content.IntentFilter;

import com.tencent.pb.remote.bindsys.ScreenStateReceiver;

/**
 * Registers the main process's runtime receivers: screen on/off and unlock, which only a
 * registered receiver gets, reach the system-icon binder with its own bind and unbind actions.
 */
public class BroadcastHelper {

    private static ScreenStateReceiver screenReceiver = null;

    public static synchronized void register(Context context) {
        if (screenReceiver != null) {
            return;
        }
        screenReceiver = new ScreenStateReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.intent.action.SCREEN_ON");
        filter.addAction("android.intent.action.SCREEN_OFF");
        filter.addAction("android.intent.action.USER_PRESENT");
        filter.addAction(ScreenStateReceiver.ACTION_BIND_SYSTEM_ICON_INTENT);
        filter.addAction(ScreenStateReceiver.ACTION_UNBIND_SYSTEM_ICON_INTENT);
        context.registerReceiver(screenReceiver, filter);
    }
}
