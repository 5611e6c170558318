package com.tencent.pb.common.network.protocol;

import com.google.protobuf.Descriptors;
import com.google.protobuf.Internal;
import com.google.protobuf.ProtocolMessageEnum;

public enum ProtocolContacts$CompressMethod
  implements ProtocolMessageEnum
{
  /**
   * The first number is the descriptor position and the second the wire value. Here the two
   * coincide.
   */
  Compress_None(0, 0),
  Compress_ZLIB(1, 1);

  private static Internal.EnumLiteMap internalValueMap = new ProtocolContacts$CompressMethod$1();
  /**
   * valueOf(descriptor) indexes this array by descriptor position, so its order must follow the
   * declarations.
   */
  private static final ProtocolContacts$CompressMethod[] VALUES = { Compress_None, Compress_ZLIB };
  private final int index;
  private final int value;

  static
  {
    ProtocolContacts.getDescriptor();
  }

  private ProtocolContacts$CompressMethod(int index, int value)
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
    // The list position must match this enum's place among the file's enum types.
    return (Descriptors.EnumDescriptor)ProtocolContacts.getDescriptor().getEnumTypes().get(3);
  }

  public final int getNumber() {
    return this.value;
  }

  public final Descriptors.EnumValueDescriptor getValueDescriptor()
  {
    return (Descriptors.EnumValueDescriptor)getDescriptor().getValues().get(this.index);
  }

  /**
   * Numbers other than 0 and 1 return null instead of throwing, so callers must check for null.
   */
  public static ProtocolContacts$CompressMethod valueOf(int number)
  {
    switch (number)
    {
    default:
      return null;
    case 0:
      return Compress_None;
    case 1:
    }
    return Compress_ZLIB;
  }

  public static ProtocolContacts$CompressMethod valueOf(Descriptors.EnumValueDescriptor descriptor)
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
