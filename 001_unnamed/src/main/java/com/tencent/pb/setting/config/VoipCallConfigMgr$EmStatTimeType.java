package com.tencent.pb.setting.config;

public enum VoipCallConfigMgr$EmStatTimeType {
  NORMAL, WIFI, MOBLIE,;

  /**
   * WIFI gives "VOIP_CALL_STAT_TIME_MILLIS_WIFI"; renaming a constant loses its stored time.
   */
  public String key() {
    return String.format("%1$s_%2$s", "VOIP_CALL_STAT_TIME_MILLIS", this);
  }
}
