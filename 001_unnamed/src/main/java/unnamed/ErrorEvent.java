/*
 * Captures a throwable's printed stack trace as an error event and writes it with its error type.
 * For types 2 and 3, session details tied to the recorded thread are added. The config-based
 * constructor marks errors as type 99, and the thread-based one marks them as type 2 with no
 * config.
 */
package unnamed;

import android.content.Context;

import com.tencent.wxop.stat.a.e;

import java.io.PrintWriter;
import java.io.StringWriter;

import org.json.JSONException;
import org.json.JSONObject;

public final class ErrorEvent extends StatEvent {
    private int maxLength = 100;

    private String stackTrace;
    private int errorType;
    private Thread thread = null;

    public ErrorEvent(Context context, int sessionIndex, Throwable throwable, StatAppConfig config) {
        super(context, sessionIndex, config);
        setError(99, throwable);
    }

   
    public ErrorEvent(Context context, int sessionIndex, Throwable throwable, Thread thread) {

        super(context, sessionIndex, null);

        setError(2, throwable);

        this.thread = thread;
    }

    /**
     * A null throwable leaves stackTrace null and errorType 0.
     */
    private void setError(int type, Throwable throwable) {
        if (throwable != null) {
            StringWriter stringWriter = new StringWriter();
            PrintWriter printWriter = new PrintWriter(stringWriter);
            throwable.printStackTrace(printWriter);
            stackTrace = stringWriter.toString();
            errorType = type;
            printWriter.close();
        }
    }

    @Override
    public final e getEventType() {
        return e.ERROR;
    }

    @Override
    public final boolean fillJson(JSONObject json) throws JSONException {
        JsonUtil.putString(json, "er", stackTrace);
        json.put("ea", errorType);
        // Only these types pass the thread along, so for type 99 no session data is appended.
        if ((errorType == 2) || (errorType == 3)) {
            (new SessionTracker(context)).appendTo(json, thread);
        }
        return true;
    }
}
