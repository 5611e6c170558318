package com.tencent.pb.common.network.protocol;

import com.google.protobuf.Descriptors;
import com.google.protobuf.Internal;
import com.google.protobuf.ProtocolMessageEnum;

/**
 * Numbering starts at 0, so index and wire number coincide: RECOMMENDED is 0 and CRITICAL is 1.
 */
public enum ProtocolContacts$EmUpdateType implements ProtocolMessageEnum {
  RECOMMENDED(0, 0),
  CRITICAL(1, 1),
  ;
  
  
  private final int index;
  private final int value;
  
  public final int getNumber() { return value; }
  
  public static ProtocolContacts$EmUpdateType valueOf(int value) {
    switch (value) {
      case 0: return RECOMMENDED;
      case 1: return CRITICAL;
      // Any number other than 0 or 1 yields null.
      default: return null;
    }
  }
  
  public static Internal.EnumLiteMap internalGetValueMap() {
    return internalValueMap;
  }
  private static Internal.EnumLiteMap internalValueMap =
    new Internal.EnumLiteMap() {
      public ProtocolContacts$EmUpdateType findValueByNumber(int number) {
        return ProtocolContacts$EmUpdateType.valueOf(number);
      }
    };
  
  public final Descriptors.EnumValueDescriptor getValueDescriptor() {
    return getDescriptor().getValues().get(index);
  }
  public final Descriptors.EnumDescriptor getDescriptorForType() {
    return getDescriptor();
  }
  public static final Descriptors.EnumDescriptor getDescriptor() {
    // Position 14 among the file's enum types, matching declaration order.
    return com.tencent.pb.common.network.protocol.ProtocolContacts.getDescriptor().getEnumTypes().get(14);
  }
  
  private static final ProtocolContacts$EmUpdateType[] VALUES = {
    RECOMMENDED, CRITICAL, 
  };
  
  // Makes sure the file descriptor is built when this enum is loaded.
  static {
    ProtocolContacts.getDescriptor();
  }
  
  public static ProtocolContacts$EmUpdateType valueOf(
      Descriptors.EnumValueDescriptor desc) {
    // A descriptor from another enum type is refused rather than used to index into VALUES.
    if (desc.getType() != getDescriptor()) {
      throw new IllegalArgumentException(
        "EnumValueDescriptor is not for this type.");
    }
    return VALUES[desc.getIndex()];
  }
  
  private ProtocolContacts$EmUpdateType(int index, int value) {
    this.index = index;
    this.value = value;
  }
}
