package unnamed;

import com.tencent.pb.common.util.Log;

public class NetSceneVoipRedirect extends NetSceneRequest {
	public NetSceneVoipRedirect(int roomId,long clientType,int mMemberId,int heartBeatSeq) {
	    Log.d("MicroMsg.Voip","heartbeat with roomId: "+roomId+" roomKey: "+clientType + " memberID:"+mMemberId);
        // The request is filled outside the try; only send and the seq key are guarded.
        CsProto.RedirectReq req = new CsProto.RedirectReq();
        req.roomId = roomId;
        req.roomKey = clientType;
        req.flags = mMemberId;
        try {
            send(161, req);
            // Seq key is uin XOR heartBeatSeq, not roomId.
            setSeqKey(AccountUtils.getUin() ^ heartBeatSeq);
        } catch (Exception e) {
            Log.w(TAG, "constructor", e.getMessage());
        }
    }

	@Override
	protected Object parseResponse(int id, byte[] buf) {
        CsProto.RedirectResp respData = null;
		// A null buffer and a parse failure both return null.
		if (buf != null) {
			try {
				respData = CsProto.RedirectResp.parseFrom(buf);
			} catch (Exception e) {
				Log.w(TAG, "parse respData SCVoipRedirectResp exception:" + e.getMessage());
			}
		}
		return respData;
	}

	@Override
	public int getType() {
		return 108;
	}

	@Override
	protected String getCmdName() {
		return "CsCmd.Cmd_CSVoipRedirectReq";
	}
}
