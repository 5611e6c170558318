package com.tencent.pb.common.network.protocol;

import com.google.protobuf.Internal;

/**
 * Maps wire numbers to OPType constants for the protobuf runtime; unknown numbers yield null.
 */
final class ProtocolContacts$OPType$1
  implements Internal.EnumLiteMap<ProtocolContacts$OPType>
{
  public ProtocolContacts$OPType findValueByNumber(int number)
  {
    return ProtocolContacts$OPType.valueOf(number);
  }
}
