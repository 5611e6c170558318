package unnamed;

/**
 * The verification-code check of incoming messages: its switch, and the download of the parser
 * plug-in (CloudMsgCaptchaHelper).
 */
public class CloudCheckManager {

    static final String KEY_ENABLED = "cloud_msg_check_enabled";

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
}
