package unnamed;

import android.content.Context;

import com.tencent.pb.common.util.Log;
import com.tencent.pb.remote.CallStateReceiver;

import java.io.BufferedReader;
import java.io.InputStreamReader;

/**
 * The connect vibration of an outgoing call (setting "10004", shown before Android 4.1, where an
 * app may still read the radio log): follows the radio log from the dial on and vibrates once when
 * the modem reports the call ACTIVE. It stops at the first vibration, when the call ends (the
 * receiver marks the thread idle) or after MAX_WAIT_MS.
 */
public class CallLogMonitor implements Runnable {
    private static final long MAX_WAIT_MS = 120000L;
    private final CallStateReceiver receiver;
    private final Context context;

    public CallLogMonitor(CallStateReceiver receiver, Context context) {
        this.receiver = receiver;
        this.context = context;
    }

    @Override
    public void run() {
        Process process = null;
        try {
            if (!ConfigFactory.getInstance().getCommonConfig().getBoolean("10004", true)) {
                return;
            }
            Runtime.getRuntime().exec(new String[] { "logcat", "-b", "radio", "-c" }).waitFor();
            process = Runtime.getRuntime().exec(new String[] { "logcat", "-b", "radio" });
            BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            long end = System.currentTimeMillis() + MAX_WAIT_MS;
            String line;
            while (!CallStateReceiver.isVibrateThreadIdle() && System.currentTimeMillis() < end
                    && (line = reader.readLine()) != null) {
                if (line.contains("GET_CURRENT_CALLS") && line.contains("ACTIVE")) {
                    CallStateReceiver.vibrate(CallStateReceiver.getVibrator(receiver),
                            CallStateReceiver.getVibratePattern(receiver), -1);
                    break;
                }
            }
        } catch (Exception e) {
            Log.w("CallStateReceiver", "connect vibrate", e);
        } finally {
            if (process != null) {
                process.destroy();
            }
            CallStateReceiver.setVibrateThreadIdle(true);
        }
    }
}
