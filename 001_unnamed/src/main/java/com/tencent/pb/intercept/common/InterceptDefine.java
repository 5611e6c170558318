/*
 * Sorts message partitions by comparing a plain int against the ordinals of the nested PbType
 * enum, and tells whether a content Uri belongs to the MMS, SMS, MMS-SMS or call-log provider.
 * Five base checks (folder, junk, private, advertise, own message) hold the ordinal sets. Most
 * other methods forward to one of them in a single line, the intercept check joins junk with
 * private, and isSuspiciousType compares its own two ordinals. Callers pass type codes as ints, so
 * every answer depends on the enum's declaration order.
 */
package com.tencent.pb.intercept.common;

import android.net.Uri;
import android.provider.CallLog;
import android.provider.Telephony;

public class InterceptDefine {
    /**
     * Public mutable flag shared across the process; it starts false and nothing in this class
     * changes it.
     */
    public static boolean enabled = false;
    /** True in the push process (set by PhoneBookApp), where interception runs. */
    public static boolean IS_PUSH = false;
    
    public static boolean isMmsSmsUri(Uri uri) {
        // Only authorities are compared, so any row or path Uri under these providers matches,
        // call-log Uris included. A null uri gives false before any authority is read, and a Uri
        // with no authority matches nothing.
        return uri != null && (Telephony.Mms.CONTENT_URI.getAuthority().equals(uri.getAuthority())
                || Telephony.Sms.CONTENT_URI.getAuthority().equals(uri.getAuthority())
                || CallLog.Calls.CONTENT_URI.getAuthority().equals(uri.getAuthority()) 
                || Telephony.MmsSms.CONTENT_URI.getAuthority().equals(uri.getAuthority()));
    }
    
    public static boolean isFolderType(int intType) {
        // ENone, EFirstFolder and ESecondaryFolder have ordinals 0, 10 and 11, so t = 10 gives
        // true and t = 1 (EPrivate) gives false.
        return (intType == PbType.ENone.ordinal()) || (intType == PbType.EFirstFolder.ordinal()) || (intType == PbType.ESecondaryFolder.ordinal());
    }
    
    public static boolean isJunkType(int intType) {
        // Matches ordinals 2, 3, 8, 13, 9 and 14. ECheat (4) is not junk here. EAdvertise is both
        // junk and advertise, so an advertise message also counts as intercepted.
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

    // The callers ask the same questions under other names; each answers as the check it names.

    /** Kept by the system SMS/MMS store (not intercepted, not private, not own). */
    public static boolean isSystemPbType(int t) { return isFolderType(t); }
    public static boolean isSystemMsgType(int t) { return isFolderType(t); }
    public static boolean isSystemSmsType(int t) { return isFolderType(t); }
    public static boolean isSysPbType(int t) { return isFolderType(t); }
    public static boolean isSystemSms(int t) { return isFolderType(t); }
    public static boolean isNormalType(int t) { return isFolderType(t); }
    public static boolean isNormalPbType(int t) { return isFolderType(t); }
    public static boolean isDefaultPbType(int t) { return isFolderType(t); }
    public static boolean usesPrimaryStore(int t) { return isFolderType(t); }
    public static boolean isMmsType(int t) { return isFolderType(t); }

    /** Blocked as junk; such messages raise no notification. */
    public static boolean isBlockedType(int t) { return isJunkType(t); }
    public static boolean isBlockedPbType(int t) { return isJunkType(t); }
    public static boolean isJunkPbType(int t) { return isJunkType(t); }
    public static boolean isRestrictedPbType(int t) { return isJunkType(t); }
    public static boolean isNoNotifyType(int t) { return isJunkType(t); }
    public static boolean isNotifiable(int t) { return isJunkType(t); }

    /** Taken out of the system store into the app's own store: junk or private. */
    public static boolean isInterceptType(int t) { return isJunkType(t) || isPrivateType(t); }
    public static boolean isInterceptedType(int t) { return isInterceptType(t); }
    public static boolean isIntercepted(int t) { return isInterceptType(t); }
    public static boolean isInterceptPbType(int t) { return isInterceptType(t); }
    public static boolean isHandledPbType(int t) { return isInterceptType(t); }

    public static boolean isPrivate(int t) { return isPrivateType(t); }
    public static boolean isPrivatePbType(int t) { return isPrivateType(t); }
    public static boolean isOwnMsg(int t) { return isOwnMsgType(t); }
    public static boolean isOwnMsgPbType(int t) { return isOwnMsgType(t); }
    public static boolean isVerifiedType(int t) { return isOwnMsgType(t); }
    public static boolean isAdvertisePbType(int t) { return isAdvertiseType(t); }
    public static boolean isMarketingType(int t) { return isAdvertiseType(t); }

    /** The partitions smart intercept sorts (AdvertiseSmsManager): the inbox and its two folders. */
    public static boolean isSmartInterceptPbType(int t) {
        return isFolderType(t);
    }

    /** A cheat message or junk from a stranger. */
    public static boolean isSuspiciousType(int t) {
        // Ordinals 4 and 9: EStrangerJunk is both suspicious and junk, while ECheat is only
        // suspicious.
        return t == PbType.ECheat.ordinal() || t == PbType.EStrangerJunk.ordinal();
    }

    /**
     * Uses the same authority test as isMmsSmsUri, so these three aliases also accept call-log
     * Uris.
     */
    public static boolean isSystemUri(Uri uri) { return isMmsSmsUri(uri); }
    public static boolean isSystemMmsUri(Uri uri) { return isMmsSmsUri(uri); }
    public static boolean isHandledMmsUri(Uri uri) { return isMmsSmsUri(uri); }

    /**
     * Constants are compared by ordinal, so adding, removing or reordering one shifts the int
     * codes that callers pass. For example, EOwnMsg is 15.
     */
    public static enum PbType {
        ENone,
        EPrivate,
        EBlackList,
        EJUnk,
        ECheat,
        /**
         * EVideo, EBlackListRule, ECheatRule, ESkip and EEVIL (ordinals 5, 6, 7, 12, 16) satisfy
         * none of the checks above.
         */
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
