package com.tencent.pb.common.network.protocol;

import com.google.protobuf.Internal;

final class ProtocolContacts$ComPhoneType$1
  implements Internal.EnumLiteMap
{
  /**
   * Maps a wire number to its constant. Unknown numbers give null.
   */
  public final ProtocolContacts$ComPhoneType findValueByNumber(int number)
  {
    return ProtocolContacts$ComPhoneType.valueOf(number);
  }
}
