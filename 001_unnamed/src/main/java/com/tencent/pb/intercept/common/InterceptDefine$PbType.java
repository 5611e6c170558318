package com.tencent.pb.intercept.common;

/**
 * Ordinals are passed and compared as ints, so keep this declaration order.
 */
public enum InterceptDefine$PbType {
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
