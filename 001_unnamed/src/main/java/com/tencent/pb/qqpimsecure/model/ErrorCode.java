package com.tencent.pb.qqpimsecure.model;

/**
 * Holds nothing; the error kinds are in ErrorCode$ErrorType.
 */
public class ErrorCode {
}
