/*
 * Reports a phone-line state for a room. The constructor fills a CsProto.PstnStateReq and sends it
 * with command 255. It keys the sequence on roomid itself rather than on uin XOR a call id.
 * parseResponse decodes the PstnStateResp.
 */
package unnamed;

import android.text.TextUtils;

import com.tencent.pb.common.util.Log;

public class NetSceneVoipPstnStateReport extends NetSceneRequest {

    public NetSceneVoipPstnStateReport(int roomid,long roomKey, int state, long expireTime, String phone) {
        Log.d("MicroMsg.Voip",TAG,"NetSceneVoipPstnStateReport roomId: ",roomid, roomKey," state: ",state," phone: ",phone);
        CsProto.PstnStateReq req = new CsProto.PstnStateReq();
        req.roomId = roomid;
        req.roomKey = roomKey;
        req.state = state;
        req.expireTime = expireTime;
        // label is set only for a non-empty phone.
        if(!TextUtils.isEmpty(phone)){
            req.label = phone;
        }
        send(255, req);
        setSeqKey(roomid);

    }

    @Override
    protected Object parseResponse(int cmd, byte[] buf) {
        Log.d("MicroMsg.Voip",TAG,"data2Resp: ",cmd);
        // The reply is parsed only when cmd is 0; any other cmd, or a parse failure, returns null.
        if (cmd == 0) {
            try {
                CsProto.PstnStateResp resp = CsProto.PstnStateResp.parseFrom(buf);
                Log.d("MicroMsg.Voip",TAG,"data2Resp roomId: ",resp.roomId, resp.roomKey);
                return resp;
            } catch (Exception e){
                Log.w("MicroMsg.Voip","data2Resp err: ",e.getMessage());
            }

        }
        return null;
    }

    @Override
    public int getType() {
        return 804;
    }

    @Override
    protected String getCmdName() {
        return "CsCmd.Cmd_CSPstnStateReportReq";
    }
}
