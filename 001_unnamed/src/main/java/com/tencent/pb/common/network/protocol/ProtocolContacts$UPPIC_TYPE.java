package com.tencent.pb.common.network.protocol;

import com.google.protobuf.Descriptors;
import com.google.protobuf.Internal;
import com.google.protobuf.ProtocolMessageEnum;

/**
 * Has a single constant, with index 0 in the descriptor and wire number 1.
 */
public enum ProtocolContacts$UPPIC_TYPE
  implements ProtocolMessageEnum
{
  PIC_Card(0, 1);

  private static Internal.EnumLiteMap internalValueMap = new ProtocolContacts$UPPIC_TYPE$1();
  private static final ProtocolContacts$UPPIC_TYPE[] VALUES = { PIC_Card };
  private final int index;
  private final int value;

  static
  {
    ProtocolContacts.getDescriptor();
  }

  private ProtocolContacts$UPPIC_TYPE(int index, int value)
  {
    this.index = index;
    this.value = value;
  }

  public static final Descriptors.EnumDescriptor getDescriptor()
  {
    // Position 25 among the file's enum types. This value must follow that ordering.
    return (Descriptors.EnumDescriptor)ProtocolContacts.getDescriptor().getEnumTypes().get(25);
  }

  public static Internal.EnumLiteMap internalGetValueMap()
  {
    return internalValueMap;
  }

  public static ProtocolContacts$UPPIC_TYPE valueOf(int number)
  {
    switch (number)
    {
    default:
      // Every number except 1 returns null, so callers must handle a null result.
      return null;
    case 1:
    }
    return PIC_Card;
  }

  public static ProtocolContacts$UPPIC_TYPE valueOf(Descriptors.EnumValueDescriptor descriptor)
  {
    // Guards the array lookup below against a descriptor from another enum, whose index would pick
    // the wrong constant.
    if (descriptor.getType() != getDescriptor())
      throw new IllegalArgumentException("EnumValueDescriptor is not for this type.");
    return VALUES[descriptor.getIndex()];
  }

  public final Descriptors.EnumDescriptor getDescriptorForType()
  {
    return getDescriptor();
  }

  public final int getNumber()
  {
    return this.value;
  }

  public final Descriptors.EnumValueDescriptor getValueDescriptor()
  {
    return (Descriptors.EnumValueDescriptor)getDescriptor().getValues().get(this.index);
  }
}
