package com.tencent.pb.common.network.protocol;

import com.google.protobuf.Internal;

/**
 * Number lookup used by protobuf for this enum. It passes through whatever valueOf(int) returns.
 */
final class ProtocolContacts$EmEvilPhoneType$1 implements Internal.EnumLiteMap {
    ProtocolContacts$EmEvilPhoneType$1() {
    }

    public ProtocolContacts$EmEvilPhoneType findValueByNumber(int number) {
        return ProtocolContacts$EmEvilPhoneType.valueOf(number);
    }
}
