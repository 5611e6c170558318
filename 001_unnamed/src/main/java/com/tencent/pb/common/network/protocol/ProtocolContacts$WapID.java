package com.tencent.pb.common.network.protocol;

import com.google.protobuf.Descriptors;
import com.google.protobuf.Internal;
import com.google.protobuf.ProtocolMessageEnum;

/**
 * Index and wire number are equal for every constant, from 0 through 22. Unlike VoiceType, 0 is a
 * valid number here (CONTACT_PAGE).
 */
public enum ProtocolContacts$WapID implements ProtocolMessageEnum {
    CONTACT_PAGE(0, 0),
    SM_PAGE(1, 1),
    CALL_NOTE_PAGE(2, 2),
    SPECIAL_PAGE(3, 3),
    REGISTER_PAGE(4, 4),
    VOICECALL_PAGE(5, 5),
    CALLRECORDONE_PAGE(6, 6),
    CALLRECORDXQ_PAGE(7, 7),
    CONTACTONE_PAGE(8, 8),
    CONTACTTWO_PAGE(9, 9),
    SMONELIST_PAGE(10, 10),
    SMTWOLIST_PAGE(11, 11),
    CREATESM_PAGE(12, 12),
    WINDOWANDNOTIFY_PAGE(13, 13),
    WINDOW_PAGE(14, 14),
    TATAL_PAGE(15, 15),
    UPDTAE_PAGE(16, 16),
    PROFILE_PAGE(17, 17),
    MODELINFO_PAGE(18, 18),
    FV_PAGE(19, 19),
    CALLKEYBORD_PAGE(20, 20),
    RETRIEVE_PAGE(21, 21),
    WX_PAGE(22, 22);

    private static Internal.EnumLiteMap internalValueMap = new ProtocolContacts$WapID$1();
    /**
     * The order must match the index values, because valueOf(EnumValueDescriptor) picks an entry
     * by descriptor position.
     */
    private static final ProtocolContacts$WapID[] VALUES = {CONTACT_PAGE, SM_PAGE, CALL_NOTE_PAGE, SPECIAL_PAGE,
            REGISTER_PAGE, VOICECALL_PAGE, CALLRECORDONE_PAGE, CALLRECORDXQ_PAGE, CONTACTONE_PAGE, CONTACTTWO_PAGE,
            SMONELIST_PAGE, SMTWOLIST_PAGE, CREATESM_PAGE, WINDOWANDNOTIFY_PAGE, WINDOW_PAGE, TATAL_PAGE,
            UPDTAE_PAGE, PROFILE_PAGE, MODELINFO_PAGE, FV_PAGE, CALLKEYBORD_PAGE, RETRIEVE_PAGE, WX_PAGE};
    private final int index;
    private final int value;

    static {
        ProtocolContacts.getDescriptor();
    }

    public final int getNumber() {
        return this.value;
    }

    /**
     * Numbers outside 0..22 yield null, so callers must handle null for an unknown page.
     */
    public static ProtocolContacts$WapID valueOf(int value) {
        switch (value) {
            case 0:
                return CONTACT_PAGE;
            case 1:
                return SM_PAGE;
            case 2:
                return CALL_NOTE_PAGE;
            case 3:
                return SPECIAL_PAGE;
            case 4:
                return REGISTER_PAGE;
            case 5:
                return VOICECALL_PAGE;
            case 6:
                return CALLRECORDONE_PAGE;
            case 7:
                return CALLRECORDXQ_PAGE;
            case 8:
                return CONTACTONE_PAGE;
            case 9:
                return CONTACTTWO_PAGE;
            case 10:
                return SMONELIST_PAGE;
            case 11:
                return SMTWOLIST_PAGE;
            case 12:
                return CREATESM_PAGE;
            case 13:
                return WINDOWANDNOTIFY_PAGE;
            case 14:
                return WINDOW_PAGE;
            case 15:
                return TATAL_PAGE;
            case 16:
                return UPDTAE_PAGE;
            case 17:
                return PROFILE_PAGE;
            case 18:
                return MODELINFO_PAGE;
            case 19:
                return FV_PAGE;
            case 20:
                return CALLKEYBORD_PAGE;
            case 21:
                return RETRIEVE_PAGE;
            case 22:
                return WX_PAGE;
            default:
                return null;
        }
    }

    public static Internal.EnumLiteMap internalGetValueMap() {
        return internalValueMap;
    }

    public final Descriptors.EnumValueDescriptor getValueDescriptor() {
        // Looks up by index, not by wire number. The result is right for either only because every
        // constant's index equals its number.
        return (Descriptors.EnumValueDescriptor) getDescriptor().getValues().get(this.index);
    }

    public final Descriptors.EnumDescriptor getDescriptorForType() {
        return getDescriptor();
    }

    public static final Descriptors.EnumDescriptor getDescriptor() {
        // Relies on this enum sitting at position 21 among the ProtocolContacts enum types.
        return (Descriptors.EnumDescriptor) ProtocolContacts.getDescriptor().getEnumTypes().get(21);
    }

    public static ProtocolContacts$WapID valueOf(Descriptors.EnumValueDescriptor desc) {
        // This is an identity check, so a descriptor from another enum type is rejected even when
        // its index is in range.
        if (desc.getType() == getDescriptor()) {
            return VALUES[desc.getIndex()];
        }
        throw new IllegalArgumentException("EnumValueDescriptor is not for this type.");
    }

    private ProtocolContacts$WapID(int index, int value) {
        this.index = index;
        this.value = value;
    }
}
