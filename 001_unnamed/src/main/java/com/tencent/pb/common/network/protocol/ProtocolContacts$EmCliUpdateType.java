package com.tencent.pb.common.network.protocol;

import com.google.protobuf.Descriptors;
import com.google.protobuf.Internal;
import com.google.protobuf.ProtocolMessageEnum;

/**
 * Protobuf enum. index is the position in the descriptor's value list, and value is the number
 * sent on the wire.
 */
public enum ProtocolContacts$EmCliUpdateType
        implements ProtocolMessageEnum {
    MANUAL(0, 0),
    UNMANUAL(1, 1);

    private static Internal.EnumLiteMap internalValueMap;
    private static final ProtocolContacts$EmCliUpdateType[] VALUES;
    private final int index;
    private final int value;

    static {
        internalValueMap = new Internal.EnumLiteMap() {
            public ProtocolContacts$EmCliUpdateType findValueByNumber(int number) {
                return ProtocolContacts$EmCliUpdateType.valueOf(number);
            }
        };
        VALUES = new ProtocolContacts$EmCliUpdateType[]{MANUAL, UNMANUAL};
        // Forces the outer file descriptor to be built as soon as this enum is loaded.
        ProtocolContacts.getDescriptor();
    }

    public final int getNumber() {
        return this.value;
    }

    /**
     * Unknown wire numbers return null, not an exception, so callers must check the result.
     */
    public static ProtocolContacts$EmCliUpdateType valueOf(int value) {
        switch (value) {
            case 0:
                return MANUAL;
            case 1:
                return UNMANUAL;
            default:
                return null;
        }
    }

    public static Internal.EnumLiteMap internalGetValueMap() {
        return internalValueMap;
    }

    public final Descriptors.EnumValueDescriptor getValueDescriptor() {
        return (Descriptors.EnumValueDescriptor) getDescriptor().getValues().get(this.index);
    }

    public final Descriptors.EnumDescriptor getDescriptorForType() {
        return getDescriptor();
    }

    public static final Descriptors.EnumDescriptor getDescriptor() {
        // 15 is this enum's position among the file's top-level enum types.
        return (Descriptors.EnumDescriptor) ProtocolContacts.getDescriptor().getEnumTypes().get(15);
    }

    public static ProtocolContacts$EmCliUpdateType valueOf(Descriptors.EnumValueDescriptor desc) {
        if (desc.getType() == getDescriptor()) {
            // The descriptor index selects from VALUES, so VALUES must keep declaration order.
            return VALUES[desc.getIndex()];
        }
        throw new IllegalArgumentException("EnumValueDescriptor is not for this type.");
    }

    private ProtocolContacts$EmCliUpdateType(int index, int value) {
        this.index = index;
        this.value = value;
    }
}
