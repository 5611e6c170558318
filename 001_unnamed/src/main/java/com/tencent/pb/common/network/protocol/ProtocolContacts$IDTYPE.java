package com.tencent.pb.common.network.protocol;

import com.google.protobuf.Descriptors;
import com.google.protobuf.Internal;
import com.google.protobuf.ProtocolMessageEnum;

public enum ProtocolContacts$IDTYPE
  implements ProtocolMessageEnum
{
  /**
   * First argument: position in the descriptor's value list, used by getValueDescriptor(). Second:
   * wire number. Numbers 1, 2, 3 and 100 are not contiguous, hence the switch in valueOf.
   */
  ID_MB(0, 1),  ID_MAIL(1, 2),  ID_MMSG(2, 3),  ID_SYS(3, 100);
  
  private final int index;
  private final int value;
  private static Internal.EnumLiteMap internalValueMap = new ProtocolContacts$IDTYPE$1();
  /**
   * VALUES must stay in descriptor order, because valueOf(EnumValueDescriptor) indexes it by
   * desc.getIndex().
   */
  private static final ProtocolContacts$IDTYPE[] VALUES = { ID_MB, ID_MAIL, ID_MMSG, ID_SYS };
  
  public final int getNumber()
  {
    return value;
  }
  
  public static ProtocolContacts$IDTYPE valueOf(int value)
  {
    switch (value)
    {
    case 1: 
      return ID_MB;
    case 2: 
      return ID_MAIL;
    case 3: 
      return ID_MMSG;
    case 100: 
      return ID_SYS;
    }
    // Unknown wire numbers return null rather than throwing, so callers must check the result.
    return null;
  }
  
  public static Internal.EnumLiteMap internalGetValueMap()
  {
    return internalValueMap;
  }
  
  public final Descriptors.EnumValueDescriptor getValueDescriptor()
  {
    return (Descriptors.EnumValueDescriptor)getDescriptor().getValues().get(index);
  }
  
  public final Descriptors.EnumDescriptor getDescriptorForType()
  {
    return getDescriptor();
  }
  
  public static final Descriptors.EnumDescriptor getDescriptor()
  {
    // Index 5 is this enum's position among ProtocolContacts' enum types. Reordering those types
    // breaks this lookup.
    return (Descriptors.EnumDescriptor)ProtocolContacts.getDescriptor().getEnumTypes().get(5);
  }
  
  public static ProtocolContacts$IDTYPE valueOf(Descriptors.EnumValueDescriptor desc)
  {
    if (desc.getType() != getDescriptor()) {
      throw new IllegalArgumentException("EnumValueDescriptor is not for this type.");
    }
    return VALUES[desc.getIndex()];
  }
  
  static
  {
    // Loading the enum forces the outer descriptor to be built.
    ProtocolContacts.getDescriptor();
  }
  
  private ProtocolContacts$IDTYPE(int index, int value)
  {
    this.index = index;
    this.value = value;
  }
}
