/*
 * Records network conditions as "op", "cn" and "sp": the carrier operator, the network type
 * captured when the event is created, and a sub page that the caller sets.
 */
package unnamed;

import android.content.Context;

import com.tencent.wxop.stat.a.e;

import org.json.JSONException;
import org.json.JSONObject;

public final class NetworkMonitorEvent extends StatEvent {

    /**
     * Static, so it is looked up on the first construction and then shared by every later
     * instance.
     */
    private static String operator = null;

    private String subPage = null;

    private String networkType = null;

    public NetworkMonitorEvent(Context context, int sessionIndex,
                               StatAppConfig config) {
        super(context, sessionIndex, config);
        networkType = NetworkInfo2.getInstance(context).getNetworkType();

        if (operator == null) {
            operator = StatUtil.getOperator(context);
        }
    }

    @Override
    public e getEventType() {
        return e.NETWORK_MONITOR;
    }

    public void setSubPage(String subPage) {
        this.subPage = subPage;
    }

    @Override
    public boolean fillJson(JSONObject json) throws JSONException {
        JsonUtil.putString(json, "op", operator);
        JsonUtil.putString(json, "cn", networkType);
        json.put("sp", this.subPage);
        return true;
    }
}
