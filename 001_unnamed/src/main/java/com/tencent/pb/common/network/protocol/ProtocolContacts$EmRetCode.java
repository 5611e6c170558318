package com.tencent.pb.common.network.protocol;

import com.google.protobuf.Descriptors;
import com.google.protobuf.Internal;
import com.google.protobuf.ProtocolMessageEnum;

/**
 * Codes fall into blocks of hundreds, with related entries numbered consecutively inside a block
 * (1400 to 1403). Index is the declaration position and grows by one; number is the wire value.
 * For example, E_ACT_Limited is index 14, number 1201. Adding a constant means updating the
 * constructor arguments, VALUES and the switch together.
 */
public enum ProtocolContacts$EmRetCode implements ProtocolMessageEnum {
    E_SUCC(0, 0),
    E_DECRYPT_FAIL(1, 1),
    E_DECOMPRESS_FAIL(2, 2),
    E_TRANS_FAIL(3, 3),
    E_RSA_EXPIRE(4, 4),
    E_SKEY_EXPIRE(5, 5),
    E_ACT_NotSave(6, 200),
    E_ACT_NotReceived(7, 400),
    E_ACT_Failed(8, 401),
    E_ACT_UpCodeErr(9, 402),
    E_SYNC_OpLogErr(10, 600),
    E_SYNC_CmdListErr(11, 601),
    E_GetUpdateInfoErr(12, 900),
    E_ACT_SendShortMsgErr(13, 1200),
    E_ACT_Limited(14, 1201),
    E_ACT_DownCodeErr(15, 1400),
    E_ACT_DownCodeAllErr(16, 1401),
    E_ACT_DownCodeTimeout(17, 1402),
    E_ACT_SysErr(18, 1403),
    E_AUTH_Fail(19, 1600),
    E_AUTH_IdListFail(20, 1601),
    E_IDIF_IdListFail(21, 1800),
    E_BindEmailExist(22, 2000),
    E_BindEmailFormatErr(23, 2001),
    E_BindEmailUnknownErr(24, 2002),
    E_IDIF_UnBindFail(25, 2200),
    E_RetrievePbEmailErr(26, 2400),
    E_RetrievePbEmailFormatErr(27, 2401),
    E_RetrieveOwnPbErr(28, 2402),
    E_RetrievePbUnknownErr(29, 2403),
    E_Ret_PubPhoneEmpty(30, 2500),
    E_Voc_Fail(31, 2800),
    E_Voc_VoiceIdEmpty(32, 2801),
    E_Voc_NoPhonebook(33, 2802),
    E_AdaptConfigEmpty(34, 2900),
    E_ClientReportErr(35, 3100),
    E_Ret_UpEvilFail(36, 3500),
    E_FIND_NO_CARD(37, 3800),
    E_GET_LBS_FAILED(38, 3801),
    E_GetStaticFileErr(39, 3900),
    E_PicFrag_Err(40, 4100),
    E_UserFeedBack_Err(41, 4300),
    E_ACT_NotSaveV2(42, 5000),
    E_ACT_NotReceivedV2(43, 5200),
    E_ACT_FailedV2(44, 5201),
    E_ACT_UpCodeErrV2(45, 5202),
    E_ACT_SendShortMsgErrV2(46, 5400),
    E_ACT_LimitedV2(47, 5401),
    E_ACT_DownCodeErrV2(48, 5600),
    E_ACT_DownCodeAllErrV2(49, 5601),
    E_ACT_DownCodeTimeoutV2(50, 5602),
    E_ACT_SysErrV2(51, 5603),
    E_ACT_RefreshFail(52, 5800);

    private static Internal.EnumLiteMap<ProtocolContacts$EmRetCode> internalValueMap = new ProtocolContacts$EmRetCode$1();
    /**
     * Must equal descriptor index order, 0 to 52, because valueOf(EnumValueDescriptor) reads this
     * array by desc.getIndex().
     */
    private static final ProtocolContacts$EmRetCode[] VALUES = {E_SUCC, E_DECRYPT_FAIL, E_DECOMPRESS_FAIL,
            E_TRANS_FAIL, E_RSA_EXPIRE, E_SKEY_EXPIRE, E_ACT_NotSave, E_ACT_NotReceived, E_ACT_Failed,
            E_ACT_UpCodeErr, E_SYNC_OpLogErr, E_SYNC_CmdListErr, E_GetUpdateInfoErr, E_ACT_SendShortMsgErr,
            E_ACT_Limited, E_ACT_DownCodeErr, E_ACT_DownCodeAllErr, E_ACT_DownCodeTimeout, E_ACT_SysErr,
            E_AUTH_Fail, E_AUTH_IdListFail, E_IDIF_IdListFail, E_BindEmailExist, E_BindEmailFormatErr,
            E_BindEmailUnknownErr, E_IDIF_UnBindFail, E_RetrievePbEmailErr, E_RetrievePbEmailFormatErr,
            E_RetrieveOwnPbErr, E_RetrievePbUnknownErr, E_Ret_PubPhoneEmpty, E_Voc_Fail, E_Voc_VoiceIdEmpty,
            E_Voc_NoPhonebook, E_AdaptConfigEmpty, E_ClientReportErr, E_Ret_UpEvilFail, E_FIND_NO_CARD,
            E_GET_LBS_FAILED, E_GetStaticFileErr, E_PicFrag_Err, E_UserFeedBack_Err, E_ACT_NotSaveV2,
            E_ACT_NotReceivedV2, E_ACT_FailedV2, E_ACT_UpCodeErrV2, E_ACT_SendShortMsgErrV2, E_ACT_LimitedV2,
            E_ACT_DownCodeErrV2, E_ACT_DownCodeAllErrV2, E_ACT_DownCodeTimeoutV2, E_ACT_SysErrV2,
            E_ACT_RefreshFail};
    private final int index;
    private final int value;

