/*
 * Builds and sends the request that ends a call and decodes its reply. The constructor fills a
 * CsProto.ShutDownReq with the room, reason, flow and type values, sends it with command 73 and
 * keys the sequence on uin XOR callUuid. parseResponse reads a ShutDownResp.
 */
package unnamed;

import com.tencent.pb.common.util.Log;

public class HangUpRequest extends NetSceneRequest {
	public HangUpRequest(int roomId, long roomKey, String VoipEngine, int ret, int callUuid, int flowUsed, int type) {
		try {
		    Log.d("MicroMsg.Voip","shutdown with "+"roomId:"+roomId+"  reason: "+ret +" callUuid:"+callUuid+" flowUsed:"+flowUsed);
			CsProto.ShutDownReq req = new CsProto.ShutDownReq();
			req.roomId = roomId;
			req.roomKey = roomKey;
			req.mode = ret;
			req.state = flowUsed;
			req.flags = type;
			// The peer ExtraInfo is attached only for a non-null VoipEngine string.
			if (VoipEngine != null) {
				CsProto.ExtraInfo profile = new CsProto.ExtraInfo();
				profile.text = VoipEngine;
				req.peer = profile;
			}
			send(73, req);
			setSeqKey(WxAccountManager.getUin() ^ callUuid);
		} catch (Exception e) {
		    Log.w(TAG, "constructor", e.getMessage());
		    VoipEngineHolder.getVoipEngine().reportRespError(-2110);
		}
	}

	@Override
	protected Object parseResponse(int id, byte[] buf) {
		CsProto.ShutDownResp resp = null;
		if (buf != null) {
			try {
				resp = CsProto.ShutDownResp.parseFrom(buf);
			} catch (Exception e) {
			    Log.w(TAG, "data2Resp", e.getMessage());
			    VoipEngineHolder.getVoipEngine().reportRespError(-2111);
			}
		}
		return resp;
	}

	@Override
	public int getType() {
		return 104;
	}

	@Override
	protected String getCmdName() {
		return "CsCmd.Cmd_CSVoipShutDownReq";
	}
}
