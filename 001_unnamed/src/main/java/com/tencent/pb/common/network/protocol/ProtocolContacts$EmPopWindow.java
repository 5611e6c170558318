package com.tencent.pb.common.network.protocol;

import com.google.protobuf.Descriptors;
import com.google.protobuf.Internal;
import com.google.protobuf.ProtocolMessageEnum;

/**
 * Index and number are swapped: IS_POP is index 0 with number 1, and NOT_POP is index 1 with
 * number 0. Use getNumber() for the wire value, not ordinal().
 */
public enum ProtocolContacts$EmPopWindow implements ProtocolMessageEnum {
    IS_POP(0, 1),
    NOT_POP(1, 0);

    private static Internal.EnumLiteMap<ProtocolContacts$EmPopWindow> internalValueMap = new ProtocolContacts$EmPopWindow$1();
    /**
     * Ordered by descriptor index, not by number, which is why IS_POP comes first.
     */
    private static final ProtocolContacts$EmPopWindow[] VALUES = {IS_POP, NOT_POP};
    private final int index;
    private final int value;

    public final int getNumber() {
        return this.value;
    }

    public static ProtocolContacts$EmPopWindow valueOf(int value) {
        switch (value) {
            case 0:
                return NOT_POP;
            case 1:
                return IS_POP;
            default:
                return null;
        }
    }

    public static Internal.EnumLiteMap<ProtocolContacts$EmPopWindow> internalGetValueMap() {
        return internalValueMap;
    }

    public final Descriptors.EnumValueDescriptor getValueDescriptor() {
        return (Descriptors.EnumValueDescriptor) getDescriptor().getValues().get(this.index);
    }

    public final Descriptors.EnumDescriptor getDescriptorForType() {
        return getDescriptor();
    }

    public static final Descriptors.EnumDescriptor getDescriptor() {
        // Position 16 among the enum types of ProtocolContacts.
        return (Descriptors.EnumDescriptor) ProtocolContacts.getDescriptor().getEnumTypes().get(16);
    }

    public static ProtocolContacts$EmPopWindow valueOf(Descriptors.EnumValueDescriptor desc) {
        if (desc.getType() == getDescriptor()) {
            return VALUES[desc.getIndex()];
        }
        throw new IllegalArgumentException("EnumValueDescriptor is not for this type.");
    }

    private ProtocolContacts$EmPopWindow(int index, int value) {
        this.index = index;
        this.value = value;
    }

    static {
        ProtocolContacts.getDescriptor();
    }
}
