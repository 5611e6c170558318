package com.tencent.pb.qqpimsecure.model;

/**
 * Holds nothing; the error kinds are in ErrorCode.ErrorType.
 */
public class ErrorCode {

    /**
     * Ordinals run NETWORK, WUP, CANCEL, OTHER in declaration order.
     */
    public enum ErrorType {
        NETWORK,
        WUP,
        CANCEL,
        OTHER,
        ;
    }
}
