package unnamed;

import com.tencent.pb.common.util.PhoneBookUtils;

/**
 * The user's settings pages' store (its own SharedPreferences file "pb_settings"): message
 * settings such as archive, popup and no-disturb switches.
 */
public class SettingsConfigHelper extends SharedPrefsConfig {

    public SettingsConfigHelper() {
        super(PhoneBookUtils.APPLICATION_CONTEXT, "pb_settings", true);
    }
}
