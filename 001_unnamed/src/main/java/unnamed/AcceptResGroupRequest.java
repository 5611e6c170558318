/*
 * Packs a group id and a user id into a CacheKey and sends it as command 209 on service type 3,
 * with type 502; the reply bytes parse as TvGroupProto.Envelope5, or null if parsing throws.
 */
package unnamed;

public class AcceptResGroupRequest extends NetSceneRequest {
    public long groupId = 0;

    public AcceptResGroupRequest(int userId, long groupId) {
        CsCmdProto.CacheKey key = new CsCmdProto.CacheKey();
        this.groupId = groupId;
        // The group id travels in the timestamp field and the user id in count.
        key.timestamp = groupId;
        key.count = userId;
        setServiceType(3);
        setRequest(209, key);
    }

    @Override
    protected Object parseResponse(int method, byte[] data) {
        try {
            return TvGroupProto.Envelope5.parseFrom(data);
        } catch (Throwable e) {
        }
        return null;
    }

    @Override
    public int getType() {
        return 502;
    }

    @Override
    protected String getCmdName() {
        return "CsCmd.Cmd_R_CSAcceptResGrpReq";
    }
}
