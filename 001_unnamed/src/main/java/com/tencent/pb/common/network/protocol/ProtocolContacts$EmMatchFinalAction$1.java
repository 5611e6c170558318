package com.tencent.pb.common.network.protocol;

import com.google.protobuf.Internal;

final class ProtocolContacts$EmMatchFinalAction$1 implements Internal.EnumLiteMap<ProtocolContacts$EmMatchFinalAction> {
    ProtocolContacts$EmMatchFinalAction$1() {
    }

    /**
     * Delegates to valueOf(int), so unknown numbers, including 0, yield null.
     */
    public ProtocolContacts$EmMatchFinalAction findValueByNumber(int number) {
        return ProtocolContacts$EmMatchFinalAction.valueOf(number);
    }
}
