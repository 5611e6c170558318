/*
 * Keeps a user-chosen dialing prefix in the common config under "setting_auto_add_prefixion" and
 * decides whether a number should get it. The one stored string holds both the prefix and its
 * on/off state: a leading underscore marks it off, so turning it off keeps the digits for later.
 * Readers remove underscores and swap prefixToStrip for prefixReplacement before use.
 * needsAutoAddPrefix also asks ContactEngine2 whether the number matches a saved contact.
 */
package unnamed;

import com.tencent.pb.common.util.PhoneBookUtils;
import com.tencent.pb.contact.model.ContactAbstract;

import java.util.List;

public class AutoAddPrefixManager {
    public static final String prefixToStrip = PhoneBookUtils.APPLICATION_CONTEXT.getResources().getString(2131625419);

    public static final String prefixReplacement = PhoneBookUtils.APPLICATION_CONTEXT.getResources().getString(2131625496);

    private static AutoAddPrefixManager instance =null;


    private ConfigKeys settings = null;

    private AutoAddPrefixManager() {
       this.settings = ConfigFactory.getInstance().getCommonConfig();
    }

    public static AutoAddPrefixManager getInstance() {
       if (instance == null) {
           instance = new AutoAddPrefixManager();
       }
       return instance;
    }

    public String getStoredPrefix() {
        String rawPrefix = settings.getString("setting_auto_add_prefixion", "");
        // All underscores are removed, so an off value such as "_86" reads as "86", the same as
        // the on value, assuming it holds no prefixToStrip text.
        return rawPrefix.replace("_", "").replace(prefixToStrip, prefixReplacement);
    }

    public String getPrefixedNumberPrefix() {
        String prefix = getStoredPrefix();
        if (!StringUtils.isEmpty(prefix)) {
            // An empty prefix stays empty, so callers get "" rather than a bare "+".
            prefix = "+" + prefix;
        }
        return prefix;
    }

    public void setAutoAddPrefixEnabled(boolean enable) {
        String rawPrefix = settings.getString("setting_auto_add_prefixion", "");
        // Each branch runs only on a real change of state, so turning it off twice cannot stack
        // underscores into "__86".
        if (enable && !isAutoAddPrefixEnabled()) {
            settings.setString("setting_auto_add_prefixion", rawPrefix.replace("_", ""));
        } else if (!enable && isAutoAddPrefixEnabled()) {
            settings.setString("setting_auto_add_prefixion", "_" + rawPrefix);
        }
    }

    public boolean isAutoAddPrefixEnabled() {
        String rawPrefix = settings.getString("setting_auto_add_prefixion", "");
        // Example: "86" is on; "_86" and "" are off.
        return !StringUtils.isEmpty(rawPrefix) && !rawPrefix.contains("_");
    }

    public boolean needsAutoAddPrefix(String phoneNumber) {
        if (!isAutoAddPrefixEnabled()) {
            return false;
        }
        // Numbers that already start with "+" or "00" are skipped; hasInternationalPrefix tests
        // the same two forms.
        if (phoneNumber.startsWith("+") || phoneNumber.startsWith("00")) {
            return false;
        }
        boolean needsPrefix = false;
        List<ContactAbstract> contacts = ContactEngine2.getInstance().getContactsByPhone(phoneNumber);
        if (contacts != null && contacts.size() > 0) {
            needsPrefix = true;
        }
        return needsPrefix;
    }

    public boolean hasInternationalPrefix(String phoneNumber) {
        return phoneNumber.startsWith("+") || phoneNumber.startsWith("00");
    }


    public void setStoredPrefix(String prefix) {
        // Only a value that passes the digits check is written, and with no underscore a non-empty
        // value also turns the feature on.
        if (StringUtils.isDigitsOnly(prefix)) {
            settings.setString("setting_auto_add_prefixion", prefix);
        }

    }
}
