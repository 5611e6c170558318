/*
 * Page-view event that writes the page id, the referrer and, when one is given, the duration into
 * its JSON payload.
 */
package unnamed;

import android.content.Context;

import com.tencent.wxop.stat.a.e;

import org.json.JSONException;
import org.json.JSONObject;

public final class PageViewEvent extends StatEvent{

    /**
     * Boxed so that null can mean no duration. fillJson writes "du" only when the value is
     * non-null, so a zero duration is still sent.
     */
    Long duration = null;
    String pageId;
    String referrer;

    public PageViewEvent(Context context, String referrer, String pageId, int sessionIndex, Long duration, StatAppConfig config) {
        super(context, sessionIndex, config);
        this.referrer = referrer;
        this.pageId = pageId;
        this.duration = duration;
    }

    @Override
    public final e getEventType() {
        return e.PAGE_VIEW;
    }

    @Override
    public final boolean fillJson(JSONObject json) throws JSONException {
         JsonUtil.putString(json, "pi", pageId);
         JsonUtil.putString(json, "rf", referrer);
        if (duration != null) {
            json.put("du", duration);
        }
        return true;
    }
}
