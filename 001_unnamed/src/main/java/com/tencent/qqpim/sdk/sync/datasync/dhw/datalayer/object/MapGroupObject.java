package com.tencent.qqpim.sdk.sync.datasync.dhw.datalayer.object;

/**
 * One row of the group map kept between syncs.
 */
public class MapGroupObject {
    public String groupId = null;
    public int groupType = 0;
    public String groupName = null;
    public int serverId = 0;
    public long checkSum = 0;
    public long timestamp = 0;
}
