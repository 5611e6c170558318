package com.tencent.pb.common.network.protocol;

import com.google.protobuf.Descriptors;
import com.google.protobuf.Internal;
import com.google.protobuf.ProtocolMessageEnum;

public enum ProtocolContacts$Platform implements ProtocolMessageEnum {
    /**
     * Descriptor index and wire number differ here: Plat_IPhone is index 0 but number 1, and
     * Plat_Android is index 1 but number 2.
     */
    Plat_IPhone(0, 1),
    Plat_Android(1, 2),
    ;
    
    private static Internal.EnumLiteMap internalValueMap = new ProtocolContacts$Platform$1();
    private static final ProtocolContacts$Platform[] VALUES = {Plat_IPhone, Plat_Android};
    private final int index;
    private final int value;

    public final int getNumber() {
        return this.value;
    }

    /**
     * Takes the wire number, not the index, so valueOf(0) is null rather than Plat_IPhone.
     */
    public static ProtocolContacts$Platform valueOf(int value) {
        switch (value) {
            case 1:
                return Plat_IPhone;
            case 2:
                return Plat_Android;
            default:
                return null;
        }
    }

    public static Internal.EnumLiteMap internalGetValueMap() {
        return internalValueMap;
    }

    public final Descriptors.EnumValueDescriptor getValueDescriptor() {
        // Looks up by index, not by wire number, since the descriptor's value list is ordered by
        // index.
        return (Descriptors.EnumValueDescriptor) getDescriptor().getValues().get(this.index);
    }

    public final Descriptors.EnumDescriptor getDescriptorForType() {
        return getDescriptor();
    }

    public static final Descriptors.EnumDescriptor getDescriptor() {
        // Position 2 in the file's enum type list.
        return (Descriptors.EnumDescriptor) ProtocolContacts.getDescriptor().getEnumTypes().get(2);
    }

    public static ProtocolContacts$Platform valueOf(Descriptors.EnumValueDescriptor desc) {
        if (desc.getType() == getDescriptor()) {
            // VALUES is ordered by index, which matches the descriptor's getIndex().
            return VALUES[desc.getIndex()];
        }
        throw new IllegalArgumentException("EnumValueDescriptor is not for this type.");
    }

    private ProtocolContacts$Platform(int index, int value) {
        this.index = index;
        this.value = value;
    }

    static {
        ProtocolContacts.getDescriptor();
    }
}
