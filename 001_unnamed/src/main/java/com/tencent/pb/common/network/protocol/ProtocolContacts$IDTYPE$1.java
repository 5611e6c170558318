package com.tencent.pb.common.network.protocol;

import com.google.protobuf.Internal;

final class ProtocolContacts$IDTYPE$1
  implements Internal.EnumLiteMap
{
  /**
   * Maps a wire number to its constant. Unknown numbers give null.
   */
  public ProtocolContacts$IDTYPE findValueByNumber(int number)
  {
    return ProtocolContacts$IDTYPE.valueOf(number);
  }
}
