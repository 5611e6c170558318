package com.tencent.pb.common.network.protocol;

import com.google.protobuf.Internal;

final class ProtocolContacts$EmRuleType$1 implements Internal.EnumLiteMap<ProtocolContacts$EmRuleType> {
    ProtocolContacts$EmRuleType$1() {
    }

    /**
     * Delegates to valueOf(int); its result, null included, passes through unchanged.
     */
    public ProtocolContacts$EmRuleType findValueByNumber(int number) {
        return ProtocolContacts$EmRuleType.valueOf(number);
    }
}
