/*
 * Builds an exit request from the room id, key and session and sends it under command 201 at
 * priority 3. The reply is parsed as a StatusReq. Unlike the grab, play and start requests, its
 * parseResponse never resends and only logs the error code.
 */
package unnamed;

import com.tencent.pb.common.util.Log;

public class ExitGameRequest extends NetSceneRequest {
    ExitGameReqProto pendingRequest = null;
    int retryCount = 0;

    public ExitGameRequest(int roomId, long roomKey, int sessionId) {
        Log.d("MicroMsg.yqddz", this.tag, "Exit roomId | roomKey | session: ", Integer.valueOf(roomId), Long.valueOf(roomKey), Integer.valueOf(sessionId));
        ExitGameReqProto req = new ExitGameReqProto();
        // Any exception during setup or sending is only logged, leaving an object whose request
        // may not have gone out.
        try {
            req.roomId = roomId;
            req.roomKey = roomKey;
            req.sessionId = sessionId;
            req.actionId = 8;
            setRoomId(roomId);
            setPriority(3);
            this.pendingRequest = req;
            sendRequest(201, req);
        } catch (Exception e) {
            Log.w(this.tag, "constructor", e.getMessage());
        }
    }

    @Override
    public int getType() {
        return 403;
    }

    @Override
    protected Object parseResponse(int errCode, byte[] body) {
        StatusReq result = null;
        Log.d("MicroMsg.yqddz", this.tag, "data2Resp", Integer.valueOf(errCode));
        // A null or unparsable body yields null, whatever the error code.
        if (body != null) {
            try {
                result = StatusReq.parseFrom(body);
            } catch (Exception e) {
                Log.w(this.tag, "data2Resp", e.getMessage());
            }
        }
        return result;
    }

    @Override
    protected String getCmdName() {
        return "CsCmd.Cmd_G_CS_DDZ_ExitGameReq";
    }
}
