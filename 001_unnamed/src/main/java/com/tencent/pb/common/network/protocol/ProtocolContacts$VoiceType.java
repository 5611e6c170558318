package com.tencent.pb.common.network.protocol;

import com.google.protobuf.Descriptors;
import com.google.protobuf.Internal;
import com.google.protobuf.ProtocolMessageEnum;

/**
 * Each constant holds its descriptor position (index) and its wire number (value). Numbers start
 * at 1, so Type_GetVoice has index 2 and number 3.
 */
public enum ProtocolContacts$VoiceType implements ProtocolMessageEnum {
    Type_Dial(0, 1),
    Type_Search(1, 2),
    Type_GetVoice(2, 3),
    Type_UpPhoneBook(3, 4);

    private static Internal.EnumLiteMap internalValueMap = new ProtocolContacts$VoiceType$1();
    private static final ProtocolContacts$VoiceType[] VALUES = {Type_Dial, Type_Search, Type_GetVoice,
            Type_UpPhoneBook};
    private final int index;
    private final int value;

    static {
        ProtocolContacts.getDescriptor();
    }

    public final int getNumber() {
        return this.value;
    }

    /**
     * Any number outside 1..4, including 0, yields null.
     */
    public static ProtocolContacts$VoiceType valueOf(int value) {
        switch (value) {
            case 1:
                return Type_Dial;
            case 2:
                return Type_Search;
            case 3:
                return Type_GetVoice;
            case 4:
                return Type_UpPhoneBook;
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
        // Relies on this enum sitting at position 19 among the ProtocolContacts enum types.
        return (Descriptors.EnumDescriptor) ProtocolContacts.getDescriptor().getEnumTypes().get(19);
    }

    public static ProtocolContacts$VoiceType valueOf(Descriptors.EnumValueDescriptor desc) {
        if (desc.getType() == getDescriptor()) {
            // VALUES must stay in index order for this lookup to pick the right constant.
            return VALUES[desc.getIndex()];
        }
        throw new IllegalArgumentException("EnumValueDescriptor is not for this type.");
    }

    private ProtocolContacts$VoiceType(int index, int value) {
        this.index = index;
        this.value = value;
    }
}
