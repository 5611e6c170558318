package com.tencent.pb.common.network.protocol;

import com.google.protobuf.Descriptors;
import com.google.protobuf.Internal;
import com.google.protobuf.ProtocolMessageEnum;

/**
 * Each constant carries its position in the descriptor's value list (index) and its wire number
 * (value). Here the number is always index plus one.
 */
public enum ProtocolContacts$EmRuleType implements ProtocolMessageEnum {
  EMRT_SENDER(0, 1),
  EMRT_KEYWORD(1, 2),
  EMRT_REGEX(2, 3),
  EMRT_MD5(3, 4),
  EMRT_USER_SENDER(4, 5),
  EMRT_USER_KEYWORD(5, 6),
  ;
  
  
  private final int index;
  private final int value;
  
  public final int getNumber() { return value; }
  
  public static ProtocolContacts$EmRuleType valueOf(int value) {
    switch (value) {
      case 1: return EMRT_SENDER;
      case 2: return EMRT_KEYWORD;
      case 3: return EMRT_REGEX;
      case 4: return EMRT_MD5;
      case 5: return EMRT_USER_SENDER;
      case 6: return EMRT_USER_KEYWORD;
      // Numbers outside 1..6, including 0, yield null rather than an exception.
      default: return null;
    }
  }
  
  public static Internal.EnumLiteMap internalGetValueMap() {
    return internalValueMap;
  }
  private static Internal.EnumLiteMap internalValueMap =
    new Internal.EnumLiteMap() {
      public ProtocolContacts$EmRuleType findValueByNumber(int number) {
        return ProtocolContacts$EmRuleType.valueOf(number);
      }
    };
  
  public final Descriptors.EnumValueDescriptor getValueDescriptor() {
    return getDescriptor().getValues().get(index);
  }
  public final Descriptors.EnumDescriptor getDescriptorForType() {
    return getDescriptor();
  }
  public static final Descriptors.EnumDescriptor getDescriptor() {
    // 13 is this enum's position among the file's enum types and must follow their declaration
    // order.
    return com.tencent.pb.common.network.protocol.ProtocolContacts.getDescriptor().getEnumTypes().get(13);
  }
  
  private static final ProtocolContacts$EmRuleType[] VALUES = {
    EMRT_SENDER, EMRT_KEYWORD, EMRT_REGEX, EMRT_MD5, EMRT_USER_SENDER, EMRT_USER_KEYWORD, 
  };
  
  // Makes sure the file descriptor is built when this enum is loaded.
  static {
    ProtocolContacts.getDescriptor();
  }
  
  public static ProtocolContacts$EmRuleType valueOf(
      Descriptors.EnumValueDescriptor desc) {
    if (desc.getType() != getDescriptor()) {
      throw new IllegalArgumentException(
        "EnumValueDescriptor is not for this type.");
    }
    // Relies on VALUES listing the constants in index order.
    return VALUES[desc.getIndex()];
  }
  
  private ProtocolContacts$EmRuleType(int index, int value) {
    this.index = index;
    this.value = value;
  }
}
