package com.tencent.pb.calllog.dao;

/**
 * Kind of a call-log row, from the system call type: incoming is Answered, outgoing is Dialed,
 * missed is Missed, anything else Unknown.
 */
public enum ECallLogItemType {
    Unknown, Answered, Dialed, Missed
}
