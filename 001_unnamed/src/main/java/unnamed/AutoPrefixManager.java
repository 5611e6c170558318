/*
 * Keeps one auto-add dialling prefix in the common config under a single key, where a leading "_"
 * marks a stored prefix as switched off without losing its digits. Readers strip that marker and
 * rewrite the old prefix text to the new one, and isLocalContactNumber combines the enabled state
 * with a contact lookup by number.
 */
package unnamed;

import com.tencent.pb.common.util.PhoneBookUtils;
import com.tencent.pb.contact.model.ContactAbstract;

import java.util.List;

public class AutoPrefixManager
{
  /**
   * Both texts are read once, at class load, from the application context; getRawPrefix swaps OLD
   * for NEW on every read.
   */
  public static final String NEW_PREFIX_TEXT = PhoneBookUtils.APPLICATION_CONTEXT.getResources().getString(2131428021);
  public static final String OLD_PREFIX_TEXT = PhoneBookUtils.APPLICATION_CONTEXT.getResources().getString(2131428020);
  private static AutoPrefixManager instance = null;
  private ConfigKeys prefs = null;
  
  private AutoPrefixManager()
  {
    this.prefs = ConfigFactory.getInstance().getCommonConfig();
  }
  
  /**
   * Creates the single instance lazily on first call; the config object is captured once, in the
   * constructor.
   */
  public static AutoPrefixManager getInstance()
  {
    if (instance == null) {
      instance = new AutoPrefixManager();
    }
    return instance;
  }
  
  public String getFullPrefix()
  {
    String prefix = getRawPrefix();
    if (!StringUtils.isBlank(prefix)) {
      // A blank raw prefix is returned unchanged, so callers get an empty string rather than a
      // lone "+"; "86" becomes "+86".
      prefix = "+" + prefix;
    }
    return prefix;
  }
  
  public String getRawPrefix()
  {
    String str = this.prefs.getString("setting_auto_add_prefixion", "");
    // Example: stored "_86" gives "86" here, even though isAutoAddPrefixEnabled reports false for
    // that value.
    return str.replace("_", "").replace(OLD_PREFIX_TEXT, NEW_PREFIX_TEXT);
  }
  
  public boolean hasInternationalPrefix(String paramString)
  {
    return (paramString.startsWith("+")) || (paramString.startsWith("00"));
  }
  
  // A stored prefix containing "_" means the prefix is kept but disabled.
  public boolean isAutoAddPrefixEnabled()
  {
    String str = this.prefs.getString("setting_auto_add_prefixion", "");
    return (!StringUtils.isBlank(str)) && (!str.contains("_"));
  }
  
  public boolean isLocalContactNumber(String paramString)
  {
    boolean bool = false;
    // Numbers already starting with "+" or "00" are never counted as local, whatever the contact
    // list holds.
    if ((isAutoAddPrefixEnabled()) && (!paramString.startsWith("+")) && (!paramString.startsWith("00")))
    {
      List<ContactAbstract> localList = ContactEngine2.getInstance().getContactsByPhone(paramString);
      if ((localList != null) && (localList.size() > 0)) {
        bool = true;
      }
    }
    return bool;
  }
  
  public void setAutoAddPrefixEnabled(boolean paramBoolean)
  {
    String str = this.prefs.getString("setting_auto_add_prefixion", "");
    // Enabling removes every "_", and with nothing stored it writes the empty string back, so the
    // feature stays off; disabling prepends one "_", e.g. "86" becomes "_86".
    if ((paramBoolean) && (!isAutoAddPrefixEnabled()))
    {
      this.prefs.setString("setting_auto_add_prefixion", str.replace("_", ""));
      return;
    }
    if ((!paramBoolean) && (isAutoAddPrefixEnabled()))
    {
      this.prefs.setString("setting_auto_add_prefixion", "_" + str);
      return;
    }
  }
  
  public void setPrefix(String paramString)
  {
    // Only all-digit input is stored, and because it holds no "_", storing a non-blank prefix also
    // switches the feature back on.
    if (StringUtils.isDigitsOnly(paramString)) {
      this.prefs.setString("setting_auto_add_prefixion", paramString);
    }
  }
}
