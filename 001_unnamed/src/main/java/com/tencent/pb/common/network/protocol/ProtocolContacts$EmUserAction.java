package com.tencent.pb.common.network.protocol;

import com.google.protobuf.Descriptors;
import com.google.protobuf.Internal;
import com.google.protobuf.ProtocolMessageEnum;

/**
 * Numbers run 0..10 without gaps, so each constant's index equals its wire number, unlike the
 * enums numbered from 1.
 */
public enum ProtocolContacts$EmUserAction implements ProtocolMessageEnum {
  ENUA_NOT_HANDLE(0, 0),
  EMUA_PHONE_DEL(1, 1),
  EMUA_PASS_SENDER2BLACK(2, 2),
  EMUA_DOUBT_SENDER2BLACK(3, 3),
  EMUA_DOUBT_SENDER2CONTACT(4, 4),
  EMUA_DOUBT_SENDER2WHITE(5, 5),
  EMUA_INTERCEPT_SENDER2CONTACT(6, 6),
  EMUA_INTERCEPT_SENDER2WHITE(7, 7),
  EMUA_INTERCEPT_SENDER2BLACK(8, 8),
  EMUA_IMPEACH(9, 9),
  EMUA_INTERCEPT2RECOVER(10, 10),
  ;
  
  
  private final int index;
  private final int value;
  
  public final int getNumber() { return value; }
  
  public static ProtocolContacts$EmUserAction valueOf(int value) {
    switch (value) {
      case 0: return ENUA_NOT_HANDLE;
      case 1: return EMUA_PHONE_DEL;
      case 2: return EMUA_PASS_SENDER2BLACK;
      case 3: return EMUA_DOUBT_SENDER2BLACK;
      case 4: return EMUA_DOUBT_SENDER2CONTACT;
      case 5: return EMUA_DOUBT_SENDER2WHITE;
      case 6: return EMUA_INTERCEPT_SENDER2CONTACT;
      case 7: return EMUA_INTERCEPT_SENDER2WHITE;
      case 8: return EMUA_INTERCEPT_SENDER2BLACK;
      case 9: return EMUA_IMPEACH;
      case 10: return EMUA_INTERCEPT2RECOVER;
      // Numbers below 0 or above 10 map to null.
      default: return null;
    }
  }
  
  public static Internal.EnumLiteMap internalGetValueMap() {
    return internalValueMap;
  }
  private static Internal.EnumLiteMap internalValueMap =
    new Internal.EnumLiteMap() {
      public ProtocolContacts$EmUserAction findValueByNumber(int number) {
        return ProtocolContacts$EmUserAction.valueOf(number);
      }
    };
  
  public final Descriptors.EnumValueDescriptor getValueDescriptor() {
    return getDescriptor().getValues().get(index);
  }
  public final Descriptors.EnumDescriptor getDescriptorForType() {
    return getDescriptor();
  }
  public static final Descriptors.EnumDescriptor getDescriptor() {
    // Position 12 among the file's enum types; changing the declaration order would point this at
    // another enum.
    return com.tencent.pb.common.network.protocol.ProtocolContacts.getDescriptor().getEnumTypes().get(12);
  }
  
  /**
   * Array order must equal each constant's index, because valueOf(EnumValueDescriptor) reads this
   * array by descriptor index.
   */
  private static final ProtocolContacts$EmUserAction[] VALUES = {
    ENUA_NOT_HANDLE, EMUA_PHONE_DEL, EMUA_PASS_SENDER2BLACK, EMUA_DOUBT_SENDER2BLACK, EMUA_DOUBT_SENDER2CONTACT, EMUA_DOUBT_SENDER2WHITE, EMUA_INTERCEPT_SENDER2CONTACT, EMUA_INTERCEPT_SENDER2WHITE, EMUA_INTERCEPT_SENDER2BLACK, EMUA_IMPEACH, EMUA_INTERCEPT2RECOVER, 
  };
  
  // Makes sure the file descriptor is built when this enum is loaded.
  static {
    ProtocolContacts.getDescriptor();
  }
  
  public static ProtocolContacts$EmUserAction valueOf(
      Descriptors.EnumValueDescriptor desc) {
    if (desc.getType() != getDescriptor()) {
      throw new IllegalArgumentException(
        "EnumValueDescriptor is not for this type.");
    }
    // Only reached after the type check, so the index belongs to one of this enum's eleven values.
    return VALUES[desc.getIndex()];
  }
  
  private ProtocolContacts$EmUserAction(int index, int value) {
    this.index = index;
    this.value = value;
  }
}
