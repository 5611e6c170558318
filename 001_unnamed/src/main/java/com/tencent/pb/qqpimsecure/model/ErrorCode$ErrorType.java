package com.tencent.pb.qqpimsecure.model;

/**
 * Ordinals run NETWORK, WUP, CANCEL, OTHER in declaration order.
 */
public enum ErrorCode$ErrorType {
    NETWORK,
    WUP,
    CANCEL,
    OTHER,
    ;
}
