package com.tencent.pb.common.network.protocol;

import com.google.protobuf.Internal;

final class ProtocolContacts$EmPopWindow$1 implements Internal.EnumLiteMap<ProtocolContacts$EmPopWindow> {
    ProtocolContacts$EmPopWindow$1() {
    }

    /**
     * Returns null for any number other than 0 or 1.
     */
    public ProtocolContacts$EmPopWindow findValueByNumber(int number) {
        return ProtocolContacts$EmPopWindow.valueOf(number);
    }
}
