/*
 * Builds and sends the answer for an incoming call and decodes the reply. The second constructor
 * copies its arguments into a CsProto.VoipAnswerReq and wraps peer and local in RelayData entries
 * typed 2 and 3. It passes the request to send with command 65 and then sets the sequence key. The
 * first constructor instead copies state from an earlier request through initFrom. parseResponse
 * turns reply bytes into a VoipAnswerResp.
 */
package unnamed;

import com.tencent.pb.common.util.Log;

public class AcceptRequest extends NetSceneRequest {
	public AcceptRequest(NetSceneRequest latest) {
		super.initFrom(latest);
	}

	public AcceptRequest(int acceptType, String wifiMac, int callerUuid, int relaytype, int heartbeatstatus, byte[] peer, byte[] local,long rommKey,int reason) {
	    Log.d("MicroMsg.Voip", "answer with " + "answerType " + acceptType + " ," + "phoneNumber " + wifiMac + "," + "phoneUuid: " + callerUuid + ","
                + "roomId " + heartbeatstatus +" reason:"+reason);
		try {
			CsProto.VoipAnswerReq req = new CsProto.VoipAnswerReq();
			req.port = acceptType;
			req.roomId = heartbeatstatus;
            req.netType = relaytype;
			req.roomKey = rommKey;
            req.lossMode = reason;
			req.timeoutMs = VoipUtil.getVoipAbility();
			if (wifiMac != null) {
				req.token = wifiMac;
			}
			req.seq = callerUuid;
			CsProto.Buffer2 buffer = new CsProto.Buffer2();
			// A null array still yields a Buffer2 with number 0 and no buffer, so req.host, and
			// likewise req.relay, is always set.
			if (peer != null) {
				buffer.number = peer.length;
				buffer.buffer = peer;
			} else {
				buffer.number = 0;
			}
			CsProto.RelayData peer_relay = new CsProto.RelayData();
			peer_relay.type = 2;
			peer_relay.nested = buffer;
			req.host = peer_relay;
			buffer = new CsProto.Buffer2();
			if (local != null) {
				buffer.number = local.length;
				buffer.buffer = local;
			} else {
				buffer.number = 0;
			}
			CsProto.RelayData local_relay = new CsProto.RelayData();
			local_relay.type = 3;
			local_relay.nested = buffer;
			req.relay = local_relay;
			send(65, req);
			// The key is the account uin XOR callerUuid; e.g. uin 5 and callerUuid 3 give 6.
			setSeqKey(WxAccountManager.getUin() ^ callerUuid);
		} catch (Exception e) {
			Log.w(TAG, "constructor", e.getMessage());
			VoipEngineHolder.getVoipEngine().reportRespError(-2104);
		}
	}

	@Override
	protected Object parseResponse(int id, byte[] buf) {
		CsProto.VoipAnswerResp resp = null;
		if (buf != null) {
			try {
				resp = CsProto.VoipAnswerResp.parseFrom(buf);
			} catch (Exception e) {
				Log.w(TAG, "data2Resp", e.getMessage());
				VoipEngineHolder.getVoipEngine().reportRespError(-2105);
			}
		}
		return resp;
	}

	@Override
	public int getType() {
		return 103;
	}

	@Override
	protected String getCmdName() {
		return "CsCmd.Cmd_CSVoipAnswerReq";
	}
}
