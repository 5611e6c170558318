package com.tencent.pb.common.network.protocol;

import com.google.protobuf.Internal;

final class ProtocolContacts$CsCmd$1 implements Internal.EnumLiteMap {
    @Override
    public ProtocolContacts$CsCmd findValueByNumber(final int n) {
        // Returns null for numbers valueOf(int) has no case for.
        return ProtocolContacts$CsCmd.valueOf(n);
    }
}
