/*
 * Session-environment event that adds the user type, an optional config object, an "ncts" flag and
 * the session tracker's data to the JSON.
 */
package unnamed;

import android.content.Context;

import com.tencent.wxop.stat.a.e;

import org.json.JSONException;
import org.json.JSONObject;

public final class SessionEnvEvent extends StatEvent {

    private SessionTracker sessionTracker;
    private JSONObject config = null;

    public SessionEnvEvent(Context context, int sessionIndex, JSONObject config, StatAppConfig statAppConfig) {
        super(context, sessionIndex, statAppConfig);
        sessionTracker = new SessionTracker(context);
        this.config = config;
    }

    @Override
    public final e getEventType() {
        return e.SESSION_ENV;
    }

    @Override
    public final boolean fillJson(JSONObject json) throws JSONException {
        // fillCommon, which runs first, also writes this value, so this put writes the same user
        // type under "ut" again.
        if (userInfo != null) {
            json.put("ut", userInfo.getUserType());
        }

        if (config != null) {
            json.put("cfg", config);
        }

        if (StatUtil.shouldReportNcts(context)) {
            json.put("ncts", 1);
        }
        // Passed a null thread, unlike ErrorEvent, which passes the thread it recorded.
        sessionTracker.appendTo(json, null);

        return true;
    }
}
