package com.tencent.pb.common.network.protocol;

import com.google.protobuf.Internal;

final class ProtocolContacts$GetStaticFileType$1
  implements Internal.EnumLiteMap<ProtocolContacts$GetStaticFileType>
{
  /**
   * Maps a wire number to its constant; unknown numbers yield null.
   */
  public ProtocolContacts$GetStaticFileType findValueByNumber(int number)
  {
    return ProtocolContacts$GetStaticFileType.valueOf(number);
  }
}
