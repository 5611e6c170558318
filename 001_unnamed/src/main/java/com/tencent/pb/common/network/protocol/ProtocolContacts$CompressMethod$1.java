package com.tencent.pb.common.network.protocol;

import com.google.protobuf.Internal;

final class ProtocolContacts$CompressMethod$1
  implements Internal.EnumLiteMap
{
  /**
   * Maps a wire number to its constant. Unknown numbers give null.
   */
  public final ProtocolContacts$CompressMethod findValueByNumber(int number)
  {
    return ProtocolContacts$CompressMethod.valueOf(number);
  }
}
