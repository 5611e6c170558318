/*
 * Stores free-call settings and monthly call statistics as keyed values in the common config store
 * from ConfigFactory, and each getter supplies a default when its key is absent. The statistic
 * getters (call durations per EmStatTimeType and mobile traffic bytes) call resetStatsIfNewMonth
 * first, so any read can clear all four counters and then report 0. The add methods read through
 * those getters before writing the sum back. Reset and last-call timestamps are cached in static
 * fields where -1 means not yet loaded, and each setter writes the cache and the store together.
 */
package com.tencent.pb.setting.config;

import unnamed.DebugConfig;
import android.net.Uri;
import android.text.TextUtils;

import com.tencent.pb.R;
import com.tencent.pb.common.network.NetworkUtil;
import com.tencent.pb.common.util.Log;

import java.util.Calendar;

import unnamed.ConfigFactory;
import unnamed.CalendarLog;
import unnamed.ConfigKeys;

/**
 * Keys, defaults and the monthly reset of VoIP call statistics, all kept in the common config
 * store.
 */
public class VoipCallConfigMgr {
  static final String VOIP_CALL_ENABLED = "voip_call_enabled";
  /**
   * When true, resetStatsIfNewMonth runs its day-1 month check even if the stored mark is not
   * earlier than now.
   */
  private static boolean debugMode = DebugConfig.DEBUG;

  public static final int[] ringtoneResIds = {
      R.raw.ringtone5528, R.raw.ringtone5111, R.raw.ringtone5833, R.raw.ringtone5520, R.raw.ringtone5524, R.raw.ringtone5113, R.raw.ringtone5457,
  };

  /**
   * Worked through: 7 resources + 2 - 1 gives 8, so ringtoneLimit below is 9, the bound
   * setRingtoneType checks against.
   */
  public static final int ringtoneCount = ringtoneResIds.length + 2 - 1;
  public static final int ringtoneLimit = ringtoneCount + 1;

  public static void setSysCallConfigOn(boolean value) {
    ConfigFactory.getInstance().getCommonConfig().put(ConfigKeys.SYS_CALL_FLAG, value);
  }

  public static void setUseWifiOnly(boolean value) {
    ConfigFactory.getInstance().getCommonConfig().put(VOIP_CALL_USE_WIFI_ONLY, value);
  }

  /** Whether free calls go only over Wi-Fi; off until the user turns it on. */
  public static boolean isUseWifiOnly() {
    return ConfigFactory.getInstance().getCommonConfig().get(VOIP_CALL_USE_WIFI_ONLY, false);
  }

  /** The free-call (VoIP) switch of the settings; on until the user turns it off. */
  public static boolean isVoipCallEnabled() {
    return ConfigFactory.getInstance().getCommonConfig().get(VOIP_CALL_ENABLED, true);
  }

  public static void setVoipCallEnabled(boolean value) {
    ConfigFactory.getInstance().getCommonConfig().put(VOIP_CALL_ENABLED, value);
  }

  /**
   * Whether a free call that cannot go through may turn into a system call. Defaults to true
   * when the flag has never been written.
   */
  public static boolean isSysCallConfigOn() {
    return ConfigFactory.getInstance().getCommonConfig().get(ConfigKeys.SYS_CALL_FLAG, true);
  }

  public static VoipCallConfigMgr.EmABTestType getAbTestType() {
    // A stored 0, or no value at all, selects CONTACT; any other integer selects CALLLOG.
    return ConfigFactory.getInstance().getCommonConfig().get(ConfigKeys.AB_TEST_TYPE, 0) == 0 ? VoipCallConfigMgr.EmABTestType.CONTACT : VoipCallConfigMgr.EmABTestType.CALLLOG;
  }

  public static int getRingtoneType() {
    return ConfigFactory.getInstance().getCommonConfig().get(ConfigKeys.RINGTONE_TYPE, 0);
  }

  public static void setRingtoneType(int value) {
    // Values of ringtoneLimit (9) or more are ignored without any write, so the previous type
    // stays in effect.
    if (value < ringtoneLimit) {
      ConfigFactory.getInstance().getCommonConfig().put(ConfigKeys.RINGTONE_TYPE, value);
    }
  }

  public static boolean isFeatureDisabled() {
    return false;
  }

  public static Uri getLocalRingtone() {
    Uri ret = null;
    String uriStr = ConfigFactory.getInstance().getCommonConfig().get(VOIP_CALL_LOCAL_RINGTONE);
    // A null or empty stored string yields null, and any exception from Uri.parse is swallowed,
    // leaving null as well.
    if (!TextUtils.isEmpty(uriStr)) {
      try {
        ret = Uri.parse(uriStr);
      } catch (Exception e) {}
    }
    return ret;
  }

