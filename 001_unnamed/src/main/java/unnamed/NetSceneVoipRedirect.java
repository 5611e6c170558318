/*
 * Builds a CsProto.RedirectReq for a room, sends it with command 161 in the constructor, and
 * decodes the RedirectResp reply. The request is kept in a field, so setRedirectType can change
 * its type and send it again with the same room, key and flags.
 */
package unnamed;

import com.tencent.pb.common.util.Log;

public class NetSceneVoipRedirect extends NetSceneRequest {
	/**
	 * Assigned in the constructor and reused by every setRedirectType call.
	 */
	private CsProto.RedirectReq req;

	/** The redirect's reason (1: the network type changed); the request is built again with it. */
	public void setRedirectType(int type) {
		req.type = type;
		send(161, req);
	}

	public NetSceneVoipRedirect(int roomId,long clientType,int mMemberId,int heartBeatSeq) {
	    Log.d("MicroMsg.Voip","heartbeat with roomId: "+roomId+" roomKey: "+clientType + " memberID:"+mMemberId);
        req = new CsProto.RedirectReq();
        req.roomId = roomId;
        req.roomKey = clientType;
        req.flags = mMemberId;
        try {
            send(161, req);
            // The sequence key is set here only, as uin XOR heartBeatSeq; resending through
            // setRedirectType leaves it unchanged.
            setSeqKey(WxAccountManager.getUin() ^ heartBeatSeq);
        } catch (Exception e) {
            Log.w(TAG, "constructor", e.getMessage());
        }
    }

	@Override
	protected Object parseResponse(int id, byte[] buf) {
        CsProto.RedirectResp respData = null;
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
