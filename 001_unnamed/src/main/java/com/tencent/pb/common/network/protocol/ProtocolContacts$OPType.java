package com.tencent.pb.common.network.protocol;

import com.google.protobuf.Descriptors;
import com.google.protobuf.Internal;
import com.google.protobuf.ProtocolMessageEnum;

/**
 * index is the position in the descriptor's value list and value is the wire number. Here value =
 * index + 1, so OP_DEL is index 2 and number 3.
 */
public enum ProtocolContacts$OPType
  implements ProtocolMessageEnum
{
  OP_ADD(0, 1),
  OP_MOD(1, 2),
  OP_DEL(2, 3),
  OP_SET(3, 4);

  private static Internal.EnumLiteMap<ProtocolContacts$OPType> internalValueMap = new ProtocolContacts$OPType$1();
  /**
   * Order must follow index, because valueOf(EnumValueDescriptor) looks constants up by descriptor
   * index.
   */
  private static final ProtocolContacts$OPType[] VALUES = { OP_ADD, OP_MOD, OP_DEL, OP_SET };
  private final int index;
  private final int value;

  static
  {
    // Makes sure the ProtocolContacts file descriptor is built when the enum loads.
    ProtocolContacts.getDescriptor();
  }

  private ProtocolContacts$OPType(int index, int value)
  {
    this.index = index;
    this.value = value;
  }

  public static Internal.EnumLiteMap<ProtocolContacts$OPType> internalGetValueMap()
  {
    return internalValueMap;
  }

  public static final Descriptors.EnumDescriptor getDescriptor()
  {
    // Position 6 in the file's list of enum types must stay in step with the descriptor.
    return (Descriptors.EnumDescriptor)ProtocolContacts.getDescriptor().getEnumTypes().get(6);
  }

  /**
   * Numbers outside 1–4 return null, so callers must handle null for unknown wire values. Case 4
   * leaves the switch and reaches the final return.
   */
  public static ProtocolContacts$OPType valueOf(int number)
  {
    switch (number)
    {
    default:
      return null;
    case 1:
      return OP_ADD;
    case 2:
      return OP_MOD;
    case 3:
      return OP_DEL;
    case 4:
    }
    return OP_SET;
  }

  public static ProtocolContacts$OPType valueOf(Descriptors.EnumValueDescriptor descriptor)
  {
    // Identity check: a value descriptor from another enum type is rejected before its index is
    // used.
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
