package com.tencent.pb.common.network.protocol;

import com.google.protobuf.Descriptors;
import com.google.protobuf.Internal;
import com.google.protobuf.ProtocolMessageEnum;

/**
 * Command codes. Each constant holds its position in the enum descriptor (index) and its wire
 * number (value). Here value is always index + 1.
 */
public enum ProtocolContacts$CsCmd implements ProtocolMessageEnum
{
    /**
     * The first argument is the descriptor index and the second the wire number, so this constant
     * has index 0 and number 1. Constants come in pairs: a CS...Req followed by its SC...Resp one
     * number higher.
     */
    Cmd_CSUpActCodeReq(0, 1), 
    Cmd_SCUpActCodeResp(1, 2), 
    Cmd_CSUpActResultReq(2, 3), 
    Cmd_SCUpActResultResp(3, 4), 
    Cmd_CSSyncReq(4, 5), 
    Cmd_SCSyncResp(5, 6), 
    Cmd_CSSpamMsgReq(6, 7), 
    Cmd_SCSpamMsgResp(7, 8), 
    Cmd_CSGetUpdateInfoReq(8, 9), 
    Cmd_SCGetUpdateInfoResp(9, 10), 
    Cmd_CSDownActCodeReq(10, 11), 
    Cmd_SCDownActCodeResp(11, 12), 
    Cmd_CSCheckDownActReq(12, 13), 
    Cmd_SCCheckDownActResp(13, 14), 
    Cmd_CSAuthReq(14, 15), 
    Cmd_SCAuthResp(15, 16), 
    Cmd_CSGetIdListReq(16, 17), 
    Cmd_SCGetIdListResp(17, 18), 
    Cmd_CSBindEmailReq(18, 19), 
    Cmd_SCBindEmailResp(19, 20), 
    Cmd_CSUnBindReq(20, 21), 
    Cmd_SCUnBindResp(21, 22), 
    Cmd_CSEmailRetrievePbReq(22, 23), 
    Cmd_SCEmailRetrievePbResp(23, 24), 
    Cmd_CSGetPublicPhoneReq(24, 25), 
    Cmd_SCGetPublicPhoneResp(25, 26), 
    Cmd_CSVoiceDialReq(26, 27), 
    Cmd_SCVoiceDialResp(27, 28), 
    Cmd_CSAdaptConfigReq(28, 29), 
    Cmd_SCAdaptConfigResp(29, 30), 
    Cmd_CSClientReportReq(30, 31), 
    Cmd_SCClientReportResp(31, 32), 
    Cmd_CSReportLBSReq(32, 33), 
    Cmd_SCReportLBSResp(33, 34), 
    Cmd_CSUpEvilPhoneReq(34, 35), 
    Cmd_SCUpEvilPhoneResp(35, 36), 
    Cmd_CSGetLBSAppResultReq(36, 37), 
    Cmd_SCGetLBSAppResultResp(37, 38), 
    Cmd_CSGetStaticFileReq(38, 39), 
    Cmd_SCGetStaticFileResp(39, 40), 
    Cmd_CSUploadPicReq(40, 41), 
    Cmd_SCUploadPicResp(41, 42), 
    Cmd_CSUserFeedBackReq(42, 43), 
    Cmd_SCUserFeedBackResp(43, 44), 
    Cmd_CSGetOrgPhoneInfoReq(44, 45), 
    Cmd_SCGetOrgPhoneInfoResp(45, 46), 
    Cmd_CSGetHotSearchOrgReq(46, 47), 
    Cmd_SCGetHotSearchOrgResp(47, 48), 
    Cmd_CSUpActCodeV2Req(48, 49), 
    Cmd_SCUpActCodeV2Resp(49, 50), 
    Cmd_CSUpActResultV2Req(50, 51), 
    Cmd_SCUpActResultV2Resp(51, 52), 
    Cmd_CSDownActCodeV2Req(52, 53), 
    Cmd_SCDownActCodeV2Resp(53, 54), 
    Cmd_CSCheckDownActV2Req(54, 55), 
    Cmd_SCCheckDownActV2Resp(55, 56), 
    Cmd_CSRefreshKeyReq(56, 57), 
    Cmd_SCRefreshKeyResp(57, 58), 
    Cmd_CSRefreshCertReq(58, 59), 
    Cmd_SCRefreshCertResp(59, 60);
    
    /**
     * Must equal the constant's position in the descriptor's value list, because
     * getValueDescriptor looks values up by it.
     */
    private final int index;
    /**
     * The wire number, returned by getNumber and matched by valueOf(int).
     */
    private final int value;
    /**
     * Set once in the static block and handed out by internalGetValueMap to turn wire numbers into
     * constants.
     */
    private static Internal.EnumLiteMap internalValueMap;
    /**
     * Ordered so that VALUES[i] is the constant with index i; valueOf(EnumValueDescriptor) depends
     * on this order.
     */
    private static final ProtocolContacts$CsCmd[] VALUES;
    
    
    @Override
    public final int getNumber() {
        return this.value;
    }
    
