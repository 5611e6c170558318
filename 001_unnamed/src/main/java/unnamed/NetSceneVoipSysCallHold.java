/*
 * Sends a hold request for a room with command 185 and decodes the HoldResp reply. Both the
 * constructor and parseResponse catch Throwable, so errors as well as exceptions are logged and
 * swallowed.
 */
package unnamed;

import com.tencent.pb.common.util.Log;

public class NetSceneVoipSysCallHold extends NetSceneRequest {
	public NetSceneVoipSysCallHold(int roomid, long roomKey,int mMemeberId,int seq,int isHold) {
        try{
	        Log.w("MicroMsg.Voip", "holdon for ", "roomId",roomid,"roomKey",roomKey,"memeberId",mMemeberId,"callerUUid",seq,"type",isHold);
            CsProto.HoldReq req = new CsProto.HoldReq();
            req.roomId = roomid;
            req.roomKey = roomKey;
            req.slot = mMemeberId;
            // isHold is copied to type as is, with no mapping.
            req.type = isHold;
            send(185, req);
            setSeqKey(WxAccountManager.getUin() ^ seq);
        }catch(Throwable tr){
            Log.w("MicroMsg.Voip","constructorfailed",tr.getMessage());
        }
    }

	@Override
	protected Object parseResponse(int id, byte[] buf) {
		// Returns null for a null buffer or when parsing throws.
		if (buf != null) {
			try {
				return CsProto.HoldResp.parseFrom(buf);
			} catch (Throwable th) {
				Log.d("MicroMsg.Voip","invalid holdon resp " + th.getMessage());
                return null;
			}
		} else {
			    return null;
		}
	}

	@Override
	public int getType() {
		return 109;
	}

	@Override
	protected String getCmdName() {
		return "CsCmd.Cmd_CSVoipSysCallHoldReq";
	}
}
