/*
 * Turns the common config's boolean sync_frequency flag into a sync period in milliseconds.
 */
package com.tencent.pb.common.util;

import unnamed.ConfigFactory;
import unnamed.ConfigKeys;

public final class SyncSettingUtil {
  public enum SyncMethod {
    AUTO_WITHOUT_WIFI, AUTO_WITH_WIFI, MANUAL,
  }

  public static long getSyncPeriodMillis() {
    ConfigKeys configKeys = ConfigFactory.getInstance().getCommonConfig();
    int frequency = configKeys.getBoolean("sync_frequency", false) ? 14 : 0;

    long millis = 0;
    if (frequency > 0) {
      // 14 days: 14*24*3600 = 1,209,600 fits in an int, and 1000L makes the product a long,
      // 1,209,600,000. A false flag gives 0.
      millis = frequency * 24 * 3600 * 1000L;
    }

    return millis;
  }
}
