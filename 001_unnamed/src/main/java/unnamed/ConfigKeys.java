package unnamed;

import android.content.SharedPreferences;

import java.util.Map;

/**
 * One config store: typed reads with defaults, writes, and the keys the app keeps in its stores.
 * Keys are numeric strings, so a key read back from a store file maps to its name (ConfSearchActivity).
 * The nested groups hold the keys of the server-pushed data config and of the other stores.
 */
public interface ConfigKeys {

    String AB_TEST_TYPE = "30001";
    String CHECK_AUDIOBUFFER_SCALE = "30002";
    String CHECK_AUDIOTRACK_GETENGINEDATA_SCALE = "30003";
    String CHECK_AUDIOTRACK_WRITE_SCALE = "30004";
    String CHECK_INPUTDISTORTION_COUNT = "30005";
    String CHECK_INPUTDISTORTION_SCALE = "30006";
    String CHECK_PCMLEN_COUNT = "30007";
    String CHECK_RECORDVALID_COUNT = "30008";
    String CHECK_RECORDVALID_ENDTIME = "30009";
    String CHECK_RECORDVALID_SCALE = "30010";
    String CHECK_RECORDVALID_STARTTIME = "30011";
    String CHECK_RECORD_AUTH_PCMLEN_COUNT = "30012";
    String CHECK_RECORD_AUTH_RECORDVALID_COUNT = "30013";
    String CLOUDCONFIG_SCORE_ABILITY = "30014";
    String FAMILY_ENABLED_KEY = "30015";
    String FAMILY_LIST_KEY = "30016";
    String FAMILY_NUM_LIMIT_KEY = "30017";
    String FLOW_END_WORD_KEY = "30018";
    String FLOW_END_WORD_KEY_ALT = "30019";
    String INCALL_GESTURE_FIRST = "30020";
    String INCALL_GESTURE_FOURTH = "30021";
    String INCALL_GESTURE_THIRD = "30022";
    String MIN_INVITE_CALL_DURATION = "30023";
    String MIN_RECENT_CALL_COUNT = "30024";
    String NO_DISTURB_EXTRA_SWITCH = "30025";
    String NO_DISTURB_SWITCH = "30026";
    String OPERATIONS_KEY = "30027";
    String RINGTONE_TYPE = "30028";
    String ROTATE_SILENT_SWITCH = "30029";
    String SECONDARY_OPERATIONS_KEY = "30030";
    String SHARE_MESSAGE_HANDLED_IDS = "30031";
    String SHARE_MESSAGE_LIST = "30032";
    String SYNC_FLAG = "30033";
    String VOIP_SETTING_XML = "30034";
    String SYS_CALL_FLAG = "30035";
    String WORK_SUB_INFO_KEY = "30036";
    String k = "30037";
    String netTestGrayKey = "30038";
    String SHARE_WECHAT_ENABLED = "30039";
    String SHARE_QQ_ENABLED = "30040";
    String INVITE_SMS_ENABLED = "30041";
    String INVITE_PUSH_ENABLED = "30042";
    String BPM_CONFIG = "30043";
    String INT_CONFIG_KEY = "30044";
    String STRING_CONFIG_KEY = "30045";
    String CLIENT_ABILITY = "30046";
    String NETWORK_CODE = "30047";
    /** Server-pushed minimum time between two update pop-ups, in ms. */
    String UPDATE_POP_INTERVAL = "30048";

    interface Keys {
        String ABOUT_DIALOG_OPTION = "30101";
        String CLOUD_PERM_ACTIVITY_LIST = "30102";
        String CUSTOM_RES_LIST = "30103";
        String FACETIME_EVAL_FPS = "30104";
        String FACETIME_EVAL_SECONDS = "30105";
        String OPERATOR_LIMIT = "30106";
        String PERM_CMP_REPORT_ENABLED = "30107";
        String SCORE_APP_PACKAGES = "30108";
        String SCORE_DIALOG_ENABLED = "30109";
        String SCORE_DIALOG_MESSAGE = "30110";
        String SCORE_DIALOG_SCHEDULE = "30111";
        String SECURITY_APP_PACKAGES = "30112";
        String SETTING_TAB_CONFIG = "30113";
        String SUPPORT_URL = "30114";
        String THEME_VOLUME = "30115";
        String WEB_DOMAIN = "30116";
        String avatarProfileUrl = "30117";
    }