    /**
     * Maps a wire number to its constant. Any number outside 1..60, including 0 and negatives,
     * returns null instead of throwing, so callers must check for null. A new constant needs a
     * case here as well as an entry in VALUES.
     */
    public static ProtocolContacts$CsCmd valueOf(final int n) {
        switch (n) {
            case 1: {
                return ProtocolContacts$CsCmd.Cmd_CSUpActCodeReq;
            }
            case 2: {
                return ProtocolContacts$CsCmd.Cmd_SCUpActCodeResp;
            }
            case 3: {
                return ProtocolContacts$CsCmd.Cmd_CSUpActResultReq;
            }
            case 4: {
                return ProtocolContacts$CsCmd.Cmd_SCUpActResultResp;
            }
            case 5: {
                return ProtocolContacts$CsCmd.Cmd_CSSyncReq;
            }
            case 6: {
                return ProtocolContacts$CsCmd.Cmd_SCSyncResp;
            }
            case 7: {
                return ProtocolContacts$CsCmd.Cmd_CSSpamMsgReq;
            }
            case 8: {
                return ProtocolContacts$CsCmd.Cmd_SCSpamMsgResp;
            }
            case 9: {
                return ProtocolContacts$CsCmd.Cmd_CSGetUpdateInfoReq;
            }
            case 10: {
                return ProtocolContacts$CsCmd.Cmd_SCGetUpdateInfoResp;
            }
            case 11: {
                return ProtocolContacts$CsCmd.Cmd_CSDownActCodeReq;
            }
            case 12: {
                return ProtocolContacts$CsCmd.Cmd_SCDownActCodeResp;
            }
            case 13: {
                return ProtocolContacts$CsCmd.Cmd_CSCheckDownActReq;
            }
            case 14: {
                return ProtocolContacts$CsCmd.Cmd_SCCheckDownActResp;
            }
            case 15: {
                return ProtocolContacts$CsCmd.Cmd_CSAuthReq;
            }
            case 16: {
                return ProtocolContacts$CsCmd.Cmd_SCAuthResp;
            }
            case 17: {
                return ProtocolContacts$CsCmd.Cmd_CSGetIdListReq;
            }
            case 18: {
                return ProtocolContacts$CsCmd.Cmd_SCGetIdListResp;
            }
            case 19: {
                return ProtocolContacts$CsCmd.Cmd_CSBindEmailReq;
            }
            case 20: {
                return ProtocolContacts$CsCmd.Cmd_SCBindEmailResp;
            }
            case 21: {
                return ProtocolContacts$CsCmd.Cmd_CSUnBindReq;
            }
            case 22: {
                return ProtocolContacts$CsCmd.Cmd_SCUnBindResp;
            }
            case 23: {
                return ProtocolContacts$CsCmd.Cmd_CSEmailRetrievePbReq;
            }
            case 24: {
                return ProtocolContacts$CsCmd.Cmd_SCEmailRetrievePbResp;
            }
            case 25: {
                return ProtocolContacts$CsCmd.Cmd_CSGetPublicPhoneReq;
            }
            case 26: {
                return ProtocolContacts$CsCmd.Cmd_SCGetPublicPhoneResp;
            }
            case 27: {
                return ProtocolContacts$CsCmd.Cmd_CSVoiceDialReq;
            }
            case 28: {
                return ProtocolContacts$CsCmd.Cmd_SCVoiceDialResp;
            }
            case 29: {
                return ProtocolContacts$CsCmd.Cmd_CSAdaptConfigReq;
            }
            case 30: {
                return ProtocolContacts$CsCmd.Cmd_SCAdaptConfigResp;
            }
            case 31: {
                return ProtocolContacts$CsCmd.Cmd_CSClientReportReq;
            }
            case 32: {
                return ProtocolContacts$CsCmd.Cmd_SCClientReportResp;
            }
            case 33: {
                return ProtocolContacts$CsCmd.Cmd_CSReportLBSReq;
            }
            case 34: {
                return ProtocolContacts$CsCmd.Cmd_SCReportLBSResp;
            }
            case 35: {
                return ProtocolContacts$CsCmd.Cmd_CSUpEvilPhoneReq;
            }
            case 36: {
                return ProtocolContacts$CsCmd.Cmd_SCUpEvilPhoneResp;
            }
            case 37: {
                return ProtocolContacts$CsCmd.Cmd_CSGetLBSAppResultReq;
            }
            case 38: {
                return ProtocolContacts$CsCmd.Cmd_SCGetLBSAppResultResp;
            }
            case 39: {
                return ProtocolContacts$CsCmd.Cmd_CSGetStaticFileReq;
            }
            case 40: {
                return ProtocolContacts$CsCmd.Cmd_SCGetStaticFileResp;
            }
            case 41: {
                return ProtocolContacts$CsCmd.Cmd_CSUploadPicReq;
            }
            case 42: {
                return ProtocolContacts$CsCmd.Cmd_SCUploadPicResp;
            }
            case 43: {
                return ProtocolContacts$CsCmd.Cmd_CSUserFeedBackReq;
            }
            case 44: {
                return ProtocolContacts$CsCmd.Cmd_SCUserFeedBackResp;
            }
            case 45: {
                return ProtocolContacts$CsCmd.Cmd_CSGetOrgPhoneInfoReq;
            }
            case 46: {
                return ProtocolContacts$CsCmd.Cmd_SCGetOrgPhoneInfoResp;
            }
            case 47: {
                return ProtocolContacts$CsCmd.Cmd_CSGetHotSearchOrgReq;
            }
            case 48: {
                return ProtocolContacts$CsCmd.Cmd_SCGetHotSearchOrgResp;
            }
            case 49: {
                return ProtocolContacts$CsCmd.Cmd_CSUpActCodeV2Req;
            }
            case 50: {
                return ProtocolContacts$CsCmd.Cmd_SCUpActCodeV2Resp;
            }
            case 51: {
                return ProtocolContacts$CsCmd.Cmd_CSUpActResultV2Req;
            }
            case 52: {
                return ProtocolContacts$CsCmd.Cmd_SCUpActResultV2Resp;
            }
            case 53: {
                return ProtocolContacts$CsCmd.Cmd_CSDownActCodeV2Req;
            }
            case 54: {
                return ProtocolContacts$CsCmd.Cmd_SCDownActCodeV2Resp;
            }
            case 55: {
                return ProtocolContacts$CsCmd.Cmd_CSCheckDownActV2Req;
            }
            case 56: {
                return ProtocolContacts$CsCmd.Cmd_SCCheckDownActV2Resp;
            }
            case 57: {
                return ProtocolContacts$CsCmd.Cmd_CSRefreshKeyReq;
            }
            case 58: {
                return ProtocolContacts$CsCmd.Cmd_SCRefreshKeyResp;
            }
            case 59: {
                return ProtocolContacts$CsCmd.Cmd_CSRefreshCertReq;
            }
            case 60: {
                return ProtocolContacts$CsCmd.Cmd_SCRefreshCertResp;
            }
            // Covers every number without a matching constant.
            default: {
                return null;
            }
        }
    }
    
