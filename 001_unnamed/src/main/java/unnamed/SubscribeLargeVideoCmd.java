/*
 * Builds a network request that packs a user's room, video size, frame rate, face URL and flags
 * into a Room message and tags it with a value TalkRoomManager returns for that user; the reply
 * bytes are parsed as a RoomJoinRequest.
 */
package unnamed;

/**
 * 订阅大画面
 */
public class SubscribeLargeVideoCmd extends NetSceneRequest {

    public SubscribeLargeVideoCmd(String userName, int roomId, long roomKey, int width, int height, int framerate, String faceUrl, int dwFlag) {
        Room room = new Room();
        room.name = userName;
        room.roomId = roomId;
        room.roomKey = roomKey;
        room.width = width;
        room.url = faceUrl;
        room.height = height;
        // The frame rate is stored in the Room depth field.
        room.depth = framerate;
        room.flags = dwFlag;

        int uuidImgStatus = TalkRoomManager.getInstance().getRequestTag(userName);
        setTag(uuidImgStatus);
        setRequest(245, room);
    }

    @Override
    public  int getType() {
        return 212;
    }

    @Override
    protected Object parseResponse(int seq, byte[] buf) {
        RoomJoinRequest req = null;
        try {
            // A parse failure is swallowed and null is returned.
            req = RoomJoinRequest.parseFrom(buf);
        } catch (Exception ex) {
        }
        return req;
    }

    @Override
    protected String getCommandName() {
        return "CsCmd.Cmd_V_CSSubscribeLargeVideoReq";
    }

}
