package com.tencent.pb.common.config;

import com.tencent.pb.common.util.PhoneBookUtils;

import unnamed.DebugConfig;
import unnamed.PublishConfigItem;

/**
 * Static feature items, each a name paired with a version level. Only commConfig starts at
 * RELEASE; the rest start DISABLED.
 */
public class PbPublishConfig
{
  public static PublishConfigItem guideConfig = new PublishConfigItem("GuideActivity", PbPublishConfig.EmVersionType.DISABLED);
  public static PublishConfigItem talkRoomConfig = new PublishConfigItem("TalkRoomManager", PbPublishConfig.EmVersionType.DISABLED);
  public static PublishConfigItem multiPlayConfig = new PublishConfigItem("multi:MultiPlay", PbPublishConfig.EmVersionType.DISABLED);
  public static PublishConfigItem commConfig = new PublishConfigItem("CommConfig", PbPublishConfig.EmVersionType.RELEASE);
  public static PublishConfigItem linkifyConfig = new PublishConfigItem("Linkify", PbPublishConfig.EmVersionType.DISABLED);
  
  public static boolean isTestVersion()
  {
    // True only for app version code exactly 9999.
    return 9999 == PhoneBookUtils.getVersionCode();
  }

  /**
   * The level of this build: DEV for the test version, DEBUG with debug mode on, else RELEASE. An
   * item is on when its own level is not below the build's.
   */
  public static EmVersionType getBuildLevel()
  {
    if (isTestVersion()) {
      return EmVersionType.DEV;
    }
    return DebugConfig.debugMode ? EmVersionType.DEBUG : EmVersionType.RELEASE;
  }

  /** Any build below RELEASE (test version or debug mode). */
  public static boolean isDebugVersion()
  {
    return getBuildLevel().isLowerLevelThan(EmVersionType.RELEASE);
  }

    public enum EmVersionType {
      DISABLED(  0),
      DEV(  1),
      DEBUG(  2),
      BETA(  3),
      RELEASE(  4);

      private int level;

      private EmVersionType(int paramInt)
      {
        this.level = paramInt;
      }

      /**
       * Compares levels from DISABLED (0) up to RELEASE (4). Equal levels give false.
       */
      public boolean isLowerLevelThan(EmVersionType paramEmVersionType)
      {
        return this.level < paramEmVersionType.level;
      }
    }
}