    public static Internal.EnumLiteMap internalGetValueMap() {
        return ProtocolContacts$CsCmd.internalValueMap;
    }
    
    @Override
    public final Descriptors.EnumValueDescriptor getValueDescriptor() {
        // Lookup by position. Cmd_SCSyncResp has index 5, so it reads the sixth descriptor value,
        // whose number is 6.
        return getDescriptor().getValues().get(this.index);
    }
    
    @Override
    public final Descriptors.EnumDescriptor getDescriptorForType() {
        return getDescriptor();
    }
    
    public static final Descriptors.EnumDescriptor getDescriptor() {
        // This enum is the first enum type in the ProtocolContacts file descriptor. Declaring
        // another enum ahead of it there would shift this index.
        return ProtocolContacts.getDescriptor().getEnumTypes().get(0);
    }
    
    /**
     * Reverse of getValueDescriptor: the descriptor's index selects an entry from VALUES.
     */
    public static ProtocolContacts$CsCmd valueOf(final Descriptors.EnumValueDescriptor enumValueDescriptor) {
        // Identity comparison. A descriptor from any other enum type is rejected, even if its
        // index is in range.
        if (enumValueDescriptor.getType() != getDescriptor()) {
            throw new IllegalArgumentException("EnumValueDescriptor is not for this type.");
        }
        // Only descriptors of this type reach here, so the index falls within 0..59.
        return ProtocolContacts$CsCmd.VALUES[enumValueDescriptor.getIndex()];
    }
    
    private ProtocolContacts$CsCmd(final int index, final int value) {
        this.index = index;
        this.value = value;
    }
    
