package com.tencent.pb.common.network.protocol;

import com.google.protobuf.Descriptors;
import com.google.protobuf.Internal;
import com.google.protobuf.ProtocolMessageEnum;

public enum ProtocolContacts$AuthType implements ProtocolMessageEnum
{
  Auth_MicroMsg(0, 1), 
  Auth_QQ(1, 2);
  
  public final int getNumber()
  {
    return this.value;
  }
  
  /**
   * Returns null for any number other than 1 or 2, including 0, so callers and the value map below
   * must handle a null result.
   */
  public static ProtocolContacts$AuthType valueOf(int number)
  {
    ProtocolContacts$AuthType type = null;
    switch (number)
    {
    default: 
      break;
    case 1: 
      type = Auth_MicroMsg;
      break;
    case 2: 
      type = Auth_QQ;
    }
    return type;
  }
  
  public static Internal.EnumLiteMap<ProtocolContacts$AuthType> internalGetValueMap()
  {
    return internalValueMap;
  }
  
  private static Internal.EnumLiteMap<ProtocolContacts$AuthType> internalValueMap = new Internal.EnumLiteMap<ProtocolContacts$AuthType>()
  {
    public ProtocolContacts$AuthType findValueByNumber(int number)
    {
      return ProtocolContacts$AuthType.valueOf(number);
    }
  };
  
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
    // 18 is this enum's position in the file descriptor's enum list, so reordering enums in the
    // schema changes it.
    return (Descriptors.EnumDescriptor)ProtocolContacts.getDescriptor().getEnumTypes().get(18);
  }
  
  /**
   * Order must match the descriptor's value order, because valueOf(descriptor) indexes this array
   * by getIndex().
   */
  private static final ProtocolContacts$AuthType[] VALUES = { Auth_MicroMsg, Auth_QQ };
  private final int index;
  private final int value;
  
  public static ProtocolContacts$AuthType valueOf(Descriptors.EnumValueDescriptor descriptor)
  {
    // Identity check: a descriptor from any other enum type is rejected.
    if (descriptor.getType() != getDescriptor()) {
      throw new IllegalArgumentException("EnumValueDescriptor is not for this type.");
    }
    return VALUES[descriptor.getIndex()];
  }
  
  private ProtocolContacts$AuthType(int index, int value)
  {
    this.index = index;
    this.value = value;
  }
  
  static
  {
    // Loading this enum forces the file descriptor to be built first.
    ProtocolContacts.getDescriptor();
  }
}
