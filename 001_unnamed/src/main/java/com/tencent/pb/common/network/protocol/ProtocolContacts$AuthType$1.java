package com.tencent.pb.common.network.protocol;

/**
 * Number-to-constant lookup for AuthType. It defers entirely to valueOf.
 */
final class ProtocolContacts$AuthType$1
        implements com.google.protobuf.Internal.EnumLiteMap {
        public ProtocolContacts$AuthType findValueByNumber(int number) {
          return ProtocolContacts$AuthType.valueOf(number);
        }
    }