  public static void setLocalRingtone(String uriStr) {
    ConfigFactory.getInstance().getCommonConfig().put(VOIP_CALL_LOCAL_RINGTONE, uriStr);
  }

  public static long getMobileTraffic() {
    long ret = 0;
    // When this call performs a monthly reset the counter has just been removed, so 0 is returned
    // without reading the store.
    if (!resetStatsIfNewMonth()) {
      ret = ConfigFactory.getInstance().getCommonConfig().get(VOIP_CALL_STAT_MOBILE_TRAFFIC, ret);
    }
    return ret;
  }

  public static void addMobileTraffic(long value) {
    // Reading through getMobileTraffic first lets a pending monthly reset clear the old total
    // before the new bytes are added.
    long mBytes = getMobileTraffic();
    ConfigFactory.getInstance().getCommonConfig().put(VOIP_CALL_STAT_MOBILE_TRAFFIC, mBytes + value);
  }

  /** A finished call's data use in KB: counted as mobile traffic unless Wi-Fi carried it. */
  public static void saveNetUsage(int kb) {
    if (!NetworkUtil.isWifiConnected()) {
      // The KB count is widened to long before multiplying, so 2048 KB becomes 2,097,152 bytes
      // without int overflow.
      addMobileTraffic(kb * 1024L);
    }
  }

  public static long getNormalStatTime() {
    return getStatTime(VoipCallConfigMgr.EmStatTimeType.NORMAL);
  }

  public static long getWifiStatTime() {
    return getStatTime(VoipCallConfigMgr.EmStatTimeType.WIFI);
  }

  public static long getMobileStatTime() {
    return getStatTime(VoipCallConfigMgr.EmStatTimeType.MOBLIE);
  }

  public static void addStatTime(VoipCallConfigMgr.EmStatTimeType type, long value) {
    long millis = getStatTime(type);
    ConfigFactory.getInstance().getCommonConfig().put(type.key(), millis + value);
  }

  public static long getStatTime(VoipCallConfigMgr.EmStatTimeType type) {
    long statTime = 0;
    if (!resetStatsIfNewMonth()) {
      statTime = ConfigFactory.getInstance().getCommonConfig().get(type.key(), statTime);
    }
    return statTime;
  }

  public static void refreshStatTimes() {
    // Called only for its side effect: it loads the raw reset mark and, if none is stored yet,
    // stamps and persists the current time.
    getLastResetRawMillis();
  }

  private static final String VOIP_CALL_STAT_MOBILE_TRAFFIC = "VOIP_CALL_STAT_MOBILE_TRAFFIC";
  private static final String VOIP_CALL_STAT_TIME_LAST_RESET_MILLIS = "VOIP_CALL_STAT_TIME_LAST_RESET_MILLIS";
  private static final String VOIP_CALL_STAT_TIME_LAST_RESET_RAW_MILLIS = "VOIP_CALL_STAT_TIME_LAST_RESET_RAW_MILLIS";
  private static final String VOIP_CALL_STAT_TIME_LAST_NOR_MILLIS = "VOIP_CALL_STAT_TIME_LAST_NOR_MILLIS";

  private static final String VOIP_CALL_LOCAL_RINGTONE = "VOIP_CALL_LOCAL_RINGTONE";
  private static final String VOIP_CALL_USE_WIFI_ONLY = "VOIP_CALL_USE_WIFI_ONLY";

  /**
   * Caches of stored timestamps; -1 means not loaded, and if the store itself holds no value the
   * getter goes back to the store on every call.
   */
  private static long lastResetMillis = -1;
  private static long lastResetRawMillis = -1;
  private static long lastNormalMillis = -1;

  public static void setLastResetRawMillis(long value) {
    lastResetRawMillis = value;
    ConfigFactory.getInstance().getCommonConfig().put(VOIP_CALL_STAT_TIME_LAST_RESET_RAW_MILLIS, value);
  }

  public static long getLastResetRawMillis() {
    if (lastResetRawMillis < 0) {
      lastResetRawMillis = ConfigFactory.getInstance().getCommonConfig().get(VOIP_CALL_STAT_TIME_LAST_RESET_RAW_MILLIS, -1L);
    }
    // With nothing stored, the current time becomes the raw mark, so this getter does not return a
    // negative value.
    if (lastResetRawMillis < 0) {
      setLastResetRawMillis(System.currentTimeMillis());
    }
    return lastResetRawMillis;

  }

