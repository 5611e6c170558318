package com.tencent.pb.common.network.protocol;

import com.google.protobuf.Descriptors;
import com.google.protobuf.Internal;
import com.google.protobuf.ProtocolMessageEnum;

/**
 * Each constant carries two numbers. index is its position in the descriptor's value list, and
 * value is the wire number. From F_NICKNAME on they differ: F_NICKNAME has index 2 but number 17.
 */
public enum ProtocolContacts$ContactFieldType
  implements ProtocolMessageEnum
{
  /**
   * Keep each wire number fixed, because encoded data refers to the number, not the name. 5 is not
   * used.
   */
  F_PHONE(0, 0),  F_NAME(1, 1),  F_NICKNAME(2, 17),  F_REMARK(3, 2),  F_IMGURL(4, 3),  F_EMAIL(5, 4),  F_EVENT(6, 6),  F_TIMESTAMP(7, 7),  F_OGNZ(8, 8),  F_ADDR(9, 9),  F_POSTADDR(10, 10),  F_IDENTITY(11, 11),  F_PHOTO(12, 12),  F_GROUP(13, 13),  F_IM(14, 14),  F_BELL(15, 15),  F_HOTVALUE(16, 16),  F_CARDURL(17, 18),  F_PHONE_SVR_FAKE(18, 200);
  
  private static Internal.EnumLiteMap<ProtocolContacts$ContactFieldType> internalValueMap = new ProtocolContacts$ContactFieldType$1();
  private static final ProtocolContacts$ContactFieldType[] VALUES = { F_PHONE, F_NAME, F_NICKNAME, F_REMARK, F_IMGURL, F_EMAIL, F_EVENT, F_TIMESTAMP, F_OGNZ, F_ADDR, F_POSTADDR, F_IDENTITY, F_PHOTO, F_GROUP, F_IM, F_BELL, F_HOTVALUE, F_CARDURL, F_PHONE_SVR_FAKE };
  private final int index;
  private final int value;
  
  static
  {
    ProtocolContacts.getDescriptor();
  }
  
  public final int getNumber()
  {
    return this.value;
  }
  
  public static ProtocolContacts$ContactFieldType valueOf(int number)
  {
    switch (number)
    {
    default: 
      return null;
    case 0: 
      return F_PHONE;
    case 1: 
      return F_NAME;
    case 17: 
      return F_NICKNAME;
    case 2: 
      return F_REMARK;
    case 3: 
      return F_IMGURL;
    case 4: 
      return F_EMAIL;
    case 13: 
      return F_GROUP;
    case 18: 
      return F_CARDURL;
    case 7: 
      return F_TIMESTAMP;
    case 8: 
      return F_OGNZ;
    case 9: 
      return F_ADDR;
    case 10: 
      return F_POSTADDR;
    case 11: 
      return F_IDENTITY;
    case 12: 
      return F_PHOTO;
    case 6: 
      return F_EVENT;
    case 14: 
      return F_IM;
    case 15: 
      return F_BELL;
    case 16: 
      return F_HOTVALUE;
    case 200: 
      return F_PHONE_SVR_FAKE;
    }
  }
  
  public static Internal.EnumLiteMap<ProtocolContacts$ContactFieldType> internalGetValueMap()
  {
    return internalValueMap;
  }
  
  public final Descriptors.EnumValueDescriptor getValueDescriptor()
  {
    // Looks the value up by index, not by wire number, so index must equal the constant's position
    // in the descriptor.
    return (Descriptors.EnumValueDescriptor)getDescriptor().getValues().get(this.index);
  }
  
  public final Descriptors.EnumDescriptor getDescriptorForType()
  {
    return getDescriptor();
  }
  
  public static final Descriptors.EnumDescriptor getDescriptor()
  {
    // Fixed position 8 among the file's enum types. It breaks if the enums in ProtocolContacts are
    // reordered.
    return (Descriptors.EnumDescriptor)ProtocolContacts.getDescriptor().getEnumTypes().get(8);
  }
  
  public static ProtocolContacts$ContactFieldType valueOf(Descriptors.EnumValueDescriptor descriptor)
  {
    // Rejects descriptors of other enum types so the index below cannot pick an unrelated
    // constant.
    if (descriptor.getType() != getDescriptor()) {
      throw new IllegalArgumentException("EnumValueDescriptor is not for this type.");
    }
    // VALUES must be in index order. Here it matches declaration order, indexes 0 to 18.
    return VALUES[descriptor.getIndex()];
  }
  
  private ProtocolContacts$ContactFieldType(int index, int value)
  {
    this.index = index;
    this.value = value;
  }
}
