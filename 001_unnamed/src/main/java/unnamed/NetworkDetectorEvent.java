/*
 * Network-detector event built with a shared static config and session index 0. Its payload is
 * only the app key, read from the device info and written under "actky".
 */
package unnamed;

import android.content.Context;

import com.tencent.wxop.stat.a.e;

import org.json.JSONObject;

public final class NetworkDetectorEvent extends StatEvent {
    public static final StatAppConfig statConfig = new StatAppConfig();

    static {
        statConfig.setAppKey("YOUR_APP_KEY");
    }

    public NetworkDetectorEvent(Context context) {
        super(context, 0, statConfig);
    }

    @Override
    public final e getEventType() {
        return e.NETWORK_DETECTOR;
    }

    @Override
    public final boolean fillJson(JSONObject json) {
        JsonUtil.putString(json, "actky", DeviceInfo2.getAppKey(context));
        return true;
    }
}
