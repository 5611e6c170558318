/*
 * Holds the SDK's process-wide server addresses and logging switches. initEnvironment first
 * applies local settings chosen by build type and DEBUG_AS_RELEASE_DEFAULT. Then, when cloud mode
 * is on, feature flags may override the log switches, the server set or both. Server addresses
 * live in static fields, so one instance's initEnvironment call changes what every static getter
 * returns, and those getters yield null until it or a public setter runs. Logging flags are per
 * instance, except the upload mode, which is static. getOperationUrl and getErrorCodeURL build
 * request URLs from the stored templates.
 */
package com.tencent.qqpim.sdk.core.config;

import com.tencent.qqpim.sdk.common.BuildFlags;
import com.tencent.belnonor.sdk.object.FeatureFlags;

public class SdkEnvironmentConfig {
    private boolean LOGCAT_DISPLAY_ENABLE_DEFAULT = false;
    private boolean LOG_TO_FILE_ENABLE_DEFAULT = false;
    /**
     * Starts at 2 and stays there until an init path or cloud config sets it; both the release and
     * the debug switches set 4.
     */
    private int LOG_WRITE_LEVEL_DEFAULT = 2;
    /**
     * Static, unlike the other log fields, so setLOG_UPLOAD_MODE on any instance changes the value
     * every instance reads.
     */
    private static int LOG_UPLOAD_MODE_DEFAULT = 0;

    /**
     * Set true by initReleaseServer and false by initDebugServer; stays false before any init.
     */
    protected static boolean sWechatCardReleaseOrTest = false;

    /**
     * Read only when the build is not a release build: true makes such a build use the release
     * server set without touching the log switches. switchToDebugMode changes it, and the change
     * only takes effect on the next initEnvironment.
     */
    public static boolean DEBUG_AS_RELEASE_DEFAULT = true;
    private static boolean NEED_CLOSE_SOFT_MARKET_DEFAULT = false;
    public static final boolean IS_TEST_VERSION = false;

    public static final boolean DATA_UPLOAD = true;

    public static final boolean SYNC_CONTACT_PHOTO_WITH_DATA = false;
    private static final boolean SYNC_CONTACT_IMAGES = true;

    public static final boolean NEED_FIRST_GUIDE = true;

    public static final boolean IS_PLOG_ENCRYPTION = true;
    private static final boolean FEATURE_UPLOAD_ADDRESS_AS_RELEASE = true;

    public static final boolean IS_SDK_UPLOAD_DATA_WHEN_INIT_SDK = false;
    /**
     * Each address field below stays null until initEnvironment or a public setter assigns it; the
     * static getters return the field as is.
     */
    protected static String m_SYNC_URL;
    protected static String m_DynamicKey_SYNC_URL;
    protected static String m_POST_URL_WUP_SERVER;
    public static String m_URL_UPLOAD_FILE;
    public static String m_URL_FRIEND_WHO;
    public static String mRsaPublicKeyForSync;

    protected static String m_URL_CONFIG_FILE;
    protected static String m_URL_CLOUD_CMD;
    protected static String m_URL_ERROR_CODE;

    protected static String m_URL_SOFT_BACKUP;
    protected static String m_URL_SOFT_UPLOAD;
    protected static String m_URL_OFT_MARKET;
    protected static String m_HOST_TEST_INTERNAL;
    protected static String m_URL_PUSH;
    protected static String m_URL_YUN_LOGIN;

    protected String LC_STRING = "YOUR_LC_STRING";

    public static String getRsaPublicKeyForSync() {
        return mRsaPublicKeyForSync;
    }

    public static void setRsaPublicKeyForSync(String publicKeyForSync) {
        mRsaPublicKeyForSync = publicKeyForSync;
    }

    public static void setFriendWhoUrl(String url) {
        m_URL_FRIEND_WHO = url;
    }

    public static String getFriendWhoUrl() {
        return m_URL_FRIEND_WHO;
    }

    public static String getUploadFileURL() {
        return m_URL_UPLOAD_FILE;
    }

    public static void setUploadFileURL(String m_UPLOAD_FILEURL) {
        m_URL_UPLOAD_FILE = m_UPLOAD_FILEURL;
    }

    public static boolean getWechatCardEnvironment() {
        return sWechatCardReleaseOrTest;
    }

    private static void setWechatCardEnvironment(boolean envir) {
        sWechatCardReleaseOrTest = envir;
    }

