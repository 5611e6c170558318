package com.tencent.pb.common.network.protocol;

import com.google.protobuf.Descriptors;
import com.google.protobuf.Internal;
import com.google.protobuf.ProtocolMessageEnum;

/**
 * Pairs each constant's descriptor position (index) with its wire number (value). Numbers run
 * 1..8, so value is always index plus one.
 */
public enum ProtocolContacts$EmSmsAuditType implements ProtocolMessageEnum {
  EMSAT_NORMAL(0, 1),
  EMSAT_WHITE(1, 2),
  EMSAT_BLACK(2, 3),
  EMSAT_DOUBT(3, 4),
  EMSAT_UNKNOWN(4, 5),
  EMSAT_DOUBT_INTERCEPT(5, 6),
  EMSAT_CONTENT_TOO_SHORT(6, 7),
  EMSAT_CHARGE_INTERCEPT(7, 8),
  ;
  
  
  private final int index;
  private final int value;
  
  public final int getNumber() { return value; }
  
  public static ProtocolContacts$EmSmsAuditType valueOf(int value) {
    switch (value) {
      case 1: return EMSAT_NORMAL;
      case 2: return EMSAT_WHITE;
      case 3: return EMSAT_BLACK;
      case 4: return EMSAT_DOUBT;
      case 5: return EMSAT_UNKNOWN;
      case 6: return EMSAT_DOUBT_INTERCEPT;
      case 7: return EMSAT_CONTENT_TOO_SHORT;
      case 8: return EMSAT_CHARGE_INTERCEPT;
      // Any number outside 1..8, including 0, maps to null, so callers must handle an unrecognized
      // audit type.
      default: return null;
    }
  }
  
  public static Internal.EnumLiteMap internalGetValueMap() {
    return internalValueMap;
  }
  private static Internal.EnumLiteMap internalValueMap =
    new Internal.EnumLiteMap() {
      public ProtocolContacts$EmSmsAuditType findValueByNumber(int number) {
        return ProtocolContacts$EmSmsAuditType.valueOf(number);
      }
    };
  
  public final Descriptors.EnumValueDescriptor getValueDescriptor() {
    return getDescriptor().getValues().get(index);
  }
  public final Descriptors.EnumDescriptor getDescriptorForType() {
    return getDescriptor();
  }
  public static final Descriptors.EnumDescriptor getDescriptor() {
    // Position 10 among the file's enum types; it must match the order in which they are declared.
    return com.tencent.pb.common.network.protocol.ProtocolContacts.getDescriptor().getEnumTypes().get(10);
  }
  
  private static final ProtocolContacts$EmSmsAuditType[] VALUES = {
    EMSAT_NORMAL, EMSAT_WHITE, EMSAT_BLACK, EMSAT_DOUBT, EMSAT_UNKNOWN, EMSAT_DOUBT_INTERCEPT, EMSAT_CONTENT_TOO_SHORT, EMSAT_CHARGE_INTERCEPT, 
  };
  
  // Makes sure the file descriptor is built when this enum is loaded.
  static {
    ProtocolContacts.getDescriptor();
  }
  
  public static ProtocolContacts$EmSmsAuditType valueOf(
      Descriptors.EnumValueDescriptor desc) {
    // Rejects descriptors belonging to another enum, whose index would pick the wrong constant
    // here.
    if (desc.getType() != getDescriptor()) {
      throw new IllegalArgumentException(
        "EnumValueDescriptor is not for this type.");
    }
    return VALUES[desc.getIndex()];
  }
  
  private ProtocolContacts$EmSmsAuditType(int index, int value) {
    this.index = index;
    this.value = value;
  }
}
