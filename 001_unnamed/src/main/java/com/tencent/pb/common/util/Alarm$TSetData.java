package com.tencent.pb.common.util;

/**
 * Names the fields of an alarm setting: id, wait time and pending intent.
 */
public enum Alarm$TSetData {
    ID,
    WAITTIME,
    PENDINGINTENT;
}
