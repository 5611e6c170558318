package unnamed;

import com.tencent.pb.common.util.Log;
import com.tencent.pb.msg.model.ICloudMsgCaptchaParserInterface;

/**
 * The verification-code check of incoming messages: the parser plug-in (downloaded by
 * CloudMsgCaptchaHelper) reads each new message's body; a code it finds is shown as a
 * notification, while the user has the check switched on.
 */
public class CloudCheckManager {

    static final String KEY_ENABLED = "cloud_msg_check_enabled";
    static final int NOTIFY_ID = 278;
    private static ICloudMsgCaptchaParserInterface parser;

    public static boolean isCloudCheckEnabled() {
        return ConfigFactory.getInstance().getInterceptConfig().getBoolean(KEY_ENABLED, true);
    }

    public static void setCloudCheckEnabled(boolean enabled) {
        ConfigFactory.getInstance().getInterceptConfig().setBoolean(KEY_ENABLED, enabled);
    }

    /** Fetches the parser plug-in when it is missing or out of date. */
    public static void startCheck() {
        CloudMsgCaptchaHelper.getInstance().init();
    }

    /** The code found in the message, or null. */
    public static String checkMessage(SmsMessage2 msg) {
        if (msg == null || !isCloudCheckEnabled()) {
            return null;
        }
        synchronized (CloudCheckManager.class) {
            if (parser == null) {
                parser = CloudMsgCaptchaHelper.getInstance().loadCloudInterface();
            }
        }
        if (parser == null) {
            return null;
        }
        ICloudMsgCaptchaParserInterface.ParseOutcome outcome = parser.parse(msg.getBody());
        if (outcome == null || outcome.result != ICloudMsgCaptchaParserInterface.ParseResult.SUCCESS) {
            return null;
        }
        Log.d("CloudCheckManager", "code found in message ", msg.getAddress());
        NotificationHelper.showNotification(NOTIFY_ID, 0, null, outcome.code, outcome.code, msg.getBody(), null,
                true, false, true, false);
        return outcome.code;
    }
}