  public static void setLastResetMillis(long value) {
    lastResetMillis = value;
    ConfigFactory.getInstance().getCommonConfig().put(VOIP_CALL_STAT_TIME_LAST_RESET_MILLIS, value);
  }

  public static long getLastResetMillis() {
    if (lastResetMillis < 0) {
      lastResetMillis = ConfigFactory.getInstance().getCommonConfig().get(VOIP_CALL_STAT_TIME_LAST_RESET_MILLIS, -1L);
    }
    return lastResetMillis;
  }

  public static long getLastNormalMillis() {
    if (lastNormalMillis < 0) {
      lastNormalMillis = ConfigFactory.getInstance().getCommonConfig().get(VOIP_CALL_STAT_TIME_LAST_NOR_MILLIS, -1L);
    }
    return lastNormalMillis;
  }

  public static void setLastNormalMillis(long value) {
    lastNormalMillis = value;
    ConfigFactory.getInstance().getCommonConfig().put(VOIP_CALL_STAT_TIME_LAST_NOR_MILLIS, value);
  }

  private static final String VOIP_CALL_STAT_TIME_LAST_VOIP_MILLIS = "VOIP_CALL_STAT_TIME_LAST_VOIP_MILLIS";
  private static long lastVoipMillis = -1;

  /**
   * End of the last free call counted into the Wi-Fi/mobile totals (CallLogCache2); -1 before the
   * first. The system-call mark is getLastNormalMillis.
   */
  public static long getLastVoipMillis() {
    if (lastVoipMillis < 0) {
      lastVoipMillis = ConfigFactory.getInstance().getCommonConfig().get(VOIP_CALL_STAT_TIME_LAST_VOIP_MILLIS, -1L);
    }
    return lastVoipMillis;
  }

  public static void setLastVoipMillis(long value) {
    lastVoipMillis = value;
    ConfigFactory.getInstance().getCommonConfig().put(VOIP_CALL_STAT_TIME_LAST_VOIP_MILLIS, value);
  }

  // Clears the call statistics on the first day of a new month.
  public static boolean resetStatsIfNewMonth() {
    Calendar curCal = Calendar.getInstance();
    long curMillis = curCal.getTimeInMillis();
    long resetMillis = getLastResetMillis();

    boolean stateReset = false;
    // First run with no stored mark: the mark becomes day 1 of the current month at the present
    // time of day, and all counters are cleared.
    if (resetMillis < 0) {
      curCal.set(Calendar.DAY_OF_MONTH, 1);
      resetMillis = curCal.getTimeInMillis();
      stateReset = true;
    } else if ((debugMode || resetMillis < curMillis)) {
      if (1 == curCal.get(Calendar.DAY_OF_MONTH)) {
        Calendar resetCal = Calendar.getInstance();
        resetCal.setTimeInMillis(resetMillis);
        if (curCal.get(Calendar.MONTH) != resetCal.get(Calendar.MONTH) || curCal.get(Calendar.YEAR) != resetCal.get(Calendar.YEAR)) {
          // The outgoing mark is kept as the raw mark before the current instant replaces it as
          // the new mark.
          setLastResetRawMillis(resetMillis);
          resetMillis = curMillis;
          stateReset = true;
        }
      }
    }

    if (stateReset) {
      Log.i("jdoe:VoipCallConfigMgr", "resetStatTimeMillis: ", CalendarLog.format(curCal));
      // Removes the three duration counters and the mobile traffic total, so their getters fall
      // back to 0.
      ConfigFactory.getInstance().getCommonConfig().remove(VoipCallConfigMgr.EmStatTimeType.NORMAL.key());
      ConfigFactory.getInstance().getCommonConfig().remove(VoipCallConfigMgr.EmStatTimeType.WIFI.key());
      ConfigFactory.getInstance().getCommonConfig().remove(VoipCallConfigMgr.EmStatTimeType.MOBLIE.key());
      ConfigFactory.getInstance().getCommonConfig().remove(VOIP_CALL_STAT_MOBILE_TRAFFIC);
      // Writing the new mark makes later calls on the same day find a matching month and year and
      // return false.
      setLastResetMillis(resetMillis);
    }

    return stateReset;
  }

    public enum EmABTestType {
      CONTACT, CALLLOG,
    }

    public enum EmStatTimeType {
      NORMAL, WIFI, MOBLIE,;

      public String key() {
        // Builds keys such as VOIP_CALL_STAT_TIME_MILLIS_WIFI from the constant name, so renaming
        // a constant leaves its stored value under the old key.
        return String.format("%1$s_%2$s", "VOIP_CALL_STAT_TIME_MILLIS", this);
      }
    }
}
