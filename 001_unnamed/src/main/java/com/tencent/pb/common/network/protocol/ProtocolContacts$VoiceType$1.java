package com.tencent.pb.common.network.protocol;

import com.google.protobuf.Internal;

final class ProtocolContacts$VoiceType$1 implements Internal.EnumLiteMap {
    ProtocolContacts$VoiceType$1() {
    }

    /**
     * Wire-number lookup; returns null for numbers VoiceType does not define.
     */
    public ProtocolContacts$VoiceType findValueByNumber(int number) {
        return ProtocolContacts$VoiceType.valueOf(number);
    }
}