    public final static boolean getSYNC_CONTACT_IMAGES() {
        return SYNC_CONTACT_IMAGES;
    }

    private static void setSYNC_URL(String url) {
        m_SYNC_URL = url;
    }

    private static void setDynamicKey_SYNC_URL(String url) {
        m_DynamicKey_SYNC_URL = url;
    }

    private static void setPOST_URL_WUP_SERVER(String url) {
        m_POST_URL_WUP_SERVER = url;
    }

    private static void setURL_SOFT_BACKUP(String url) {
        m_URL_SOFT_BACKUP = url;
    }

    private static void setURL_SOFT_UPLOAD(String url) {
        m_URL_SOFT_UPLOAD = url;
    }

    private static void setHOST_TEST_INTERNAL_URL(String url) {
        m_HOST_TEST_INTERNAL = url;
    }

    private static void setPOST_URL_YUN_LOGIN(String re) {
        m_URL_YUN_LOGIN = re;
    }

    private static void setURL_OFT_MARKET(String re) {
        m_URL_OFT_MARKET = re;
    }

    private static void setPOST_URL_PUSH(String re) {
        m_URL_PUSH = re;
    }

    public static void setCloudConfigURL(String re) {
        m_URL_CONFIG_FILE = re;
    }

    // Fills the %s placeholders of the url template; returns null if formatting fails
    public static String getOperationUrl(String url, String from, String to, String type) {
        // A null template comes back as null without any formatting.
        if (url != null) {
            try {
                // Only templates holding %s are formatted; any other template comes back
                // unchanged, even if it has other format specifiers.
                if (url.contains("%s")) {
                    // The three values fill the first three placeholders in order: "a/%s/%s/%s"
                    // with "x", "y", "z" gives "a/x/y/z". Extra arguments are ignored, a null
                    // argument prints as "null", and a fourth %s throws, which the catch turns
                    // into null.
                    url = String.format(url, from, to, type);
                }
            } catch (Throwable e) {
                url = null;
            }
        }
        return url;
    }

    public static void setCloudCmdURL(String re) {
        m_URL_CLOUD_CMD = re;
    }

    public static void setErrorCodeURL(String re) {
        m_URL_ERROR_CODE = re;
    }

    public static String getDynamicKey_SYNC_URL() {
        return m_DynamicKey_SYNC_URL;
    }

    public static String getSYNC_URL() {
        return m_SYNC_URL;
    }

    public static String getPOST_URL_WUP_SERVER() {
        return m_POST_URL_WUP_SERVER;
    }

    public static String getPOST_LOG_URL() {
        return "http://api.example/postpimlogs/";
    }

    public static String getURL_SOFT_BACKUP() {
        return m_URL_SOFT_BACKUP;
    }

    public static String getURL_SOFT_UPLOAD() {
        return m_URL_SOFT_UPLOAD;
    }

    public static String getHOST_TEST_INTERNAL() {
        return m_HOST_TEST_INTERNAL;
    }

    public static String getPOST_URL_YUN_LOGIN() {
        return m_URL_YUN_LOGIN;
    }

    public static String getURL_SOFT_MARKET() {
        return m_URL_OFT_MARKET;
    }

    public static String getPOST_URL_PUSH() {
        return m_URL_PUSH;
    }

    public static String getCloudConfigURL() {
        return m_URL_CONFIG_FILE;
    }

    public static String getCloudCmdURL() {
        return m_URL_CLOUD_CMD;
    }

    /**
     * Appends the code to the template as text. With the release template, code 5 gives
     * "...BELNONORErrCode_0_5". Before any init this returns "null5".
     */
    public static String getErrorCodeURL(int code) {
        return m_URL_ERROR_CODE + code;
    }