    interface Key {
        String GESTURE_ABILITIES = "30201";
        String GESTURE_PARAMS = "30202";
        String SHARE_ADDR_ITEM = "30203";
        String SHARE_CHANNEL_FLAG = "30204";
        String SHARE_WX_ITEM = "30205";
    }

    interface DataKeys {
        String DEFAULT_BIND_SYS_ICON = "30301";
        String OWN_MSG_REJECTED = "30302";
        String SYNC_DEFAULT_CONF = "30303";
        String SYS_BIND_SUPPORT_OVERRIDE = "30304";
        String callLogSwitch = "30305";
        String VOIP_SVR_CONFIG = "30306";
        String PING_REPORT_SWITCH = "30307";
        String VOIP_ENGINE_CONFIG = "30308";
        String SPECIAL_VOIP_RESOURCE = "30309";
        String SPECIAL_VOIP_RESOURCE_REPLY = "30310";
        String VOIP_RECORD_FAIL_TIP = "30311";
        String VOIP_GUIDE_ENABLED = "30312";
    }

    interface DataKey {
        String GAME_NEW_USER_GUIDE = "30401";
        String VOIP_NEW_USER_GUIDE = "30402";
        String contactMode = "30403";
        String userMergeContact = "30404";
    }

    interface Data {
        String CALL_TYPE_CHOICE = "30501";
        String MERGE_DIALOG_STATE = "30502";
        String MOMENTS_SHOW_TYPE = "30503";
        String WX_SHOW_TYPE = "30504";
    }

    interface Common {
        String UNITY_CONFIG = "30601";
    }

    interface Prefs {
        String VIDEO_TALK_FLAG = "30701";
    }

    interface SyncConf {
        String IGNORED_PACKAGES = "30801";
    }

    interface Video {
        String FPS_EVALUATED_COUNT = "30901";
        String FPS_MAX_CPU_FREQ = "30902";
    }

    String getString(String key);
    String getString(String key, String defaultValue);
    int getInt(String key);
    int getInt(String key, int defaultValue);
    float getFloat(String key, float defaultValue);
    long getLong(String key);
    long getLongWithDefault(String key, Long defaultValue);
    boolean getBoolean(String key);
    boolean getBoolean(String key, boolean defaultValue);
    void setString(String key, String value);
    void setInt(String key, int value);
    void setFloat(String key, float value);
    void setLong(String key, long value);
    void setBoolean(String key, boolean value);
    boolean contains(String key);
    void remove2(String key);
    void clear();
    Map<String, ?> getAll();
    SharedPreferences getSharedPreferences();

    /* The short forms some callers use for the typed reads and writes above. */
    default String get(String key) { return getString(key); }
    default boolean get(String key, boolean defaultValue) { return getBoolean(key, defaultValue); }
    default int get(String key, int defaultValue) { return getInt(key, defaultValue); }
    default long get(String key, long defaultValue) { return getLongWithDefault(key, defaultValue); }
    default long getLong(String key, long defaultValue) { return getLongWithDefault(key, defaultValue); }
    default boolean getFlag(String key) { return getBoolean(key); }
    default void put(String key, boolean value) { setBoolean(key, value); }
    default void put(String key, int value) { setInt(key, value); }
    default void put(String key, long value) { setLong(key, value); }
    default void put(String key, String value) { setString(key, value); }
    default void putBoolean(String key, boolean value) { setBoolean(key, value); }
    default void putInt(String key, int value) { setInt(key, value); }
    default void putLong(String key, long value) { setLong(key, value); }
    default void remove(String key) { remove2(key); }
    /** Bytes are kept as a Base64 string; null when absent or not Base64. */
    default byte[] getBytes(String key) {
        String value = getString(key, null);
        if (value == null) {
            return null;
        }
        try {
            return android.util.Base64.decode(value, android.util.Base64.NO_WRAP);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
    default void setBytes(String key, byte[] value) {
        if (value == null) {
            remove2(key);
        } else {
            setString(key, android.util.Base64.encodeToString(value, android.util.Base64.NO_WRAP));
        }
    }
    default void putBytes(String key, byte[] value) { setBytes(key, value); }
    /** The client's ability bits reported to the server. */
    default long getAbility() { return getLongWithDefault(CLIENT_ABILITY, 0L); }
    default void setAbility(long ability) { setLong(CLIENT_ABILITY, ability); }
    /** The carrier code (MCC+MNC) of the registered number. */
    default void setNetworkCode(String code) { setString(NETWORK_CODE, code); }
    /** Re-reads values another process wrote; a store that reads through on every call has nothing to do. */
    default void reload() { }
}
