/*
 * Serializes a custom event into JSON: the event id, an optional duration, and either an array
 * payload or a key-value payload. For key-value payloads, properties that StatLogger holds for the
 * same event id are merged into the event's own data before it is written.
 */
package unnamed;

import android.content.Context;

import com.tencent.wxop.stat.a.e;

import java.util.Map;
import java.util.Properties;

import org.json.JSONException;
import org.json.JSONObject;

public final class CustomEvent extends StatEvent {
    protected EventInfo eventInfo = new EventInfo();
    /**
     * Stays -1 unless changed, and fillJson writes "du" only for values above zero.
     */
    private long duration = -1L;

    public CustomEvent(Context context, int sessionIndex, String eventId, StatAppConfig config) {
        super(context, sessionIndex, config);
        eventInfo.eventId = eventId;
    }

    public final EventInfo getEventInfo() {
        return eventInfo;
    }

    @Override
    public final e getEventType() {
        return e.CUSTOM;
    }

    @Override
    public final boolean fillJson(JSONObject json) throws JSONException {
        json.put("ei", eventInfo.eventId);

        if (duration > 0L) {
            json.put("du", duration);
        }

        // An array payload takes precedence. When arrayData is set, "ar" is written, and both "kv"
        // and the property merge are skipped.
        if (eventInfo.arrayData == null) {

            if (eventInfo.eventId != null) {

                Properties properties = StatLogger.getEventProperties(eventInfo.eventId);
                if ((properties != null) && (properties.size() > 0)) {
                    // Empty or absent kvData is replaced by the properties; otherwise each entry
                    // is added to it, overwriting equal keys. Either way eventInfo.kvData itself
                    // is changed, so the merge stays in place after this call.
                    if ((eventInfo.kvData == null) || (eventInfo.kvData.length() == 0)) {
                        eventInfo.kvData = new JSONObject(properties);
                    } else {
                        for (Map.Entry<Object,Object> entry : properties.entrySet()) {

                            try {
                                eventInfo.kvData.put(entry.getKey().toString(), entry.getValue());
                            } catch (JSONException ex) {
                                ex.printStackTrace();
                            }
                        }

                    }

                }
            }

            json.put("kv", eventInfo.kvData);

        } else {
            json.put("ar", eventInfo.arrayData);


        }

        return true;
    }
}