    public static String getMANAGEWEBSITE(String qq, String loginKey, String packageId) {
        String manageSiteUrl = null;
        try {
            String url = "https://manage.example/?un=%s&lk=%s&hl=%s";
            // Fills the three query placeholders in order with qq, loginKey and packageId; a null
            // argument appears as the text "null". If formatting throws, the trace is printed and
            // null is returned.
            manageSiteUrl = String.format(url, qq, loginKey, packageId);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return manageSiteUrl;
    }

    public void initEnvironment() {
        boolean cloudModeOn = FeatureFlags.isCloudModeEnabled();
        // Local settings must run first. The cloud step only sets what its feature flags enable,
        // so anything it skips keeps the local value; in the other order, local init would
        // overwrite the cloud values.
        initLocalModeEnvir();
        // Cloud settings, when enabled, override the local ones
        if (cloudModeOn) {
            initCloudModeEnvir();
        }
    }

    private void setLOG_UPLOAD_MODE(int logUploadModeDefault) {
        LOG_UPLOAD_MODE_DEFAULT = logUploadModeDefault;
    }

    protected void setLOG_WRITE_LEVEL(int logWriteLevelDefault) {
        LOG_WRITE_LEVEL_DEFAULT = logWriteLevelDefault;
    }

    private void initCloudModeEnvir() {
        // The log switches and the server set are overridden independently, so either block can
        // run without the other.
        if (FeatureFlags.isCloudLogConfigEnabled()) {
            boolean switchCount = FeatureFlags.isLogToFileEnabled();
            boolean switchDisply = FeatureFlags.isLogcatDisplayEnabled();
            // The short level is widened to int when passed to setLOG_WRITE_LEVEL.
            short logLevel = FeatureFlags.getLogWriteLevel();
            int logUpLoadMode = FeatureFlags.getLogUploadMode();
            setLOG_TO_FILE_ENABLE(switchCount);
            setLOGCAT_DISPLAY_ENABLE(switchDisply);
            setLOG_WRITE_LEVEL(logLevel);
            setLOG_UPLOAD_MODE(logUpLoadMode);
        }
        if (FeatureFlags.isCloudServerConfigEnabled()) {
            boolean serverSwitch = FeatureFlags.isDebugServer();
            // Picks the whole debug or release address set, replacing every address that local
            // init wrote; it does not touch the log switches.
            if (serverSwitch) {
                initDebugServer();
            } else {
                initReleaseServer();
            }
        }
    }

    private void initLocalModeEnvir() {
        // A release build takes the release servers and quiet log switches. Otherwise
        // DEBUG_AS_RELEASE_DEFAULT decides: true gives the release servers only and leaves the log
        // fields as they are (level 2 and both outputs off on a fresh instance); false gives the
        // debug servers and the debug switches.
        BuildFlags BUILDFLAGS = new BuildFlags();
        boolean LocalIsRelease = BUILDFLAGS.isReleaseBuild();
        if (LocalIsRelease) {
            initReleaseEnvironment();
        } else {
            if (DEBUG_AS_RELEASE_DEFAULT) {
                initDebugEnvironmentWithReleaseServer();
            } else {
                initDebugEnvironment();
            }
        }
    }

    private void initReleaseEnvironment() {
        initReleaseServer();
        initReleaseSwitches();
    }

    /**
     * Writes the release value into every address field, the sync public key and the boolean
     * environment flag (true). initDebugServer writes the same fields, so whichever of the two
     * runs last wins.
     */
    private void initReleaseServer() {
        setSYNC_URL("sync.example");
        setDynamicKey_SYNC_URL("crypto.example");
        setPOST_URL_WUP_SERVER("http://api.example/android");
        setURL_SOFT_BACKUP("http://api.example");
        setURL_SOFT_UPLOAD("http://upload.example");
        setURL_OFT_MARKET("http://wup.example");
        setHOST_TEST_INTERNAL_URL("http://wup.example");
        setPOST_URL_YUN_LOGIN("http://web.example/qrlogin");
        setPOST_URL_PUSH("http://api.example");
        setCloudConfigURL("http://api.example");
        setCloudCmdURL("http://wup.example");
        setErrorCodeURL("http://errors.example/err_code.jsp?plErr=BELNONORErrCode_0_");
        setWechatCardEnvironment(true);
        setUploadFileURL("http://files.example");
        setFriendWhoUrl("http://web.example/public/act/who/index.jsp?platform=&loginkey=&type=&m=");
        setRsaPublicKeyForSync("MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQC8v86X6YUym59KFdbTb0Vq3W1T4lXgeI7dkPa15SqvAyKqKTF/C59dK+7J6rxnV0BxFxKsDm3bO3p8k26fdrjJfy0K/94jeamIxkaZ82XUkxcc46HlBEajLROoXnbqOyzHgYmh4qTay1NDmgIgqCVbOESCGNHKmI6vaT7hxDF8EwIDAQAB");
    }

    /**
     * Release logging: both outputs off, write level 4, upload mode 0.
     */
    private void initReleaseSwitches() {
        setLOG_TO_FILE_ENABLE(false);
        setLOGCAT_DISPLAY_ENABLE(false);
        setLOG_WRITE_LEVEL(4);
        setLOG_UPLOAD_MODE(0);
    }

    private void initDebugEnvironment() {
        initDebugServer();
        initDebugSwitches();
    }

    private void initDebugEnvironmentWithReleaseServer() {
        initReleaseServer();
    }

    private void initDebugServer() {
        setSYNC_URL("sync-test.example");
        setDynamicKey_SYNC_URL("crypto-test.example");
        setPOST_URL_WUP_SERVER("http://api-test.example/android");
        setURL_SOFT_BACKUP("http://api-test.example");
        setURL_SOFT_UPLOAD("http://upload-test.example");
        setURL_OFT_MARKET("http://wup-test.example");
        setHOST_TEST_INTERNAL_URL("http://wup-test.example");
        setPOST_URL_YUN_LOGIN("http://web-test.example/web_pim/qrlogin");
        setPOST_URL_PUSH("http://api-test.example");
        setCloudConfigURL("http://api-test.example");
        setCloudCmdURL("http://wup-test.example");
        // The error-code template is the same in both server sets, so getErrorCodeURL does not
        // depend on which set is active.
        setErrorCodeURL("http://errors.example/err_code.jsp?plErr=BELNONORErrCode_0_");
        setWechatCardEnvironment(false);
        setUploadFileURL("http://files-test.example");
        setFriendWhoUrl("http://activity-test.example/web_pim/public/act/who/index.jsp?type=&platform=&loginkey=&m=");
        setRsaPublicKeyForSync("MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDlG9sVib1VMX48rLBHg/gAcPet54DJUj5gHRdIUB51+ilPglp26jwIYFaF+v+XeleSJm7iLu1fpXcU/RBBioMbGD4U+tU3sSvp6AvWstj2EFr93Bj0bILMvGouvyQslY7Kf31KkjPRQ5+71fS9Pj4iYHZTTbMMuWIHra4ADvXntwIDAQAB");
    }

    private void initDebugSwitches() {
        // These two flags are set to their own current values, so they do not change; only the
        // level becomes 4 and the upload mode 0.
        setLOGCAT_DISPLAY_ENABLE(LOGCAT_DISPLAY_ENABLE_DEFAULT);
        setLOG_TO_FILE_ENABLE(LOG_TO_FILE_ENABLE_DEFAULT);
        setLOG_WRITE_LEVEL(4);
        setLOG_UPLOAD_MODE(0);
    }

    public boolean isLOG_TO_FILE_ENABLE() {
        return LOG_TO_FILE_ENABLE_DEFAULT;
    }

    public void setLOG_TO_FILE_ENABLE(boolean logToFileEnableDefault) {
        LOG_TO_FILE_ENABLE_DEFAULT = logToFileEnableDefault;
    }

    public boolean isLOGCAT_DISPLAY_ENABLE() {
        return LOGCAT_DISPLAY_ENABLE_DEFAULT;
    }

    public void setLOGCAT_DISPLAY_ENABLE(boolean logCatDisplayEnableDefault) {
        LOGCAT_DISPLAY_ENABLE_DEFAULT = logCatDisplayEnableDefault;
    }

    public int getLOG_UPLOAD_MODE() {
        return LOG_UPLOAD_MODE_DEFAULT;
    }

    public int getLOG_WRITE_LEVEL() {
        return LOG_WRITE_LEVEL_DEFAULT;
    }

    public boolean isSetToSyncDebugServer() {
        boolean ret = false;
        // Compares the current sync host, ignoring case, with the host initDebugServer writes.
        // Before any init the host is null, so this returns false.
        String host = getSYNC_URL();
        if (host != null) {
            ret = host.equalsIgnoreCase("sync-test.example");
        }
        return ret;
    }

    public static boolean isNEED_CLOSE_SOFT_MARKET() {
        return NEED_CLOSE_SOFT_MARKET_DEFAULT;
    }

    /**
     * Static, and no init path touches it, so a value set here survives later initEnvironment
     * calls.
     */
    public static void setNEED_CLOSE_SOFT_MARKET(boolean needCloseSoftMarket) {
        NEED_CLOSE_SOFT_MARKET_DEFAULT = needCloseSoftMarket;
    }

    public void switchToDebugMode(boolean isDebugServer) {
        // Stores the inverse: passing true makes the next initEnvironment on a non-release build
        // use the debug servers and switches, and false the release servers. Being static, it
        // affects every instance. It has no effect on a release build, or until initEnvironment
        // runs again.
        DEBUG_AS_RELEASE_DEFAULT = !isDebugServer;
    }
}
