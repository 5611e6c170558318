package com.tencent.pb.common.network.protocol;

import com.google.protobuf.Descriptors;
import com.google.protobuf.Internal;
import com.google.protobuf.ProtocolMessageEnum;

public enum ProtocolContacts$ComPhoneType
  implements ProtocolMessageEnum
{
  /**
   * 0 is the position among the descriptor's values, and 100 is the number sent on the wire.
   */
  F_DISTANCE(0, 100);

  private static Internal.EnumLiteMap internalValueMap = new ProtocolContacts$ComPhoneType$1();
  /**
   * valueOf(descriptor) indexes this array by descriptor position, so its order must match the
   * declarations.
   */
  private static final ProtocolContacts$ComPhoneType[] VALUES = { F_DISTANCE };
  private final int index;
  private final int value;

  static
  {
    ProtocolContacts.getDescriptor();
  }

  private ProtocolContacts$ComPhoneType(int index, int value)
  {
    this.index = index;
    this.value = value;
  }

  public final Descriptors.EnumDescriptor getDescriptorForType()
  {
    return getDescriptor();
  }

  public static final Descriptors.EnumDescriptor getDescriptor()
  {
    // The list position must match this enum's place among the file's enums.
    return (Descriptors.EnumDescriptor)ProtocolContacts.getDescriptor().getEnumTypes().get(26);
  }

  public final int getNumber()
  {
    return this.value;
  }

  public final Descriptors.EnumValueDescriptor getValueDescriptor()
  {
    return (Descriptors.EnumValueDescriptor)getDescriptor().getValues().get(this.index);
  }

  /**
   * Only 100 maps to a constant. Every other number, including 0, gives null.
   */
  public static ProtocolContacts$ComPhoneType valueOf(int number)
  {
    switch (number)
    {
    default:
      return null;
    case 100:
    }
    return F_DISTANCE;
  }

  public static ProtocolContacts$ComPhoneType valueOf(Descriptors.EnumValueDescriptor descriptor)
  {
    if (descriptor.getType() != getDescriptor())
      throw new IllegalArgumentException("EnumValueDescriptor is not for this type.");
    return VALUES[descriptor.getIndex()];
  }

  public static Internal.EnumLiteMap internalGetValueMap()
  {
    return internalValueMap;
  }
}
