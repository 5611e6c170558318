/*
 * Lazily created singleton logger. It always writes to the MicroMsg.Voip tag; when enabled, it
 * also appends timestamped lines to an in-memory buffer that is mirrored into an optional
 * TextView.
 */
package unnamed;

import com.tencent.pb.common.util.Log;

import java.text.SimpleDateFormat;
import java.util.Date;

public class VoipLogger {
    private static VoipLogger instance;

    private long startTime;
    private boolean enabled = false;


    private VoipLogger() {
        textView = null;
        startTime = 0;
    }

    /**
     * Double-checked creation, with the lock held on the class object.
     */
    public static VoipLogger getInstance() {
        if (instance == null) {
            Class class1 = VoipLogger.class;
            synchronized (class1) {
                if (instance == null) {
                    instance = new VoipLogger();
                }
            }
        }
        return instance;
    }

    public void log(String str) {
        Log.d("MicroMsg.Voip", str);
        if (!enabled) {
            return;
        }
        else {
            Date date = new Date();
            // The hh pattern gives a 12-hour clock with no AM/PM marker, for example 03:04:05.123.
            SimpleDateFormat simpledateformat = new SimpleDateFormat("hh:mm:ss.SSS");
            logBuffer.append((new StringBuilder()).append(simpledateformat.format(date)).append(" ").toString());
            logBuffer.append(str);
            logBuffer.append("\n");
            if (textView != null) {
                // The TextView receives the whole accumulated buffer each time, not only the new
                // line.
                textView.setText(logBuffer.toString());
            }
            Log.d("MicroMsg.Voip", str);
            return;
        }
    }

    public void logProfile(String s){
        if (!enabled) {
            return;
        }
        long time = System.currentTimeMillis();
        // Logs the milliseconds elapsed since startTime under the MicroMsg.Profile tag.
        Log.d("MicroMsg.Profile",s+"-Time:"+(time-startTime)+"ms");
    }

    StringBuilder logBuffer = new StringBuilder();
    private android.widget.TextView textView;
}
