package com.tencent.pb.common.network.protocol;

import com.google.protobuf.Internal;

/**
 * Maps a wire number to its constant. 0 and any other unknown number give null.
 */
final class ProtocolContacts$Platform$1 implements Internal.EnumLiteMap {
    ProtocolContacts$Platform$1() {
    }

    public ProtocolContacts$Platform findValueByNumber(int number) {
        return ProtocolContacts$Platform.valueOf(number);
    }
}
