/*
 * Builds a network request that carries a group id and a uuid, sends it with request code 209 in
 * mode 3, and decodes the reply bytes as an AcceptResGrpRspBody.
 */
package unnamed;

public class AcceptResGrpCmd extends NetSceneRequest {
    /**
     * Copied from the constructor so the group id stays readable on the command itself after the
     * body is handed to setRequest.
     */
    public long groupId = 0;

    public AcceptResGrpCmd(int uuid, long groupId) {
        AcceptResGrpReqBody acceptResGrpReqBody = new AcceptResGrpReqBody();
        this.groupId = groupId;
        acceptResGrpReqBody.groupId = groupId;
        acceptResGrpReqBody.uuid = uuid;
        setMode(3);
        setRequest(209, acceptResGrpReqBody);
    }

    @Override
    public int getType() {
        return 502;
    }

    @Override
    protected Object parseResponse(int cmdId, byte[] data) {
        try {
            return AcceptResGrpRspBody.parseFrom(data);
        } catch (Throwable e) {
            return null;
        }
    }

    @Override
    protected String getCmdName() {
        return "CsCmd.Cmd_R_CSAcceptResGrpReq";
    }
}
