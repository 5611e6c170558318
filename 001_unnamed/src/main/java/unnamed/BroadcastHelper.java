package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.tencent.pb.remote.bindsys.ScreenStateReceiver;

/**
 * Registers the main process's runtime receivers: screen on/off and unlock, which only a
 * registered receiver gets, reach the system-icon binder with its own bind and unbind actions,
 * and screen on (16) and off (17) go to the "TOPIC_SCREEN_LIGNT" listeners.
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
        IntentFilter light = new IntentFilter(Intent.ACTION_SCREEN_ON);
        light.addAction(Intent.ACTION_SCREEN_OFF);
        context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                ((EventCenter) ServiceLocator.getService("EventCenter")).dispatchEvent("TOPIC_SCREEN_LIGNT",
                        Intent.ACTION_SCREEN_ON.equals(intent.getAction()) ? 16 : 17, 0, 0, null);
            }
        }, light);
    }
}
