package com.tencent.pb.common.network.protocol;

import com.google.protobuf.Internal;

final class ProtocolContacts$WapID$1 implements Internal.EnumLiteMap {
    ProtocolContacts$WapID$1() {
    }

    /**
     * Wire-number lookup; returns null for numbers WapID does not define.
     */
    public ProtocolContacts$WapID findValueByNumber(int number) {
        return ProtocolContacts$WapID.valueOf(number);
    }
}
