package com.tencent.pb.common.network.protocol;

import com.google.protobuf.Descriptors;
import com.google.protobuf.Internal;
import com.google.protobuf.ProtocolMessageEnum;

/**
 * Numbers start at 1, so here number is always index plus one. For example, EM_FINAL_ACTION_DOUBT
 * is index 2, number 3.
 */
public enum ProtocolContacts$EmMatchFinalAction implements ProtocolMessageEnum {
    EM_FINAL_ACTION_PASS(0, 1),
    EM_FINAL_ACTION_INTERCEPT(1, 2),
    EM_FINAL_ACTION_DOUBT(2, 3);

    private static Internal.EnumLiteMap<ProtocolContacts$EmMatchFinalAction> internalValueMap = new ProtocolContacts$EmMatchFinalAction$1();
    private static final ProtocolContacts$EmMatchFinalAction[] VALUES = {EM_FINAL_ACTION_PASS,
            EM_FINAL_ACTION_INTERCEPT, EM_FINAL_ACTION_DOUBT};
    private final int index;
    private final int value;

    public final int getNumber() {
        return this.value;
    }

    /**
     * 0 is not a defined number and returns null, as does anything outside 1 to 3.
     */
    public static ProtocolContacts$EmMatchFinalAction valueOf(int value) {
        switch (value) {
            case 1:
                return EM_FINAL_ACTION_PASS;
            case 2:
                return EM_FINAL_ACTION_INTERCEPT;
            case 3:
                return EM_FINAL_ACTION_DOUBT;
            default:
                return null;
        }
    }

    public static Internal.EnumLiteMap<ProtocolContacts$EmMatchFinalAction> internalGetValueMap() {
        return internalValueMap;
    }

    public final Descriptors.EnumValueDescriptor getValueDescriptor() {
        return (Descriptors.EnumValueDescriptor) getDescriptor().getValues().get(this.index);
    }

    public final Descriptors.EnumDescriptor getDescriptorForType() {
        return getDescriptor();
    }

    public static final Descriptors.EnumDescriptor getDescriptor() {
        // Position 9 among the enum types of ProtocolContacts.
        return (Descriptors.EnumDescriptor) ProtocolContacts.getDescriptor().getEnumTypes().get(9);
    }

    /**
     * The type check is by identity. A descriptor from any other enum throws instead of being used
     * to index VALUES.
     */
    public static ProtocolContacts$EmMatchFinalAction valueOf(Descriptors.EnumValueDescriptor desc) {
        if (desc.getType() == getDescriptor()) {
            return VALUES[desc.getIndex()];
        }
        throw new IllegalArgumentException("EnumValueDescriptor is not for this type.");
    }

    private ProtocolContacts$EmMatchFinalAction(int index, int value) {
        this.index = index;
        this.value = value;
    }

    static {
        ProtocolContacts.getDescriptor();
    }
}
