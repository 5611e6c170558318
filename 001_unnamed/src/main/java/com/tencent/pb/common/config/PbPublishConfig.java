package com.tencent.pb.common.config;

import com.tencent.pb.common.util.PhoneBookUtils;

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
