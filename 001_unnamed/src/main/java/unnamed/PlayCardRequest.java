/*
 * Sends a play of the given cards under command 199 and parses the reply as a StatusAck. The
 * constructor turns each Card into a CardMsg that carries only its name. parseResponse resends the
 * stored request on error -1 while the game manager reports state 3, up to six times, and reports
 * other errors to it.
 */
package unnamed;

import com.tencent.pb.common.util.Log;

import java.util.List;

public class PlayCardRequest extends NetSceneRequest {
    PlayCardReqProto pendingRequest = null;
    int retryCount = 0;

    public PlayCardRequest(int roomId, long roomKey, int sessionId, int roundId, int actionId, List<Card> list, int playType) {
        Log.d("MicroMsg.yqddz", this.tag, "play roomIdId|roomKey|sessionid|roundid|cards : ", Integer.valueOf(roomId), Long.valueOf(roomKey), Integer.valueOf(sessionId), Integer.valueOf(roundId), list);
        PlayCardReqProto req = new PlayCardReqProto();
        try {
            req.roomId = roomId;
            req.roomKey = roomKey;
            req.sessionId = sessionId;
            req.roundId = roundId;
            req.actionId = actionId;
            req.type = playType;
            // A null or empty list leaves cards unset, so the request goes out without card
            // entries.
            if (list != null && list.size() > 0) {
                CardMsg[] cardMsgs = new CardMsg[list.size()];
                for (int i = 0; i < list.size(); i++) {
                    cardMsgs[i] = new CardMsg();
                    cardMsgs[i].name = list.get(i).mName;
                }
                req.cards = cardMsgs;
            }
            setRoomId(roomId);
            this.pendingRequest = req;
            setPriority(3);
            sendRequest(199, req);
        } catch (Exception e) {
            Log.w(this.tag, "constructor", e.getMessage());
        }
    }

    @Override
    public int getType() {
        return 402;
    }

    @Override
    protected Object parseResponse(int errCode, byte[] body) {
        StatusAck result = null;
        Log.d("MicroMsg.yqddz", this.tag, "data2Resp", Integer.valueOf(errCode));
        if (errCode != 0) {
            // An error other than -1, a missing stored request or retryCount at 6 goes to
            // notifyError, and the body is still parsed afterwards.
            if (errCode != -1 || this.pendingRequest == null || this.retryCount >= 6) {
                DoudizhuGameManager.getInstance().notifyError(errCode);
            } else {
                this.retryCount++;
                try {
                    if (DoudizhuGameManager.getInstance().getGameState() == 3) {
                        setRoomId(this.pendingRequest.roomId);
                        setPriority(3);
                        sendRequest(199, this.pendingRequest);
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
            // Success clears the stored request, so a later error cannot resend it.
            this.pendingRequest = null;
            this.retryCount = 0;
        }
        if (body != null) {
            try {
                result = StatusAck.parseFrom(body);
            } catch (Exception e2) {
                Log.w(this.tag, "data2Resp", e2.getMessage());
            }
        }
        return result;
    }

    @Override
    protected String getCmdName() {
        return "CsCmd.Cmd_G_CS_DDZ_PlayCardReq";
    }
}
