package com.tencent.pb.calllog.controller;

/**
 * Operation kinds for a result row: call or SMS.
 */
public enum T9ResultsListAdapter$T9ResultOpType {
    OP_CALL,
    OP_SMS
}
