package com.tencent.pb.common.network.protocol;

import com.google.protobuf.Descriptors;
import com.google.protobuf.Internal;
import com.google.protobuf.ProtocolMessageEnum;

/**
 * index is the position in the descriptor's value list and value is the wire number. For example,
 * SK_Profile has index 2 and number 3.
 */
public enum ProtocolContacts$SyncKey_TYPE
  implements ProtocolMessageEnum
{
  SK_Contact(0, 1),
  SK_FavoriteSMS(1, 2),
  SK_Profile(2, 3);

  private static Internal.EnumLiteMap internalValueMap = new ProtocolContacts$SyncKey_TYPE$1();
  /**
   * The order must match the descriptor indexes, because valueOf(EnumValueDescriptor) indexes into
   * this array.
   */
  private static final ProtocolContacts$SyncKey_TYPE[] VALUES = { SK_Contact, SK_FavoriteSMS, SK_Profile };
  private final int index;
  private final int value;

  static
  {
    ProtocolContacts.getDescriptor();
  }

  private ProtocolContacts$SyncKey_TYPE(int index, int value)
  {
    this.index = index;
    this.value = value;
  }

  public static final Descriptors.EnumDescriptor getDescriptor()
  {
    // Position 7 in the file's enum list. Reordering the enum types there would point this at
    // another enum.
    return (Descriptors.EnumDescriptor)ProtocolContacts.getDescriptor().getEnumTypes().get(7);
  }

  public static Internal.EnumLiteMap internalGetValueMap()
  {
    return internalValueMap;
  }

  public static ProtocolContacts$SyncKey_TYPE valueOf(int number)
  {
    switch (number)
    {
    default:
      // Unknown numbers, including 0, give null rather than an exception.
      return null;
    case 1:
      return SK_Contact;
    case 2:
      return SK_FavoriteSMS;
    // Falls out of the switch to the SK_Profile return below.
    case 3:
    }
    return SK_Profile;
  }

  public static ProtocolContacts$SyncKey_TYPE valueOf(Descriptors.EnumValueDescriptor descriptor)
  {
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
