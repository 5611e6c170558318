/*
 * Holds arguments for an SMS sync: a start and end time as longs, a sub-type and a list of thread
 * ids, each with a getter and a setter and no checks.
 */
package com.tencent.qqpim.sdk.sync.datasync.dhw.protocollayer.object;

import java.util.ArrayList;

/**
 * 短信同步参数信息
 *
 */
public class SmsSyncArgs {
    private long starTime = 0;
    private long endTime = 0;
    private int subType = 0;
    /**
     * Null until setThreadIdList is called; the setter keeps the caller's list, not a copy.
     */
    private ArrayList threadIdList = null;

    public long getEndTime() {
        return endTime;
    }

    public long getStarTime() {
        return starTime;
    }

    public int getSubType() {
        return subType;
    }

    public ArrayList getThreadIdList() {
        return threadIdList;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setStarTime(long starTime) {
        this.starTime = starTime;
    }

    public void setSubType(int subType) {
        this.subType = subType;
    }

    public void setThreadIdList(ArrayList threadIdList) {
        this.threadIdList = threadIdList;
    }
}