    /**
     * Returns the wire code, e.g. 5800 for E_ACT_RefreshFail, not its index 52.
     */
    public final int getNumber() {
        return this.value;
    }

    /**
     * An unlisted number inside a block, such as 1404 or 5700, returns null rather than a nearby
     * constant. Callers must handle null apart from every listed code.
     */
    public static ProtocolContacts$EmRetCode valueOf(int value) {
        switch (value) {
            case 0:
                return E_SUCC;
            case 1:
                return E_DECRYPT_FAIL;
            case 2:
                return E_DECOMPRESS_FAIL;
            case 3:
                return E_TRANS_FAIL;
            case 4:
                return E_RSA_EXPIRE;
            case 5:
                return E_SKEY_EXPIRE;
            case 200:
                return E_ACT_NotSave;
            case 400:
                return E_ACT_NotReceived;
            case 401:
                return E_ACT_Failed;
            case 402:
                return E_ACT_UpCodeErr;
            case 600:
                return E_SYNC_OpLogErr;
            case 601:
                return E_SYNC_CmdListErr;
            case 900:
                return E_GetUpdateInfoErr;
            case 1200:
                return E_ACT_SendShortMsgErr;
            case 1201:
                return E_ACT_Limited;
            case 1400:
                return E_ACT_DownCodeErr;
            case 1401:
                return E_ACT_DownCodeAllErr;
            case 1402:
                return E_ACT_DownCodeTimeout;
            case 1403:
                return E_ACT_SysErr;
            case 1600:
                return E_AUTH_Fail;
            case 1601:
                return E_AUTH_IdListFail;
            case 1800:
                return E_IDIF_IdListFail;
            case 2000:
                return E_BindEmailExist;
            case 2001:
                return E_BindEmailFormatErr;
            case 2002:
                return E_BindEmailUnknownErr;
            case 2200:
                return E_IDIF_UnBindFail;
            case 2400:
                return E_RetrievePbEmailErr;
            case 2401:
                return E_RetrievePbEmailFormatErr;
            case 2402:
                return E_RetrieveOwnPbErr;
            case 2403:
                return E_RetrievePbUnknownErr;
            case 2500:
                return E_Ret_PubPhoneEmpty;
            case 2800:
                return E_Voc_Fail;
            case 2801:
                return E_Voc_VoiceIdEmpty;
            case 2802:
                return E_Voc_NoPhonebook;
            case 2900:
                return E_AdaptConfigEmpty;
            case 3100:
                return E_ClientReportErr;
            case 3500:
                return E_Ret_UpEvilFail;
            case 3800:
                return E_FIND_NO_CARD;
            case 3801:
                return E_GET_LBS_FAILED;
            case 3900:
                return E_GetStaticFileErr;
            case 4100:
                return E_PicFrag_Err;
            case 4300:
                return E_UserFeedBack_Err;
            case 5000:
                return E_ACT_NotSaveV2;
            case 5200:
                return E_ACT_NotReceivedV2;
            case 5201:
                return E_ACT_FailedV2;
            case 5202:
                return E_ACT_UpCodeErrV2;
            case 5400:
                return E_ACT_SendShortMsgErrV2;
            case 5401:
                return E_ACT_LimitedV2;
            case 5600:
                return E_ACT_DownCodeErrV2;
            case 5601:
                return E_ACT_DownCodeAllErrV2;
            case 5602:
                return E_ACT_DownCodeTimeoutV2;
            case 5603:
                return E_ACT_SysErrV2;
            case 5800:
                return E_ACT_RefreshFail;
            default:
                return null;
        }
    }

    public static Internal.EnumLiteMap<ProtocolContacts$EmRetCode> internalGetValueMap() {
        return internalValueMap;
    }

    public final Descriptors.EnumValueDescriptor getValueDescriptor() {
        return (Descriptors.EnumValueDescriptor) getDescriptor().getValues().get(this.index);
    }

    public final Descriptors.EnumDescriptor getDescriptorForType() {
        return getDescriptor();
    }

    public static final Descriptors.EnumDescriptor getDescriptor() {
        // Position 1 among the enum types of ProtocolContacts; it shifts if enum declarations
        // there are reordered.
        return (Descriptors.EnumDescriptor) ProtocolContacts.getDescriptor().getEnumTypes().get(1);
    }

    /**
     * Identity check on the enum type. A descriptor from another enum throws rather than mapping
     * to whatever code shares its index.
     */
    public static ProtocolContacts$EmRetCode valueOf(Descriptors.EnumValueDescriptor desc) {
        if (desc.getType() == getDescriptor()) {
            return VALUES[desc.getIndex()];
        }
        throw new IllegalArgumentException("EnumValueDescriptor is not for this type.");
    }

    private ProtocolContacts$EmRetCode(int index, int value) {
        this.index = index;
        this.value = value;
    }

    static {
        // Referencing the outer descriptor makes initializing this enum also initialize
        // ProtocolContacts.
        ProtocolContacts.getDescriptor();
    }
}
