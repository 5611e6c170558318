package unnamed;

import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.PhoneBookUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The config the server hands the client (its own SharedPreferences file "pb_data_config"): the
 * client-ability and disabled-ability bit masks, flag bits, cheat keywords, the "my card"
 * operations, and saved blobs (cloud user data, WeChat profile, theme list).
 */
public class DataConfigHelper extends SharedPrefsConfig {

    static final String DISABLE_CLIENT_ABILITY = "disable_client_ability";
    static final String CHEAT_KEYWORDS = "cheat_keywords";
    static final String CLOUD_USER_DATA = "cloud_user_data";
    static final String WX_PROFILE_DATA = "wx_profile_data";
    static final String THEME_LIST = "theme_list";
    static final String SMS_DB_READABLE = "sms_db_readable";
    static final String SCREEN_MSG_KEY = "MSG_SCREEN_DISPLAY_POPWINDOW_ENABLE";

    public DataConfigHelper() {
        super(PhoneBookUtils.APPLICATION_CONTEXT, "pb_data_config", true);
    }

    /** Bit n of the abilities the server granted (CLIENT_ABILITY). */
    public boolean hasAbility(int bit) {
        return (getAbility() & (1L << bit)) != 0;
    }

    /** Bit n of the features the server switched off for this client. */
    public boolean hasDisableClientAbility(int bit) {
        return (getLongWithDefault(DISABLE_CLIENT_ABILITY, 0L) & (1L << bit)) != 0;
    }

    /** Bit n of the server's sync flags (SYNC_FLAG). */
    public boolean hasFlag(int bit) {
        return (getInt(SYNC_FLAG, 0) & (1 << bit)) != 0;
    }

    public boolean isFlagSet(int bit) {
        return hasFlag(bit);
    }

    /** null when the server never set the key. */
    public Boolean getBooleanOrNull(String key) {
        return contains(key) ? Boolean.valueOf(getBoolean(key)) : null;
    }

    /** One keyword a line. */
    public List<String> getCheatKeywords() {
        String value = getString(CHEAT_KEYWORDS, "");
        List<String> words = new ArrayList<String>();
        for (String word : Arrays.asList(value.split("\n"))) {
            if (word.trim().length() > 0) {
                words.add(word.trim());
            }
        }
        return words;
    }

    /** The configured "my card" operations (OPERATIONS_KEY, a ContactProto.ItemList3). */
    public List<ContactProto.Operation> getOperationList() {
        List<ContactProto.Operation> list = new ArrayList<ContactProto.Operation>();
        byte[] data = getBytes(OPERATIONS_KEY);
        if (data == null) {
            return list;
        }
        try {
            ContactProto.ItemList3 items = ContactProto.ItemList3.parseFrom(data);
            if (items.items != null) {
                list.addAll(Arrays.asList(items.items));
            }
        } catch (Exception e) {
            Log.w("DataConfigHelper", "getOperationList", e);
        }
        return list;
    }

    public byte[] getConfigBytes(String key) {
        return getBytes(key);
    }

    public byte[] getBackupBytes(String key) {
        return getBytes(key);
    }

    public byte[] getThemeListBytes() {
        return getBytes(THEME_LIST);
    }

    public byte[] getWxProfileData() {
        return getBytes(WX_PROFILE_DATA);
    }

    public byte[] getCloudUserData() {
        return getBytes(CLOUD_USER_DATA);
    }

    public void setCloudUserData(byte[] data) {
        setBytes(CLOUD_USER_DATA, data);
    }

    /** Whether the system SMS store may be read (the server turns it off where it must not). */
    public boolean isSmsDbReadable() {
        return getBoolean(SMS_DB_READABLE, true);
    }

    /** The new-message popup is offered unless the server switched it off (ability bit 6). */
    public boolean isScreenDisplaySupported() {
        return !hasDisableClientAbility(6);
    }

    /** The user's switch for the new-message popup (the SMS settings page writes it). */
    public boolean isScreenMsgEnabled() {
        return isScreenDisplaySupported()
                && ConfigFactory.getInstance().getSettingsConfig().getBoolean(SCREEN_MSG_KEY, true);
    }
}