    static {
        // The map delegates to valueOf(int), so unknown numbers map to null here too.
        ProtocolContacts$CsCmd.internalValueMap = new ProtocolContacts$CsCmd$1();
        // Must list every constant in declaration order. A missing or misplaced entry makes
        // valueOf(EnumValueDescriptor) return the wrong constant or go out of bounds.
        VALUES = new ProtocolContacts$CsCmd[] { ProtocolContacts$CsCmd.Cmd_CSUpActCodeReq, ProtocolContacts$CsCmd.Cmd_SCUpActCodeResp, ProtocolContacts$CsCmd.Cmd_CSUpActResultReq, ProtocolContacts$CsCmd.Cmd_SCUpActResultResp, ProtocolContacts$CsCmd.Cmd_CSSyncReq, ProtocolContacts$CsCmd.Cmd_SCSyncResp, ProtocolContacts$CsCmd.Cmd_CSSpamMsgReq, ProtocolContacts$CsCmd.Cmd_SCSpamMsgResp, ProtocolContacts$CsCmd.Cmd_CSGetUpdateInfoReq, ProtocolContacts$CsCmd.Cmd_SCGetUpdateInfoResp, ProtocolContacts$CsCmd.Cmd_CSDownActCodeReq, ProtocolContacts$CsCmd.Cmd_SCDownActCodeResp, ProtocolContacts$CsCmd.Cmd_CSCheckDownActReq, ProtocolContacts$CsCmd.Cmd_SCCheckDownActResp, ProtocolContacts$CsCmd.Cmd_CSAuthReq, ProtocolContacts$CsCmd.Cmd_SCAuthResp, ProtocolContacts$CsCmd.Cmd_CSGetIdListReq, ProtocolContacts$CsCmd.Cmd_SCGetIdListResp, ProtocolContacts$CsCmd.Cmd_CSBindEmailReq, ProtocolContacts$CsCmd.Cmd_SCBindEmailResp, ProtocolContacts$CsCmd.Cmd_CSUnBindReq, ProtocolContacts$CsCmd.Cmd_SCUnBindResp, ProtocolContacts$CsCmd.Cmd_CSEmailRetrievePbReq, ProtocolContacts$CsCmd.Cmd_SCEmailRetrievePbResp, ProtocolContacts$CsCmd.Cmd_CSGetPublicPhoneReq, ProtocolContacts$CsCmd.Cmd_SCGetPublicPhoneResp, ProtocolContacts$CsCmd.Cmd_CSVoiceDialReq, ProtocolContacts$CsCmd.Cmd_SCVoiceDialResp, ProtocolContacts$CsCmd.Cmd_CSAdaptConfigReq, ProtocolContacts$CsCmd.Cmd_SCAdaptConfigResp, ProtocolContacts$CsCmd.Cmd_CSClientReportReq, ProtocolContacts$CsCmd.Cmd_SCClientReportResp, ProtocolContacts$CsCmd.Cmd_CSReportLBSReq, ProtocolContacts$CsCmd.Cmd_SCReportLBSResp, ProtocolContacts$CsCmd.Cmd_CSUpEvilPhoneReq, ProtocolContacts$CsCmd.Cmd_SCUpEvilPhoneResp, ProtocolContacts$CsCmd.Cmd_CSGetLBSAppResultReq, ProtocolContacts$CsCmd.Cmd_SCGetLBSAppResultResp, ProtocolContacts$CsCmd.Cmd_CSGetStaticFileReq, ProtocolContacts$CsCmd.Cmd_SCGetStaticFileResp, ProtocolContacts$CsCmd.Cmd_CSUploadPicReq, ProtocolContacts$CsCmd.Cmd_SCUploadPicResp, ProtocolContacts$CsCmd.Cmd_CSUserFeedBackReq, ProtocolContacts$CsCmd.Cmd_SCUserFeedBackResp, ProtocolContacts$CsCmd.Cmd_CSGetOrgPhoneInfoReq, ProtocolContacts$CsCmd.Cmd_SCGetOrgPhoneInfoResp, ProtocolContacts$CsCmd.Cmd_CSGetHotSearchOrgReq, ProtocolContacts$CsCmd.Cmd_SCGetHotSearchOrgResp, ProtocolContacts$CsCmd.Cmd_CSUpActCodeV2Req, ProtocolContacts$CsCmd.Cmd_SCUpActCodeV2Resp, ProtocolContacts$CsCmd.Cmd_CSUpActResultV2Req, ProtocolContacts$CsCmd.Cmd_SCUpActResultV2Resp, ProtocolContacts$CsCmd.Cmd_CSDownActCodeV2Req, ProtocolContacts$CsCmd.Cmd_SCDownActCodeV2Resp, ProtocolContacts$CsCmd.Cmd_CSCheckDownActV2Req, ProtocolContacts$CsCmd.Cmd_SCCheckDownActV2Resp, ProtocolContacts$CsCmd.Cmd_CSRefreshKeyReq, ProtocolContacts$CsCmd.Cmd_SCRefreshKeyResp, ProtocolContacts$CsCmd.Cmd_CSRefreshCertReq, ProtocolContacts$CsCmd.Cmd_SCRefreshCertResp };
        // Touches the outer file descriptor so that it is built when this enum class loads.
        ProtocolContacts.getDescriptor();
    }
}
