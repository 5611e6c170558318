/*
 * Sends a start request for a room under command 195 and parses the reply as a ScoreRecord. Error
 * 19602 is reported at once without parsing the body. Error -1 resends the stored request while
 * the game manager reports state 0 or 1, up to six times. Other errors are reported, and the body
 * is still parsed.
 */
package unnamed;

import com.tencent.pb.common.util.Log;

public class StartGameRequest extends NetSceneRequest {
    StartGameReqProto pendingRequest = null;
    int retryCount = 0;

    public StartGameRequest(int roomId, long roomKey, int actionId) {
        Log.d("MicroMsg.yqddz", this.tag, "start roomId|roomKey|actionid : ", Integer.valueOf(roomId), Long.valueOf(roomKey), Integer.valueOf(actionId));
        StartGameReqProto req = new StartGameReqProto();
        try {
            req.roomId = roomId;
            req.roomKey = roomKey;
            req.actionId = actionId;
            setRoomId(roomId);
            setPriority(3);
            this.pendingRequest = req;
            sendRequest(195, req);
        } catch (Exception e) {
            Log.w(this.tag, "constructor", e.getMessage());
        }
    }

    @Override
    public int getType() {
        return 400;
    }

    @Override
    protected Object parseResponse(int errCode, byte[] body) {
        ScoreRecord result = null;
        Log.d("MicroMsg.yqddz", this.tag, "data2Resp", Integer.valueOf(errCode));
        if (errCode != 0) {
            // This code returns before the retry branch, so it never resends.
            if (errCode == 19602) {
                DoudizhuGameManager.getInstance().notifyError(19602);
                return null;
            } else if (errCode != -1 || this.pendingRequest == null || this.retryCount >= 6) {
                DoudizhuGameManager.getInstance().notifyError(errCode);
            } else {
                this.retryCount++;
                try {
                    // Both state 0 and state 1 allow a resend. Any other state drops the stored
                    // request and resets the count, though the scene is still enqueued.
                    if (DoudizhuGameManager.getInstance().getGameState() == 0 || DoudizhuGameManager.getInstance().getGameState() == 1) {
                        setRoomId(this.pendingRequest.roomId);
                        setPriority(3);
                        sendRequest(195, this.pendingRequest);
                    } else {
                        this.pendingRequest = null;
                        this.retryCount = 0;
                    }
                } catch (Exception e) {
                    Log.w(this.tag, "resend", e.getMessage());
                    return null;
                }
                NetSceneQueue.getInstance().enqueue(this);
                return null;
            }
        } else {
            // A zero error code clears the retry state before the body is parsed.
            this.pendingRequest = null;
            this.retryCount = 0;
        }
        if (body != null) {
            try {
                result = ScoreRecord.parseFrom(body);
            } catch (Exception e2) {
                Log.w(this.tag, "data2Resp", e2.getMessage());
            }
        }
        return result;
    }

    @Override
    protected String getCmdName() {
        return "CsCmd.Cmd_G_CS_DDZ_StartGameReq";
    }
}
