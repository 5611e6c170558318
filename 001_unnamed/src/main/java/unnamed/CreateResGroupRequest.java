/*
 * Builds a PackedIntMessage from a user id, a list of user ids and app details, and sends it as
 * command 205 on service type 3 with type 500. The reply parses as
 * TvGroupProto.CreateGroupResponse, or null when parsing throws.
 */
package unnamed;

import java.util.List;

public class CreateResGroupRequest extends NetSceneRequest {
    public CsCmdProto.PackedIntMessage request;

    public CreateResGroupRequest(int userId, List<Integer> userIdList, CsCmdProto.AppDetails appDetails) {
        // With null details the constructor returns at once: request stays null and neither the
        // service type nor a command is set.
        if (appDetails == null) {
            return;
        }
        request = new CsCmdProto.PackedIntMessage();
        request.value = userId;
        request.values = new int[userIdList.size()];
        // The details object itself rides along only when its width is 3, while kind and width are
        // copied into type and mode in every case.
        if (appDetails.width == 3) {
            request.detail = appDetails;
        }
        int idx = 0;
        for (Integer uid : userIdList) {
            request.values[idx++] = uid;
        }
        request.type = appDetails.kind;
        request.mode = appDetails.width;
        setServiceType(3);
        setRequest(205, request);
    }

    @Override
    protected Object parseResponse(int method, byte[] data) {
        try {
            return TvGroupProto.CreateGroupResponse.parseFrom(data);
        } catch (Throwable e) {
        }
        return null;
    }

    @Override
    public int getType() {
        return 500;
    }

    @Override
    protected String getCmdName() {
        return "CsCmd.Cmd_R_CSCreateResGrpReq";
    }
}
