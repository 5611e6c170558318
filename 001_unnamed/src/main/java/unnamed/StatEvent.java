/*
 * Base for every statistics event. The constructor gathers the fields shared by all events (app
 * key, channel, version, user info, indices and timestamp). toJsonString writes these through
 * fillCommon and then hands the same JSON object to the subclass's fillJson. Non-empty values from
 * a non-null StatAppConfig override the device defaults. Any throwable during filling is swallowed
 * and makes fillCommon return false, while a throwable in toJsonString itself yields an empty
 * string.
 */
package unnamed;

import android.content.Context;

import com.tencent.wxop.stat.a.e;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class StatEvent {
	/**
	 * Static and shared by all events. Once it is set, including to the "0" fallback, it is never
	 * looked up again.
	 */
	protected static String machineId = null;
	protected int sessionIndex;
	protected int eventIndex;
	protected Context context = null;
	protected long timestamp;
	protected String appKey = null;
	protected UserInfo2 userInfo = null;
	protected String customUserId = null;
	protected String channel = null;
	protected String appVersion = null;
	protected boolean important = false;
	private StatAppConfig statConfig = null;
	public abstract e getEventType();
	
	public abstract boolean fillJson(JSONObject json) throws JSONException;
	
	public final StatAppConfig getStatConfig() {
        return statConfig;
    }
	
	StatEvent(Context context, int sessionIndex, StatAppConfig config) {
        this.context = context;
        // Seconds since the epoch, not milliseconds.
        timestamp = (System.currentTimeMillis() / 1000L);
        this.sessionIndex = sessionIndex;
        channel = DeviceInfo2.getChannel(context);
        appVersion = StatUtil.getAppVersion(context);
        appKey = DeviceInfo2.getAppKey(context);
		
        // values from the config override the defaults when set
        if (config != null) {
            statConfig = config;
            if (StatUtil.isNotEmpty(config.getAppKey())){
				appKey = config.getAppKey();
			}
            if (StatUtil.isNotEmpty(config.getChannel())){
				channel = config.getChannel();
			}
            if (StatUtil.isNotEmpty(config.getVersion())){
				appVersion = config.getVersion();
			}
            // important is copied even when it is false, so a config always decides it; without a
            // config it stays false.
            important = config.isImportant();
        }
		
        customUserId = DeviceInfo2.getCustomUserId(context);
        userInfo = StatManager.getInstance(context).getUserInfo(context);
		
        // getEventType runs inside this constructor, before subclass fields are initialized, so
        // overrides must return a constant, as the shown subclasses do. A network-detector event
        // gets the negative of its type code as its index instead of a counter value.
        if (getEventType() == e.NETWORK_DETECTOR){
			eventIndex = -e.NETWORK_DETECTOR.r();
		} else {
			eventIndex = StatUtil.getEventIndex(context).intValue();
		}
		
        // the machine id is loaded once and falls back to "0"
        if ((!StringUtil.isNotEmpty(machineId)) && (!StatUtil.isNotEmpty(machineId = DeviceInfo2.getMid(this.context)))) {
			// Reached only when the cached id is empty and the fresh lookup, assigned inside the
			// condition, is empty too.
			machineId = "0";
		}
    }
	
	public final Context getContext() {
        return context;
    }
	
	public final boolean isImportant() {
        return important;
    }
	
	public final String toJsonString() {
        try {
            JSONObject json = new JSONObject();
            fillCommon(json);
            return json.toString();
        } catch (Throwable ignored) {
        }
        return "";
    }
	
	private boolean fillCommon(JSONObject json) {
        try {
            JsonUtil.putString(json, "ky", appKey);
            json.put("et", getEventType().r());

            if (userInfo != null) {
                json.put("ui", userInfo.getUid());
                JsonUtil.putString(json, "mc", userInfo.getMac());
                int userType = userInfo.getUserType();
                json.put("ut", userType);
                // "ia" is added only for user type 0 with install flag 1.
                if ((userType == 0) && (StatUtil.getInstallFlag(context) == 1)) {
					json.put("ia", 1);
				}
            }

            JsonUtil.putString(json, "cui", customUserId);

            // Session-environment events omit "av" and "ch".
            if (getEventType() != e.SESSION_ENV) {
				JsonUtil.putString(json, "av", appVersion);
                JsonUtil.putString(json, "ch", channel);
			}

            if (important) {
				json.put("impt", 1);
			}

            JsonUtil.putString(json, "mid", machineId);
            json.put("idx", eventIndex);
            json.put("si", sessionIndex);
            json.put("ts", timestamp);
            json.put("dts", StatUtil.getTimeDiff(context, false));
            return fillJson(json);
        } catch (Throwable ignored) {
        }
        return false;
    }

	public final long getTimestamp(){
        return timestamp;
    }
}
