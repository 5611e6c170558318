package com.tencent.pb.common.network.protocol;

import com.google.protobuf.Descriptors;
import com.google.protobuf.Internal;
import com.google.protobuf.ProtocolMessageEnum;

public enum ProtocolContacts$PhoneInfoType implements ProtocolMessageEnum {
    /**
     * Constructor arguments are (descriptor index, wire number). For this enum both run 0 to 3.
     */
    EMPHONE_MORMAL(0, 0),
    EMPHONE_HMT(1, 1),
    EMPHONE_EVIL(2, 2),
    EMPHONE_NET(3, 3),
    ;
    
    private static Internal.EnumLiteMap internalValueMap = new ProtocolContacts$PhoneInfoType$1();
    /**
     * Kept in descriptor-index order so that valueOf(EnumValueDescriptor) can look up by
     * getIndex().
     */
    private static final ProtocolContacts$PhoneInfoType[] VALUES = {EMPHONE_MORMAL, EMPHONE_HMT, EMPHONE_EVIL, EMPHONE_NET};
    private final int index;
    private final int value;

    public final int getNumber() {
        return this.value;
    }

    /**
     * Unknown numbers return null rather than throwing, so callers must check for null.
     */
    public static ProtocolContacts$PhoneInfoType valueOf(int value) {
        switch (value) {
            case 0:
                return EMPHONE_MORMAL;
            case 1:
                return EMPHONE_HMT;
            case 2:
                return EMPHONE_EVIL;
            case 3:
                return EMPHONE_NET;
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
        // Position 22 in the file's enum type list. Reordering enums there would change which type
        // this returns.
        return (Descriptors.EnumDescriptor) ProtocolContacts.getDescriptor().getEnumTypes().get(22);
    }

    public static ProtocolContacts$PhoneInfoType valueOf(Descriptors.EnumValueDescriptor desc) {
        // A descriptor from another enum type is rejected, so the array lookup below stays within
        // this type's values.
        if (desc.getType() == getDescriptor()) {
            return VALUES[desc.getIndex()];
        }
        throw new IllegalArgumentException("EnumValueDescriptor is not for this type.");
    }

    private ProtocolContacts$PhoneInfoType(int index, int value) {
        this.index = index;
        this.value = value;
    }

    static {
        // Loading this enum forces the file descriptor to load as well.
        ProtocolContacts.getDescriptor();
    }
}
