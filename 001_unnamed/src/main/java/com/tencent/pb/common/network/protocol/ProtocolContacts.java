package com.tencent.pb.common.network.protocol;

import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.GeneratedMessage;

public final class ProtocolContacts {
    static com.google.protobuf.Descriptors.FileDescriptor descriptor;
    static com.google.protobuf.Descriptors.Descriptor internal_static_qqcontacts_Account_descriptor;
    static com.google.protobuf.GeneratedMessage.FieldAccessorTable internal_static_qqcontacts_Account_fieldAccessorTable;
    static com.google.protobuf.Descriptors.Descriptor internal_static_qqcontacts_ActiveResult_descriptor;
    static com.google.protobuf.GeneratedMessage.FieldAccessorTable internal_static_qqcontacts_ActiveResult_fieldAccessorTable;
    static com.google.protobuf.Descriptors.Descriptor internal_static_qqcontacts_CSAdaptConfigReq_descriptor;
    static com.google.protobuf.GeneratedMessage.FieldAccessorTable internal_static_qqcontacts_CSAdaptConfigReq_fieldAccessorTable;
    static com.google.protobuf.Descriptors.Descriptor internal_static_qqcontacts_CSAuthReq_descriptor;
    static com.google.protobuf.GeneratedMessage.FieldAccessorTable internal_static_qqcontacts_CSAuthReq_fieldAccessorTable;
    static com.google.protobuf.Descriptors.Descriptor internal_static_qqcontacts_CSBindEmailReq_descriptor;
    static com.google.protobuf.GeneratedMessage.FieldAccessorTable internal_static_qqcontacts_CSBindEmailReq_fieldAccessorTable;
    static com.google.protobuf.Descriptors.Descriptor internal_static_qqcontacts_CSCheckDownActReq_descriptor;
    static com.google.protobuf.GeneratedMessage.FieldAccessorTable internal_static_qqcontacts_CSCheckDownActReq_fieldAccessorTable;
    static com.google.protobuf.Descriptors.Descriptor internal_static_qqcontacts_CSCheckDownActV2Req_descriptor;
    static com.google.protobuf.GeneratedMessage.FieldAccessorTable internal_static_qqcontacts_CSCheckDownActV2Req_fieldAccessorTable;
    static com.google.protobuf.Descriptors.Descriptor internal_static_qqcontacts_CSClientReportReq_descriptor;
    static com.google.protobuf.GeneratedMessage.FieldAccessorTable internal_static_qqcontacts_CSClientReportReq_fieldAccessorTable;
    static com.google.protobuf.Descriptors.Descriptor internal_static_qqcontacts_CSDownActCodeReq_descriptor;
    static com.google.protobuf.GeneratedMessage.FieldAccessorTable internal_static_qqcontacts_CSDownActCodeReq_fieldAccessorTable;
    static com.google.protobuf.Descriptors.Descriptor internal_static_qqcontacts_CSDownActCodeV2Req_descriptor;
    static com.google.protobuf.GeneratedMessage.FieldAccessorTable internal_static_qqcontacts_CSDownActCodeV2Req_fieldAccessorTable;
    static com.google.protobuf.Descriptors.Descriptor internal_static_qqcontacts_CSGetHotSearchOrgReq_descriptor;
    static com.google.protobuf.GeneratedMessage.FieldAccessorTable internal_static_qqcontacts_CSGetHotSearchOrgReq_fieldAccessorTable;
    static com.google.protobuf.Descriptors.Descriptor internal_static_qqcontacts_CSGetIdListReq_descriptor;
    static com.google.protobuf.GeneratedMessage.FieldAccessorTable internal_static_qqcontacts_CSGetIdListReq_fieldAccessorTable;
    static com.google.protobuf.Descriptors.Descriptor internal_static_qqcontacts_CSGetLBSAppResultReq_descriptor;
    static com.google.protobuf.GeneratedMessage.FieldAccessorTable internal_static_qqcontacts_CSGetLBSAppResultReq_fieldAccessorTable;
    static com.google.protobuf.Descriptors.Descriptor internal_static_qqcontacts_CSGetOrgPhoneInfoReq_descriptor;
    static com.google.protobuf.GeneratedMessage.FieldAccessorTable internal_static_qqcontacts_CSGetOrgPhoneInfoReq_fieldAccessorTable;
    static com.google.protobuf.Descriptors.Descriptor internal_static_qqcontacts_CSGetPublicPhoneReq_descriptor;
    static com.google.protobuf.GeneratedMessage.FieldAccessorTable internal_static_qqcontacts_CSGetPublicPhoneReq_fieldAccessorTable;
    static com.google.protobuf.Descriptors.Descriptor internal_static_qqcontacts_CSGetStaticFileReq_descriptor;
    static com.google.protobuf.GeneratedMessage.FieldAccessorTable internal_static_qqcontacts_CSGetStaticFileReq_fieldAccessorTable;
    static com.google.protobuf.Descriptors.Descriptor internal_static_qqcontacts_CSGetUpdateInfoReq_descriptor;
    static com.google.protobuf.GeneratedMessage.FieldAccessorTable internal_static_qqcontacts_CSGetUpdateInfoReq_fieldAccessorTable;
    static com.google.protobuf.Descriptors.Descriptor internal_static_qqcontacts_CSRefreshCertReq_descriptor;
    static com.google.protobuf.GeneratedMessage.FieldAccessorTable internal_static_qqcontacts_CSRefreshCertReq_fieldAccessorTable;
    static com.google.protobuf.Descriptors.Descriptor internal_static_qqcontacts_CSRefreshKeyReq_descriptor;
    static com.google.protobuf.GeneratedMessage.FieldAccessorTable internal_static_qqcontacts_CSRefreshKeyReq_fieldAccessorTable;
    static com.google.protobuf.Descriptors.Descriptor internal_static_qqcontacts_CSReportLBSReq_descriptor;
    static com.google.protobuf.GeneratedMessage.FieldAccessorTable internal_static_qqcontacts_CSReportLBSReq_fieldAccessorTable;
    static com.google.protobuf.Descriptors.Descriptor internal_static_qqcontacts_CSRetrievePbByEmailReq_descriptor;
    static com.google.protobuf.GeneratedMessage.FieldAccessorTable internal_static_qqcontacts_CSRetrievePbByEmailReq_fieldAccessorTable;
    static com.google.protobuf.Descriptors.Descriptor internal_static_qqcontacts_CSSpamMsgReq_descriptor;
    static com.google.protobuf.GeneratedMessage.FieldAccessorTable internal_static_qqcontacts_CSSpamMsgReq_fieldAccessorTable;
    static com.google.protobuf.Descriptors.Descriptor internal_static_qqcontacts_CSSyncReq_descriptor;
    static com.google.protobuf.GeneratedMessage.FieldAccessorTable internal_static_qqcontacts_CSSyncReq_fieldAccessorTable;
    static com.google.protobuf.Descriptors.Descriptor internal_static_qqcontacts_CSUnBindReq_descriptor;
    static com.google.protobuf.GeneratedMessage.FieldAccessorTable internal_static_qqcontacts_CSUnBindReq_fieldAccessorTable;
    static com.google.protobuf.Descriptors.Descriptor internal_static_qqcontacts_CSUpActCodeReq_descriptor;
    static com.google.protobuf.GeneratedMessage.FieldAccessorTable internal_static_qqcontacts_CSUpActCodeReq_fieldAccessorTable;
    static com.google.protobuf.Descriptors.Descriptor internal_static_qqcontacts_CSUpActCodeV2Req_descriptor;
    static com.google.protobuf.GeneratedMessage.FieldAccessorTable internal_static_qqcontacts_CSUpActCodeV2Req_fieldAccessorTable;
    static com.google.protobuf.Descriptors.Descriptor internal_static_qqcontacts_CSUpActResultReq_descriptor;
    static com.google.protobuf.GeneratedMessage.FieldAccessorTable internal_static_qqcontacts_CSUpActResultReq_fieldAccessorTable;
    static com.google.protobuf.Descriptors.Descriptor internal_static_qqcontacts_CSUpActResultV2Req_descriptor;
    static com.google.protobuf.GeneratedMessage.FieldAccessorTable internal_static_qqcontacts_CSUpActResultV2Req_fieldAccessorTable;
    static com.google.protobuf.Descriptors.Descriptor internal_static_qqcontacts_CSUpEvilPhoneReq_descriptor;
    static com.google.protobuf.GeneratedMessage.FieldAccessorTable internal_static_qqcontacts_CSUpEvilPhoneReq_fieldAccessorTable;
    static com.google.protobuf.Descriptors.Descriptor internal_static_qqcontacts_CSUploadHeadReq_descriptor;
    static com.google.protobuf.GeneratedMessage.FieldAccessorTable internal_static_qqcontacts_CSUploadHeadReq_fieldAccessorTable;
    static com.google.protobuf.Descriptors.Descriptor internal_static_qqcontacts_CSUploadPicReq_descriptor;
    static com.google.protobuf.GeneratedMessage.FieldAccessorTable internal_static_qqcontacts_CSUploadPicReq_fieldAccessorTable;
    static com.google.protobuf.Descriptors.Descriptor internal_static_qqcontacts_CSUserFeedBackReq_descriptor;
    static com.google.protobuf.GeneratedMessage.FieldAccessorTable internal_static_qqcontacts_CSUserFeedBackReq_fieldAccessorTable;
    static com.google.protobuf.Descriptors.Descriptor internal_static_qqcontacts_CSVoiceDialReq_descriptor;
    static com.google.protobuf.GeneratedMessage.FieldAccessorTable internal_static_qqcontacts_CSVoiceDialReq_fieldAccessorTable;
    static com.google.protobuf.Descriptors.Descriptor internal_static_qqcontacts_CentralPhoneInfo_descriptor;
    static com.google.protobuf.GeneratedMessage.FieldAccessorTable internal_static_qqcontacts_CentralPhoneInfo_fieldAccessorTable;
    static com.google.protobuf.Descriptors.Descriptor internal_static_qqcontacts_ClientBindInfo_descriptor;
    static com.google.protobuf.GeneratedMessage.FieldAccessorTable internal_static_qqcontacts_ClientBindInfo_fieldAccessorTable;
    static com.google.protobuf.Descriptors.Descriptor internal_static_qqcontacts_ClientRandom_descriptor;
    static com.google.protobuf.GeneratedMessage.FieldAccessorTable internal_static_qqcontacts_ClientRandom_fieldAccessorTable;
    static com.google.protobuf.Descriptors.Descriptor internal_static_qqcontacts_ClientScreenShow_descriptor;
    static com.google.protobuf.GeneratedMessage.FieldAccessorTable internal_static_qqcontacts_ClientScreenShow_fieldAccessorTable;
    static com.google.protobuf.Descriptors.Descriptor internal_static_qqcontacts_ComPhoneInfo_descriptor;
    static com.google.protobuf.GeneratedMessage.FieldAccessorTable internal_static_qqcontacts_ComPhoneInfo_fieldAccessorTable;
    static com.google.protobuf.Descriptors.Descriptor internal_static_qqcontacts_ConfItem_descriptor;
    static com.google.protobuf.GeneratedMessage.FieldAccessorTable internal_static_qqcontacts_ConfItem_fieldAccessorTable;
    static com.google.protobuf.Descriptors.Descriptor internal_static_qqcontacts_ContactCmdList_descriptor;
    static com.google.protobuf.GeneratedMessage.FieldAccessorTable internal_static_qqcontacts_ContactCmdList_fieldAccessorTable;
    static com.google.protobuf.Descriptors.Descriptor internal_static_qqcontacts_ContactFieldItem_descriptor;
    static com.google.protobuf.GeneratedMessage.FieldAccessorTable internal_static_qqcontacts_ContactFieldItem_fieldAccessorTable;
    static com.google.protobuf.Descriptors.Descriptor internal_static_qqcontacts_ContactInfo_descriptor;
    static com.google.protobuf.GeneratedMessage.FieldAccessorTable internal_static_qqcontacts_ContactInfo_fieldAccessorTable;
    static com.google.protobuf.Descriptors.Descriptor internal_static_qqcontacts_ContactItem_descriptor;
    static com.google.protobuf.GeneratedMessage.FieldAccessorTable internal_static_qqcontacts_ContactItem_fieldAccessorTable;
    static com.google.protobuf.Descriptors.Descriptor internal_static_qqcontacts_ContactOpLog_descriptor;
    static com.google.protobuf.GeneratedMessage.FieldAccessorTable internal_static_qqcontacts_ContactOpLog_fieldAccessorTable;
    static com.google.protobuf.Descriptors.Descriptor internal_static_qqcontacts_DeviceAllConf_descriptor;
    static com.google.protobuf.GeneratedMessage.FieldAccessorTable internal_static_qqcontacts_DeviceAllConf_fieldAccessorTable;
    static com.google.protobuf.Descriptors.Descriptor internal_static_qqcontacts_DeviceCallScreen_descriptor;
    static com.google.protobuf.GeneratedMessage.FieldAccessorTable internal_static_qqcontacts_DeviceCallScreen_fieldAccessorTable;
    static com.google.protobuf.Descriptors.Descriptor internal_static_qqcontacts_DeviceInfoItem_descriptor;
    static com.google.protobuf.GeneratedMessage.FieldAccessorTable internal_static_qqcontacts_DeviceInfoItem_fieldAccessorTable;
    static com.google.protobuf.Descriptors.Descriptor internal_static_qqcontacts_DeviceInfoUsed_descriptor;
    static com.google.protobuf.GeneratedMessage.FieldAccessorTable internal_static_qqcontacts_DeviceInfoUsed_fieldAccessorTable;
    static com.google.protobuf.Descriptors.Descriptor internal_static_qqcontacts_DeviceInfo_descriptor;
    static com.google.protobuf.GeneratedMessage.FieldAccessorTable internal_static_qqcontacts_DeviceInfo_fieldAccessorTable;
    static com.google.protobuf.Descriptors.Descriptor internal_static_qqcontacts_EvilPhoneDesConf_descriptor;
    static com.google.protobuf.GeneratedMessage.FieldAccessorTable internal_static_qqcontacts_EvilPhoneDesConf_fieldAccessorTable;
    static com.google.protobuf.Descriptors.Descriptor internal_static_qqcontacts_EvilPhoneDesItem_descriptor;
    static com.google.protobuf.GeneratedMessage.FieldAccessorTable internal_static_qqcontacts_EvilPhoneDesItem_fieldAccessorTable;
    static com.google.protobuf.Descriptors.Descriptor internal_static_qqcontacts_EvilPhoneItem_descriptor;
    static com.google.protobuf.GeneratedMessage.FieldAccessorTable internal_static_qqcontacts_EvilPhoneItem_fieldAccessorTable;
    static com.google.protobuf.Descriptors.Descriptor internal_static_qqcontacts_EvilPhoneTypeCnt_descriptor;
    static com.google.protobuf.GeneratedMessage.FieldAccessorTable internal_static_qqcontacts_EvilPhoneTypeCnt_fieldAccessorTable;
    static com.google.protobuf.Descriptors.Descriptor internal_static_qqcontacts_FavoriteSmsCmdList_descriptor;
    static com.google.protobuf.GeneratedMessage.FieldAccessorTable internal_static_qqcontacts_FavoriteSmsCmdList_fieldAccessorTable;
    static com.google.protobuf.Descriptors.Descriptor internal_static_qqcontacts_FavoriteSmsItem_descriptor;
    static com.google.protobuf.GeneratedMessage.FieldAccessorTable internal_static_qqcontacts_FavoriteSmsItem_fieldAccessorTable;
    static com.google.protobuf.Descriptors.Descriptor internal_static_qqcontacts_FavoriteSmsOpLog_descriptor;
    static com.google.protobuf.GeneratedMessage.FieldAccessorTable internal_static_qqcontacts_FavoriteSmsOpLog_fieldAccessorTable;
    static com.google.protobuf.Descriptors.Descriptor internal_static_qqcontacts_GetStaticFileItem_descriptor;
    static com.google.protobuf.GeneratedMessage.FieldAccessorTable internal_static_qqcontacts_GetStaticFileItem_fieldAccessorTable;
    static com.google.protobuf.Descriptors.Descriptor internal_static_qqcontacts_Head_descriptor;
    static com.google.protobuf.GeneratedMessage.FieldAccessorTable internal_static_qqcontacts_Head_fieldAccessorTable;
    static com.google.protobuf.Descriptors.Descriptor internal_static_qqcontacts_IdInfo_descriptor;
    static com.google.protobuf.GeneratedMessage.FieldAccessorTable internal_static_qqcontacts_IdInfo_fieldAccessorTable;
    static com.google.protobuf.Descriptors.Descriptor internal_static_qqcontacts_IdList_descriptor;
    static com.google.protobuf.GeneratedMessage.FieldAccessorTable internal_static_qqcontacts_IdList_fieldAccessorTable;
    static com.google.protobuf.Descriptors.Descriptor internal_static_qqcontacts_KeyWordFilter_descriptor;
    static com.google.protobuf.GeneratedMessage.FieldAccessorTable internal_static_qqcontacts_KeyWordFilter_fieldAccessorTable;
    static com.google.protobuf.Descriptors.Descriptor internal_static_qqcontacts_LBSPosItem_descriptor;
    static com.google.protobuf.GeneratedMessage.FieldAccessorTable internal_static_qqcontacts_LBSPosItem_fieldAccessorTable;
    static com.google.protobuf.Descriptors.Descriptor internal_static_qqcontacts_Package_descriptor;
    static com.google.protobuf.GeneratedMessage.FieldAccessorTable internal_static_qqcontacts_Package_fieldAccessorTable;
    static com.google.protobuf.Descriptors.Descriptor internal_static_qqcontacts_PhoneInfoItem_descriptor;
    static com.google.protobuf.GeneratedMessage.FieldAccessorTable internal_static_qqcontacts_PhoneInfoItem_fieldAccessorTable;
    static com.google.protobuf.Descriptors.Descriptor internal_static_qqcontacts_ProfileCmdList_descriptor;
    static com.google.protobuf.GeneratedMessage.FieldAccessorTable internal_static_qqcontacts_ProfileCmdList_fieldAccessorTable;
    static com.google.protobuf.Descriptors.Descriptor internal_static_qqcontacts_ProfileItem_descriptor;
    static com.google.protobuf.GeneratedMessage.FieldAccessorTable internal_static_qqcontacts_ProfileItem_fieldAccessorTable;
    static com.google.protobuf.Descriptors.Descriptor internal_static_qqcontacts_ProfileOpLog_descriptor;
    static com.google.protobuf.GeneratedMessage.FieldAccessorTable internal_static_qqcontacts_ProfileOpLog_fieldAccessorTable;
    static com.google.protobuf.Descriptors.Descriptor internal_static_qqcontacts_PublicPhoneItem_descriptor;
    static com.google.protobuf.GeneratedMessage.FieldAccessorTable internal_static_qqcontacts_PublicPhoneItem_fieldAccessorTable;
    static com.google.protobuf.Descriptors.Descriptor internal_static_qqcontacts_ReportItem_descriptor;
    static com.google.protobuf.GeneratedMessage.FieldAccessorTable internal_static_qqcontacts_ReportItem_fieldAccessorTable;
    static com.google.protobuf.Descriptors.Descriptor internal_static_qqcontacts_SCAdaptConfigResp_descriptor;
    static com.google.protobuf.GeneratedMessage.FieldAccessorTable internal_static_qqcontacts_SCAdaptConfigResp_fieldAccessorTable;
    static com.google.protobuf.Descriptors.Descriptor internal_static_qqcontacts_SCAuthResp_descriptor;
    static com.google.protobuf.GeneratedMessage.FieldAccessorTable internal_static_qqcontacts_SCAuthResp_fieldAccessorTable;
    static com.google.protobuf.Descriptors.Descriptor internal_static_qqcontacts_SCBindEmailResp_descriptor;
    static com.google.protobuf.GeneratedMessage.FieldAccessorTable internal_static_qqcontacts_SCBindEmailResp_fieldAccessorTable;
    static com.google.protobuf.Descriptors.Descriptor internal_static_qqcontacts_SCCheckDownActResp_descriptor;
    static com.google.protobuf.GeneratedMessage.FieldAccessorTable internal_static_qqcontacts_SCCheckDownActResp_fieldAccessorTable;
    static com.google.protobuf.Descriptors.Descriptor internal_static_qqcontacts_SCCheckDownActV2Resp_descriptor;
    static com.google.protobuf.GeneratedMessage.FieldAccessorTable internal_static_qqcontacts_SCCheckDownActV2Resp_fieldAccessorTable;
    static com.google.protobuf.Descriptors.Descriptor internal_static_qqcontacts_SCClientReportResp_descriptor;
    static com.google.protobuf.GeneratedMessage.FieldAccessorTable internal_static_qqcontacts_SCClientReportResp_fieldAccessorTable;
    static com.google.protobuf.Descriptors.Descriptor internal_static_qqcontacts_SCDownActCodeResp_descriptor;
    static com.google.protobuf.GeneratedMessage.FieldAccessorTable internal_static_qqcontacts_SCDownActCodeResp_fieldAccessorTable;
    static com.google.protobuf.Descriptors.Descriptor internal_static_qqcontacts_SCDownActCodeV2Resp_descriptor;
    static com.google.protobuf.GeneratedMessage.FieldAccessorTable internal_static_qqcontacts_SCDownActCodeV2Resp_fieldAccessorTable;
    static com.google.protobuf.Descriptors.Descriptor internal_static_qqcontacts_SCGetHotSearchOrgResp_descriptor;
    static com.google.protobuf.GeneratedMessage.FieldAccessorTable internal_static_qqcontacts_SCGetHotSearchOrgResp_fieldAccessorTable;
    static com.google.protobuf.Descriptors.Descriptor internal_static_qqcontacts_SCGetIdListResp_descriptor;
    static com.google.protobuf.GeneratedMessage.FieldAccessorTable internal_static_qqcontacts_SCGetIdListResp_fieldAccessorTable;
    static com.google.protobuf.Descriptors.Descriptor internal_static_qqcontacts_SCGetLBSAppResultResp_descriptor;
    static com.google.protobuf.GeneratedMessage.FieldAccessorTable internal_static_qqcontacts_SCGetLBSAppResultResp_fieldAccessorTable;
    static com.google.protobuf.Descriptors.Descriptor internal_static_qqcontacts_SCGetOrgPhoneInfoResp_descriptor;
    static com.google.protobuf.GeneratedMessage.FieldAccessorTable internal_static_qqcontacts_SCGetOrgPhoneInfoResp_fieldAccessorTable;
    static com.google.protobuf.Descriptors.Descriptor internal_static_qqcontacts_SCGetPublicPhoneResp_descriptor;
    static com.google.protobuf.GeneratedMessage.FieldAccessorTable internal_static_qqcontacts_SCGetPublicPhoneResp_fieldAccessorTable;
    static com.google.protobuf.Descriptors.Descriptor internal_static_qqcontacts_SCGetStaticFileResp_descriptor;
    static com.google.protobuf.GeneratedMessage.FieldAccessorTable internal_static_qqcontacts_SCGetStaticFileResp_fieldAccessorTable;
    static com.google.protobuf.Descriptors.Descriptor internal_static_qqcontacts_SCGetUpdateInfoResp_descriptor;
    static com.google.protobuf.GeneratedMessage.FieldAccessorTable internal_static_qqcontacts_SCGetUpdateInfoResp_fieldAccessorTable;
    static com.google.protobuf.Descriptors.Descriptor internal_static_qqcontacts_SCRefreshCertResp_descriptor;
    static com.google.protobuf.GeneratedMessage.FieldAccessorTable internal_static_qqcontacts_SCRefreshCertResp_fieldAccessorTable;
    static com.google.protobuf.Descriptors.Descriptor internal_static_qqcontacts_SCRefreshKeyResp_descriptor;
    static com.google.protobuf.GeneratedMessage.FieldAccessorTable internal_static_qqcontacts_SCRefreshKeyResp_fieldAccessorTable;
    static com.google.protobuf.Descriptors.Descriptor internal_static_qqcontacts_SCReportLBSResp_descriptor;
    static com.google.protobuf.GeneratedMessage.FieldAccessorTable internal_static_qqcontacts_SCReportLBSResp_fieldAccessorTable;
    static com.google.protobuf.Descriptors.Descriptor internal_static_qqcontacts_SCRetrievePbByEmailResp_descriptor;
    static com.google.protobuf.GeneratedMessage.FieldAccessorTable internal_static_qqcontacts_SCRetrievePbByEmailResp_fieldAccessorTable;
    static com.google.protobuf.Descriptors.Descriptor internal_static_qqcontacts_SCSpamMsgResp_descriptor;
    static com.google.protobuf.GeneratedMessage.FieldAccessorTable internal_static_qqcontacts_SCSpamMsgResp_fieldAccessorTable;
    static com.google.protobuf.Descriptors.Descriptor internal_static_qqcontacts_SCSyncResp_descriptor;
    static com.google.protobuf.GeneratedMessage.FieldAccessorTable internal_static_qqcontacts_SCSyncResp_fieldAccessorTable;
    static com.google.protobuf.Descriptors.Descriptor internal_static_qqcontacts_SCUnBindResp_descriptor;
    static com.google.protobuf.GeneratedMessage.FieldAccessorTable internal_static_qqcontacts_SCUnBindResp_fieldAccessorTable;
    static com.google.protobuf.Descriptors.Descriptor internal_static_qqcontacts_SCUpActCodeResp_descriptor;
    static com.google.protobuf.GeneratedMessage.FieldAccessorTable internal_static_qqcontacts_SCUpActCodeResp_fieldAccessorTable;
    static com.google.protobuf.Descriptors.Descriptor internal_static_qqcontacts_SCUpActCodeV2Resp_descriptor;
    static com.google.protobuf.GeneratedMessage.FieldAccessorTable internal_static_qqcontacts_SCUpActCodeV2Resp_fieldAccessorTable;
    static com.google.protobuf.Descriptors.Descriptor internal_static_qqcontacts_SCUpActResultResp_descriptor;
    static com.google.protobuf.GeneratedMessage.FieldAccessorTable internal_static_qqcontacts_SCUpActResultResp_fieldAccessorTable;
    static com.google.protobuf.Descriptors.Descriptor internal_static_qqcontacts_SCUpActResultV2Resp_descriptor;
    static com.google.protobuf.GeneratedMessage.FieldAccessorTable internal_static_qqcontacts_SCUpActResultV2Resp_fieldAccessorTable;
    static com.google.protobuf.Descriptors.Descriptor internal_static_qqcontacts_SCUpEvilPhoneResp_descriptor;
    static com.google.protobuf.GeneratedMessage.FieldAccessorTable internal_static_qqcontacts_SCUpEvilPhoneResp_fieldAccessorTable;
    static com.google.protobuf.Descriptors.Descriptor internal_static_qqcontacts_SCUploadHeadResp_descriptor;
    static com.google.protobuf.GeneratedMessage.FieldAccessorTable internal_static_qqcontacts_SCUploadHeadResp_fieldAccessorTable;
    static com.google.protobuf.Descriptors.Descriptor internal_static_qqcontacts_SCUploadPicResp_descriptor;
    static com.google.protobuf.GeneratedMessage.FieldAccessorTable internal_static_qqcontacts_SCUploadPicResp_fieldAccessorTable;
    static com.google.protobuf.Descriptors.Descriptor internal_static_qqcontacts_SCUserFeedBackResp_descriptor;
    static com.google.protobuf.GeneratedMessage.FieldAccessorTable internal_static_qqcontacts_SCUserFeedBackResp_fieldAccessorTable;
    static com.google.protobuf.Descriptors.Descriptor internal_static_qqcontacts_SCVoiceDialResp_descriptor;
    static com.google.protobuf.GeneratedMessage.FieldAccessorTable internal_static_qqcontacts_SCVoiceDialResp_fieldAccessorTable;
    static com.google.protobuf.Descriptors.Descriptor internal_static_qqcontacts_SpamMsgItem_descriptor;
    static com.google.protobuf.GeneratedMessage.FieldAccessorTable internal_static_qqcontacts_SpamMsgItem_fieldAccessorTable;
    static com.google.protobuf.Descriptors.Descriptor internal_static_qqcontacts_StaticFileRespItem_descriptor;
    static com.google.protobuf.GeneratedMessage.FieldAccessorTable internal_static_qqcontacts_StaticFileRespItem_fieldAccessorTable;
    static com.google.protobuf.Descriptors.Descriptor internal_static_qqcontacts_UpEvilPhoneItem_descriptor;
    static com.google.protobuf.GeneratedMessage.FieldAccessorTable internal_static_qqcontacts_UpEvilPhoneItem_fieldAccessorTable;
    static com.google.protobuf.Descriptors.Descriptor internal_static_qqcontacts_UserActionTime_descriptor;
    static com.google.protobuf.GeneratedMessage.FieldAccessorTable internal_static_qqcontacts_UserActionTime_fieldAccessorTable;
    static com.google.protobuf.Descriptors.Descriptor internal_static_qqcontacts_VoiceReg_descriptor;
    static com.google.protobuf.GeneratedMessage.FieldAccessorTable internal_static_qqcontacts_VoiceReg_fieldAccessorTable;
    static com.google.protobuf.Descriptors.Descriptor internal_static_qqcontacts_WebShareFriend_descriptor;
    static com.google.protobuf.GeneratedMessage.FieldAccessorTable internal_static_qqcontacts_WebShareFriend_fieldAccessorTable;
    static com.google.protobuf.Descriptors.Descriptor internal_static_qqcontacts_hmtDBItem_descriptor;
    static com.google.protobuf.GeneratedMessage.FieldAccessorTable internal_static_qqcontacts_hmtDBItem_fieldAccessorTable;

