/*
 * Builds and sends a sync request for a room and decodes its reply. The constructor fills a
 * CsProto.SyncReq with room, key, selector, an optional command list and a detail buffer. It sends
 * with command 71 and keys the sequence on uin XOR mMemberId. parseResponse reads a SyncResp.
 */
package unnamed;

import com.tencent.pb.common.util.Log;

public class NetSceneVoipSync extends NetSceneRequest {
	public NetSceneVoipSync(int flag, CsProto.CmdList extra, byte[] detail, long roomkey, int selector, int mMemberId) {
	    Log.d("MicroMsg.Voip","sync with "+"roomId:"+flag+" callUuid:"+mMemberId, "  selector: ", selector);
		try {
			CsProto.SyncReq req = new CsProto.SyncReq();
			// The flag argument fills roomId, while selector fills req.flag.
			req.roomId =flag;
			req.roomKey = roomkey;
			req.flag = selector;
			if (extra != null) {
				req.extras = extra;
			}
			CsProto.Buffer2 detailBuffer = new CsProto.Buffer2();
			// A null detail still sends a Buffer2 with number 0.
			if (detail != null) {
				detailBuffer.number = detail.length;
				detailBuffer.buffer = detail;
			} else {
				detailBuffer.number = 0;
			}
			req.details = detailBuffer;

			send(71, req);
			setSeqKey(WxAccountManager.getUin() ^ mMemberId);
		} catch (Exception e) {
		    Log.w("MicroMsg.Voip", "constructor", e.getMessage());
		    VoipEngineHolder.getVoipEngine().reportRespError(-2112);
		}
	}

	@Override
	protected Object parseResponse(int id, byte[] buf) {
		CsProto.SyncResp resp = null;
		if (buf != null) {
			try {
				resp = CsProto.SyncResp.parseFrom(buf);
			} catch (Exception e) {
			    Log.w(TAG, "data2Resp", e.getMessage());
			    VoipEngineHolder.getVoipEngine().reportRespError(-2113);
			}
		}
		return resp;
	}

	/** Why the sync goes out (the heartbeat's reason code); it is written to the log. */
	public void setReason(int reason) {
		Log.d(TAG, "sync reason: ", reason);
	}

	@Override
	public int getType() {
		return 105;
	}

	@Override
	protected String getCmdName() {
		return "CsCmd.Cmd_CSVoipSyncReq";
	}
}
