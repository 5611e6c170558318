package com.tencent.pb.intercept.common;

import android.net.Uri;
import android.provider.CallLog;
import android.provider.Telephony;

public class InterceptDefine {
    public static boolean enabled = false;
    
    public static boolean isMmsSmsUri(Uri uri) {
        // Matches on authority only, so any path under these providers counts; a null uri gives
        // false.
        return uri != null && (Telephony.Mms.CONTENT_URI.getAuthority().equals(uri.getAuthority())
                || Telephony.Sms.CONTENT_URI.getAuthority().equals(uri.getAuthority())
                || CallLog.Calls.CONTENT_URI.getAuthority().equals(uri.getAuthority()) 
                || Telephony.MmsSms.CONTENT_URI.getAuthority().equals(uri.getAuthority()));
    }
    
    /**
     * Types travel as enum ordinals, so reordering PbType changes which ints these checks accept.
     */
    public static boolean isFolderType(int intType) {
        return (intType == PbType.ENone.ordinal()) || (intType == PbType.EFirstFolder.ordinal()) || (intType == PbType.ESecondaryFolder.ordinal());
    }
    
    public static boolean isJunkType(int intType) {
        // EAdvertise counts as junk here and also matches isAdvertiseType.
        return (intType == PbType.EBlackList.ordinal()) || (intType == PbType.EJUnk.ordinal()) || (intType == PbType.EReportJUnk.ordinal()) || (intType == PbType.EAdvertise.ordinal()) || (intType == PbType.EStrangerJunk.ordinal()) || (intType == PbType.ECloudJunk.ordinal());
    }
    
    public static boolean isPrivateType(int intType) {
        return (intType == PbType.EPrivate.ordinal());
    }
    
    public static boolean isAdvertiseType(int intType) {
        return (intType == PbType.EAdvertise.ordinal());
    }

    public static boolean isOwnMsgType(int intType) {
        return (intType == PbType.EOwnMsg.ordinal());
    }

    /**
     * Ordinals are passed and compared as ints, so keep this declaration order.
     */
    public static enum PbType {
        ENone,
        EPrivate,
        EBlackList,
        EJUnk,
        ECheat,
        EVideo,
        EBlackListRule,
        ECheatRule,
        EReportJUnk,
        EStrangerJunk,
        EFirstFolder,
        ESecondaryFolder,
        ESkip,
        EAdvertise,
        ECloudJunk,
        EOwnMsg,
        EEVIL,
    }
}
