/*
 * Builds a network request that packs room identifiers, three level values, a title and a sequence
 * number into a RoomInfo message sent as command 245. It parses the reply bytes into an
 * ObjectHelperV5.
 */
package unnamed;

public class SubscribeLargeVideoRequest extends NetSceneRequest {
    public SubscribeLargeVideoRequest(String description, int roomId, long roomKey, int levelA, int levelB, int levelC, String title, int sequence) {
        CsProto.RoomInfo roomInfo = new CsProto.RoomInfo();
        roomInfo.description = description;
        roomInfo.roomId = roomId;
        roomInfo.roomKey = roomKey;
        roomInfo.levelA = levelA;
        roomInfo.title = title;
        roomInfo.levelB = levelB;
        roomInfo.levelC = levelC;
        roomInfo.sequence = sequence;
        // The route is looked up from the same description string that goes into the message.
        setRouteId(TalkRoomManager.getInstance().getRouteId(description));
        setRequest(245, roomInfo);
    }

    @Override
    protected Object parseResponse(int cmd, byte[] data) {
        // Any parse failure returns null instead of throwing, so callers must handle a null
        // response.
        try {
            return CsProto.ObjectHelperV5.parseFrom(data);
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public int getType() {
        return 212;
    }

    @Override
    protected String getCmdName() {
        return "CsCmd.Cmd_V_CSSubscribeLargeVideoReq";
    }
}
