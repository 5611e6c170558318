package com.tencent.pb.common.network.protocol;

import com.google.protobuf.Descriptors;
import com.google.protobuf.Internal;
import com.google.protobuf.ProtocolMessageEnum;

/**
 * Each constant carries (index, number). Index is its position in the descriptor's value list;
 * number is the wire value. The two match up to EMEVIL_TAKEAWAY, then split: EMEVIL_COMMENT is
 * index 5 but number 1000.
 */
public enum ProtocolContacts$EmEvilPhoneType implements ProtocolMessageEnum {
    EMEVIL_ADS(0, 0),
    EMEVIL_INTER(1, 1),
    EMEVIL_FRAUD(2, 2),
    EMEVIL_EXPRESS(3, 3),
    EMEVIL_TAKEAWAY(4, 4),
    EMEVIL_COMMENT(5, 1000),
    EMEVIL_DISTURB(6, 1001);

    private static Internal.EnumLiteMap<ProtocolContacts$EmEvilPhoneType> internalValueMap = new ProtocolContacts$EmEvilPhoneType$1();
    /**
     * Must follow descriptor index order, because valueOf(EnumValueDescriptor) reads this array by
     * desc.getIndex().
     */
    private static final ProtocolContacts$EmEvilPhoneType[] VALUES = {EMEVIL_ADS, EMEVIL_INTER, EMEVIL_FRAUD,
            EMEVIL_EXPRESS, EMEVIL_TAKEAWAY, EMEVIL_COMMENT, EMEVIL_DISTURB};
    private final int index;
    private final int value;

    public final int getNumber() {
        return this.value;
    }

    /**
     * Numbers 5 to 999, and any other unlisted value, return null, so callers must check for null.
     */
    public static ProtocolContacts$EmEvilPhoneType valueOf(int value) {
        switch (value) {
            case 0:
                return EMEVIL_ADS;
            case 1:
                return EMEVIL_INTER;
            case 2:
                return EMEVIL_FRAUD;
            case 3:
                return EMEVIL_EXPRESS;
            case 4:
                return EMEVIL_TAKEAWAY;
            case 1000:
                return EMEVIL_COMMENT;
            case 1001:
                return EMEVIL_DISTURB;
            default:
                return null;
        }
    }

    public static Internal.EnumLiteMap<ProtocolContacts$EmEvilPhoneType> internalGetValueMap() {
        return internalValueMap;
    }

    public final Descriptors.EnumValueDescriptor getValueDescriptor() {
        return (Descriptors.EnumValueDescriptor) getDescriptor().getValues().get(this.index);
    }

    public final Descriptors.EnumDescriptor getDescriptorForType() {
        return getDescriptor();
    }

    public static final Descriptors.EnumDescriptor getDescriptor() {
        // Position 23 among the enum types of ProtocolContacts. Reordering enum declarations there
        // changes what this resolves to.
        return (Descriptors.EnumDescriptor) ProtocolContacts.getDescriptor().getEnumTypes().get(23);
    }

    public static ProtocolContacts$EmEvilPhoneType valueOf(Descriptors.EnumValueDescriptor desc) {
        if (desc.getType() == getDescriptor()) {
            return VALUES[desc.getIndex()];
        }
        throw new IllegalArgumentException("EnumValueDescriptor is not for this type.");
    }

    private ProtocolContacts$EmEvilPhoneType(int index, int value) {
        this.index = index;
        this.value = value;
    }

    static {
        ProtocolContacts.getDescriptor();
    }
}
