package com.tencent.pb.setting.config;

/**
 * Read only through getAbTestType, which maps stored 0 to CONTACT.
 */
public enum VoipCallConfigMgr$EmABTestType {
  CONTACT, CALLLOG,
}
