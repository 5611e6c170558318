package com.tencent.pb.common.network.protocol;

import com.google.protobuf.Descriptors;
import com.google.protobuf.Internal;
import com.google.protobuf.ProtocolMessageEnum;

public enum ProtocolContacts$GetStaticFileType
  implements ProtocolMessageEnum
{
  /**
   * First argument is the position in the enum descriptor; second is the wire number.
   */
  EvilPhone(0, 0),
  NumberAttr(1, 1);

  private final int index;
  private final int value;
  private static Internal.EnumLiteMap<ProtocolContacts$GetStaticFileType> internalValueMap = new ProtocolContacts$GetStaticFileType$1();
  /**
   * This order must match the descriptor's value order, because valueOf(descriptor) indexes this
   * array by getIndex().
   */
  private static final ProtocolContacts$GetStaticFileType[] VALUES = { EvilPhone, NumberAttr };

  static
  {
    ProtocolContacts.getDescriptor();
  }

  public static Internal.EnumLiteMap<ProtocolContacts$GetStaticFileType> internalGetValueMap()
  {
    return internalValueMap;
  }

  public final Descriptors.EnumValueDescriptor getValueDescriptor()
  {
    return (Descriptors.EnumValueDescriptor)getDescriptor().getValues().get(this.index);
  }

  public final Descriptors.EnumDescriptor getDescriptorForType()
  {
    return getDescriptor();
  }

  public static final Descriptors.EnumDescriptor getDescriptor()
  {
    // 24 is this enum's position among the file's enum types. It must stay in step with the
    // descriptor, or the wrong enum is returned.
    return (Descriptors.EnumDescriptor)ProtocolContacts.getDescriptor().getEnumTypes().get(24);
  }

  public static ProtocolContacts$GetStaticFileType valueOf(Descriptors.EnumValueDescriptor descriptor)
  {
    // Rejects a value descriptor that belongs to a different enum type.
    if (descriptor.getType() != getDescriptor())
      throw new IllegalArgumentException("EnumValueDescriptor is not for this type.");
    return VALUES[descriptor.getIndex()];
  }

  public static ProtocolContacts$GetStaticFileType valueOf(int number)
  {
    // 0 gives EvilPhone and 1 gives NumberAttr. Any other number returns null, so callers must
    // handle unknown values.
    switch (number)
    {
    default:
      return null;
    case 0:
      return EvilPhone;
    case 1:
    }
    return NumberAttr;
  }

  public final int getNumber()
  {
    return this.value;
  }

  private ProtocolContacts$GetStaticFileType(int index, int value)
  {
    this.index = index;
    this.value = value;
  }
}
