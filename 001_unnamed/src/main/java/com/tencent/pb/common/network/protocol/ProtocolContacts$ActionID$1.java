package com.tencent.pb.common.network.protocol;

/**
 * Number-to-constant lookup for ActionID. It defers entirely to valueOf.
 */
final class ProtocolContacts$ActionID$1
        implements com.google.protobuf.Internal.EnumLiteMap {
        public ProtocolContacts$ActionID findValueByNumber(int number) {
          return ProtocolContacts$ActionID.valueOf(number);
        }
    }
