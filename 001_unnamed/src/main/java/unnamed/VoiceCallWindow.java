package unnamed;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.tencent.pb.common.util.Log;

/**
 * The voice-call service's receiver: while the voice-call window is up, the home key (system
 * dialogs closing) or the screen going off cancels the session (event 336 on "VoiceEngineTopic";
 * the engine goes idle and the window closes).
 */
public class VoiceCallWindow extends BroadcastReceiver {
    private final Context context;
    private final Service service;
    private boolean registered = false;

    public VoiceCallWindow(Context context, Service service) {
        this.context = context;
        this.service = service;
    }

    /** A start intent of the service: the window is about to show, so start listening. */
    public void handleIntent(Intent intent) {
        if (registered) {
            return;
        }
        IntentFilter filter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        context.registerReceiver(this, filter);
        registered = true;
    }

    public void release() {
        if (registered) {
            context.unregisterReceiver(this);
            registered = false;
        }
    }

    @Override
    public void onReceive(Context ctx, Intent intent) {
        Log.d("VoiceCallWindow", "cancel on", intent.getAction(), service);
        EventCenter center = (EventCenter) ServiceLocator.get("EventCenter");
        if (center != null) {
            center.publish("VoiceEngineTopic", 336, 0, 0, null);
        }
    }
}
