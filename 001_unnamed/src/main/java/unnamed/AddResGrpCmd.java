/*
 * Builds a request that pairs one group id with a list of uuids, sends it with request code 207 in
 * mode 3, and decodes the reply as an AddResGrpRspBody, returning null if decoding throws.
 */
package unnamed;

import java.util.List;

public class AddResGrpCmd extends NetSceneRequest {
    public AddResGrpReqBody request = new AddResGrpReqBody();

    public AddResGrpCmd(long groupId, List<Integer> list) {
        this.request.groupId = groupId;
        // The array is sized from the list and filled in iteration order, so an empty list sends
        // an empty array.
        this.request.uuids = new int[list.size()];
        int i = 0;
        for (Integer uuid : list) {
            this.request.uuids[i] = uuid.intValue();
            i++;
        }
        setMode(3);
        setRequest(207, this.request);
    }

    @Override
    public int getType() {
        return 501;
    }

    @Override
    protected Object parseResponse(int cmdId, byte[] data) {
        try {
            return AddResGrpRspBody.parseFrom(data);
        } catch (Throwable e) {
            return null;
        }
    }

    @Override
    protected String getCmdName() {
        return "CsCmd.Cmd_R_CSAddResGrpReq";
    }
}
