package com.tencent.pb.common.network.protocol;

import com.google.protobuf.Internal;

/**
 * Maps a wire number to its constant. Unknown numbers give null.
 */
final class ProtocolContacts$PhoneInfoType$1 implements Internal.EnumLiteMap {
    ProtocolContacts$PhoneInfoType$1() {
    }

    public ProtocolContacts$PhoneInfoType findValueByNumber(int number) {
        return ProtocolContacts$PhoneInfoType.valueOf(number);
    }
}
