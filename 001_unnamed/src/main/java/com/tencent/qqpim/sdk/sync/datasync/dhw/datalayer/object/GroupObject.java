package com.tencent.qqpim.sdk.sync.datasync.dhw.datalayer.object;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.CRC32;

/**
 * A contact group as it travels in a sync: its name, its members' contact ids and its account.
 */
public class GroupObject {

    /** Add, modify or delete. */
    public enum OPTYPE {
        ADD, MDF, DEL
    }

    public OPTYPE opType = OPTYPE.ADD;
    public String groupId = null;
    public String clientId = null;
    public int serverId = 0;
    public String name = null;
    public ArrayList members = null;
    public String accountName = null;
    public String accountType = null;

    public long getCheckSum() {
        return countCheckSum(name, members);
    }

    /**
     * CRC32 over the name and then each member id, in list order. Two groups with the same name and
     * the same members in the same order get the same checksum.
     */
    public static long countCheckSum(String groupName, List groupMembers) {
        StringBuilder sb = new StringBuilder();
        if (groupName != null) {
            sb.append(groupName);
        }
        if (groupMembers != null) {
            for (Object member : groupMembers) {
                if (member != null) {
                    sb.append(member.toString());
                }
            }
        }
        CRC32 crc = new CRC32();
        try {
            crc.update(sb.toString().getBytes("UTF-8"));
        } catch (UnsupportedEncodingException e) {
            return 0;
        }
        return crc.getValue();
    }
}
