package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.tencent.pb.calllog.controller.CallLogDialPadActivity;

/**
 * The dial tab's handler: message 3 (sent on resume and after the volume keys) reloads the dial
 * tone and haptic settings, which follow the ringer mode and volume.
 */
public class DialToneHandler extends Handler {
    final CallLogDialPadActivity activity;

    public DialToneHandler(CallLogDialPadActivity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 3) {
            SoundVibrator.getInstance().refreshSettings();
        }
    }
}
