package com.tencent.pb.common.network.protocol;

import com.google.protobuf.Descriptors;
import com.google.protobuf.Internal;
import com.google.protobuf.ProtocolMessageEnum;

/**
 * Protobuf enum of configuration types. index runs 0..37 in declaration order. Wire numbers run
 * 1..28, then 10000..10007 without 10002, then 20000..20002.
 */
public enum ProtocolContacts$EmConfType
        implements ProtocolMessageEnum {
    CHECK_ACTCODE_FREQ(0, 1),
    CHECK_ACTCODE_TIMES(1, 2),
    SYNC_CONTACTS_FREQ(2, 3),
    SYNC_FAVMSG_FREQ(3, 4),
    SYNC_PROFILE_FREQ(4, 5),
    UPLOAD_SPAMMSG_FREQ(5, 6),
    UPLOAD_SPAMMSG_CNT(6, 7),
    GET_UPDATE_FREQ(7, 8),
    REQ_WXAUTH_FREQ(8, 9),
    GET_IDLIST_FREQ(9, 10),
    SERVER_IP_LIST(10, 11),
    EVIL_PHONE_CLASS(11, 12),
    LOG_OPEN(12, 13),
    LOG_LEVEL(13, 14),
    LOG_FREQ(14, 15),
    SERVER_DOMAIN(15, 16),
    ANDROID_WXTXL_UPDATE(16, 17),
    LOG_TIMELIMIT(17, 18),
    IPHONE_WXTXL_UPDATE(18, 19),
    ANDROID_WXTXL_NEWCNT(19, 20),
    IPHONE_WXTXL_NEWCNT(20, 21),
    KEY_WORD_FILTER(21, 22),
    BLACK_LIST(22, 23),
    GET_PHONE_MARK_FREQ(23, 24),
    GET_PHONE_WHITEN_FREQ(24, 25),
    STRANGE_PHONE_MARK_TIME(25, 26),
    SCREEN_SHOW(26, 27),
    MERGE_MSG_RULE(27, 28),
    /**
     * From here on, index and number no longer differ by one. For example, USER_INFO is index 28
     * but number 10000, and IS_ENABLE_DIAL_TONE is index 30 but number 10003.
     */
    USER_INFO(28, 10000),
    HEAD_SHOW(29, 10001),
    IS_ENABLE_DIAL_TONE(30, 10003),
    IS_ENABLE_CONN_VIB(31, 10004),
    FONT_SCALE(32, 10005),
    UP_SPAMMSG(33, 10006),
    MSG_SCREEN_DISPLAY_ENABLE(34, 10007),
    CB_ABILITY(35, 20000),
    BIND_INFO(36, 20001),
    DEVICE_INFO(37, 20002);

    private static Internal.EnumLiteMap internalValueMap;
    private static final ProtocolContacts$EmConfType[] VALUES;
    private final int index;
    private final int value;

    static {
        internalValueMap = new Internal.EnumLiteMap() {
            public ProtocolContacts$EmConfType findValueByNumber(int number) {
                return ProtocolContacts$EmConfType.valueOf(number);
            }
        };
        // valueOf(EnumValueDescriptor) indexes this array by descriptor index. Its order must
        // therefore match the constant declarations exactly, and a constant added to one list must
        // be added at the same place in the other.
        VALUES = new ProtocolContacts$EmConfType[]{CHECK_ACTCODE_FREQ, CHECK_ACTCODE_TIMES, SYNC_CONTACTS_FREQ, SYNC_FAVMSG_FREQ, SYNC_PROFILE_FREQ, UPLOAD_SPAMMSG_FREQ, UPLOAD_SPAMMSG_CNT, GET_UPDATE_FREQ, REQ_WXAUTH_FREQ, GET_IDLIST_FREQ, SERVER_IP_LIST, EVIL_PHONE_CLASS, LOG_OPEN, LOG_LEVEL, LOG_FREQ, SERVER_DOMAIN, ANDROID_WXTXL_UPDATE, LOG_TIMELIMIT, IPHONE_WXTXL_UPDATE, ANDROID_WXTXL_NEWCNT, IPHONE_WXTXL_NEWCNT, KEY_WORD_FILTER, BLACK_LIST, GET_PHONE_MARK_FREQ, GET_PHONE_WHITEN_FREQ, STRANGE_PHONE_MARK_TIME, SCREEN_SHOW, MERGE_MSG_RULE, USER_INFO, HEAD_SHOW, IS_ENABLE_DIAL_TONE, IS_ENABLE_CONN_VIB, FONT_SCALE, UP_SPAMMSG, MSG_SCREEN_DISPLAY_ENABLE, CB_ABILITY, BIND_INFO, DEVICE_INFO};
        ProtocolContacts.getDescriptor();
    }

    public final int getNumber() {
        return this.value;
    }

    /**
     * Maps a wire number to a constant. Numbers in the gaps, such as 0, 29..9999, 10002 or
     * 10008..19999, return null.
     */
    public static ProtocolContacts$EmConfType valueOf(int value) {
        switch (value) {
            case 1:
                return CHECK_ACTCODE_FREQ;
            case 2:
                return CHECK_ACTCODE_TIMES;
            case 3:
                return SYNC_CONTACTS_FREQ;
            case 4:
                return SYNC_FAVMSG_FREQ;
            case 5:
                return SYNC_PROFILE_FREQ;
            case 6:
                return UPLOAD_SPAMMSG_FREQ;
            case 7:
                return UPLOAD_SPAMMSG_CNT;
            case 8:
                return GET_UPDATE_FREQ;
            case 9:
                return REQ_WXAUTH_FREQ;
            case 10:
                return GET_IDLIST_FREQ;
            case 11:
                return SERVER_IP_LIST;
            case 12:
                return EVIL_PHONE_CLASS;
            case 13:
                return LOG_OPEN;
            case 14:
                return LOG_LEVEL;
            case 15:
                return LOG_FREQ;
            case 16:
                return SERVER_DOMAIN;
            case 17:
                return ANDROID_WXTXL_UPDATE;
            case 18:
                return LOG_TIMELIMIT;
            case 19:
                return IPHONE_WXTXL_UPDATE;
            case 20:
                return ANDROID_WXTXL_NEWCNT;
            case 21:
                return IPHONE_WXTXL_NEWCNT;
            case 22:
                return KEY_WORD_FILTER;
            case 23:
                return BLACK_LIST;
            case 24:
                return GET_PHONE_MARK_FREQ;
            case 25:
                return GET_PHONE_WHITEN_FREQ;
            case 26:
                return STRANGE_PHONE_MARK_TIME;
            case 27:
                return SCREEN_SHOW;
            case 28:
                return MERGE_MSG_RULE;
            case 10000:
                return USER_INFO;
            case 10001:
                return HEAD_SHOW;
            case 10003:
                return IS_ENABLE_DIAL_TONE;
            case 10004:
                return IS_ENABLE_CONN_VIB;
            case 10005:
                return FONT_SCALE;
            case 10006:
                return UP_SPAMMSG;
            case 10007:
                return MSG_SCREEN_DISPLAY_ENABLE;
            case 20000:
                return CB_ABILITY;
            case 20001:
                return BIND_INFO;
            case 20002:
                return DEVICE_INFO;
            default:
                return null;
        }
    }

    public static Internal.EnumLiteMap internalGetValueMap() {
        return internalValueMap;
    }

    public final Descriptors.EnumValueDescriptor getValueDescriptor() {
        // Looks up by index, not by number. A number such as 10001 would be far past the end of
        // the value list.
        return (Descriptors.EnumValueDescriptor) getDescriptor().getValues().get(this.index);
    }

    public final Descriptors.EnumDescriptor getDescriptorForType() {
        return getDescriptor();
    }

    public static final Descriptors.EnumDescriptor getDescriptor() {
        // 17 is this enum's position among the file's top-level enum types.
        return (Descriptors.EnumDescriptor) ProtocolContacts.getDescriptor().getEnumTypes().get(17);
    }

    public static ProtocolContacts$EmConfType valueOf(Descriptors.EnumValueDescriptor desc) {
        // Compared by identity, so a descriptor from another enum type is rejected even if its
        // index would fit.
        if (desc.getType() == getDescriptor()) {
            return VALUES[desc.getIndex()];
        }
        throw new IllegalArgumentException("EnumValueDescriptor is not for this type.");
    }

    private ProtocolContacts$EmConfType(int index, int value) {
        this.index = index;
        this.value = value;
    }
}
