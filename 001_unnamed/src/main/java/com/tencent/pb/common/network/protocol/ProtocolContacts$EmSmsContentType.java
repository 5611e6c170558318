package com.tencent.pb.common.network.protocol;

import com.google.protobuf.Descriptors;
import com.google.protobuf.Internal;
import com.google.protobuf.ProtocolMessageEnum;

/**
 * index is the position in the descriptor's value list and in VALUES. value is the wire number,
 * 1..8, so it is index plus one.
 */
public enum ProtocolContacts$EmSmsContentType implements ProtocolMessageEnum {
  EMSCT_UNKNOWN(0, 1),
  EMSCT_NORMAL(1, 2),
  EMSCT_ADS(2, 3),
  EMSCT_FRAUD(3, 4),
  EMSCT_12590(4, 5),
  EMSCT_SEX(5, 6),
  EMSCT_OPERATOR_INFO(6, 7),
  EMSCT_CHARGE(7, 8),
  ;
  
  
  private final int index;
  private final int value;
  
  public final int getNumber() { return value; }
  
  public static ProtocolContacts$EmSmsContentType valueOf(int value) {
    switch (value) {
      case 1: return EMSCT_UNKNOWN;
      case 2: return EMSCT_NORMAL;
      case 3: return EMSCT_ADS;
      case 4: return EMSCT_FRAUD;
      case 5: return EMSCT_12590;
      case 6: return EMSCT_SEX;
      case 7: return EMSCT_OPERATOR_INFO;
      case 8: return EMSCT_CHARGE;
      // Unknown numbers, including 0, return null instead of throwing.
      default: return null;
    }
  }
  
  public static Internal.EnumLiteMap internalGetValueMap() {
    return internalValueMap;
  }
  private static Internal.EnumLiteMap internalValueMap =
    new Internal.EnumLiteMap() {
      public ProtocolContacts$EmSmsContentType findValueByNumber(int number) {
        return ProtocolContacts$EmSmsContentType.valueOf(number);
      }
    };
  
  public final Descriptors.EnumValueDescriptor getValueDescriptor() {
    // Looks up by index, not by wire number: for EMSCT_ADS that is position 2, number 3.
    return getDescriptor().getValues().get(index);
  }
  public final Descriptors.EnumDescriptor getDescriptorForType() {
    return getDescriptor();
  }
  public static final Descriptors.EnumDescriptor getDescriptor() {
    // Position 11 among the file's enum types, fixed by declaration order.
    return com.tencent.pb.common.network.protocol.ProtocolContacts.getDescriptor().getEnumTypes().get(11);
  }
  
  /**
   * Order must match each constant's index, since valueOf(EnumValueDescriptor) looks constants up
   * by position here.
   */
  private static final ProtocolContacts$EmSmsContentType[] VALUES = {
    EMSCT_UNKNOWN, EMSCT_NORMAL, EMSCT_ADS, EMSCT_FRAUD, EMSCT_12590, EMSCT_SEX, EMSCT_OPERATOR_INFO, EMSCT_CHARGE, 
  };
  
  // Makes sure the file descriptor is built when this enum is loaded.
  static {
    ProtocolContacts.getDescriptor();
  }
  
  public static ProtocolContacts$EmSmsContentType valueOf(
      Descriptors.EnumValueDescriptor desc) {
    if (desc.getType() != getDescriptor()) {
      throw new IllegalArgumentException(
        "EnumValueDescriptor is not for this type.");
    }
    return VALUES[desc.getIndex()];
  }
  
  private ProtocolContacts$EmSmsContentType(int index, int value) {
    this.index = index;
    this.value = value;
  }
}
