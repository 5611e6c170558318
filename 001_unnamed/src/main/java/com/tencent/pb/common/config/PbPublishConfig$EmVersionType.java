package com.tencent.pb.common.config;

public enum PbPublishConfig$EmVersionType {
  DISABLED(  0),
  DEV(  1),
  DEBUG(  2),
  BETA(  3),
  RELEASE(  4);
  
  private int level;
  
  private PbPublishConfig$EmVersionType(int paramInt)
  {
    this.level = paramInt;
  }
  
  /**
   * Compares levels from DISABLED (0) up to RELEASE (4). Equal levels give false.
   */
  public boolean isLowerLevelThan(PbPublishConfig$EmVersionType paramEmVersionType)
  {
    return this.level < paramEmVersionType.level;
  }
}