    static {
        // Serialized FileDescriptorProto of qqcontacts.proto, split into chunks
        String[] descriptorData = {"\n\u0010qqcontacts.proto\u0012\nqqcontacts\"\u00c0\u0002\n\u0004Head\u0012\f\n\u0004uuid\u0018\u0001 \u0001(\r\u0012\u000b\n\u0003cmd\u0018\u0002 \u0001(\u0005\u0012\r\n\u0005seqNo\u0018\u0003 \u0001(\r\u0012\u0011\n\tclientVer\u0018\u0004 \u0001(\r\u0012\u0010\n\bdeviceId\u0018\u0005 \u0001(\t\u0012\u0011\n\tinstallId\u0018\u0006 \u0001(\t\u0012\u0010\n\blocaleId\u0018\u0007 \u0001(\r\u0012\u0010\n\bplatform\u0018\b \u0001(\u0005\u0012\u0012\n\npackCookie\u0018\t \u0001(\f\u0012\u000b\n\u0003ret\u0018\n \u0001(\u0005\u0012\u0016\n\u000ecompressMethod\u0018\u000b \u0001(\u0005\u0012\u0013\n\u000bcryptMethod\u0018\f \u0001(\u0005\u0012\u0017\n\u000funcompressedLen\u0018\r \u0001(\u0005\u0012\u0011\n\tchannelId\u0018\u000e \u0001(\u0005\u0012\u0011\n\tdebugCode\u0018\u000f \u0001(\u0005\u0012\u0013\n\u000bversionName\u0018\u0010 \u0001(\t\u0012\u0010\n\bprotoVer\u0018\u0011 \u0001(\u0005\"7\n\u0007Package\u0012\u001e\n\u0004head\u0018\u0001 \u0001(\u000b2\u0010.qqcontacts.Head\u0012\f\n\u0004",
                "body\u0018\u0002 \u0001(\f\"D\n\u0006IdInfo\u0012\f\n\u0004uuid\u0018\u0001 \u0001(\r\u0012\f\n\u0004type\u0018\u0002 \u0001(\u0005\u0012\n\n\u0002id\u0018\u0003 \u0001(\t\u0012\u0012\n\nglobalArea\u0018\u0004 \u0001(\t\"\u00be\u0001\n\nDeviceInfo\u0012\u000e\n\u0006system\u0018\u0001 \u0001(\t\u0012\u0013\n\u000bmanufactory\u0018\u0002 \u0001(\t\u0012\r\n\u0005model\u0018\u0003 \u0001(\t\u0012\u0013\n\u000bscreenWidth\u0018\u0004 \u0001(\r\u0012\u0014\n\fscreenHeight\u0018\u0005 \u0001(\r\u0012\f\n\u0004imei\u0018\u0006 \u0001(\t\u0012\u0010\n\bisRooted\u0018\u0007 \u0001(\u0005\u0012\u0012\n\nisDualCard\u0018\b \u0001(\u0005\u0012\f\n\u0004imsi\u0018\t \u0001(\t\u0012\u000f\n\u0007cpuType\u0018\n \u0001(\t\"6\n\u000eCSUpActCodeReq\u0012$\n\u0004info\u0018\u0001 \u0001(\u000b2\u0016.qqcontacts.DeviceInfo\"B\n\u000fSCUpActCodeResp\u0012\f\n\u0004code\u0018\u0001 \u0001(\t\u0012\u0010\n\baccessNo\u0018\u0002 \u0001(\t\u0012\u000f\n\u0007errword\u0018\u0003 \u0001(\t\" \n",
                "\u0010CSUpActResultReq\u0012\f\n\u0004code\u0018\u0001 \u0001(\t\"1\n\u0007Account\u0012\f\n\u0004type\u0018\u0001 \u0001(\u0005\u0012\n\n\u0002id\u0018\u0002 \u0001(\t\u0012\f\n\u0004area\u0018\u0003 \u0001(\t\"*\n\u0006IdList\u0012 \n\u0003ids\u0018\u0001 \u0003(\u000b2\u0013.qqcontacts.Account\"\u008c\u0001\n\u0011SCUpActResultResp\u0012\f\n\u0004uuid\u0018\u0001 \u0001(\r\u0012\u0012\n\nsessionKey\u0018\u0002 \u0001(\t\u0012 \n\u0004list\u0018\u0003 \u0001(\u000b2\u0012.qqcontacts.IdList\u0012\"\n\u0004info\u0018\u0004 \u0003(\u000b2\u0014.qqcontacts.ConfItem\u0012\u000f\n\u0007isFirst\u0018\u0005 \u0001(\r\"S\n\u0010CSDownActCodeReq\u0012\u000b\n\u0003mid\u0018\u0001 \u0001(\t\u0012\f\n\u0004area\u0018\u0002 \u0001(\t\u0012$\n\u0004info\u0018\u0003 \u0001(\u000b2\u0016.qqcontacts.DeviceInfo\"$\n\u0011SCDownActCodeResp\u0012\u000f\n\u0007errword\u0018\u0001 \u0001(\t\"<\n\u0011CSCh",
                "eckDownActReq\u0012\u000b\n\u0003mid\u0018\u0001 \u0001(\t\u0012\f\n\u0004area\u0018\u0002 \u0001(\t\u0012\f\n\u0004code\u0018\u0003 \u0001(\t\"\u009b\u0001\n\u0012SCCheckDownActResp\u0012\f\n\u0004uuid\u0018\u0001 \u0001(\r\u0012\u0012\n\nsessionKey\u0018\u0002 \u0001(\t\u0012 \n\u0004list\u0018\u0003 \u0001(\u000b2\u0012.qqcontacts.IdList\u0012\"\n\u0004info\u0018\u0004 \u0003(\u000b2\u0014.qqcontacts.ConfItem\u0012\u000f\n\u0007isFirst\u0018\u0005 \u0001(\r\u0012\f\n\u0004rKey\u0018\u0006 \u0001(\t\"z\n\tCSSyncReq\u0012\u000e\n\u0006skType\u0018\u0001 \u0001(\u0005\u0012\r\n\u0005opLog\u0018\u0002 \u0001(\f\u0012\u000f\n\u0007syncKey\u0018\u0003 \u0001(\f\u0012\u0015\n\nresourceID\u0018\u0004 \u0001(\u0004:\u00010\u0012\u0012\n\u0007packSeq\u0018\u0005 \u0001(\u0005:\u00010\u0012\u0012\n\u0007packNum\u0018\u0006 \u0001(\u0005:\u00010\"\u0093\u0001\n\nSCSyncResp\u0012\u0014\n\fcontinueFlag\u0018\u0001 \u0001(\u0005\u0012\u000e\n\u0006skType\u0018\u0002 \u0001(\u0005\u0012\u000f\n\u0007syncKey",
                "\u0018\u0003 \u0001(\f\u0012\u000f\n\u0007cmdList\u0018\u0004 \u0001(\f\u0012\u0015\n\nresourceID\u0018\u0005 \u0001(\u0004:\u00010\u0012\u0012\n\u0007packNum\u0018\u0006 \u0001(\u0005:\u00010\u0012\u0012\n\u0007packSeq\u0018\u0007 \u0001(\u0005:\u00010\"c\n\u0010ContactFieldItem\u0012\u0012\n\nfieldLabel\u0018\u0001 \u0001(\t\u0012\u0014\n\ffieldLabelId\u0018\u0004 \u0001(\u0005\u0012\u0011\n\tfieldType\u0018\u0002 \u0001(\u0005\u0012\u0012\n\nfieldValue\u0018\u0003 \u0001(\t\"q\n\u000bContactItem\u0012\u000e\n\u0006optype\u0018\u0001 \u0001(\u0005\u00123\n\rfieldItemList\u0018\u0003 \u0003(\u000b2\u001c.qqcontacts.ContactFieldItem\u0012\f\n\u0004mask\u0018\u0004 \u0001(\u0004\u0012\u000f\n\u0004guid\u0018\u0005 \u0001(\u0004:\u00010\" \n\fContactOpLog\u0012\u0010\n\bitemList\u0018\u0001 \u0003(\f\";\n\u000eContactCmdList\u0012)\n\bitemList\u0018\u0001 \u0003(\u000b2\u0017.qqcontacts.ContactItem\"\u0093\u0001",
                "\n\u000fFavoriteSmsItem\u0012\u0013\n\u000bsenderPhone\u0018\u0001 \u0001(\t\u0012\u0012\n\nsenderName\u0018\u0002 \u0001(\t\u0012\r\n\u0005smsId\u0018\u0003 \u0001(\u0004\u0012\u000e\n\u0006opType\u0018\u0004 \u0001(\u0005\u0012\f\n\u0004time\u0018\u0005 \u0001(\r\u0012\u0012\n\nsmsContent\u0018\u0006 \u0001(\t\u0012\u0016\n\u000elastModifyTime\u0018\u0007 \u0001(\r\"#\n\u0010FavoriteSmsOpLog\u0012\u000f\n\u0007smsList\u0018\u0001 \u0003(\f\"B\n\u0012FavoriteSmsCmdList\u0012,\n\u0007smsList\u0018\u0001 \u0003(\u000b2\u001b.qqcontacts.FavoriteSmsItem\"4\n\u000eUserActionTime\u0012\u0012\n\nuserAction\u0018\u0001 \u0001(\u0005\u0012\u000e\n\u0006acTime\u0018\u0002 \u0001(\u0005\"\u00f1\u0001\n\u000bSpamMsgItem\u0012\u000e\n\u0006sender\u0018\u0001 \u0001(\t\u0012\u0010\n\breceiver\u0018\u0002 \u0001(\t\u0012\u000f\n\u0007spamMsg\u0018\u0003 \u0001(\t\u0012\u0011\n\tmatchTime\u0018\u0004 \u0001(\r\u0012\u0015\n\rucFi",
                "nalAction\u0018\u0005 \u0001(\u0005\u0012\u0014\n\factionReason\u0018\u0006 \u0001(\u0005\u0012\u0015\n\rucContentType\u0018\u0007 \u0001(\u0005\u0012\u0013\n\u000bhitRulelist\u0018\b \u0003(\u0005\u00122\n\u000euserActionlist\u0018\t \u0003(\u000b2\u001a.qqcontacts.UserActionTime\u0012\u000f\n\u0007comment\u0018\n \u0001(\t\"9\n\fCSSpamMsgReq\u0012)\n\bitemList\u0018\u0001 \u0003(\u000b2\u0017.qqcontacts.SpamMsgItem\"!\n\rSCSpamMsgResp\u0012\u0010\n\breserved\u0018\u0001 \u0001(\r\"%\n\u0012CSGetUpdateInfoReq\u0012\u000f\n\u0007cliType\u0018\u0001 \u0001(\u0005\"\u0087\u0002\n\u0013SCGetUpdateInfoResp\u0012\f\n\u0004type\u0018\u0001 \u0001(\u0005\u0012\u0012\n\ncliPackMd5\u0018\u0002 \u0001(\t\u0012\u0016\n\u000ecurrentPackMd5\u0018\u0003 \u0001(\t\u0012\u0013\n\u000bpackVersion\u0018\u0004 \u0001(\r\u0012\u0017\n\u000fpackDescri",
                "ption\u0018\u0005 \u0001(\t\u0012\u0010\n\bpackTips\u0018\u0006 \u0001(\t\u0012\u0012\n\nincPackUrl\u0018\u0007 \u0001(\t\u0012\u0013\n\u000bfullPackUrl\u0018\b \u0001(\t\u0012\u000f\n\u0007jumpUri\u0018\t \u0001(\t\u0012\u0014\n\ffullPackSize\u0018\n \u0001(\t\u0012\u0013\n\u000bincPackSize\u0018\u000b \u0001(\t\u0012\u0011\n\tPopWindow\u0018\f \u0001(\u0005\"\"\n\u000fCSUploadHeadReq\u0012\u000f\n\u0007headImg\u0018\u0001 \u0001(\f\"$\n\u0010SCUploadHeadResp\u0012\u0010\n\breserved\u0018\u0001 \u0001(\r\"\u00df\u0001\n\u000eDeviceInfoItem\u0012\u000e\n\u0006system\u0018\u0001 \u0001(\t\u0012\u0013\n\u000bmanufactory\u0018\u0002 \u0001(\t\u0012\r\n\u0005model\u0018\u0003 \u0001(\t\u0012\u000e\n\u0006screen\u0018\u0004 \u0001(\t\u0012\u0010\n\bisRooted\u0018\u0005 \u0001(\u0005\u0012\u000b\n\u0003rom\u0018\u0006 \u0001(\t\u0012\u0012\n\nisDualCard\u0018\u0007 \u0001(\u0005\u0012\u0010\n\bdeviceId\u0018\b \u0001(\t\u0012\u0017\n\fisLastActive\u0018\t \u0001(",
                "\r:\u00010\u0012\u0015\n\nactiveTime\u0018\n \u0001(\r:\u00010\u0012\u0014\n\tisExpired\u0018\u000b \u0001(\r:\u00010\"D\n\u000eDeviceInfoUsed\u00122\n\u000edeviceInfoList\u0018\u0001 \u0003(\u000b2\u001a.qqcontacts.DeviceInfoItem\"Z\n\u0010DeviceCallScreen\u0012\u0012\n\bdeviceId\u0018\u0001 \u0001(\t:\0\u0012\u0018\n\rscreenHeight1\u0018\u0002 \u0001(\r:\u00010\u0012\u0018\n\rscreenHeight2\u0018\u0003 \u0001(\r:\u00010\"H\n\rDeviceAllConf\u00127\n\u0011devCallScreenList\u0018\u0003 \u0003(\u000b2\u001c.qqcontacts.DeviceCallScreen\"t\n\u0010ClientScreenShow\u0012\u0018\n\rscreenHeight1\u0018\u0001 \u0001(\r:\u00010\u0012\u0018\n\rscreenHeight2\u0018\u0002 \u0001(\r:\u00010\u0012,\n\tdeviceAll\u0018\u0003 \u0001(\u000b2\u0019.qqcontacts.DeviceAllC",
                "onf\"N\n\u000eClientBindInfo\u0012\u0012\n\bbindDail\u0018\u0001 \u0001(\t:\0\u0012\u0015\n\u000bbindContact\u0018\u0002 \u0001(\t:\0\u0012\u0011\n\u0007bindMsg\u0018\u0003 \u0001(\t:\0\"#\n\rKeyWordFilter\u0012\u0012\n\nexpression\u0018\u0001 \u0003(\t\"D\n\bConfItem\u0012\u0011\n\tfieldName\u0018\u0001 \u0001(\u0005\u0012\u0014\n\nfieldValue\u0018\u0002 \u0001(\f:\0\u0012\u000f\n\u0004guid\u0018\u0003 \u0001(\u0004:\u00010\"E\n\u000bProfileItem\u0012\u000e\n\u0006opType\u0018\u0001 \u0001(\u0005\u0012&\n\bconfItem\u0018\u0002 \u0001(\u000b2\u0014.qqcontacts.ConfItem\"#\n\fProfileOpLog\u0012\u0013\n\u000bprofileItem\u0018\u0001 \u0003(\f\">\n\u000eProfileCmdList\u0012,\n\u000bprofileItem\u0018\u0001 \u0003(\u000b2\u0017.qqcontacts.ProfileItem\"Q\n\tCSAuthReq\u0012\f\n\u0004type\u0018\u0001 \u0001(\u0005\u0012\n\n\u0002id\u0018\u0002 \u0001(",
                "\t\u0012\u000b\n\u0003key\u0018\u0003 \u0001(\f\u0012\r\n\u0005appId\u0018\u0004 \u0001(\t\u0012\u000e\n\u0006appKey\u0018\u0005 \u0001(\t\">\n\nSCAuthResp\u0012\f\n\u0004uuid\u0018\u0001 \u0001(\r\u0012\"\n\u0006idList\u0018\u0002 \u0001(\u000b2\u0012.qqcontacts.IdList\"\"\n\u000eCSGetIdListReq\u0012\u0010\n\breserved\u0018\u0001 \u0001(\u0005\"C\n\u000fSCGetIdListResp\u0012\f\n\u0004uuid\u0018\u0001 \u0001(\r\u0012\"\n\u0006idList\u0018\u0002 \u0001(\u000b2\u0012.qqcontacts.IdList\"\u001f\n\u000eCSBindEmailReq\u0012\r\n\u0005email\u0018\u0001 \u0001(\t\"\u0011\n\u000fSCBindEmailResp\"3\n\u000bCSUnBindReq\u0012$\n\u0007account\u0018\u0001 \u0001(\u000b2\u0013.qqcontacts.Account\"@\n\fSCUnBindResp\u0012\f\n\u0004uuid\u0018\u0001 \u0001(\r\u0012\"\n\u0006idList\u0018\u0002 \u0001(\u000b2\u0012.qqcontacts.IdList\"'\n\u0016CSRetrieveP",
                "bByEmailReq\u0012\r\n\u0005email\u0018\u0001 \u0001(\t\"\u0019\n\u0017SCRetrievePbByEmailResp\"s\n\u000eCSVoiceDialReq\u0012\f\n\u0004type\u0018\u0001 \u0001(\u0005\u0012\f\n\u0004data\u0018\u0002 \u0003(\f\u0012\u000e\n\u0006sample\u0018\u0003 \u0001(\u0005\u0012\u0010\n\bfileType\u0018\u0004 \u0001(\u0005\u0012\u0012\n\nencodeType\u0018\u0005 \u0001(\u0005\u0012\u000f\n\u0007voiceId\u0018\u0006 \u0001(\t\"B\n\u000bContactInfo\u00123\n\rfieldItemList\u0018\u0001 \u0003(\u000b2\u001c.qqcontacts.ContactFieldItem\"?\n\bVoiceReg\u0012%\n\u0004cand\u0018\u0001 \u0001(\u000b2\u0017.qqcontacts.ContactInfo\u0012\f\n\u0004data\u0018\u0002 \u0001(\f\"\u0096\u0001\n\u000fSCVoiceDialResp\u0012&\n\bvoiceReg\u0018\u0001 \u0003(\u000b2\u0014.qqcontacts.VoiceReg\u0012\u0013\n\u000bchoiceAudio\u0018\u0002 \u0001(\f\u0012\f\n\u0004type\u0018\u0003 \u0001(\u0005\u0012\u000f",
                "\n\u0007voiceId\u0018\u0004 \u0001(\t\u0012'\n\tnumberReg\u0018\u0005 \u0003(\u000b2\u0014.qqcontacts.VoiceReg\">\n\nLBSPosItem\u0012\u000f\n\u0004posX\u0018\u0001 \u0001(\u0011:\u00010\u0012\u000f\n\u0004posY\u0018\u0002 \u0001(\u0011:\u00010\u0012\u000e\n\u0006lbskey\u0018\u0003 \u0001(\f\"`\n\u000eCSReportLBSReq\u0012#\n\u0003pos\u0018\u0002 \u0001(\u000b2\u0016.qqcontacts.LBSPosItem\u0012)\n\bcardItem\u0018\u0003 \u0001(\u000b2\u0017.qqcontacts.ContactItem\"<\n\u000fSCReportLBSResp\u0012)\n\bitemList\u0018\u0002 \u0003(\u000b2\u0017.qqcontacts.ContactItem\"(\n\u0014CSGetLBSAppResultReq\u0012\u0010\n\breserved\u0018\u0001 \u0001(\u0005\"B\n\u0015SCGetLBSAppResultResp\u0012)\n\bitemList\u0018\u0002 \u0003(\u000b2\u0017.qqcontacts.ContactItem\"4\n\nReport",
                "Item\u0012\u0011\n\treportKey\u0018\u0001 \u0001(\t\u0012\u0013\n\u000breportValue\u0018\u0002 \u0001(\t\"?\n\u0011CSClientReportReq\u0012*\n\nreportList\u0018\u0001 \u0003(\u000b2\u0016.qqcontacts.ReportItem\"\u0014\n\u0012SCClientReportResp\"Y\n\u0010CSAdaptConfigReq\u0012\u0013\n\u000bmanuFactory\u0018\u0001 \u0001(\t\u0012\r\n\u0005model\u0018\u0002 \u0001(\t\u0012\u0011\n\tsystemVer\u0018\u0003 \u0001(\t\u0012\u000e\n\u0006jarVer\u0018\u0004 \u0001(\t\"T\n\u0011SCAdaptConfigResp\u0012\u000e\n\u0006jarPkg\u0018\u0001 \u0001(\f\u0012\u000f\n\u0007jarName\u0018\u0002 \u0001(\t\u0012\u000e\n\u0006jarVer\u0018\u0003 \u0001(\t\u0012\u000e\n\u0006jarMD5\u0018\u0004 \u0001(\t\"D\n\thmtDBItem\u0012\u0012\n\bfullName\u0018\u0001 \u0001(\t:\0\u0012\u0015\n\rshortNameList\u0018\u0002 \u0003(\t\u0012\f\n\u0004head\u0018\u0003 \u0001(\t\"U\n\u0010EvilPhoneDesItem\u0012\f",
                "\n\u0004type\u0018\u0001 \u0001(\u0005\u0012\u0015\n\u000bdescription\u0018\u0002 \u0001(\t:\0\u0012\r\n\u0005index\u0018\u0003 \u0001(\u0005\u0012\r\n\u0005isUse\u0018\u0004 \u0001(\u0005\"w\n\u000fUpEvilPhoneItem\u0012-\n\u0007desItem\u0018\u0001 \u0001(\u000b2\u001c.qqcontacts.EvilPhoneDesItem\u0012\u0010\n\bphoneNum\u0018\u0002 \u0001(\t\u0012\u0010\n\btalkTime\u0018\u0003 \u0001(\r\u0012\u0011\n\u0007comment\u0018\u0004 \u0001(\t:\0\"L\n\u0010CSUpEvilPhoneReq\u00128\n\u0013upEvilPhoneItemList\u0018\u0001 \u0003(\u000b2\u001b.qqcontacts.UpEvilPhoneItem\"\u0013\n\u0011SCUpEvilPhoneResp\"1\n\u0010EvilPhoneTypeCnt\u0012\f\n\u0004type\u0018\u0001 \u0001(\u0005\u0012\u000f\n\u0007evilCnt\u0018\u0002 \u0001(\u0005\"\u0090\u0001\n\rEvilPhoneItem\u0012\u0010\n\bphoneNum\u0018\u0001 \u0001(\t\u0012:\n\u0014evilPhoneTypeCntList\u0018\u0002 \u0003",
                "(\u000b2\u001c.qqcontacts.EvilPhoneTypeCnt\u0012\u0010\n\btotalCnt\u0018\u0003 \u0001(\r\u0012\u0010\n\bevilType\u0018\u0004 \u0001(\u0005\u0012\r\n\u0005index\u0018\u0005 \u0001(\u0005\"N\n\u0010EvilPhoneDesConf\u0012:\n\u0014evilPhoneDesItemList\u0018\u0001 \u0003(\u000b2\u001c.qqcontacts.EvilPhoneDesItem\"\u0093\u0001\n\u000fPublicPhoneItem\u0012\u0010\n\bphoneNum\u0018\u0001 \u0001(\t\u0012\u0010\n\bfullName\u0018\u0002 \u0001(\t\u0012\u0011\n\tshortName\u0018\u0003 \u0003(\t\u0012\f\n\u0004head\u0018\u0004 \u0001(\t\u0012\u0011\n\tphoneType\u0018\u0005 \u0001(\t\u0012\u0011\n\u0006isTeam\u0018\u0006 \u0001(\u0005:\u00010\u0012\u0015\n\nphoneClass\u0018\u0007 \u0001(\u0005:\u00011\"\u0093\u0001\n\rPhoneInfoItem\u0012\u0013\n\binfoType\u0018\u0001 \u0001(\u0005:\u00010\u0012\u0010\n\bphoneNum\u0018\u0002 \u0001(\t\u0012-\n\bpubPhone\u0018\u0003 \u0001(\u000b2\u001b.qqcontact",
                "s.PublicPhoneItem\u0012,\n\tevilPhone\u0018\u0004 \u0001(\u000b2\u0019.qqcontacts.EvilPhoneItem\"(\n\u0013CSGetPublicPhoneReq\u0012\u0011\n\tphoneList\u0018\u0001 \u0003(\t\"L\n\u0014SCGetPublicPhoneResp\u00124\n\u0011phoneInfoItemList\u0018\u0001 \u0003(\u000b2\u0019.qqcontacts.PhoneInfoItem\"L\n\u0011GetStaticFileItem\u0012\u000f\n\u0007reqType\u0018\u0001 \u0001(\u0005\u0012\u0012\n\ncurrentMd5\u0018\u0002 \u0001(\t\u0012\u0012\n\ncurrentVer\u0018\u0003 \u0001(\r\"S\n\u0012StaticFileRespItem\u0012\u0010\n\brespType\u0018\u0001 \u0001(\u0005\u0012\r\n\u0005nwUrl\u0018\u0002 \u0001(\t\u0012\r\n\u0005nwMd5\u0018\u0003 \u0001(\t\u0012\r\n\u0005nwVer\u0018\u0004 \u0001(\r\"N\n\u0012CSGetStaticFileReq\u00128\n\u0011GetStaticFileList\u0018\u0001 \u0003(\u000b2\u001d.qq",
                "contacts.GetStaticFileItem\"Q\n\u0013SCGetStaticFileResp\u0012:\n\u0012StaticFileRespList\u0018\u0001 \u0003(\u000b2\u001e.qqcontacts.StaticFileRespItem\"`\n\u000eCSUploadPicReq\u0012\u000f\n\u0007picType\u0018\u0001 \u0001(\u0005\u0012\r\n\u0005picID\u0018\u0002 \u0001(\u0004\u0012\u000f\n\u0007packNum\u0018\u0003 \u0001(\u0005\u0012\u000f\n\u0007packSeq\u0018\u0004 \u0001(\u0005\u0012\f\n\u0004data\u0018\u0005 \u0001(\f\"h\n\u000fSCUploadPicResp\u0012\r\n\u0005picID\u0018\u0001 \u0001(\u0004\u0012\u000f\n\u0007packNum\u0018\u0002 \u0001(\u0005\u0012\u000f\n\u0007packSeq\u0018\u0003 \u0001(\u0005\u0012\u000e\n\u0006picUrl\u0018\u0004 \u0001(\t\u0012\u0014\n\fcacheDataLen\u0018\u0005 \u0001(\u0005\"w\n\u0011CSUserFeedBackReq\u0012\u0010\n\bfeedback\u0018\u0001 \u0001(\t\u0012\u0013\n\u000bcontactInfo\u0018\u0002 \u0001(\t\u0012+\n\u000bmachineInfo\u0018\u0003 \u0001(\u000b2\u0016.qqc",
                "ontacts.DeviceInfo\u0012\u000e\n\u0006openid\u0018\u0004 \u0001(\t\"\u0014\n\u0012SCUserFeedBackResp\"/\n\u0010CentralPhoneInfo\u0012\f\n\u0004name\u0018\u0001 \u0001(\t\u0012\r\n\u0005phone\u0018\u0002 \u0001(\t\"C\n\fComPhoneInfo\u00123\n\rfieldItemList\u0018\u0001 \u0003(\u000b2\u001c.qqcontacts.ContactFieldItem\"S\n\u0014CSGetOrgPhoneInfoReq\u0012\f\n\u0004posX\u0018\u0001 \u0001(\u0005\u0012\f\n\u0004posY\u0018\u0002 \u0001(\u0005\u0012\u000f\n\u0007orgName\u0018\u0003 \u0001(\t\u0012\u000e\n\u0006cookie\u0018\u0004 \u0001(\f\"\u00af\u0001\n\u0015SCGetOrgPhoneInfoResp\u0012\u000f\n\u0007orgName\u0018\u0001 \u0001(\t\u0012*\n\bInfoList\u0018\u0002 \u0003(\u000b2\u0018.qqcontacts.ComPhoneInfo\u0012\u0016\n\u000eremainListSize\u0018\u0003 \u0001(\r\u0012\u000e\n\u0006cookie\u0018\u0004 \u0001(\f\u00121\n\u000bCentralLis",
                "t\u0018\u0005 \u0003(\u000b2\u001c.qqcontacts.CentralPhoneInfo\"(\n\u0014CSGetHotSearchOrgReq\u0012\u0010\n\breserved\u0018\u0001 \u0001(\u0005\"(\n\u0015SCGetHotSearchOrgResp\u0012\u000f\n\u0007orgList\u0018\u0001 \u0003(\t\"V\n\u000eWebShareFriend\u0012\f\n\u0004name\u0018\u0001 \u0001(\t\u0012\f\n\u0004face\u0018\u0002 \u0001(\t\u0012\u000b\n\u0003mid\u0018\u0003 \u0003(\t\u0012\r\n\u0005stamp\u0018\u0004 \u0001(\u0005\u0012\f\n\u0004uuid\u0018\u0005 \u0001(\r\"8\n\u0010CSUpActCodeV2Req\u0012$\n\u0004info\u0018\u0001 \u0001(\u000b2\u0016.qqcontacts.DeviceInfo\"D\n\u0011SCUpActCodeV2Resp\u0012\f\n\u0004code\u0018\u0001 \u0001(\t\u0012\u0010\n\baccessNo\u0018\u0002 \u0001(\t\u0012\u000f\n\u0007errword\u0018\u0003 \u0001(\t\"3\n\u0012CSUpActResultV2Req\u0012\f\n\u0004code\u0018\u0001 \u0001(\t\u0012\u000f\n\u0007aesData\u0018\u0002 \u0001(\f\"U\n\u0012CSDown",
                "ActCodeV2Req\u0012\u000b\n\u0003mid\u0018\u0001 \u0001(\t\u0012\f\n\u0004area\u0018\u0002 \u0001(\t\u0012$\n\u0004info\u0018\u0003 \u0001(\u000b2\u0016.qqcontacts.DeviceInfo\"&\n\u0013SCDownActCodeV2Resp\u0012\u000f\n\u0007errword\u0018\u0001 \u0001(\t\"A\n\u0013CSCheckDownActV2Req\u0012\f\n\u0004area\u0018\u0001 \u0001(\t\u0012\u000b\n\u0003mid\u0018\u0002 \u0001(\t\u0012\u000f\n\u0007aesData\u0018\u0003 \u0001(\f\"!\n\fClientRandom\u0012\u0011\n\trandomKey\u0018\u0001 \u0001(\t\"?\n\u0013SCUpActResultV2Resp\u0012(\n\u0006result\u0018\u0001 \u0001(\u000b2\u0018.qqcontacts.ActiveResult\"@\n\u0014SCCheckDownActV2Resp\u0012(\n\u0006result\u0018\u0001 \u0001(\u000b2\u0018.qqcontacts.ActiveResult\"\u0095\u0001\n\fActiveResult\u0012\f\n\u0004uuid\u0018\u0001 \u0001(\r\u0012\u0012\n\nsessionKey\u0018\u0002 \u0001(",
                "\t\u0012 \n\u0004list\u0018\u0003 \u0001(\u000b2\u0012.qqcontacts.IdList\u0012\"\n\u0004info\u0018\u0004 \u0003(\u000b2\u0014.qqcontacts.ConfItem\u0012\u000f\n\u0007isFirst\u0018\u0005 \u0001(\r\u0012\f\n\u0004rKey\u0018\u0006 \u0001(\t\"%\n\u000fCSRefreshKeyReq\u0012\u0012\n\nsessionKey\u0018\u0001 \u0001(\t\"<\n\u0010SCRefreshKeyResp\u0012(\n\u0006result\u0018\u0001 \u0001(\u000b2\u0018.qqcontacts.ActiveResult\"A\n\u0010CSRefreshCertReq\u0012\u0016\n\u000ecurCertVersion\u0018\u0001 \u0001(\r\u0012\u0015\n\rrespRandomKey\u0018\u0002 \u0001(\t\"G\n\u0011SCRefreshCertResp\u0012\f\n\u0004cert\u0018\u0001 \u0001(\t\u0012\u000f\n\u0007certMd5\u0018\u0002 \u0001(\t\u0012\u0013\n\u000bcertVersion\u0018\u0003 \u0001(\r*\u00b7\f\n\u0005CsCmd\u0012\u0016\n\u0012Cmd_CSUpActCodeReq\u0010\u0001\u0012\u0017\n\u0013Cmd_SCUpActCodeResp",
                "\u0010\u0002\u0012\u0018\n\u0014Cmd_CSUpActResultReq\u0010\u0003\u0012\u0019\n\u0015Cmd_SCUpActResultResp\u0010\u0004\u0012\u0011\n\rCmd_CSSyncReq\u0010\u0005\u0012\u0012\n\u000eCmd_SCSyncResp\u0010\u0006\u0012\u0014\n\u0010Cmd_CSSpamMsgReq\u0010\u0007\u0012\u0015\n\u0011Cmd_SCSpamMsgResp\u0010\b\u0012\u001a\n\u0016Cmd_CSGetUpdateInfoReq\u0010\t\u0012\u001b\n\u0017Cmd_SCGetUpdateInfoResp\u0010\n\u0012\u0018\n\u0014Cmd_CSDownActCodeReq\u0010\u000b\u0012\u0019\n\u0015Cmd_SCDownActCodeResp\u0010\f\u0012\u0019\n\u0015Cmd_CSCheckDownActReq\u0010\r\u0012\u001a\n\u0016Cmd_SCCheckDownActResp\u0010\u000e\u0012\u0011\n\rCmd_CSAuthReq\u0010\u000f\u0012\u0012\n\u000eCmd_SCAuthResp\u0010\u0010\u0012\u0016\n\u0012Cmd_CSGetIdListReq\u0010\u0011\u0012\u0017\n\u0013Cmd_SCGetIdListResp\u0010\u0012\u0012\u0016\n\u0012Cmd_",
                "CSBindEmailReq\u0010\u0013\u0012\u0017\n\u0013Cmd_SCBindEmailResp\u0010\u0014\u0012\u0013\n\u000fCmd_CSUnBindReq\u0010\u0015\u0012\u0014\n\u0010Cmd_SCUnBindResp\u0010\u0016\u0012\u001c\n\u0018Cmd_CSEmailRetrievePbReq\u0010\u0017\u0012\u001d\n\u0019Cmd_SCEmailRetrievePbResp\u0010\u0018\u0012\u001b\n\u0017Cmd_CSGetPublicPhoneReq\u0010\u0019\u0012\u001c\n\u0018Cmd_SCGetPublicPhoneResp\u0010\u001a\u0012\u0016\n\u0012Cmd_CSVoiceDialReq\u0010\u001b\u0012\u0017\n\u0013Cmd_SCVoiceDialResp\u0010\u001c\u0012\u0018\n\u0014Cmd_CSAdaptConfigReq\u0010\u001d\u0012\u0019\n\u0015Cmd_SCAdaptConfigResp\u0010\u001e\u0012\u0019\n\u0015Cmd_CSClientReportReq\u0010\u001f\u0012\u001a\n\u0016Cmd_SCClientReportResp\u0010 \u0012\u0016\n\u0012Cmd_CSReportLBSReq\u0010!\u0012\u0017\n\u0013Cmd_SCRepor",
                "tLBSResp\u0010\"\u0012\u0018\n\u0014Cmd_CSUpEvilPhoneReq\u0010#\u0012\u0019\n\u0015Cmd_SCUpEvilPhoneResp\u0010$\u0012\u001c\n\u0018Cmd_CSGetLBSAppResultReq\u0010%\u0012\u001d\n\u0019Cmd_SCGetLBSAppResultResp\u0010&\u0012\u001a\n\u0016Cmd_CSGetStaticFileReq\u0010'\u0012\u001b\n\u0017Cmd_SCGetStaticFileResp\u0010(\u0012\u0016\n\u0012Cmd_CSUploadPicReq\u0010)\u0012\u0017\n\u0013Cmd_SCUploadPicResp\u0010*\u0012\u0019\n\u0015Cmd_CSUserFeedBackReq\u0010+\u0012\u001a\n\u0016Cmd_SCUserFeedBackResp\u0010,\u0012\u001c\n\u0018Cmd_CSGetOrgPhoneInfoReq\u0010-\u0012\u001d\n\u0019Cmd_SCGetOrgPhoneInfoResp\u0010.\u0012\u001c\n\u0018Cmd_CSGetHotSearchOrgReq\u0010/\u0012\u001d\n\u0019Cmd_SCGetHotSearchOr",
                "gResp\u00100\u0012\u0018\n\u0014Cmd_CSUpActCodeV2Req\u00101\u0012\u0019\n\u0015Cmd_SCUpActCodeV2Resp\u00102\u0012\u001a\n\u0016Cmd_CSUpActResultV2Req\u00103\u0012\u001b\n\u0017Cmd_SCUpActResultV2Resp\u00104\u0012\u001a\n\u0016Cmd_CSDownActCodeV2Req\u00105\u0012\u001b\n\u0017Cmd_SCDownActCodeV2Resp\u00106\u0012\u001b\n\u0017Cmd_CSCheckDownActV2Req\u00107\u0012\u001c\n\u0018Cmd_SCCheckDownActV2Resp\u00108\u0012\u0017\n\u0013Cmd_CSRefreshKeyReq\u00109\u0012\u0018\n\u0014Cmd_SCRefreshKeyResp\u0010:\u0012\u0018\n\u0014Cmd_CSRefreshCertReq\u0010;\u0012\u0019\n\u0015Cmd_SCRefreshCertResp\u0010<*\u00ea\t\n\tEmRetCode\u0012\n\n\u0006E_SUCC\u0010\0\u0012\u0012\n\u000eE_DECRYPT_FAIL\u0010\u0001\u0012\u0015\n\u0011E_DECOMPRESS_",
                "FAIL\u0010\u0002\u0012\u0010\n\fE_TRANS_FAIL\u0010\u0003\u0012\u0010\n\fE_RSA_EXPIRE\u0010\u0004\u0012\u0011\n\rE_SKEY_EXPIRE\u0010\u0005\u0012\u0012\n\rE_ACT_NotSave\u0010\u00c8\u0001\u0012\u0016\n\u0011E_ACT_NotReceived\u0010\u0090\u0003\u0012\u0011\n\fE_ACT_Failed\u0010\u0091\u0003\u0012\u0014\n\u000fE_ACT_UpCodeErr\u0010\u0092\u0003\u0012\u0014\n\u000fE_SYNC_OpLogErr\u0010\u00d8\u0004\u0012\u0016\n\u0011E_SYNC_CmdListErr\u0010\u00d9\u0004\u0012\u0017\n\u0012E_GetUpdateInfoErr\u0010\u0084\u0007\u0012\u001a\n\u0015E_ACT_SendShortMsgErr\u0010\u00b0\t\u0012\u0012\n\rE_ACT_Limited\u0010\u00b1\t\u0012\u0016\n\u0011E_ACT_DownCodeErr\u0010\u00f8\n\u0012\u0019\n\u0014E_ACT_DownCodeAllErr\u0010\u00f9\n\u0012\u001a\n\u0015E_ACT_DownCodeTimeout\u0010\u00fa\n\u0012\u0011\n\fE_ACT_SysErr\u0010\u00fb\n\u0012\u0010\n\u000bE_AUTH_Fail\u0010\u00c0\f\u0012\u0016\n\u0011E_AUTH_IdListFa",
                "il\u0010\u00c1\f\u0012\u0016\n\u0011E_IDIF_IdListFail\u0010\u0088\u000e\u0012\u0015\n\u0010E_BindEmailExist\u0010\u00d0\u000f\u0012\u0019\n\u0014E_BindEmailFormatErr\u0010\u00d1\u000f\u0012\u001a\n\u0015E_BindEmailUnknownErr\u0010\u00d2\u000f\u0012\u0016\n\u0011E_IDIF_UnBindFail\u0010\u0098\u0011\u0012\u0019\n\u0014E_RetrievePbEmailErr\u0010\u00e0\u0012\u0012\u001f\n\u001aE_RetrievePbEmailFormatErr\u0010\u00e1\u0012\u0012\u0017\n\u0012E_RetrieveOwnPbErr\u0010\u00e2\u0012\u0012\u001b\n\u0016E_RetrievePbUnknownErr\u0010\u00e3\u0012\u0012\u0018\n\u0013E_Ret_PubPhoneEmpty\u0010\u00c4\u0013\u0012\u000f\n\nE_Voc_Fail\u0010\u00f0\u0015\u0012\u0017\n\u0012E_Voc_VoiceIdEmpty\u0010\u00f1\u0015\u0012\u0016\n\u0011E_Voc_NoPhonebook\u0010\u00f2\u0015\u0012\u0017\n\u0012E_AdaptConfigEmpty\u0010\u00d4\u0016\u0012\u0016\n\u0011E_ClientReportErr\u0010\u009c\u0018\u0012\u0015\n\u0010E_Ret_UpEv",
                "ilFail\u0010\u00ac\u001b\u0012\u0013\n\u000eE_FIND_NO_CARD\u0010\u00d8\u001d\u0012\u0015\n\u0010E_GET_LBS_FAILED\u0010\u00d9\u001d\u0012\u0017\n\u0012E_GetStaticFileErr\u0010\u00bc\u001e\u0012\u0012\n\rE_PicFrag_Err\u0010\u0084 \u0012\u0017\n\u0012E_UserFeedBack_Err\u0010\u00cc!\u0012\u0014\n\u000fE_ACT_NotSaveV2\u0010\u0088'\u0012\u0018\n\u0013E_ACT_NotReceivedV2\u0010\u00d0(\u0012\u0013\n\u000eE_ACT_FailedV2\u0010\u00d1(\u0012\u0016\n\u0011E_ACT_UpCodeErrV2\u0010\u00d2(\u0012\u001c\n\u0017E_ACT_SendShortMsgErrV2\u0010\u0098*\u0012\u0014\n\u000fE_ACT_LimitedV2\u0010\u0099*\u0012\u0018\n\u0013E_ACT_DownCodeErrV2\u0010\u00e0+\u0012\u001b\n\u0016E_ACT_DownCodeAllErrV2\u0010\u00e1+\u0012\u001c\n\u0017E_ACT_DownCodeTimeoutV2\u0010\u00e2+\u0012\u0013\n\u000eE_ACT_SysErrV2\u0010\u00e3+\u0012\u0016\n\u0011E_ACT_RefreshFail\u0010\u00a8-*-",
                "\n\bPlatform\u0012\u000f\n\u000bPlat_IPhone\u0010\u0001\u0012\u0010\n\fPlat_Android\u0010\u0002*6\n\u000eCompressMethod\u0012\u0011\n\rCompress_None\u0010\0\u0012\u0011\n\rCompress_ZLIB\u0010\u0001*\u00c8\u0001\n\u000bCryptMethod\u0012\u000e\n\nCrypt_None\u0010\0\u0012\u0016\n\u0012Crypt_TEA_CONSTKEY\u0010\u0001\u0012\u0018\n\u0014Crypt_TEA_SESSIONKEY\u0010\u0002\u0012\u0016\n\u0012Crypt_AES_CONSTKEY\u0010\u0003\u0012\u0018\n\u0014Crypt_AES_SESSIONKEY\u0010\u0004\u0012\u0014\n\u0010Crypt_RSA_PUBKEY\u0010\u0005\u0012\u0015\n\u0011Crypt_PROTOCOLDEF\u0010\u0006\u0012\u0018\n\u0014Crypt_RSA_BASEPUBKEY\u0010\u0007*9\n\u0006IDTYPE\u0012\t\n\u0005ID_MB\u0010\u0001\u0012\u000b\n\u0007ID_MAIL\u0010\u0002\u0012\u000b\n\u0007ID_MMSG\u0010\u0003\u0012\n\n\u0006ID_SYS\u0010d*8\n\u0006OPType\u0012\n\n\u0006OP_ADD\u0010\u0001\u0012\n\n\u0006OP_MOD\u0010\u0002\u0012\n\n",
                "\u0006OP_DEL\u0010\u0003\u0012\n\n\u0006OP_SET\u0010\u0004*B\n\fSyncKey_TYPE\u0012\u000e\n\nSK_Contact\u0010\u0001\u0012\u0012\n\u000eSK_FavoriteSMS\u0010\u0002\u0012\u000e\n\nSK_Profile\u0010\u0003*\u00a0\u0002\n\u0010ContactFieldType\u0012\u000b\n\u0007F_PHONE\u0010\0\u0012\n\n\u0006F_NAME\u0010\u0001\u0012\u000e\n\nF_NICKNAME\u0010\u0011\u0012\f\n\bF_REMARK\u0010\u0002\u0012\f\n\bF_IMGURL\u0010\u0003\u0012\u000b\n\u0007F_EMAIL\u0010\u0004\u0012\u000b\n\u0007F_EVENT\u0010\u0006\u0012\u000f\n\u000bF_TIMESTAMP\u0010\u0007\u0012\n\n\u0006F_OGNZ\u0010\b\u0012\n\n\u0006F_ADDR\u0010\t\u0012\u000e\n\nF_POSTADDR\u0010\n\u0012\u000e\n\nF_IDENTITY\u0010\u000b\u0012\u000b\n\u0007F_PHOTO\u0010\f\u0012\u000b\n\u0007F_GROUP\u0010\r\u0012\b\n\u0004F_IM\u0010\u000e\u0012\n\n\u0006F_BELL\u0010\u000f\u0012\u000e\n\nF_HOTVALUE\u0010\u0010\u0012\r\n\tF_CARDURL\u0010\u0012\u0012\u0015\n\u0010F_PHONE_SVR_FAKE\u0010\u00c8\u0001*h\n\u0012EmMatchFinalActi",
                "on\u0012\u0018\n\u0014EM_FINAL_ACTION_PASS\u0010\u0001\u0012\u001d\n\u0019EM_FINAL_ACTION_INTERCEPT\u0010\u0002\u0012\u0019\n\u0015EM_FINAL_ACTION_DOUBT\u0010\u0003*\u00bc\u0001\n\u000eEmSmsAuditType\u0012\u0010\n\fEMSAT_NORMAL\u0010\u0001\u0012\u000f\n\u000bEMSAT_WHITE\u0010\u0002\u0012\u000f\n\u000bEMSAT_BLACK\u0010\u0003\u0012\u000f\n\u000bEMSAT_DOUBT\u0010\u0004\u0012\u0011\n\rEMSAT_UNKNOWN\u0010\u0005\u0012\u0019\n\u0015EMSAT_DOUBT_INTERCEPT\u0010\u0006\u0012\u001b\n\u0017EMSAT_CONTENT_TOO_SHORT\u0010\u0007\u0012\u001a\n\u0016EMSAT_CHARGE_INTERCEPT\u0010\b*\u00a2\u0001\n\u0010EmSmsContentType\u0012\u0011\n\rEMSCT_UNKNOWN\u0010\u0001\u0012\u0010\n\fEMSCT_NORMAL\u0010\u0002\u0012\r\n\tEMSCT_ADS\u0010\u0003\u0012\u000f\n\u000bEMSCT_FRAUD\u0010\u0004\u0012\u000f\n\u000bEMSCT_12590\u0010\u0005\u0012\r\n\tEMSCT_SEX\u0010\u0006\u0012",
                "\u0017\n\u0013EMSCT_OPERATOR_INFO\u0010\u0007\u0012\u0010\n\fEMSCT_CHARGE\u0010\b*\u00bf\u0002\n\fEmUserAction\u0012\u0013\n\u000fENUA_NOT_HANDLE\u0010\0\u0012\u0012\n\u000eEMUA_PHONE_DEL\u0010\u0001\u0012\u001a\n\u0016EMUA_PASS_SENDER2BLACK\u0010\u0002\u0012\u001b\n\u0017EMUA_DOUBT_SENDER2BLACK\u0010\u0003\u0012\u001d\n\u0019EMUA_DOUBT_SENDER2CONTACT\u0010\u0004\u0012\u001b\n\u0017EMUA_DOUBT_SENDER2WHITE\u0010\u0005\u0012!\n\u001dEMUA_INTERCEPT_SENDER2CONTACT\u0010\u0006\u0012\u001f\n\u001bEMUA_INTERCEPT_SENDER2WHITE\u0010\u0007\u0012\u001f\n\u001bEMUA_INTERCEPT_SENDER2BLACK\u0010\b\u0012\u0010\n\fEMUA_IMPEACH\u0010\t\u0012\u001a\n\u0016EMUA_INTERCEPT2RECOVER\u0010\n*z\n\nEmRuleType\u0012\u000f\n\u000bEMRT_SENDER\u0010\u0001\u0012\u0010\n\fE",
                "MRT_KEYWORD\u0010\u0002\u0012\u000e\n\nEMRT_REGEX\u0010\u0003\u0012\f\n\bEMRT_MD5\u0010\u0004\u0012\u0014\n\u0010EMRT_USER_SENDER\u0010\u0005\u0012\u0015\n\u0011EMRT_USER_KEYWORD\u0010\u0006*-\n\fEmUpdateType\u0012\u000f\n\u000bRECOMMENDED\u0010\0\u0012\f\n\bCRITICAL\u0010\u0001*+\n\u000fEmCliUpdateType\u0012\n\n\u0006MANUAL\u0010\0\u0012\f\n\bUNMANUAL\u0010\u0001*&\n\u000bEmPopWindow\u0012\n\n\u0006IS_POP\u0010\u0001\u0012\u000b\n\u0007NOT_POP\u0010\0*\u00b9\u0006\n\nEmConfType\u0012\u0016\n\u0012CHECK_ACTCODE_FREQ\u0010\u0001\u0012\u0017\n\u0013CHECK_ACTCODE_TIMES\u0010\u0002\u0012\u0016\n\u0012SYNC_CONTACTS_FREQ\u0010\u0003\u0012\u0014\n\u0010SYNC_FAVMSG_FREQ\u0010\u0004\u0012\u0015\n\u0011SYNC_PROFILE_FREQ\u0010\u0005\u0012\u0017\n\u0013UPLOAD_SPAMMSG_FREQ\u0010\u0006\u0012\u0016\n\u0012UPLOAD_SPAMMSG_CNT",
                "\u0010\u0007\u0012\u0013\n\u000fGET_UPDATE_FREQ\u0010\b\u0012\u0013\n\u000fREQ_WXAUTH_FREQ\u0010\t\u0012\u0013\n\u000fGET_IDLIST_FREQ\u0010\n\u0012\u0012\n\u000eSERVER_IP_LIST\u0010\u000b\u0012\u0014\n\u0010EVIL_PHONE_CLASS\u0010\f\u0012\f\n\bLOG_OPEN\u0010\r\u0012\r\n\tLOG_LEVEL\u0010\u000e\u0012\f\n\bLOG_FREQ\u0010\u000f\u0012\u0011\n\rSERVER_DOMAIN\u0010\u0010\u0012\u0018\n\u0014ANDROID_WXTXL_UPDATE\u0010\u0011\u0012\u0011\n\rLOG_TIMELIMIT\u0010\u0012\u0012\u0017\n\u0013IPHONE_WXTXL_UPDATE\u0010\u0013\u0012\u0018\n\u0014ANDROID_WXTXL_NEWCNT\u0010\u0014\u0012\u0017\n\u0013IPHONE_WXTXL_NEWCNT\u0010\u0015\u0012\u0013\n\u000fKEY_WORD_FILTER\u0010\u0016\u0012\u000e\n\nBLACK_LIST\u0010\u0017\u0012\u0017\n\u0013GET_PHONE_MARK_FREQ\u0010\u0018\u0012\u0019\n\u0015GET_PHONE_WHITEN_FREQ\u0010\u0019\u0012\u001b\n\u0017STRANGE_PHONE_MAR",
                "K_TIME\u0010\u001a\u0012\u000f\n\u000bSCREEN_SHOW\u0010\u001b\u0012\u0012\n\u000eMERGE_MSG_RULE\u0010\u001c\u0012\u000e\n\tUSER_INFO\u0010\u0090N\u0012\u000e\n\tHEAD_SHOW\u0010\u0091N\u0012\u0018\n\u0013IS_ENABLE_DIAL_TONE\u0010\u0093N\u0012\u0017\n\u0012IS_ENABLE_CONN_VIB\u0010\u0094N\u0012\u000f\n\nFONT_SCALE\u0010\u0095N\u0012\u000f\n\nUP_SPAMMSG\u0010\u0096N\u0012\u001e\n\u0019MSG_SCREEN_DISPLAY_ENABLE\u0010\u0097N\u0012\u0010\n\nCB_ABILITY\u0010\u00a0\u009c\u0001\u0012\u000f\n\tBIND_INFO\u0010\u00a1\u009c\u0001\u0012\u0011\n\u000bDEVICE_INFO\u0010\u00a2\u009c\u0001**\n\bAuthType\u0012\u0011\n\rAuth_MicroMsg\u0010\u0001\u0012\u000b\n\u0007Auth_QQ\u0010\u0002*T\n\tVoiceType\u0012\r\n\tType_Dial\u0010\u0001\u0012\u000f\n\u000bType_Search\u0010\u0002\u0012\u0011\n\rType_GetVoice\u0010\u0003\u0012\u0014\n\u0010Type_UpPhoneBook\u0010\u0004*\u00ef\u001a\n\bActionID\u0012\t\n\u0005SMESS",
                "\u0010\u0001\u0012\f\n\bBINDMAIL\u0010\u0002\u0012\n\n\u0006UNBIND\u0010\u0003\u0012\u000f\n\u000bSTRANGE_NUM\u0010\u0004\u0012\u0014\n\u0010ADAPTER_SM_MODEL\u0010\u0005\u0012\u0015\n\u0011ADAPTER_TEL_MODEL\u0010\u0006\u0012\u0014\n\u0010NO_ATTRIBUTE_NUM\u0010\u0007\u0012\u0010\n\fCLICK_STREAM\u0010\b\u0012\u0010\n\fSelectPerson\u0010\t\u0012\u0010\n\fClickReSpeak\u0010\n\u0012\u0013\n\u000fLockActionAwake\u0010\u000b\u0012\u0012\n\u000eLockVoiceAwake\u0010\f\u0012\u0013\n\u000fDeskActionAwake\u0010\r\u0012\u0012\n\u000eDeskVoiceAwake\u0010\u000e\u0012\u0010\n\fKeyboardCall\u0010\u000f\u0012\u0013\n\u000fCallRecordClick\u0010\u0010\u0012\u0015\n\u0011CallXQRecordClick\u0010\u0011\u0012\u000b\n\u0007AddMark\u0010\u0012\u0012\u0010\n\fAddWXHeadImg\u0010\u0013\u0012\u000f\n\u000bClickSearch\u0010\u0014\u0012\u0010\n\fClickZMIndex\u0010\u0015\u0012\u0015\n\u0011CloseAddWXHeadImg\u0010\u0016\u0012",
                "\r\n\tClickCall\u0010\u0017\u0012\u0011\n\rCAHHClickCall\u0010\u0018\u0012\u0012\n\u000eCAHHMarkReaded\u0010\u0019\u0012\u0011\n\rSMSearchClick\u0010\u001a\u0012\u0016\n\u0012ContactVoiceSearch\u0010\u001b\u0012\u000f\n\u000bRightReaded\u0010\u001c\u0012\f\n\bLeftCall\u0010\u001d\u0012\u000b\n\u0007LeftDel\u0010\u001e\u0012\u0011\n\rClickSaveCard\u0010\u001f\u0012\u000f\n\u000bRightUpCall\u0010 \u0012\u0016\n\u0012ClickRecentContact\u0010!\u0012\u0011\n\rSMSendErrCode\u0010\"\u0012\f\n\bAddEmoji\u0010#\u0012\f\n\bAddPhoto\u0010$\u0012\t\n\u0005AddZF\u0010%\u0012\u000b\n\u0007InSMTab\u0010&\u0012\u0010\n\fSMTableClose\u0010'\u0012\u0010\n\fSMTableReply\u0010(\u0012\u0012\n\u000eSMTableIntoApp\u0010)\u0012\u000e\n\nSMTableDel\u0010*\u0012\u0011\n\rSMTableChange\u0010+\u0012\u000f\n\u000bSMTableShow\u0010,\u0012\u0017\n\u0013SMTableCloseUseBa",
                "ck\u0010-\u0012\n\n\u0006SendCX\u0010.\u0012\n\n\u0006SendSM\u0010/\u0012\b\n\u0004Call\u00100\u0012\u000e\n\nCallIncome\u00101\u0012\u000f\n\u000bSendSMGroup\u00102\u0012\u0012\n\u000eCallUseCardTwo\u00103\u0012\u0019\n\u0015SendSMCountUseCardTwo\u00104\u0012\u0013\n\u000fInstallFailInfo\u00105\u0012\u0013\n\u000fClickUpdatePack\u00106\u0012\u001b\n\u0017ClickUpdatePackFailInfo\u00107\u0012\u000f\n\u000bHasDownLoad\u00108\u0012\u0018\n\u0014AutoDownloadPackInfo\u00109\u0012\u001c\n\u0018AutoDownloadPackFailInfo\u0010:\u0012\u0015\n\u0011ClickAddWXHeadImg\u0010;\u0012\u0012\n\u000eCardTwoProfile\u0010<\u0012\u0012\n\u000eCardOneProfile\u0010=\u0012\u0012\n\u000eOpenIpCallInfo\u0010>\u0012\u0019\n\u0015OpenIpCallInfoCardTwo\u0010?\u0012\u0011\n\rVoiceCallOpen\u0010@\u0012\f\n\bRootU",
                "ser\u0010A\u0012\u000f\n\u000bGetRootUser\u0010B\u0012\r\n\tDoubleUsr\u0010C\u0012\t\n\u0005YYUsr\u0010D\u0012\u0012\n\u000eContactCollect\u0010E\u0012\r\n\tClickFVSM\u0010F\u0012\r\n\tWriteFVSM\u0010G\u0012\u0019\n\u0015ReGetVerificationCode\u0010H\u0012\u0014\n\u0010AppInActionAwake\u0010I\u0012\u0013\n\u000fAppInVoiceAwake\u0010J\u0012\u000f\n\u000bClickWidget\u0010K\u0012\u0012\n\u000eClickVoiceHelp\u0010L\u0012\f\n\bCallFail\u0010M\u0012\u0012\n\u000eRetrivePbClick\u0010N\u0012\u0012\n\u000eCallRecordEdit\u0010O\u0012\u0010\n\fCallFaceTime\u0010P\u0012\u0014\n\u0010ContactEditClick\u0010Q\u0012\u0012\n\u000eContactXQClick\u0010R\u0012\u0010\n\fSendImessage\u0010S\u0012\u0012\n\u000eClickTabFromTZ\u0010T\u0012\f\n\bBJisopen\u0010U\u0012\u000e\n\nBDCallOpen\u0010V\u0012\f\n\bBDSMOpen\u0010",
                "W\u0012\u0013\n\u000fBDXTContactOpen\u0010X\u0012\n\n\u0006NipaAZ\u0010Y\u0012\t\n\u0005NiSPz\u0010Z\u0012\f\n\bNiXYSDCQ\u0010[\u0012\n\n\u0006NiAZSb\u0010\\\u0012\u000e\n\nNiNoInstal\u0010]\u0012\u000e\n\nNiClickCyi\u0010^\u0012\u000f\n\u000bNiClickCJWT\u0010_\u0012\r\n\tNiJRYQXAZ\u0010`\u0012\u0012\n\u000eNiClickProfile\u0010a\u0012\r\n\tNiJRXYSCQ\u0010b\u0012\u000b\n\u0007NiyqxSB\u0010c\u0012\u000e\n\nNiMYQXAZYY\u0010d\u0012\u0010\n\fDJCyiINstall\u0010e\u0012\f\n\bDJCJWWTT\u0010f\u0012\u0018\n\u0014ClickUpdatePackFailY\u0010g\u0012\u0019\n\u0015AutoDownloadPackFailY\u0010h\u0012\u000e\n\nVoiceReOne\u0010i\u0012\u000f\n\u000bVoiceReMore\u0010j\u0012\u0014\n\u0010UpdataReceiveNew\u0010k\u0012\u0012\n\u000eContactPhotoOn\u0010l\u0012\r\n\tSMTableOn\u0010m\u0012\u000b\n\u0007Factory\u0010n\u0012\t\n\u0005Model\u0010o\u0012\u000e",
                "\n\nResolution\u0010p\u0012\u0012\n\u000eDoubleCardUser\u0010q\u0012\u0011\n\rSystemVersion\u0010r\u0012\u0007\n\u0003Rom\u0010s\u0012\n\n\u0006DHJZSB\u0010t\u0012\n\n\u0006DXJZSB\u0010u\u0012\f\n\bTHJJJZSB\u0010v\u0012\u000b\n\u0007LoginSM\u0010w\u0012\u000b\n\u0007SmsFail\u0010x\u0012\u0012\n\u000eStatus_Contact\u0010y\u0012\u000e\n\nStatus_Img\u0010z\u0012\u0010\n\fStatus_FavSM\u0010{\u0012\u0013\n\u000fStatus_IsAZSJGJ\u0010|\u0012\u0010\n\fStatus_NetUp\u0010}\u0012\u0012\n\u000eStatus_TimeOut\u0010~\u0012\u0012\n\u000eClickWXSendImg\u0010\u007f\u0012\u0017\n\u0012WXSendImgSelectWap\u0010\u0080\u0001\u0012\u0013\n\u000eWXHHReadImgCom\u0010\u0081\u0001\u0012\u001b\n\u0016ACCOUNT_INFO_EXECPTION\u0010\u0082\u0001\u0012\u0016\n\u0011CALLLOG_EXCEPTION\u0010\u0083\u0001\u0012\u0016\n\u0011CONTACT_EXCEPTION\u0010\u0085\u0001\u0012\u001d\n\u0018CONTACT_DETAIL",
                "_EXCEPTION\u0010\u0086\u0001\u0012\u0018\n\u0013MARK_ITEM_EXCEPTION\u0010\u0087\u0001\u0012\u0012\n\rSMS_EXCEPTION\u0010\u0088\u0001\u0012\u001e\n\u0019YELLOWPAGE_ITEM_EXCEPTION\u0010\u0089\u0001\u0012%\n Phone_Extral_Info_Item_Exception\u0010\u008a\u0001\u0012#\n\u001ePhoneBook_Deb_Server_Not_Start\u0010\u008b\u0001\u0012\u001e\n\u0019kCFMessagePortSendTimeout\u0010\u008c\u0001\u0012!\n\u001ckCFMessagePortReceiveTimeout\u0010\u008d\u0001\u0012\u001c\n\u0017kCFMessagePortIsInvalid\u0010\u008e\u0001\u0012!\n\u001ckCFMessagePortTransportError\u0010\u008f\u0001\u0012\u001d\n\u0018IncallWithnilPhonenumber\u0010\u0090\u0001\u0012\u0012\n\radapterReport\u0010\u0091\u0001\u0012\u001a\n\u0015LoadImportantFileFail\u0010\u0092\u0001\u0012\u000e\n\tRecieveSm\u0010\u0093\u0001\u0012\u0013\n\u000eSm",
                "WindowIsOpen\u0010\u0094\u0001\u0012\u0015\n\u0010ContactImgIsOpen\u0010\u0095\u0001\u0012\u000e\n\tDialOuter\u0010\u0096\u0001\u0012\u0014\n\u000fVoiceWakeIsOpen\u0010\u0097\u0001\u0012\u0011\n\fSsWakeIsOpen\u0010\u0098\u0001\u0012\u0010\n\u000bHmtSrcPhone\u0010\u0099\u0001\u0012\u0011\n\fSmGetControl\u0010\u009a\u0001\u0012\u0010\n\u000bSmNoticeNum\u0010\u009b\u0001\u0012\u0016\n\u0011CleanMissCallsSuc\u0010\u009c\u0001\u0012\u0016\n\u0011CleanMissCallsFai\u0010\u009d\u0001\u0012\u0016\n\u0011SysBindNoEntrance\u0010\u009e\u0001\u0012\u0011\n\fCallTransfer\u0010\u009f\u0001\u0012\u0018\n\u0013DoubleCardAdapteSuc\u0010\u00a0\u0001\u0012\u001e\n\u0019LoadImportantFileDataFail\u0010\u00a1\u0001\u0012\u0016\n\u0011ContactListHDCall\u0010\u00a2\u0001\u0012\u0018\n\u0013ContactListHDSendSm\u0010\u00a3\u0001\u0012\u001c\n\u0017AfterRegiRejectBindRoot\u0010\u00a4\u0001\u0012\u001e\n\u0019AfterRegiRejectBi",
                "ndNoRoot\u0010\u00a5\u0001\u0012\u0010\n\u000bPBStartTime\u0010\u00a6\u0001\u0012\u0012\n\rMemoryUseInfo\u0010\u00a7\u0001\u0012\u0011\n\fWapShiftTime\u0010\u00a8\u0001\u0012\u0018\n\u0013QqpimInterceptSmNum\u0010\u00a9\u0001\u0012\u0010\n\u000bTR_CALL_PHO\u0010\u0090N\u0012\u0010\n\u000bTR_ANSW_PHO\u0010\u0091N\u0012\u0010\n\u000bTR_SEND_SMS\u0010\u0092N\u0012\u0010\n\u000bTR_RECV_SMS\u0010\u0093N\u0012\u0010\n\u000bTR_CALL_LOG\u0010\u0094N\u0012\u0010\n\u000bTR_CONTACTS\u0010\u0095N\u0012\u0010\n\u000bTR_SMS_LIST\u0010\u0096N*\u00bc\u0003\n\u0005WapID\u0012\u0010\n\fCONTACT_PAGE\u0010\0\u0012\u000b\n\u0007SM_PAGE\u0010\u0001\u0012\u0012\n\u000eCALL_NOTE_PAGE\u0010\u0002\u0012\u0010\n\fSPECIAL_PAGE\u0010\u0003\u0012\u0011\n\rREGISTER_PAGE\u0010\u0004\u0012\u0012\n\u000eVOICECALL_PAGE\u0010\u0005\u0012\u0016\n\u0012CALLRECORDONE_PAGE\u0010\u0006\u0012\u0015\n\u0011CALLRECORDXQ_PAGE\u0010\u0007\u0012\u0013\n\u000fCONTACTONE_",
                "PAGE\u0010\b\u0012\u0013\n\u000fCONTACTTWO_PAGE\u0010\t\u0012\u0012\n\u000eSMONELIST_PAGE\u0010\n\u0012\u0012\n\u000eSMTWOLIST_PAGE\u0010\u000b\u0012\u0011\n\rCREATESM_PAGE\u0010\f\u0012\u0018\n\u0014WINDOWANDNOTIFY_PAGE\u0010\r\u0012\u000f\n\u000bWINDOW_PAGE\u0010\u000e\u0012\u000e\n\nTATAL_PAGE\u0010\u000f\u0012\u000f\n\u000bUPDTAE_PAGE\u0010\u0010\u0012\u0010\n\fPROFILE_PAGE\u0010\u0011\u0012\u0012\n\u000eMODELINFO_PAGE\u0010\u0012\u0012\u000b\n\u0007FV_PAGE\u0010\u0013\u0012\u0014\n\u0010CALLKEYBORD_PAGE\u0010\u0014\u0012\u0011\n\rRETRIEVE_PAGE\u0010\u0015\u0012\u000b\n\u0007WX_PAGE\u0010\u0016*W\n\rPhoneInfoType\u0012\u0012\n\u000eEMPHONE_MORMAL\u0010\0\u0012\u000f\n\u000bEMPHONE_HMT\u0010\u0001\u0012\u0010\n\fEMPHONE_EVIL\u0010\u0002\u0012\u000f\n\u000bEMPHONE_NET\u0010\u0003*\u0098\u0001\n\u000fEmEvilPhoneType\u0012\u000e\n\nEMEVIL_ADS\u0010\0\u0012\u0010\n\fEMEV",
                "IL_INTER\u0010\u0001\u0012\u0010\n\fEMEVIL_FRAUD\u0010\u0002\u0012\u0012\n\u000eEMEVIL_EXPRESS\u0010\u0003\u0012\u0013\n\u000fEMEVIL_TAKEAWAY\u0010\u0004\u0012\u0013\n\u000eEMEVIL_COMMENT\u0010\u00e8\u0007\u0012\u0013\n\u000eEMEVIL_DISTURB\u0010\u00e9\u0007*2\n\u0011GetStaticFileType\u0012\r\n\tEvilPhone\u0010\0\u0012\u000e\n\nNumberAttr\u0010\u0001*\u001a\n\nUPPIC_TYPE\u0012\f\n\bPIC_Card\u0010\u0001*\u001e\n\fComPhoneType\u0012\u000e\n\nF_DISTANCE\u0010dB<\n&com.tencent.pb.common.network.protocolB\u0010ProtocolContactsH\u0002"};
        Descriptors.FileDescriptor.InternalDescriptorAssigner assigner = new Descriptors.FileDescriptor.InternalDescriptorAssigner() {
            public ExtensionRegistry assignDescriptors(Descriptors.FileDescriptor root) {
                ProtocolContacts.descriptor = root;
                ProtocolContacts.internal_static_qqcontacts_Head_descriptor = (Descriptors.Descriptor) ProtocolContacts.getDescriptor().getMessageTypes().get(0);
                ProtocolContacts.internal_static_qqcontacts_Head_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(ProtocolContacts.internal_static_qqcontacts_Head_descriptor, new String[]{"Uuid", "Cmd", "SeqNo", "ClientVer", "DeviceId", "InstallId", "LocaleId", "Platform", "PackCookie", "Ret", "CompressMethod", "CryptMethod", "UncompressedLen", "ChannelId", "DebugCode", "VersionName", "ProtoVer"});

                ProtocolContacts.internal_static_qqcontacts_Package_descriptor = (Descriptors.Descriptor) ProtocolContacts.getDescriptor().getMessageTypes().get(1);
                ProtocolContacts.internal_static_qqcontacts_Package_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(ProtocolContacts.internal_static_qqcontacts_Package_descriptor, new String[]{"Head", "Body"});

                ProtocolContacts.internal_static_qqcontacts_IdInfo_descriptor = (Descriptors.Descriptor) ProtocolContacts.getDescriptor().getMessageTypes().get(2);
                ProtocolContacts.internal_static_qqcontacts_IdInfo_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(ProtocolContacts.internal_static_qqcontacts_IdInfo_descriptor, new String[]{"Uuid", "Type", "Id", "GlobalArea"});

                ProtocolContacts.internal_static_qqcontacts_DeviceInfo_descriptor = (Descriptors.Descriptor) ProtocolContacts.getDescriptor().getMessageTypes().get(3);
                ProtocolContacts.internal_static_qqcontacts_DeviceInfo_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(ProtocolContacts.internal_static_qqcontacts_DeviceInfo_descriptor, new String[]{"System", "Manufactory", "Model", "ScreenWidth", "ScreenHeight", "Imei", "IsRooted", "IsDualCard", "Imsi", "CpuType"});

                ProtocolContacts.internal_static_qqcontacts_CSUpActCodeReq_descriptor = (Descriptors.Descriptor) ProtocolContacts.getDescriptor().getMessageTypes().get(4);
                ProtocolContacts.internal_static_qqcontacts_CSUpActCodeReq_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(ProtocolContacts.internal_static_qqcontacts_CSUpActCodeReq_descriptor, new String[]{"Info"});

                ProtocolContacts.internal_static_qqcontacts_SCUpActCodeResp_descriptor = (Descriptors.Descriptor) ProtocolContacts.getDescriptor().getMessageTypes().get(5);
                ProtocolContacts.internal_static_qqcontacts_SCUpActCodeResp_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(ProtocolContacts.internal_static_qqcontacts_SCUpActCodeResp_descriptor, new String[]{"Code", "AccessNo", "Errword"});

                ProtocolContacts.internal_static_qqcontacts_CSUpActResultReq_descriptor = (Descriptors.Descriptor) ProtocolContacts.getDescriptor().getMessageTypes().get(6);
                ProtocolContacts.internal_static_qqcontacts_CSUpActResultReq_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(ProtocolContacts.internal_static_qqcontacts_CSUpActResultReq_descriptor, new String[]{"Code"});

                ProtocolContacts.internal_static_qqcontacts_Account_descriptor = (Descriptors.Descriptor) ProtocolContacts.getDescriptor().getMessageTypes().get(7);
                ProtocolContacts.internal_static_qqcontacts_Account_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(ProtocolContacts.internal_static_qqcontacts_Account_descriptor, new String[]{"Type", "Id", "Area"});

                ProtocolContacts.internal_static_qqcontacts_IdList_descriptor = (Descriptors.Descriptor) ProtocolContacts.getDescriptor().getMessageTypes().get(8);
                ProtocolContacts.internal_static_qqcontacts_IdList_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(ProtocolContacts.internal_static_qqcontacts_IdList_descriptor, new String[]{"Ids"});

                ProtocolContacts.internal_static_qqcontacts_SCUpActResultResp_descriptor = (Descriptors.Descriptor) ProtocolContacts.getDescriptor().getMessageTypes().get(9);
                ProtocolContacts.internal_static_qqcontacts_SCUpActResultResp_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(ProtocolContacts.internal_static_qqcontacts_SCUpActResultResp_descriptor, new String[]{"Uuid", "SessionKey", "List", "Info", "IsFirst"});

                ProtocolContacts.internal_static_qqcontacts_CSDownActCodeReq_descriptor = (Descriptors.Descriptor) ProtocolContacts.getDescriptor().getMessageTypes().get(10);
                ProtocolContacts.internal_static_qqcontacts_CSDownActCodeReq_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(ProtocolContacts.internal_static_qqcontacts_CSDownActCodeReq_descriptor, new String[]{"Mid", "Area", "Info"});

                ProtocolContacts.internal_static_qqcontacts_SCDownActCodeResp_descriptor = (Descriptors.Descriptor) ProtocolContacts.getDescriptor().getMessageTypes().get(11);
                ProtocolContacts.internal_static_qqcontacts_SCDownActCodeResp_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(ProtocolContacts.internal_static_qqcontacts_SCDownActCodeResp_descriptor, new String[]{"Errword"});

                ProtocolContacts.internal_static_qqcontacts_CSCheckDownActReq_descriptor = (Descriptors.Descriptor) ProtocolContacts.getDescriptor().getMessageTypes().get(12);
                ProtocolContacts.internal_static_qqcontacts_CSCheckDownActReq_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(ProtocolContacts.internal_static_qqcontacts_CSCheckDownActReq_descriptor, new String[]{"Mid", "Area", "Code"});

                ProtocolContacts.internal_static_qqcontacts_SCCheckDownActResp_descriptor = (Descriptors.Descriptor) ProtocolContacts.getDescriptor().getMessageTypes().get(13);
                ProtocolContacts.internal_static_qqcontacts_SCCheckDownActResp_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(ProtocolContacts.internal_static_qqcontacts_SCCheckDownActResp_descriptor, new String[]{"Uuid", "SessionKey", "List", "Info", "IsFirst", "RKey"});

                ProtocolContacts.internal_static_qqcontacts_CSSyncReq_descriptor = (Descriptors.Descriptor) ProtocolContacts.getDescriptor().getMessageTypes().get(14);
                ProtocolContacts.internal_static_qqcontacts_CSSyncReq_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(ProtocolContacts.internal_static_qqcontacts_CSSyncReq_descriptor, new String[]{"SkType", "OpLog", "SyncKey", "ResourceID", "PackSeq", "PackNum"});

                ProtocolContacts.internal_static_qqcontacts_SCSyncResp_descriptor = (Descriptors.Descriptor) ProtocolContacts.getDescriptor().getMessageTypes().get(15);
                ProtocolContacts.internal_static_qqcontacts_SCSyncResp_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(ProtocolContacts.internal_static_qqcontacts_SCSyncResp_descriptor, new String[]{"ContinueFlag", "SkType", "SyncKey", "CmdList", "ResourceID", "PackNum", "PackSeq"});

                ProtocolContacts.internal_static_qqcontacts_ContactFieldItem_descriptor = (Descriptors.Descriptor) ProtocolContacts.getDescriptor().getMessageTypes().get(16);
                ProtocolContacts.internal_static_qqcontacts_ContactFieldItem_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(ProtocolContacts.internal_static_qqcontacts_ContactFieldItem_descriptor, new String[]{"FieldLabel", "FieldLabelId", "FieldType", "FieldValue"});

                ProtocolContacts.internal_static_qqcontacts_ContactItem_descriptor = (Descriptors.Descriptor) ProtocolContacts.getDescriptor().getMessageTypes().get(17);
                ProtocolContacts.internal_static_qqcontacts_ContactItem_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(ProtocolContacts.internal_static_qqcontacts_ContactItem_descriptor, new String[]{"Optype", "FieldItemList", "Mask", "Guid"});

                ProtocolContacts.internal_static_qqcontacts_ContactOpLog_descriptor = (Descriptors.Descriptor) ProtocolContacts.getDescriptor().getMessageTypes().get(18);
                ProtocolContacts.internal_static_qqcontacts_ContactOpLog_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(ProtocolContacts.internal_static_qqcontacts_ContactOpLog_descriptor, new String[]{"ItemList"});

                ProtocolContacts.internal_static_qqcontacts_ContactCmdList_descriptor = (Descriptors.Descriptor) ProtocolContacts.getDescriptor().getMessageTypes().get(19);
                ProtocolContacts.internal_static_qqcontacts_ContactCmdList_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(ProtocolContacts.internal_static_qqcontacts_ContactCmdList_descriptor, new String[]{"ItemList"});

                ProtocolContacts.internal_static_qqcontacts_FavoriteSmsItem_descriptor = (Descriptors.Descriptor) ProtocolContacts.getDescriptor().getMessageTypes().get(20);
                ProtocolContacts.internal_static_qqcontacts_FavoriteSmsItem_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(ProtocolContacts.internal_static_qqcontacts_FavoriteSmsItem_descriptor, new String[]{"SenderPhone", "SenderName", "SmsId", "OpType", "Time", "SmsContent", "LastModifyTime"});

                ProtocolContacts.internal_static_qqcontacts_FavoriteSmsOpLog_descriptor = (Descriptors.Descriptor) ProtocolContacts.getDescriptor().getMessageTypes().get(21);
                ProtocolContacts.internal_static_qqcontacts_FavoriteSmsOpLog_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(ProtocolContacts.internal_static_qqcontacts_FavoriteSmsOpLog_descriptor, new String[]{"SmsList"});

                ProtocolContacts.internal_static_qqcontacts_FavoriteSmsCmdList_descriptor = (Descriptors.Descriptor) ProtocolContacts.getDescriptor().getMessageTypes().get(22);
                ProtocolContacts.internal_static_qqcontacts_FavoriteSmsCmdList_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(ProtocolContacts.internal_static_qqcontacts_FavoriteSmsCmdList_descriptor, new String[]{"SmsList"});

                ProtocolContacts.internal_static_qqcontacts_UserActionTime_descriptor = (Descriptors.Descriptor) ProtocolContacts.getDescriptor().getMessageTypes().get(23);
                ProtocolContacts.internal_static_qqcontacts_UserActionTime_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(ProtocolContacts.internal_static_qqcontacts_UserActionTime_descriptor, new String[]{"UserAction", "AcTime"});

                ProtocolContacts.internal_static_qqcontacts_SpamMsgItem_descriptor = (Descriptors.Descriptor) ProtocolContacts.getDescriptor().getMessageTypes().get(24);
                ProtocolContacts.internal_static_qqcontacts_SpamMsgItem_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(ProtocolContacts.internal_static_qqcontacts_SpamMsgItem_descriptor, new String[]{"Sender", "Receiver", "SpamMsg", "MatchTime", "UcFinalAction", "ActionReason", "UcContentType", "HitRulelist", "UserActionlist", "Comment"});

                ProtocolContacts.internal_static_qqcontacts_CSSpamMsgReq_descriptor = (Descriptors.Descriptor) ProtocolContacts.getDescriptor().getMessageTypes().get(25);
                ProtocolContacts.internal_static_qqcontacts_CSSpamMsgReq_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(ProtocolContacts.internal_static_qqcontacts_CSSpamMsgReq_descriptor, new String[]{"ItemList"});

                ProtocolContacts.internal_static_qqcontacts_SCSpamMsgResp_descriptor = (Descriptors.Descriptor) ProtocolContacts.getDescriptor().getMessageTypes().get(26);
                ProtocolContacts.internal_static_qqcontacts_SCSpamMsgResp_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(ProtocolContacts.internal_static_qqcontacts_SCSpamMsgResp_descriptor, new String[]{"Reserved"});

                ProtocolContacts.internal_static_qqcontacts_CSGetUpdateInfoReq_descriptor = (Descriptors.Descriptor) ProtocolContacts.getDescriptor().getMessageTypes().get(27);
                ProtocolContacts.internal_static_qqcontacts_CSGetUpdateInfoReq_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(ProtocolContacts.internal_static_qqcontacts_CSGetUpdateInfoReq_descriptor, new String[]{"CliType"});

                ProtocolContacts.internal_static_qqcontacts_SCGetUpdateInfoResp_descriptor = (Descriptors.Descriptor) ProtocolContacts.getDescriptor().getMessageTypes().get(28);
                ProtocolContacts.internal_static_qqcontacts_SCGetUpdateInfoResp_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(ProtocolContacts.internal_static_qqcontacts_SCGetUpdateInfoResp_descriptor, new String[]{"Type", "CliPackMd5", "CurrentPackMd5", "PackVersion", "PackDescription", "PackTips", "IncPackUrl", "FullPackUrl", "JumpUri", "FullPackSize", "IncPackSize", "PopWindow"});

                ProtocolContacts.internal_static_qqcontacts_CSUploadHeadReq_descriptor = (Descriptors.Descriptor) ProtocolContacts.getDescriptor().getMessageTypes().get(29);
                ProtocolContacts.internal_static_qqcontacts_CSUploadHeadReq_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(ProtocolContacts.internal_static_qqcontacts_CSUploadHeadReq_descriptor, new String[]{"HeadImg"});

                ProtocolContacts.internal_static_qqcontacts_SCUploadHeadResp_descriptor = (Descriptors.Descriptor) ProtocolContacts.getDescriptor().getMessageTypes().get(30);
                ProtocolContacts.internal_static_qqcontacts_SCUploadHeadResp_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(ProtocolContacts.internal_static_qqcontacts_SCUploadHeadResp_descriptor, new String[]{"Reserved"});

                ProtocolContacts.internal_static_qqcontacts_DeviceInfoItem_descriptor = (Descriptors.Descriptor) ProtocolContacts.getDescriptor().getMessageTypes().get(31);
                ProtocolContacts.internal_static_qqcontacts_DeviceInfoItem_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(ProtocolContacts.internal_static_qqcontacts_DeviceInfoItem_descriptor, new String[]{"System", "Manufactory", "Model", "Screen", "IsRooted", "Rom", "IsDualCard", "DeviceId", "IsLastActive", "ActiveTime", "IsExpired"});

                ProtocolContacts.internal_static_qqcontacts_DeviceInfoUsed_descriptor = (Descriptors.Descriptor) ProtocolContacts.getDescriptor().getMessageTypes().get(32);
                ProtocolContacts.internal_static_qqcontacts_DeviceInfoUsed_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(ProtocolContacts.internal_static_qqcontacts_DeviceInfoUsed_descriptor, new String[]{"DeviceInfoList"});

                ProtocolContacts.internal_static_qqcontacts_DeviceCallScreen_descriptor = (Descriptors.Descriptor) ProtocolContacts.getDescriptor().getMessageTypes().get(33);
                ProtocolContacts.internal_static_qqcontacts_DeviceCallScreen_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(ProtocolContacts.internal_static_qqcontacts_DeviceCallScreen_descriptor, new String[]{"DeviceId", "ScreenHeight1", "ScreenHeight2"});

                ProtocolContacts.internal_static_qqcontacts_DeviceAllConf_descriptor = (Descriptors.Descriptor) ProtocolContacts.getDescriptor().getMessageTypes().get(34);
                ProtocolContacts.internal_static_qqcontacts_DeviceAllConf_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(ProtocolContacts.internal_static_qqcontacts_DeviceAllConf_descriptor, new String[]{"DevCallScreenList"});

                ProtocolContacts.internal_static_qqcontacts_ClientScreenShow_descriptor = (Descriptors.Descriptor) ProtocolContacts.getDescriptor().getMessageTypes().get(35);
                ProtocolContacts.internal_static_qqcontacts_ClientScreenShow_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(ProtocolContacts.internal_static_qqcontacts_ClientScreenShow_descriptor, new String[]{"ScreenHeight1", "ScreenHeight2", "DeviceAll"});

                ProtocolContacts.internal_static_qqcontacts_ClientBindInfo_descriptor = (Descriptors.Descriptor) ProtocolContacts.getDescriptor().getMessageTypes().get(36);
                ProtocolContacts.internal_static_qqcontacts_ClientBindInfo_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(ProtocolContacts.internal_static_qqcontacts_ClientBindInfo_descriptor, new String[]{"BindDail", "BindContact", "BindMsg"});

                ProtocolContacts.internal_static_qqcontacts_KeyWordFilter_descriptor = (Descriptors.Descriptor) ProtocolContacts.getDescriptor().getMessageTypes().get(37);
                ProtocolContacts.internal_static_qqcontacts_KeyWordFilter_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(ProtocolContacts.internal_static_qqcontacts_KeyWordFilter_descriptor, new String[]{"Expression"});

                ProtocolContacts.internal_static_qqcontacts_ConfItem_descriptor = (Descriptors.Descriptor) ProtocolContacts.getDescriptor().getMessageTypes().get(38);
                ProtocolContacts.internal_static_qqcontacts_ConfItem_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(ProtocolContacts.internal_static_qqcontacts_ConfItem_descriptor, new String[]{"FieldName", "FieldValue", "Guid"});

                ProtocolContacts.internal_static_qqcontacts_ProfileItem_descriptor = (Descriptors.Descriptor) ProtocolContacts.getDescriptor().getMessageTypes().get(39);
                ProtocolContacts.internal_static_qqcontacts_ProfileItem_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(ProtocolContacts.internal_static_qqcontacts_ProfileItem_descriptor, new String[]{"OpType", "ConfItem"});

                ProtocolContacts.internal_static_qqcontacts_ProfileOpLog_descriptor = (Descriptors.Descriptor) ProtocolContacts.getDescriptor().getMessageTypes().get(40);
                ProtocolContacts.internal_static_qqcontacts_ProfileOpLog_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(ProtocolContacts.internal_static_qqcontacts_ProfileOpLog_descriptor, new String[]{"ProfileItem"});

                ProtocolContacts.internal_static_qqcontacts_ProfileCmdList_descriptor = (Descriptors.Descriptor) ProtocolContacts.getDescriptor().getMessageTypes().get(41);
                ProtocolContacts.internal_static_qqcontacts_ProfileCmdList_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(ProtocolContacts.internal_static_qqcontacts_ProfileCmdList_descriptor, new String[]{"ProfileItem"});

                ProtocolContacts.internal_static_qqcontacts_CSAuthReq_descriptor = (Descriptors.Descriptor) ProtocolContacts.getDescriptor().getMessageTypes().get(42);
                ProtocolContacts.internal_static_qqcontacts_CSAuthReq_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(ProtocolContacts.internal_static_qqcontacts_CSAuthReq_descriptor, new String[]{"Type", "Id", "Key", "AppId", "AppKey"});

                ProtocolContacts.internal_static_qqcontacts_SCAuthResp_descriptor = (Descriptors.Descriptor) ProtocolContacts.getDescriptor().getMessageTypes().get(43);
                ProtocolContacts.internal_static_qqcontacts_SCAuthResp_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(ProtocolContacts.internal_static_qqcontacts_SCAuthResp_descriptor, new String[]{"Uuid", "IdList"});

                ProtocolContacts.internal_static_qqcontacts_CSGetIdListReq_descriptor = (Descriptors.Descriptor) ProtocolContacts.getDescriptor().getMessageTypes().get(44);
                ProtocolContacts.internal_static_qqcontacts_CSGetIdListReq_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(ProtocolContacts.internal_static_qqcontacts_CSGetIdListReq_descriptor, new String[]{"Reserved"});

                ProtocolContacts.internal_static_qqcontacts_SCGetIdListResp_descriptor = (Descriptors.Descriptor) ProtocolContacts.getDescriptor().getMessageTypes().get(45);
                ProtocolContacts.internal_static_qqcontacts_SCGetIdListResp_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(ProtocolContacts.internal_static_qqcontacts_SCGetIdListResp_descriptor, new String[]{"Uuid", "IdList"});

                ProtocolContacts.internal_static_qqcontacts_CSBindEmailReq_descriptor = (Descriptors.Descriptor) ProtocolContacts.getDescriptor().getMessageTypes().get(46);
                ProtocolContacts.internal_static_qqcontacts_CSBindEmailReq_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(ProtocolContacts.internal_static_qqcontacts_CSBindEmailReq_descriptor, new String[]{"Email"});

                ProtocolContacts.internal_static_qqcontacts_SCBindEmailResp_descriptor = (Descriptors.Descriptor) ProtocolContacts.getDescriptor().getMessageTypes().get(47);
                ProtocolContacts.internal_static_qqcontacts_SCBindEmailResp_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(ProtocolContacts.internal_static_qqcontacts_SCBindEmailResp_descriptor, new String[0]);

                ProtocolContacts.internal_static_qqcontacts_CSUnBindReq_descriptor = (Descriptors.Descriptor) ProtocolContacts.getDescriptor().getMessageTypes().get(48);
                ProtocolContacts.internal_static_qqcontacts_CSUnBindReq_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(ProtocolContacts.internal_static_qqcontacts_CSUnBindReq_descriptor, new String[]{"Account"});

                ProtocolContacts.internal_static_qqcontacts_SCUnBindResp_descriptor = (Descriptors.Descriptor) ProtocolContacts.getDescriptor().getMessageTypes().get(49);
                ProtocolContacts.internal_static_qqcontacts_SCUnBindResp_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(ProtocolContacts.internal_static_qqcontacts_SCUnBindResp_descriptor, new String[]{"Uuid", "IdList"});

                ProtocolContacts.internal_static_qqcontacts_CSRetrievePbByEmailReq_descriptor = (Descriptors.Descriptor) ProtocolContacts.getDescriptor().getMessageTypes().get(50);
                ProtocolContacts.internal_static_qqcontacts_CSRetrievePbByEmailReq_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(ProtocolContacts.internal_static_qqcontacts_CSRetrievePbByEmailReq_descriptor, new String[]{"Email"});

                ProtocolContacts.internal_static_qqcontacts_SCRetrievePbByEmailResp_descriptor = (Descriptors.Descriptor) ProtocolContacts.getDescriptor().getMessageTypes().get(51);
                ProtocolContacts.internal_static_qqcontacts_SCRetrievePbByEmailResp_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(ProtocolContacts.internal_static_qqcontacts_SCRetrievePbByEmailResp_descriptor, new String[0]);

                ProtocolContacts.internal_static_qqcontacts_CSVoiceDialReq_descriptor = (Descriptors.Descriptor) ProtocolContacts.getDescriptor().getMessageTypes().get(52);
                ProtocolContacts.internal_static_qqcontacts_CSVoiceDialReq_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(ProtocolContacts.internal_static_qqcontacts_CSVoiceDialReq_descriptor, new String[]{"Type", "Data", "Sample", "FileType", "EncodeType", "VoiceId"});

                ProtocolContacts.internal_static_qqcontacts_ContactInfo_descriptor = (Descriptors.Descriptor) ProtocolContacts.getDescriptor().getMessageTypes().get(53);
                ProtocolContacts.internal_static_qqcontacts_ContactInfo_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(ProtocolContacts.internal_static_qqcontacts_ContactInfo_descriptor, new String[]{"FieldItemList"});

                ProtocolContacts.internal_static_qqcontacts_VoiceReg_descriptor = (Descriptors.Descriptor) ProtocolContacts.getDescriptor().getMessageTypes().get(54);
                ProtocolContacts.internal_static_qqcontacts_VoiceReg_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(ProtocolContacts.internal_static_qqcontacts_VoiceReg_descriptor, new String[]{"Cand", "Data"});

                ProtocolContacts.internal_static_qqcontacts_SCVoiceDialResp_descriptor = (Descriptors.Descriptor) ProtocolContacts.getDescriptor().getMessageTypes().get(55);
                ProtocolContacts.internal_static_qqcontacts_SCVoiceDialResp_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(ProtocolContacts.internal_static_qqcontacts_SCVoiceDialResp_descriptor, new String[]{"VoiceReg", "ChoiceAudio", "Type", "VoiceId", "NumberReg"});

                ProtocolContacts.internal_static_qqcontacts_LBSPosItem_descriptor = (Descriptors.Descriptor) ProtocolContacts.getDescriptor().getMessageTypes().get(56);
                ProtocolContacts.internal_static_qqcontacts_LBSPosItem_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(ProtocolContacts.internal_static_qqcontacts_LBSPosItem_descriptor, new String[]{"PosX", "PosY", "Lbskey"});

                ProtocolContacts.internal_static_qqcontacts_CSReportLBSReq_descriptor = (Descriptors.Descriptor) ProtocolContacts.getDescriptor().getMessageTypes().get(57);
                ProtocolContacts.internal_static_qqcontacts_CSReportLBSReq_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(ProtocolContacts.internal_static_qqcontacts_CSReportLBSReq_descriptor, new String[]{"Pos", "CardItem"});

                ProtocolContacts.internal_static_qqcontacts_SCReportLBSResp_descriptor = (Descriptors.Descriptor) ProtocolContacts.getDescriptor().getMessageTypes().get(58);
                ProtocolContacts.internal_static_qqcontacts_SCReportLBSResp_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(ProtocolContacts.internal_static_qqcontacts_SCReportLBSResp_descriptor, new String[]{"ItemList"});

                ProtocolContacts.internal_static_qqcontacts_CSGetLBSAppResultReq_descriptor = (Descriptors.Descriptor) ProtocolContacts.getDescriptor().getMessageTypes().get(59);
                ProtocolContacts.internal_static_qqcontacts_CSGetLBSAppResultReq_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(ProtocolContacts.internal_static_qqcontacts_CSGetLBSAppResultReq_descriptor, new String[]{"Reserved"});

                ProtocolContacts.internal_static_qqcontacts_SCGetLBSAppResultResp_descriptor = (Descriptors.Descriptor) ProtocolContacts.getDescriptor().getMessageTypes().get(60);
                ProtocolContacts.internal_static_qqcontacts_SCGetLBSAppResultResp_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(ProtocolContacts.internal_static_qqcontacts_SCGetLBSAppResultResp_descriptor, new String[]{"ItemList"});

                ProtocolContacts.internal_static_qqcontacts_ReportItem_descriptor = (Descriptors.Descriptor) ProtocolContacts.getDescriptor().getMessageTypes().get(61);
                ProtocolContacts.internal_static_qqcontacts_ReportItem_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(ProtocolContacts.internal_static_qqcontacts_ReportItem_descriptor, new String[]{"ReportKey", "ReportValue"});

                ProtocolContacts.internal_static_qqcontacts_CSClientReportReq_descriptor = (Descriptors.Descriptor) ProtocolContacts.getDescriptor().getMessageTypes().get(62);
                ProtocolContacts.internal_static_qqcontacts_CSClientReportReq_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(ProtocolContacts.internal_static_qqcontacts_CSClientReportReq_descriptor, new String[]{"ReportList"});

                ProtocolContacts.internal_static_qqcontacts_SCClientReportResp_descriptor = (Descriptors.Descriptor) ProtocolContacts.getDescriptor().getMessageTypes().get(63);
                ProtocolContacts.internal_static_qqcontacts_SCClientReportResp_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(ProtocolContacts.internal_static_qqcontacts_SCClientReportResp_descriptor, new String[0]);

                ProtocolContacts.internal_static_qqcontacts_CSAdaptConfigReq_descriptor = (Descriptors.Descriptor) ProtocolContacts.getDescriptor().getMessageTypes().get(64);
                ProtocolContacts.internal_static_qqcontacts_CSAdaptConfigReq_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(ProtocolContacts.internal_static_qqcontacts_CSAdaptConfigReq_descriptor, new String[]{"ManuFactory", "Model", "SystemVer", "JarVer"});

                ProtocolContacts.internal_static_qqcontacts_SCAdaptConfigResp_descriptor = (Descriptors.Descriptor) ProtocolContacts.getDescriptor().getMessageTypes().get(65);
                ProtocolContacts.internal_static_qqcontacts_SCAdaptConfigResp_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(ProtocolContacts.internal_static_qqcontacts_SCAdaptConfigResp_descriptor, new String[]{"JarPkg", "JarName", "JarVer", "JarMD5"});

                ProtocolContacts.internal_static_qqcontacts_hmtDBItem_descriptor = (Descriptors.Descriptor) ProtocolContacts.getDescriptor().getMessageTypes().get(66);
                ProtocolContacts.internal_static_qqcontacts_hmtDBItem_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(ProtocolContacts.internal_static_qqcontacts_hmtDBItem_descriptor, new String[]{"FullName", "ShortNameList", "Head"});

                ProtocolContacts.internal_static_qqcontacts_EvilPhoneDesItem_descriptor = (Descriptors.Descriptor) ProtocolContacts.getDescriptor().getMessageTypes().get(67);
                ProtocolContacts.internal_static_qqcontacts_EvilPhoneDesItem_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(ProtocolContacts.internal_static_qqcontacts_EvilPhoneDesItem_descriptor, new String[]{"Type", "Description", "Index", "IsUse"});

                ProtocolContacts.internal_static_qqcontacts_UpEvilPhoneItem_descriptor = (Descriptors.Descriptor) ProtocolContacts.getDescriptor().getMessageTypes().get(68);
                ProtocolContacts.internal_static_qqcontacts_UpEvilPhoneItem_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(ProtocolContacts.internal_static_qqcontacts_UpEvilPhoneItem_descriptor, new String[]{"DesItem", "PhoneNum", "TalkTime", "Comment"});

                ProtocolContacts.internal_static_qqcontacts_CSUpEvilPhoneReq_descriptor = (Descriptors.Descriptor) ProtocolContacts.getDescriptor().getMessageTypes().get(69);
                ProtocolContacts.internal_static_qqcontacts_CSUpEvilPhoneReq_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(ProtocolContacts.internal_static_qqcontacts_CSUpEvilPhoneReq_descriptor, new String[]{"UpEvilPhoneItemList"});

                ProtocolContacts.internal_static_qqcontacts_SCUpEvilPhoneResp_descriptor = (Descriptors.Descriptor) ProtocolContacts.getDescriptor().getMessageTypes().get(70);
                ProtocolContacts.internal_static_qqcontacts_SCUpEvilPhoneResp_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(ProtocolContacts.internal_static_qqcontacts_SCUpEvilPhoneResp_descriptor, new String[0]);

                ProtocolContacts.internal_static_qqcontacts_EvilPhoneTypeCnt_descriptor = (Descriptors.Descriptor) ProtocolContacts.getDescriptor().getMessageTypes().get(71);
                ProtocolContacts.internal_static_qqcontacts_EvilPhoneTypeCnt_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(ProtocolContacts.internal_static_qqcontacts_EvilPhoneTypeCnt_descriptor, new String[]{"Type", "EvilCnt"});

                ProtocolContacts.internal_static_qqcontacts_EvilPhoneItem_descriptor = (Descriptors.Descriptor) ProtocolContacts.getDescriptor().getMessageTypes().get(72);
                ProtocolContacts.internal_static_qqcontacts_EvilPhoneItem_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(ProtocolContacts.internal_static_qqcontacts_EvilPhoneItem_descriptor, new String[]{"PhoneNum", "EvilPhoneTypeCntList", "TotalCnt", "EvilType", "Index"});

                ProtocolContacts.internal_static_qqcontacts_EvilPhoneDesConf_descriptor = (Descriptors.Descriptor) ProtocolContacts.getDescriptor().getMessageTypes().get(73);
                ProtocolContacts.internal_static_qqcontacts_EvilPhoneDesConf_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(ProtocolContacts.internal_static_qqcontacts_EvilPhoneDesConf_descriptor, new String[]{"EvilPhoneDesItemList"});

                ProtocolContacts.internal_static_qqcontacts_PublicPhoneItem_descriptor = (Descriptors.Descriptor) ProtocolContacts.getDescriptor().getMessageTypes().get(74);
                ProtocolContacts.internal_static_qqcontacts_PublicPhoneItem_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(ProtocolContacts.internal_static_qqcontacts_PublicPhoneItem_descriptor, new String[]{"PhoneNum", "FullName", "ShortName", "Head", "PhoneType", "IsTeam", "PhoneClass"});

                ProtocolContacts.internal_static_qqcontacts_PhoneInfoItem_descriptor = (Descriptors.Descriptor) ProtocolContacts.getDescriptor().getMessageTypes().get(75);
                ProtocolContacts.internal_static_qqcontacts_PhoneInfoItem_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(ProtocolContacts.internal_static_qqcontacts_PhoneInfoItem_descriptor, new String[]{"InfoType", "PhoneNum", "PubPhone", "EvilPhone"});

                ProtocolContacts.internal_static_qqcontacts_CSGetPublicPhoneReq_descriptor = (Descriptors.Descriptor) ProtocolContacts.getDescriptor().getMessageTypes().get(76);
                ProtocolContacts.internal_static_qqcontacts_CSGetPublicPhoneReq_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(ProtocolContacts.internal_static_qqcontacts_CSGetPublicPhoneReq_descriptor, new String[]{"PhoneList"});

                ProtocolContacts.internal_static_qqcontacts_SCGetPublicPhoneResp_descriptor = (Descriptors.Descriptor) ProtocolContacts.getDescriptor().getMessageTypes().get(77);
                ProtocolContacts.internal_static_qqcontacts_SCGetPublicPhoneResp_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(ProtocolContacts.internal_static_qqcontacts_SCGetPublicPhoneResp_descriptor, new String[]{"PhoneInfoItemList"});

                ProtocolContacts.internal_static_qqcontacts_GetStaticFileItem_descriptor = (Descriptors.Descriptor) ProtocolContacts.getDescriptor().getMessageTypes().get(78);
                ProtocolContacts.internal_static_qqcontacts_GetStaticFileItem_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(ProtocolContacts.internal_static_qqcontacts_GetStaticFileItem_descriptor, new String[]{"ReqType", "CurrentMd5", "CurrentVer"});

                ProtocolContacts.internal_static_qqcontacts_StaticFileRespItem_descriptor = (Descriptors.Descriptor) ProtocolContacts.getDescriptor().getMessageTypes().get(79);
                ProtocolContacts.internal_static_qqcontacts_StaticFileRespItem_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(ProtocolContacts.internal_static_qqcontacts_StaticFileRespItem_descriptor, new String[]{"RespType", "NwUrl", "NwMd5", "NwVer"});

                ProtocolContacts.internal_static_qqcontacts_CSGetStaticFileReq_descriptor = (Descriptors.Descriptor) ProtocolContacts.getDescriptor().getMessageTypes().get(80);
                ProtocolContacts.internal_static_qqcontacts_CSGetStaticFileReq_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(ProtocolContacts.internal_static_qqcontacts_CSGetStaticFileReq_descriptor, new String[]{"GetStaticFileList"});

                ProtocolContacts.internal_static_qqcontacts_SCGetStaticFileResp_descriptor = (Descriptors.Descriptor) ProtocolContacts.getDescriptor().getMessageTypes().get(81);
                ProtocolContacts.internal_static_qqcontacts_SCGetStaticFileResp_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(ProtocolContacts.internal_static_qqcontacts_SCGetStaticFileResp_descriptor, new String[]{"StaticFileRespList"});

                ProtocolContacts.internal_static_qqcontacts_CSUploadPicReq_descriptor = (Descriptors.Descriptor) ProtocolContacts.getDescriptor().getMessageTypes().get(82);
                ProtocolContacts.internal_static_qqcontacts_CSUploadPicReq_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(ProtocolContacts.internal_static_qqcontacts_CSUploadPicReq_descriptor, new String[]{"PicType", "PicID", "PackNum", "PackSeq", "Data"});

                ProtocolContacts.internal_static_qqcontacts_SCUploadPicResp_descriptor = (Descriptors.Descriptor) ProtocolContacts.getDescriptor().getMessageTypes().get(83);
                ProtocolContacts.internal_static_qqcontacts_SCUploadPicResp_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(ProtocolContacts.internal_static_qqcontacts_SCUploadPicResp_descriptor, new String[]{"PicID", "PackNum", "PackSeq", "PicUrl", "CacheDataLen"});

                ProtocolContacts.internal_static_qqcontacts_CSUserFeedBackReq_descriptor = (Descriptors.Descriptor) ProtocolContacts.getDescriptor().getMessageTypes().get(84);
                ProtocolContacts.internal_static_qqcontacts_CSUserFeedBackReq_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(ProtocolContacts.internal_static_qqcontacts_CSUserFeedBackReq_descriptor, new String[]{"Feedback", "ContactInfo", "MachineInfo", "Openid"});

                ProtocolContacts.internal_static_qqcontacts_SCUserFeedBackResp_descriptor = (Descriptors.Descriptor) ProtocolContacts.getDescriptor().getMessageTypes().get(85);
                ProtocolContacts.internal_static_qqcontacts_SCUserFeedBackResp_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(ProtocolContacts.internal_static_qqcontacts_SCUserFeedBackResp_descriptor, new String[0]);

                ProtocolContacts.internal_static_qqcontacts_CentralPhoneInfo_descriptor = (Descriptors.Descriptor) ProtocolContacts.getDescriptor().getMessageTypes().get(86);
                ProtocolContacts.internal_static_qqcontacts_CentralPhoneInfo_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(ProtocolContacts.internal_static_qqcontacts_CentralPhoneInfo_descriptor, new String[]{"Name", "Phone"});

                ProtocolContacts.internal_static_qqcontacts_ComPhoneInfo_descriptor = (Descriptors.Descriptor) ProtocolContacts.getDescriptor().getMessageTypes().get(87);
                ProtocolContacts.internal_static_qqcontacts_ComPhoneInfo_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(ProtocolContacts.internal_static_qqcontacts_ComPhoneInfo_descriptor, new String[]{"FieldItemList"});

                ProtocolContacts.internal_static_qqcontacts_CSGetOrgPhoneInfoReq_descriptor = (Descriptors.Descriptor) ProtocolContacts.getDescriptor().getMessageTypes().get(88);
                ProtocolContacts.internal_static_qqcontacts_CSGetOrgPhoneInfoReq_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(ProtocolContacts.internal_static_qqcontacts_CSGetOrgPhoneInfoReq_descriptor, new String[]{"PosX", "PosY", "OrgName", "Cookie"});

                ProtocolContacts.internal_static_qqcontacts_SCGetOrgPhoneInfoResp_descriptor = (Descriptors.Descriptor) ProtocolContacts.getDescriptor().getMessageTypes().get(89);
                ProtocolContacts.internal_static_qqcontacts_SCGetOrgPhoneInfoResp_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(ProtocolContacts.internal_static_qqcontacts_SCGetOrgPhoneInfoResp_descriptor, new String[]{"OrgName", "InfoList", "RemainListSize", "Cookie", "CentralList"});

                ProtocolContacts.internal_static_qqcontacts_CSGetHotSearchOrgReq_descriptor = (Descriptors.Descriptor) ProtocolContacts.getDescriptor().getMessageTypes().get(90);
                ProtocolContacts.internal_static_qqcontacts_CSGetHotSearchOrgReq_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(ProtocolContacts.internal_static_qqcontacts_CSGetHotSearchOrgReq_descriptor, new String[]{"Reserved"});

                ProtocolContacts.internal_static_qqcontacts_SCGetHotSearchOrgResp_descriptor = (Descriptors.Descriptor) ProtocolContacts.getDescriptor().getMessageTypes().get(91);
                ProtocolContacts.internal_static_qqcontacts_SCGetHotSearchOrgResp_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(ProtocolContacts.internal_static_qqcontacts_SCGetHotSearchOrgResp_descriptor, new String[]{"OrgList"});

                ProtocolContacts.internal_static_qqcontacts_WebShareFriend_descriptor = (Descriptors.Descriptor) ProtocolContacts.getDescriptor().getMessageTypes().get(92);
                ProtocolContacts.internal_static_qqcontacts_WebShareFriend_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(ProtocolContacts.internal_static_qqcontacts_WebShareFriend_descriptor, new String[]{"Name", "Face", "Mid", "Stamp", "Uuid"});

                ProtocolContacts.internal_static_qqcontacts_CSUpActCodeV2Req_descriptor = (Descriptors.Descriptor) ProtocolContacts.getDescriptor().getMessageTypes().get(93);
                ProtocolContacts.internal_static_qqcontacts_CSUpActCodeV2Req_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(ProtocolContacts.internal_static_qqcontacts_CSUpActCodeV2Req_descriptor, new String[]{"Info"});

                ProtocolContacts.internal_static_qqcontacts_SCUpActCodeV2Resp_descriptor = (Descriptors.Descriptor) ProtocolContacts.getDescriptor().getMessageTypes().get(94);
                ProtocolContacts.internal_static_qqcontacts_SCUpActCodeV2Resp_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(ProtocolContacts.internal_static_qqcontacts_SCUpActCodeV2Resp_descriptor, new String[]{"Code", "AccessNo", "Errword"});

                ProtocolContacts.internal_static_qqcontacts_CSUpActResultV2Req_descriptor = (Descriptors.Descriptor) ProtocolContacts.getDescriptor().getMessageTypes().get(95);
                ProtocolContacts.internal_static_qqcontacts_CSUpActResultV2Req_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(ProtocolContacts.internal_static_qqcontacts_CSUpActResultV2Req_descriptor, new String[]{"Code", "AesData"});

                ProtocolContacts.internal_static_qqcontacts_CSDownActCodeV2Req_descriptor = (Descriptors.Descriptor) ProtocolContacts.getDescriptor().getMessageTypes().get(96);
                ProtocolContacts.internal_static_qqcontacts_CSDownActCodeV2Req_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(ProtocolContacts.internal_static_qqcontacts_CSDownActCodeV2Req_descriptor, new String[]{"Mid", "Area", "Info"});

                ProtocolContacts.internal_static_qqcontacts_SCDownActCodeV2Resp_descriptor = (Descriptors.Descriptor) ProtocolContacts.getDescriptor().getMessageTypes().get(97);
                ProtocolContacts.internal_static_qqcontacts_SCDownActCodeV2Resp_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(ProtocolContacts.internal_static_qqcontacts_SCDownActCodeV2Resp_descriptor, new String[]{"Errword"});

                ProtocolContacts.internal_static_qqcontacts_CSCheckDownActV2Req_descriptor = (Descriptors.Descriptor) ProtocolContacts.getDescriptor().getMessageTypes().get(98);
                ProtocolContacts.internal_static_qqcontacts_CSCheckDownActV2Req_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(ProtocolContacts.internal_static_qqcontacts_CSCheckDownActV2Req_descriptor, new String[]{"Area", "Mid", "AesData"});

                ProtocolContacts.internal_static_qqcontacts_ClientRandom_descriptor = (Descriptors.Descriptor) ProtocolContacts.getDescriptor().getMessageTypes().get(99);
                ProtocolContacts.internal_static_qqcontacts_ClientRandom_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(ProtocolContacts.internal_static_qqcontacts_ClientRandom_descriptor, new String[]{"RandomKey"});

                ProtocolContacts.internal_static_qqcontacts_SCUpActResultV2Resp_descriptor = (Descriptors.Descriptor) ProtocolContacts.getDescriptor().getMessageTypes().get(100);
                ProtocolContacts.internal_static_qqcontacts_SCUpActResultV2Resp_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(ProtocolContacts.internal_static_qqcontacts_SCUpActResultV2Resp_descriptor, new String[]{"Result"});

                ProtocolContacts.internal_static_qqcontacts_SCCheckDownActV2Resp_descriptor = (Descriptors.Descriptor) ProtocolContacts.getDescriptor().getMessageTypes().get(101);
                ProtocolContacts.internal_static_qqcontacts_SCCheckDownActV2Resp_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(ProtocolContacts.internal_static_qqcontacts_SCCheckDownActV2Resp_descriptor, new String[]{"Result"});

                ProtocolContacts.internal_static_qqcontacts_ActiveResult_descriptor = (Descriptors.Descriptor) ProtocolContacts.getDescriptor().getMessageTypes().get(102);
                ProtocolContacts.internal_static_qqcontacts_ActiveResult_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(ProtocolContacts.internal_static_qqcontacts_ActiveResult_descriptor, new String[]{"Uuid", "SessionKey", "List", "Info", "IsFirst", "RKey"});

                ProtocolContacts.internal_static_qqcontacts_CSRefreshKeyReq_descriptor = (Descriptors.Descriptor) ProtocolContacts.getDescriptor().getMessageTypes().get(103);
                ProtocolContacts.internal_static_qqcontacts_CSRefreshKeyReq_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(ProtocolContacts.internal_static_qqcontacts_CSRefreshKeyReq_descriptor, new String[]{"SessionKey"});

                ProtocolContacts.internal_static_qqcontacts_SCRefreshKeyResp_descriptor = (Descriptors.Descriptor) ProtocolContacts.getDescriptor().getMessageTypes().get(104);
                ProtocolContacts.internal_static_qqcontacts_SCRefreshKeyResp_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(ProtocolContacts.internal_static_qqcontacts_SCRefreshKeyResp_descriptor, new String[]{"Result"});

                ProtocolContacts.internal_static_qqcontacts_CSRefreshCertReq_descriptor = (Descriptors.Descriptor) ProtocolContacts.getDescriptor().getMessageTypes().get(105);
                ProtocolContacts.internal_static_qqcontacts_CSRefreshCertReq_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(ProtocolContacts.internal_static_qqcontacts_CSRefreshCertReq_descriptor, new String[]{"CurCertVersion", "RespRandomKey"});

                ProtocolContacts.internal_static_qqcontacts_SCRefreshCertResp_descriptor = (Descriptors.Descriptor) ProtocolContacts.getDescriptor().getMessageTypes().get(106);
                ProtocolContacts.internal_static_qqcontacts_SCRefreshCertResp_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(ProtocolContacts.internal_static_qqcontacts_SCRefreshCertResp_descriptor, new String[]{"Cert", "CertMd5", "CertVersion"});
                return null;
            }
        };

        Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(descriptorData, new Descriptors.FileDescriptor[0], assigner);
    }

    private ProtocolContacts() {
    }

    public static Descriptors.FileDescriptor getDescriptor() {
        return descriptor;
    }

    public static void internalForceInit() {
    }

    public static void registerAllExtensions(ExtensionRegistry registry) {
    }
}
