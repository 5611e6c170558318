package com.tencent.pb.remote.bindsys;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.PhoneBookUtils;

/**
 * While the user may still choose this app over the system apps (first-run choice not made),
 * package changes are watched: installing, updating or removing an app can change which app
 * answers the dialer, contacts and messaging intents, so the binding is rebuilt (the bind
 * broadcast is sent again with the reload flag).
 */
public final class PermissionAppObserver {
    private static BroadcastReceiver receiver;

    private PermissionAppObserver() {
    }

    public static synchronized void observe(boolean watch) {
        Context context = PhoneBookUtils.APPLICATION_CONTEXT;
        if (watch && receiver == null) {
            receiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context ctx, Intent intent) {
                    Log.d("PermissionAppObserver", "package change ", intent.getAction());
                    Intent bind = new Intent(ScreenStateReceiver.ACTION_BIND_SYSTEM_ICON_INTENT);
                    bind.putExtra(ScreenStateReceiver.EXTRA_IS_RELOAD, true);
                    ctx.sendBroadcast(bind);
                }
            };
            IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_PACKAGE_ADDED);
            filter.addAction(Intent.ACTION_PACKAGE_REPLACED);
            filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
            filter.addDataScheme("package");
            context.registerReceiver(receiver, filter);
        } else if (!watch && receiver != null) {
            try {
                context.unregisterReceiver(receiver);
            } catch (IllegalArgumentException e) {
                Log.w("PermissionAppObserver", "unregister", e);
            }
            receiver = null;
        }
    }
}
