package com.tencent.pb.common.network.protocol;

import com.google.protobuf.Internal;

final class ProtocolContacts$ContactFieldType$1
  implements Internal.EnumLiteMap<ProtocolContacts$ContactFieldType>
{
  /**
   * Returns null for numbers with no constant, such as 5 or 19.
   */
  public ProtocolContacts$ContactFieldType findValueByNumber(int number)
  {
    return ProtocolContacts$ContactFieldType.valueOf(number);
  }
}
