/*
 * Sends a grab request for a room, session and round under command 197 and parses the reply as a
 * StatusRsp. On error -1 it resends the stored request while the game manager reports state 2.
 * pendingRequest and retryCount carry the retry state across responses, and both reset on success.
 */
package unnamed;

import com.tencent.pb.common.util.Log;

public class GrabLandlordRequest extends NetSceneRequest {
    GrabDzReqProto pendingRequest = null;
    int retryCount = 0;

    public GrabLandlordRequest(int roomId, long roomKey, int sessionId, int roundId, int actionId) {
        Log.d("MicroMsg.yqddz", this.tag, "grabdz roomId|roomKey|sessionId|roundId|actionId : ", Integer.valueOf(roomId), Long.valueOf(roomKey), Integer.valueOf(sessionId), Integer.valueOf(roundId), Integer.valueOf(actionId));
        GrabDzReqProto req = new GrabDzReqProto();
        try {
            req.roomId = roomId;
            req.roomKey = roomKey;
            req.sessionId = sessionId;
            req.roundId = roundId;
            req.actionId = actionId;
            setRoomId(roomId);
            setPriority(3);
            this.pendingRequest = req;
            sendRequest(197, req);
        } catch (Exception e) {
            Log.w(this.tag, "constructor", e.getMessage());
        }
    }

    @Override
    public int getType() {
        return 401;
    }

    @Override
    protected Object parseResponse(int errCode, byte[] body) {
        StatusRsp result = null;
        Log.d("MicroMsg.yqddz", this.tag, "data2Resp", Integer.valueOf(errCode));
        if (errCode != 0) {
            // Any other error, a missing stored request or six used retries is reported to the
            // game manager, and the body is still parsed afterwards.
            if (errCode != -1 || this.pendingRequest == null || this.retryCount >= 6) {
                DoudizhuGameManager.getInstance().notifyError(errCode);
            } else {
                // retryCount rises before each resend, so counts 0 to 5 allow six resends and the
                // seventh -1 error is reported.
                this.retryCount++;
                try {
                    if (DoudizhuGameManager.getInstance().getGameState() == 2) {
                        setRoomId(this.pendingRequest.roomId);
                        setPriority(3);
                        sendRequest(197, this.pendingRequest);
                    } else {
                        this.pendingRequest = null;
                        this.retryCount = 0;
                    }
                } catch (Exception e) {
                    Log.w(this.tag, "resend", e.getMessage());
                    return null;
                }
                // Returning null after enqueueing means no response object is produced for this
                // attempt.
                NetSceneQueue.getInstance().enqueue(this);
                return null;
            }
        } else {
            this.pendingRequest = null;
            this.retryCount = 0;
        }
        if (body != null) {
            try {
                result = StatusRsp.parseFrom(body);
            } catch (Exception e2) {
                Log.w(this.tag, "data2Resp", e2.getMessage());
            }
        }
        return result;
    }

    @Override
    protected String getCmdName() {
        return "CsCmd.Cmd_G_CS_DDZ_GrabDZReq";
    }
}
