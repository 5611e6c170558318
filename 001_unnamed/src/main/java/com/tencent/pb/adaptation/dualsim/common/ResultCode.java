/*
 * Integer result codes: 0 means success; negative values mark general, argument and internal
 * failures.
 */
package com.tencent.pb.adaptation.dualsim.common;

public class ResultCode {

    /** 成功 */
    public final static int S_OK = 0;

    public final static int E_FAILED = -4;

    public final static int E_ILLEGAL_ARGUMENT = -100;

    public final static int E_INTERNAL = -99;
}
