package com.tencent.pb.common.network.protocol;

import com.google.protobuf.Internal;

final class ProtocolContacts$SyncKey_TYPE$1
  implements Internal.EnumLiteMap
{
  /**
   * Returns null for any number other than 1, 2 or 3.
   */
  public ProtocolContacts$SyncKey_TYPE findValueByNumber(int number)
  {
    return ProtocolContacts$SyncKey_TYPE.valueOf(number);
  }
}
