package com.tencent.pb.common.network.protocol;

import com.google.protobuf.Internal;

final class ProtocolContacts$UPPIC_TYPE$1
  implements Internal.EnumLiteMap
{
  /**
   * Only 1 maps to a constant; every other number yields null.
   */
  public ProtocolContacts$UPPIC_TYPE findValueByNumber(int number)
  {
    return ProtocolContacts$UPPIC_TYPE.valueOf(number);
  }
}
