/*
 * Sends a timestamp and a list of user ids as an IdList in command 207 on service type 3, with
 * type 501; the reply parses as TvGroupProto.CacheReply, or null when parsing throws.
 */
package unnamed;

import java.util.List;

public class AddResGroupRequest extends NetSceneRequest {
    public CsCmdProto.IdList request = new CsCmdProto.IdList();

    public AddResGroupRequest(long timestamp, List<Integer> userIdList) {
        request.timestamp = timestamp;
        request.values = new int[userIdList.size()];
        int idx = 0;
        for (Integer uid : userIdList) {
            // Each Integer is unboxed here, so a null entry in the list throws
            // NullPointerException.
            request.values[idx++] = uid;
        }
        setServiceType(3);
        setRequest(207, request);
    }

    @Override
    protected Object parseResponse(int method, byte[] data) {
        try {
            return TvGroupProto.CacheReply.parseFrom(data);
        } catch (Throwable e) {
        }
        return null;
    }

    @Override
    public int getType() {
        return 501;
    }

    @Override
    protected String getCmdName() {
        return "CsCmd.Cmd_R_CSAddResGrpReq";
    }
}
