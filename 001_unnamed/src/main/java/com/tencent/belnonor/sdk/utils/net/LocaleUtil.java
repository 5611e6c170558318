/*
 * Turns one stored integer language setting into a Locale, into numeric language IDs, and into the
 * app's resource configuration. Each getter rereads the setting from ConfigDao, so a value saved
 * by setLanguageSetting takes effect on the next call. setLocale only changes the resources and
 * does not save the value.
 */
package com.tencent.belnonor.sdk.utils.net;

import android.content.res.Configuration;
import android.content.res.Resources;

import com.tencent.qqpim.sdk.core.config.ConfigDao;
import com.tencent.qqpim.sdk.core.config.LocaleListener;
import com.tencent.qqpim.sdk.utils.BelnoNorUtils;

import java.util.Locale;

public class LocaleUtil
  implements LocaleListener
{
  public static final short PRCHINA = 2052;
  public static final short USA = 1033;
  
  /**
   * Uses Locale.equals, so only exact zh_CN or zh_TW pass. Any other system locale, for example
   * fr_FR or zh_HK, falls back to Locale.US.
   */
  private static final Locale getDefaultLocale()
  {
    Locale localLocale = Locale.getDefault();
    if ((Locale.SIMPLIFIED_CHINESE.equals(localLocale)) || (Locale.TRADITIONAL_CHINESE.equals(localLocale))) {
      return localLocale;
    }
    return Locale.US;
  }
  
  /**
   * Only a simplified Chinese system gives 2052. A traditional Chinese system gives 1033, the same
   * as every other system locale.
   */
  private static final short auto()
  {
    if (getDefaultLocale().equals(Locale.SIMPLIFIED_CHINESE)) {
      return 2052;
    }
    return 1033;
  }
  
  // setting values: -1 and 0 follow the system, 1 is simplified Chinese, 2 is English
  public static Locale getSettingLocale()
  {
    switch (ConfigDao.getInstance().getIntValue("LGA_S_4_3", -1))
    {
    // A value outside -1 to 2, such as 3, returns the raw system locale without the narrowing used
    // for -1 and 0.
    default: 
      return Locale.getDefault();
    case -1: 
      return getDefaultLocale();
    case 0: 
      return getDefaultLocale();
    case 1: 
      return Locale.SIMPLIFIED_CHINESE;
    case 2: 
      return Locale.US;
    }
  }
  
  /**
   * Uses a different numbering from getLanguageID: simplified Chinese is 0 here, not 2052. A
   * locale that matches none of the three checks, reachable through an unknown setting, also gives
   * 0.
   */
  public static final int getLanguageIdForProtocol()
  {
    Locale localLocale = getSettingLocale();
    if (localLocale.equals(Locale.SIMPLIFIED_CHINESE)) {
      return 0;
    }
    if (localLocale.equals(Locale.TRADITIONAL_CHINESE)) {
      return 1028;
    }
    if (localLocale.equals(Locale.US)) {
      return 1033;
    }
    return 0;
  }
  
  public static final void setLanguageSetting(int paramInt)
  {
    ConfigDao.getInstance().setIntValue("LGA_S_4_3", paramInt);
  }
  
  public static final short getLanguageID()
  {
    int i = ConfigDao.getInstance().getIntValue("LGA_S_4_3", -1);
    switch (i)
    {
    // Setting 2 and every value not listed give 1033.
    default: 
      return 1033;
    case -1: 
      return auto();
    case 0: 
      return auto();
    case 1: 
      return 2052;
    }
  }
  
  /**
   * Compares the setting's locale with the locale now in the app's resources. It is true right
   * after setLocale is called with that same setting.
   */
  public static boolean isLocaleCorrect()
  {
    return getSettingLocale().equals(BelnoNorUtils.APPLICATION_CONTEXT.getResources().getConfiguration().locale);
  }
  
  public static boolean isEnglish()
  {
    return Locale.US.equals(getSettingLocale());
  }
  
  public static boolean isTraditionalChinese()
  {
    return Locale.TRADITIONAL_CHINESE.equals(getSettingLocale());
  }
  
  public static boolean isSimplifiedChinese()
  {
    return Locale.SIMPLIFIED_CHINESE.equals(getSettingLocale());
  }
  
  /**
   * Example: setting -1 on a German system narrows to US, so it returns true; setting 2 also
   * returns true.
   */
  public static boolean getIsSetAutoAndSystemNotChinese()
  {
    int i = ConfigDao.getInstance().getIntValue("LGA_S_4_3", -1);
    return (isEnglish()) && (i != 1);
  }
  
  /**
   * Changes the Configuration obtained from the app's resources and pushes it back through
   * updateConfiguration. An unknown value leaves the locale as it is but still reapplies the
   * configuration.
   */
  public void setLocale(int paramInt)
  {
    Resources localResources = BelnoNorUtils.APPLICATION_CONTEXT.getResources();
    Configuration localConfiguration = localResources.getConfiguration();
    switch (paramInt)
    {
    case -1: 
      localConfiguration.locale = getDefaultLocale();
      break;
    case 0: 
      localConfiguration.locale = getDefaultLocale();
      break;
    case 1: 
      localConfiguration.locale = Locale.SIMPLIFIED_CHINESE;
      break;
    case 2: 
      localConfiguration.locale = Locale.US;
      break;
    default: 
      break;
    }
    localResources.updateConfiguration(localConfiguration, localResources.getDisplayMetrics());
  }
}
