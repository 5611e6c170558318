package com.tencent.pb.common.network.protocol;

import com.google.protobuf.Internal;

final class ProtocolContacts$EmRetCode$1 implements Internal.EnumLiteMap<ProtocolContacts$EmRetCode> {
    ProtocolContacts$EmRetCode$1() {
    }

    /**
     * Unlisted codes come back as null rather than as a constant.
     */
    public ProtocolContacts$EmRetCode findValueByNumber(int number) {
        return ProtocolContacts$EmRetCode.valueOf(number);
    }
}
